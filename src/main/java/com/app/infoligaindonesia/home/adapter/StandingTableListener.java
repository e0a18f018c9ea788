/*
 * Adapts StandingTableAdapter callbacks to HomeListener. Tournament clicks and team-standing
 * clicks pass through unchanged, and empty notices are dropped.
 */
package com.app.infoligaindonesia.home.adapter;

import com.app.infoligaindonesia.api.model.detail.TournamentModel;
import com.app.infoligaindonesia.home.adapter.HomeSectionAdapter.HomeListener;

/**
 * Maps StandingTableAdapter row clicks onto HomeListener calls.
 */
public final class StandingTableListener implements StandingTableAdapter.Listener {
   final HomeListener listener;

    StandingTableListener(HomeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLeagueMatchClick(TournamentModel model) {
        listener.onTournamentClick(model);
    }

    @Override
    public void onStandingClick(int teamId, int tournamentIdentifier) {
        listener.onTeamStandingClick(teamId, tournamentIdentifier);
    }

    /**
     * An empty standings list triggers nothing on the home screen.
     */
    @Override
    public void onEmpty() {
    }



}
