// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): the horizontal axis, drawn at the top or bottom, its labels outside or inside the plot.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /**
     * Lacks BOTH_SIDED, which MPAndroidChart's XAxisPosition also has.
     */
    public enum XAxisPosition { TOP, BOTTOM, TOP_INSIDE, BOTTOM_INSIDE }

    private XAxisPosition position = XAxisPosition.TOP;

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
