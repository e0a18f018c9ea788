/*
 * Loads the standings list from the local tournament data source and passes each list it emits to
 * the attached TeamListView.
 */
package com.app.infoligaindonesia.ui.team;

import com.app.infoligaindonesia.api.model.detail.StandingsModel;
import com.app.infoligaindonesia.base.BasePresenter;
import com.app.infoligaindonesia.data.source.local.TournamentLocalDataSource;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

class TeamListPresenter extends BasePresenter<TeamListView> {

    public TeamListPresenter(TeamListView view) {
        super.attachView(view);
    }

    void loadTeams() {
        // Only onNext does anything; errors and completion are ignored, so a failed load leaves
        // the grid as it was.
        subscribe(TournamentLocalDataSource.getDefault().observeStandings(), new DisposableObserver<List<StandingsModel>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(List<StandingsModel> standingsList) {
                view.showTeams(standingsList);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }


}
