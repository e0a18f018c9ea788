/*
 * Callbacks the match-detail presenter uses to render the match, its detail, standings, comments
 * input, profile state and the like and comment counters.
 */
package com.app.infoligaindonesia.features.detail_matchday.unfinished;

import com.app.infoligaindonesia.api.model.detail.CommentModel;
import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.app.infoligaindonesia.api.model.detail.UnfinishedMatchModel;

import java.util.List;

public interface DetailMatchdayView {
    void addNews(NewsModel news);

    /**
     * Callers pass likeCount first and commentCount second. Keep that order in every implementation.
     */
    void updateCounts(int likeCount, int commentCount);

    void showGuestState();

    void showShareSheet(MatchModel match);

    void showEmpty();

    /**
     * Standings arrive as the CommentModel list emitted by the tournament data source.
     */
    void showStandings(List<CommentModel> standings);

    void setRefreshing(boolean refreshing);

    void showProfileImage(String imageUrl);

    void showError();

    /**
     * Called before the presenter decides whether to also show the empty state.
     */
    void showDetail(UnfinishedMatchModel detail);

    void onLoggedIn();

    void showMatch(MatchModel match);

    void clearCommentInput();

    void hideEmptyComments();
}
