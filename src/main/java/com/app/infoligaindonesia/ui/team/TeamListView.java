/*
 * Receiver for the standings list that TeamListPresenter loads.
 */
package com.app.infoligaindonesia.ui.team;

import com.app.infoligaindonesia.api.model.detail.StandingsModel;

import java.util.List;

interface TeamListView {

    void showTeams(List<StandingsModel> teams);
}
