/*
 * Lists what NewsPreviewPresenter calls on the screen: progress and failure toggles for the
 * article and for paging, setting or appending comments, counts and result delivery, and the login
 * prompt or avatar.
 */
package com.app.infoligaindonesia.features.news_preview;

import androidx.core.widget.NestedScrollView;

import com.app.infoligaindonesia.api.model.Comment;
import com.app.infoligaindonesia.api.model.detail.NewsModel;

import java.util.List;

/**
 * Contract that the news preview screen implements for NewsPreviewPresenter.
 */
public interface NewsPreviewView {

    /**
     * Called once from setNews with the paginator's scroll listener.
     */
    void setScrollListener(NestedScrollView.OnScrollChangeListener listener);

    void setFailedVisible(boolean visible);

    void setAvatar(String imageProfile);

    void showCounts(NewsModel news);

    void hideEmptyComments();

    void showInvalidComment();

    void showNoMoreComments();

    void clearCommentInput();

    /**
     * Called after every like toggle and every comment count change, with the current NewsModel.
     */
    void setNewsResult(NewsModel news);

    void setProgressVisible(boolean visible);

    void setPagingFailedVisible(boolean visible);

    void setNewsHeader(NewsModel news);

    void openSourcePage(String url);

    void setComments(List<Comment> comments);

    void addComments(List<Comment> comments);

    void onUserLoggedIn();

    void setPagingProgressVisible(boolean visible);

    void showLoginPrompt();

    void showFavoriteBadge();

    void showDescription(String text);
}
