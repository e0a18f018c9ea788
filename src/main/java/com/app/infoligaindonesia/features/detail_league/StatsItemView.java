package com.app.infoligaindonesia.features.detail_league;

import com.app.infoligaindonesia.api.model.detail.TournamentModel;

/**
 * Callbacks that StatsItemPresenter drives when a stats item is opened.
 */
interface StatsItemView  {

    void showTeamName(String name);

    void showStatsDetail(TournamentModel m);
}
