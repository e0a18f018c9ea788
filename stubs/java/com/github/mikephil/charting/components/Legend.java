// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): the legend (a colour box and label per data set).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
