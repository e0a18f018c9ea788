/*
 * Holds one tab index; subscribers call isTab with their own index to see whether the reselect is
 * theirs.
 */
package com.app.infoligaindonesia.event;

/**
 * The bottom navigation tab at this index was selected again.
 */
public class ItemReselectEvent {
    private final int index;

    public ItemReselectEvent(int index) {
        this.index = index;
    }

    public boolean isTab(int tab) {
        return index == tab;
    }
}
