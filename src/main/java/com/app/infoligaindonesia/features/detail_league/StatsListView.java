package com.app.infoligaindonesia.features.detail_league;

import com.app.infoligaindonesia.api.model.detail.CommentModel;

import java.util.List;

/**
 * The three display targets that StatsListPresenter chooses between by tournament id.
 */
interface StatsListView {

    void showTopScorers(List<CommentModel> list);

    void showMostGoals(List<CommentModel> list);

    void showAll(List<CommentModel> list);
}
