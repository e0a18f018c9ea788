package com.app.infoligaindonesia.api.contract;

import com.app.infoligaindonesia.api.model.detail.CommentModel;
import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.api.model.detail.StandingsModel;
import com.app.infoligaindonesia.base.ItemListView;

import f.a.f_2;

import java.util.List;

public interface TeamDetailView extends ItemListView<StandingsModel> {

    /**
     * Both ids are required to load one StandingsModel.
     */
    f_2<StandingsModel> loadTeamInfo(int teamId, int tourId);

    void showTeamError(String error);

    /**
     * Takes a MatchModel and yields CommentModel items, not a list of matches.
     */
    f_2<List<CommentModel>> loadTeamMatches(MatchModel match);
}
