package com.app.infoligaindonesia.api.contract;

/**
 * Positions are plain ints. No range or duplicate rule is fixed by this contract.
 */
public interface SelectionHandler {

    void select(int position);

    boolean isSelected(int position);

    void deselect(int position);
}
