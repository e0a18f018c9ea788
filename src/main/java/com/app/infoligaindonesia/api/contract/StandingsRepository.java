/*
 * Declares the standings source: an ItemListView of StandingsModel. It loads one team's info for a
 * tournament, stores standings from JSON and derives the standing rows for a single match.
 */
package com.app.infoligaindonesia.api.contract;

import com.app.infoligaindonesia.api.model.detail.CommentModel;
import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.api.model.detail.StandingsModel;
import com.app.infoligaindonesia.base.ItemListView;

import io.reactivex.Observable;

import java.util.List;

public interface StandingsRepository extends ItemListView<StandingsModel> {

    /**
     * Both ids are required to load one StandingsModel.
     */
    Observable<StandingsModel> loadTeamInfo(int teamId, int tourId);

    /**
     * Unlike the load methods, this one returns nothing and only takes the JSON in.
     */
    void saveStandingsJson(String json);

    /**
     * Takes a MatchModel and yields the standing rows of its two teams as CommentModel items.
     */
    Observable<List<CommentModel>> loadMatchStandings(MatchModel match);
}
