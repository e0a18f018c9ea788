/*
 * Receives the complete menu list built by MenuPresenter.
 */
package com.app.infoligaindonesia.menu;

import com.app.infoligaindonesia.api.model.detail.MenuItem2;

import java.util.List;

public interface MenuView {

    void showMenu(List<MenuItem2> items);

}
