/*
 * Attaches the view at construction; openDetail then pushes a tournament to it in a fixed order,
 * the name as title first and then the full model for the detail display.
 */
package com.app.infoligaindonesia.features.detail_league;

import com.app.infoligaindonesia.api.model.detail.TournamentModel;
import com.app.infoligaindonesia.base.BasePresenter;

public class DetailLeaguePresenter extends BasePresenter<DetailLeagueView> {

    DetailLeaguePresenter(DetailLeagueView view) {
        attachView(view);
    }

    /**
     * Shows the tournament name as the title, then passes the whole model on for the
     * detail view.
     */
    void openDetail(TournamentModel m) {
        view.showTitle(m.getTournamentName());
        view.showStatsDetail(m);
    }
}
