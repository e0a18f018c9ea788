/*
 * Contract the comments presenter drives: toggles for loading, error, empty and load-more states,
 * replacing or appending the comment list, showing the news item or match, and reporting count
 * changes. getUserView supplies the user repository; a null user from it makes the presenter show
 * the login prompt.
 */
package com.app.infoligaindonesia.features.detail_comments;

import androidx.core.widget.NestedScrollView;

import com.app.infoligaindonesia.api.contract.UserRepository;
import com.app.infoligaindonesia.api.model.Comment;
import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.api.model.detail.NewsModel;

import java.util.List;

interface CommentsView {

    void hideEmptyView();

    void showLoginPrompt();

    void clearCommentInput();

    void showForbiddenWordWarning();

    void hideError();

    /**
     * The id passed is the content's server id, so the receiver can tell which item's count
     * changed.
     */
    void updateCommentCount(int id, int commentCount);

    void showNoMoreComments();

    void showLoading(boolean loading);

    void showLoadMoreProgress(boolean loading);

    void showEmptyView(boolean visible);

    void showUserPhoto(String url);

    void onLoggedIn();

    void showError();

    void addComments(List<Comment> data);

    void showLoadMoreError(boolean enabled);

    UserRepository getUserView();

    void setScrollListener(NestedScrollView.OnScrollChangeListener scrollListener);

    void showNews(NewsModel news);

    /**
     * Replaces the whole list after a refresh, whereas addComments appends a later page.
     */
    void setComments(List<Comment> data);

    void showMatch(MatchModel match);
}
