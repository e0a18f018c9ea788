package com.app.infoligaindonesia.features.detail_league;

import com.app.infoligaindonesia.api.model.detail.TournamentModel;

/**
 * Callbacks that DetailLeaguePresenter drives when a league is opened.
 */
interface DetailLeagueView {

    void showTitle(String name);

    void showStatsDetail(TournamentModel m);
}
