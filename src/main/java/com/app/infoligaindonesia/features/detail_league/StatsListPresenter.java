package com.app.infoligaindonesia.features.detail_league;

import com.app.infoligaindonesia.api.model.detail.CommentModel;
import com.app.infoligaindonesia.api.model.detail.TournamentModel;
import com.app.infoligaindonesia.base.BasePresenter;
import com.app.infoligaindonesia.data.source.local.TournamentLocalDataSource;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class StatsListPresenter extends BasePresenter<StatsListView> {

    public StatsListPresenter(StatsListView view) {
        attachView(view);
    }

    /**
     * Subscribes to the tournament's local comments and sends each emission to a view method
     * chosen by tournament id: 1 goes to top scorers, 2 to most goals, any other id to the full
     * list.
     */
    void loadStats(TournamentModel tm) {
        final int tournamentId = tm.getTournamentId();

        subscribe(TournamentLocalDataSource.getDefault().observeMatchesByTournament(tournamentId), new DisposableObserver<List<CommentModel>>() {
            @Override
            public void onNext(List<CommentModel> comments) {
                if (tournamentId == 1 || tournamentId == 2) {
                    if (tournamentId == 1) {
                        view.showTopScorers(comments);
                    } else {
                        view.showMostGoals(comments);
                    }
                } else {
                    view.showAll(comments);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

}
