package com.app.infoligaindonesia.api.contract;

import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.base.ItemListView;

import io.reactivex.Observable;

public interface MatchListView extends ItemListView<MatchModel> {

    /**
     * Matches are looked up by a String id. Favorites are checked by matchId only.
     */
    Observable<MatchModel> loadMatch(String id);

    void removeMatch(MatchModel match);

    boolean isFavorite(String matchId);

    void addMatch(MatchModel match);

    void markMatchStarted(MatchModel match);
}
