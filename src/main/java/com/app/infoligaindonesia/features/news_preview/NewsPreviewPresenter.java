/*
 * Drives the preview screen for the one article held in news. setNews fills the header, marks the
 * article viewed and loads the stored user, then creates the paginator and calls reloadNews, whose
 * completion refreshes the paginator. Comment pages then arrive through paginatorCallback's
 * onLoadPage, and each result is set, appended or ends paging, depending on whether the paginator
 * is refreshing. Likes and comment counts change the held NewsModel and are echoed to the view
 * with showCounts and setNewsResult. Posting a comment needs loadProfile to have stored a
 * signed-in user.
 */
package com.app.infoligaindonesia.features.news_preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;

import com.app.infoligaindonesia.api.model.Comment;
import com.app.infoligaindonesia.api.model.NewsDetailModel;
import com.app.infoligaindonesia.api.model.UserModel;
import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.app.infoligaindonesia.api.service.ResponseObserver;
import com.app.infoligaindonesia.base.BasePresenter;
import com.app.infoligaindonesia.data.source.local.ArticleLocalDataSource;
import com.app.infoligaindonesia.data.source.local.CommentLocalDataSource;
import com.app.infoligaindonesia.data.source.local.ContentStatusStore;
import com.app.infoligaindonesia.data.source.local.LocalSourceHolder;
import com.app.infoligaindonesia.util.KeywordFilter;
import com.app.infoligaindonesia.util.LoadMoreController;

import org.apache.commons.text.StringEscapeUtils;

import java.util.List;

/**
 * Presenter for one news article: its body from comment_preview, its comments page by page, the
 * like state, and comment posting for a signed-in user.
 */
public class NewsPreviewPresenter extends BasePresenter<NewsPreviewView> {

    /**
     * Set by setNews before any other call, since every request and count method here reads its
     * server id or counts.
     */
    private NewsModel news;
    /**
     * Null when no user is stored. loadProfile refreshes it at setup and again after a successful
     * sign-in result.
     */
    private UserModel userProfile;
    private LoadMoreController paginator;
    /**
     * True after an article load reported an error, so the next reloadNews hides the failure view
     * first; a completed load sets it back to false.
     */
    private boolean failed = false;

    NewsPreviewPresenter(NewsPreviewView view) {
        super.attachView(view);
    }

    public NewsModel getNews() {
        return news;
    }

    void setNews(NewsModel news) {
        this.news = news;
        view.setNewsHeader(news);
        // The badge is shown only when the status store already has an entry for this server id.
        if (ContentStatusStore.getInstance().hasStatus(news.getServerId())) view.showFavoriteBadge();
        ArticleLocalDataSource.getInstance().markViewed(news.getServerId());
        loadProfile();

        // The paginator is created before reloadNews, so it exists when the article load completes
        // and calls refresh on it.
        paginator = new LoadMoreController(paginatorCallback);
        view.setScrollListener(paginator.scrollListener);
        reloadNews();
    }

    /**
     * Loads the article body; on success the first page of comments follows.
     */
    void reloadNews() {
        if (failed) view.setFailedVisible(false);
        view.setProgressVisible(true);
        subscribe(service.getNewsComments(news.getServerId()), new ResponseObserver<NewsDetailModel>() {
            @Override
            public void onNextItem(NewsDetailModel detail) {
                // The description arrives as HTML; Html.fromHtml parses it and toString keeps only
                // the text, dropping the markup.
                view.showDescription(Html.fromHtml(detail.getDescription()).toString());
            }

            @Override
            public void onErrorMessage(String message) {
                failed = true;
                view.setFailedVisible(true);
            }

            @Override
            public void onCompletedAction() {
                failed = false;
                view.setProgressVisible(false);
                paginator.refresh();
            }
        });
    }

    private void loadComments(int page) {
        // page is the value the paginator hands to onLoadPage; comments are requested for this
        // article's server id with Comment.TYPE_UNKNOWN as the type.
        subscribe(service.getComments(Comment.TYPE_UNKNOWN, news.getServerId(), page), new ResponseObserver<List<Comment>>() {
            @Override
            public void onNextItem(List<Comment> comments) {
                // While refreshing, the page replaces the list even when it is empty. Otherwise a
                // non-empty page is appended and an empty one ends paging. Example: pages of 10,
                // 10 and 0 comments give 20 rows and then the no-more message.
                if (paginator.isRefreshing()) {
                    view.setComments(comments);
                } else if (!comments.isEmpty()) {
                    view.addComments(comments);
                } else {
                    paginator.markNoMoreData();
                    view.showNoMoreComments();
                }
            }

            @Override
            public void onErrorMessage(String message) {
                view.setPagingProgressVisible(false);
                // The paging failure view shows only for later pages; a failed refresh only hides
                // the progress. requestRefresh is called in both cases.
                if (!paginator.isRefreshing()) view.setPagingFailedVisible(true);
                paginator.requestRefresh();
            }

            @Override
            public void onCompletedAction() {
                view.setPagingProgressVisible(false);
                // Runs after onNextItem has already used isRefreshing to choose between
                // setComments and addComments.
                paginator.finishRefresh();
            }
        });
    }

    private void loadProfile() {
        // A null user means nobody is signed in; the view then gets the login prompt instead of an
        // avatar.
        userProfile = LocalSourceHolder.instance.getProvider().getUser();

        if (userProfile == null) {
            view.showLoginPrompt();
        } else {
            view.setAvatar(userProfile.getImageUrl());
        }
    }

    void openSourcePage() {
        view.openSourcePage(news.getSourceUrl());
    }

    void toggleFavorite(boolean liked) {
        // The store returns the article with its favorite count adjusted for liked, and that
        // object replaces news, so later count changes build on it.
        news = ContentStatusStore.getInstance().updateFavoriteCount(liked, news);
        view.showCounts(news);
        view.setNewsResult(news);
    }

    /**
     * userProfile must be non-null, since its id, name and image go into the comment. The content
     * is escaped with escapeJava, so a typed newline is stored as a backslash followed by n.
     */
    void submitComment(String content, String token) {
        // Checked before the input is cleared, so a rejected comment stays in the field.
        if (KeywordFilter.getInstance().containsKeyword(content)) {
            view.showInvalidComment();
            return;
        }

        view.clearCommentInput();
        view.hideEmptyComments();

        Comment comment = new Comment(Comment.TYPE_UNKNOWN, news.getServerId(), StringEscapeUtils.escapeJava(content),
                userProfile.getInsertId(), userProfile.getName(), userProfile.getImageUrl(), token);
        // The comment is only inserted into the local comment source here; the article's count
        // changes separately through incrementCommentCount.
        CommentLocalDataSource.getInstance().insertComment(comment);
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 101 with RESULT_OK is a finished sign-in; code 901 with RESULT_OK brings a comment
        // and a key in its extras. Any other code or result is ignored.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            view.onUserLoggedIn();
            loadProfile();
        } else if (requestCode == 901 && resultCode == Activity.RESULT_OK) {
            String newComment = data.getStringExtra("extra_comment");
            String key = data.getStringExtra("extra_uri");
            // Posted 200 ms later, with extra_uri passed as the token.
            new Handler().postDelayed(() -> submitComment(newComment, key), 200);
        }
    }

    /**
     * A comment was posted: the count goes up by one and the caller gets the updated article.
     */
    void incrementCommentCount() {
        // The held NewsModel is changed in place, so the object passed to setNewsResult carries
        // the new count.
        news.setCommentCount(news.getCommentCount() + 1);
        view.showCounts(news);
        view.setNewsResult(news);
    }

    /**
     * A comment was deleted: the count goes down by one.
     */
    void decrementCommentCount() {
        news.setCommentCount(news.getCommentCount() - 1);
        view.showCounts(news);
        view.setNewsResult(news);
    }

    /**
     * Only onShowRefresh, onLoadData and onLoadPage do work; onRefresh and onLoadDeferred are
     * empty.
     */
    private final LoadMoreController.LoadMoreListener paginatorCallback = new LoadMoreController.LoadMoreListener() {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onLoadDeferred() {
        }

        @Override
        public void onShowRefresh() {
            view.setPagingFailedVisible(false);
        }

        @Override
        public void onLoadData() {
            view.setPagingProgressVisible(true);
        }

        @Override
        public void onLoadPage(int pageSize) {
            // The int received here is passed to loadComments as the page number.
            loadComments(pageSize);
        }
    };
}
