package com.app.infoligaindonesia.api.contract;

import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.base.ItemListView;

import f.a.f_2;

public interface MatchListView extends ItemListView<MatchModel> {

    /**
     * Matches are looked up by a String id. Favorites are checked by matchId only.
     */
    f_2<MatchModel> loadMatch(String id);

    void removeMatch(MatchModel match);

    boolean isFavorite(String matchId);

    void addMatch(MatchModel match);
}
