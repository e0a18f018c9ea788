/*
 * Each method gets the full list from one emission of the local tournament source and is called
 * again on every emission.
 */
package com.app.infoligaindonesia.features.detail_league;

import com.app.infoligaindonesia.api.model.detail.CommentModel;

import java.util.List;

/**
 * The three display targets that StandingsPresenter chooses between by tournament id.
 */
interface StandingsView {

    void showLeague1Standings(List<CommentModel> list);

    void showLeague2Standings(List<CommentModel> list);

    void showStandings(List<CommentModel> list);
}
