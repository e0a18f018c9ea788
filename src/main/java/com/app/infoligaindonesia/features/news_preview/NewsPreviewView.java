package com.app.infoligaindonesia.features.news_preview;

import androidx.core.widget.NestedScrollView;

import com.app.infoligaindonesia.api.model.Comment;
import com.app.infoligaindonesia.api.model.detail.NewsModel;

import java.util.List;

/**
 * Contract that the news preview screen implements for NewsPreviewPresenter.
 */
public interface NewsPreviewView {

    void setScrollListener(NestedScrollView.OnScrollChangeListener listener);

    void setRefreshing(boolean isRefreshing);

    void setAvatar(String imageProfile);

    void renderNews(NewsModel news);

    void resetCommentField();

    void showInvalidComment();

    void showEmpty();

    void showSending();

    void refreshNews(NewsModel news);

    void setProgressVisible(boolean visible);

    void setCommentsVisible(boolean visible);

    void setNewsHeader(NewsModel news);

    void showPageText(String text);

    void showRelatedNews(List<Comment> comment);

    void showComments(List<Comment> comments);

    void onUserLoggedIn();

    void setBottomBarVisible(boolean visible);

    void showLoginPrompt();

    void showFavoriteBadge();

    void setTitle2(String text);
}
