/*
 * Holds the selected tab's index; isItem lets each subscriber compare it with its own tab index.
 */
package com.app.infoligaindonesia.events;

/**
 * The bottom navigation tab at this index was selected.
 */
public class ItemSelectedEvent {
    private final int index;

    public ItemSelectedEvent(int index) {
        this.index = index;
    }

    public boolean isItem(int item) {
        return index == item;
    }
}
