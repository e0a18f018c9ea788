/*
 * Builds the side menu, a followed-team row or a placeholder when no team is followed, then four
 * fixed label entries, and hands it to the view.
 */
package com.app.infoligaindonesia.menu;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.model.detail.MenuItem2;
import com.app.infoligaindonesia.api.model.detail.StandingsModel;
import com.app.infoligaindonesia.base.BasePresenter;
import com.app.infoligaindonesia.data.source.local.TournamentLocalDataSource;

import java.util.ArrayList;
import java.util.List;

public class MenuPresenter extends BasePresenter<MenuView> {

    private List<MenuItem2> items = new ArrayList<>();

    public MenuPresenter(MenuView menuView) {
        super.attachView(menuView);
    }

    public void loadMenu() {
        StandingsModel standings = TournamentLocalDataSource.getDefault().getFollowedTeamStanding();
        // A team id of 0 means no team is followed.
        if (standings.getTeamId() != 0) {
            items.add(MenuItem2.createModel(standings));
        } else {
            items.add(MenuItem2.createDefault());
        }
        items.add(MenuItem2.createLabel("Setelan", R.drawable.ic_settings));
        items.add(MenuItem2.createLabel("Ketentuan", R.drawable.ic_terms));
        items.add(MenuItem2.createLabel("Privasi", R.drawable.ic_conditions));
        items.add(MenuItem2.createLabel("Bagikan", R.drawable.ic_share));
        view.showMenu(items);
        // A fresh list is started after handing the old one to the view, so a later loadMenu call
        // does not add rows to the list the view already holds.
        items = new ArrayList<>();
    }
}
