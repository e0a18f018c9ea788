package com.app.infoligaindonesia.event;

/**
 * A refresh of a tab; each subscriber notes its tab index on it.
 */
public class RefreshEvent {
    private int index;

    public void refreshTab(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
