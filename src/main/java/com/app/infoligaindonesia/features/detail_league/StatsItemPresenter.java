package com.app.infoligaindonesia.features.detail_league;

import com.app.infoligaindonesia.api.model.detail.TournamentModel;
import com.app.infoligaindonesia.base.BasePresenter;

public class StatsItemPresenter extends BasePresenter<StatsItemView> {

    StatsItemPresenter(StatsItemView view) {
        attachView(view);
    }

    /**
     * Shows the tournament name in the team-name slot, then passes the whole model on for the
     * detail view.
     */
    void openDetail(TournamentModel m) {
        view.showTeamName(m.getTournamentName());
        view.showStatsDetail(m);
    }
}
