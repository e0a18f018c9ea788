/*
 * Declares the match store: an ItemListView of MatchModel that loads one match as an Observable
 * and updates a stored match's score, status and start.
 */
package com.app.infoligaindonesia.api.contract;

import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.base.ItemListView;

import io.reactivex.Observable;

public interface MatchRepository extends ItemListView<MatchModel> {

    /**
     * Matches are looked up by a String id. Stored matches are checked by matchId only.
     */
    Observable<MatchModel> loadMatch(String id);

    void updateScore(MatchModel match);

    boolean hasMatch(String matchId);

    void updateScoreAndStatus(MatchModel match);

    void markMatchStarted(MatchModel match);
}
