/*
 * Holds the refreshed tab's index; refreshTab(i) is true only when i equals it, e.g. refreshTab(2)
 * on an event built with 2.
 */
package com.app.infoligaindonesia.event;

/**
 * A refresh of the tab at the given index; each subscriber checks whether it is its tab.
 */
public class RefreshEvent {
    private final int index;

    public RefreshEvent(int index) {
        this.index = index;
    }

    public boolean refreshTab(int index) {
        return this.index == index;
    }

    public int getIndex() {
        return index;
    }
}
