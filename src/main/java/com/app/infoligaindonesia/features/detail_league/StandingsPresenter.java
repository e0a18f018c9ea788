/*
 * Attaches the view in the constructor; loadStandings then subscribes, through the base
 * presenter's subscribe, to the local tournament source and forwards every emitted list to one of
 * three view methods chosen by tournament id.
 */
package com.app.infoligaindonesia.features.detail_league;

import com.app.infoligaindonesia.api.model.detail.CommentModel;
import com.app.infoligaindonesia.api.model.detail.TournamentModel;
import com.app.infoligaindonesia.base.BasePresenter;
import com.app.infoligaindonesia.data.source.local.TournamentLocalDataSource;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class StandingsPresenter extends BasePresenter<StandingsView> {

    public StandingsPresenter(StandingsView view) {
        attachView(view);
    }

    /**
     * Subscribes to the tournament's local comments and sends each emission to a view method
     * chosen by tournament id: 1 goes to Liga 1's standings, 2 to Liga 2's, any other id to the full
     * list.
     */
    void loadStandings(TournamentModel tm) {
        final int tournamentId = tm.getTournamentId();

        subscribe(TournamentLocalDataSource.getDefault().observeMatchesByTournament(tournamentId), new DisposableObserver<List<CommentModel>>() {
            @Override
            public void onNext(List<CommentModel> comments) {
                // The id is read once before subscribing, so every later emission goes to the same
                // view method; e.g. id 2 always reaches showLeague2Standings.
                if (tournamentId == 1 || tournamentId == 2) {
                    if (tournamentId == 1) {
                        view.showLeague1Standings(comments);
                    } else {
                        view.showLeague2Standings(comments);
                    }
                } else {
                    view.showStandings(comments);
                }
            }

            // Errors are dropped without telling the view, so a failed load leaves whatever it
            // last showed.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

}
