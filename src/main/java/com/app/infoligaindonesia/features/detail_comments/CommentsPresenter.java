/*
 * Drives a comment screen for one news item or match. initialize reads the content from the
 * intent, shows it, builds a LoadMoreController whose callbacks toggle loading indicators, and
 * starts a refresh. Each page request goes through loadComments, which fills the list on a refresh
 * and appends otherwise. The total from a refresh, along with local increments and decrements,
 * feeds commentCount, which is pushed to the view. Activity results either reload the profile or
 * post a new comment into the local repository. initialize must run before any paging call,
 * because paginator is null until then.
 */
package com.app.infoligaindonesia.features.detail_comments;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;

import com.app.infoligaindonesia.api.contract.CommentRepository;
import com.app.infoligaindonesia.api.service.ResponseObserver;
import com.app.infoligaindonesia.api.model.Comment;
import com.app.infoligaindonesia.api.model.UserModel;
import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.app.infoligaindonesia.base.BasePresenter;
import com.app.infoligaindonesia.data.source.local.ArticleLocalDataSource;
import com.app.infoligaindonesia.data.source.local.CommentLocalDataSource;
import com.app.infoligaindonesia.util.KeywordFilter;
import com.app.infoligaindonesia.util.LoadMoreController;

import org.apache.commons.text.StringEscapeUtils;

import java.util.List;

public class CommentsPresenter extends BasePresenter<CommentsView> {

    /**
     * Count last sent to the view; for news it starts from the news item's own count.
     */
    private int commentCount = 0;
    private CommentRepository commentRepository;

    int contentId;
    int contentType;

    private LoadMoreController paginator;
    /**
     * Total reported by the server on the last refresh, also used to decide whether further pages
     * are worth requesting.
     */
    private int totalCount = 0;

    private UserModel userProfile;

    CommentsPresenter(CommentsView view) {
        super.attachView(view);
        commentRepository = CommentLocalDataSource.getInstance();
    }

    /**
     * Every callback branches on paginator.isRefreshing(): a refresh drives the full-screen
     * loading, error and empty states, while a later page only drives the load-more footer.
     */
    private void loadComments(int page) {
        view.hideError();
        view.hideEmptyView();

        subscribe(
                service.getComments(contentType, contentId, page),
                new ResponseObserver<List<Comment>>() {
                    @Override
                    public void onErrorMessage(String msg) {
                        if (paginator.isRefreshing()) {
                            view.showLoading(false);
                            view.showError();
                            view.showEmptyView(false);
                        } else {
                            view.showLoadMoreProgress(false);
                            view.showLoadMoreError(true);
                        }

                        paginator.requestRefresh();
                    }

                    @Override
                    public void onCompletedAction() {
                        if (paginator.isRefreshing()) {
                            view.showLoading(false);
                            view.showEmptyView(true);
                        } else {
                            view.showLoadMoreProgress(false);
                        }

                        paginator.finishRefresh();
                    }

                    @Override
                    public void onNextItem(List<Comment> data) {
                        if (paginator.isRefreshing()) {
                            view.setComments(data);
                            // The total is read from the first comment of the page, so an empty
                            // first page gives 0.
                            totalCount = !data.isEmpty() ? data.get(0).getCommentCount() : 0;
                            refreshCommentCount();
                        } else if (!data.isEmpty()) {
                            view.addComments(data);
                        } else {
                            paginator.markNoMoreData();
                            view.showNoMoreComments();
                        }
                    }
                }
        );
    }

    /**
     * Caches the user for submitComment; a null user means nobody is logged in, so a login prompt
     * is shown instead of a photo.
     */
    private void loadProfile() {
        userProfile = view.getUserView().getUser();

        if (userProfile == null) {
            view.showLoginPrompt();
        } else {
            view.showUserPhoto(userProfile.getImageUrl());
        }
    }

    private void postCommentDelayed(String content, String token) {
        submitComment(content, token);
    }

    private void refreshCommentCount() {
        // Returns early when nothing changed, which skips both the view update and the local
        // write; e.g. commentCount 5 and totalCount 7 sets commentCount to 7 and notifies once.
        if (commentCount == totalCount) return;

        commentCount = totalCount;
        notifyCountChanged();

        if (contentType != Comment.TYPE_UNKNOWN) return;

        ArticleLocalDataSource.getInstance().updateCommentCount(contentId, false, totalCount);
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with code 101 is treated as a finished login; one with code 901 must carry the
        // comment text and token extras.
        if (requestCode == 101 &&
                resultCode == Activity.RESULT_OK) {
            view.onLoggedIn();
            loadProfile();
        } else if ((requestCode == 901 &&
                resultCode == Activity.RESULT_OK)) {
            String newComment = data.getStringExtra("extra_comment");
            String key = data.getStringExtra("extra_uri");

            // The no-argument Handler posts to the calling thread's Looper, so the comment is
            // submitted on this thread 200 ms later.
            Handler handler = new Handler();

            final Runnable r = () -> postCommentDelayed(newComment, key);

            handler.postDelayed(r, 200);
        }
    }

    /**
     * A comment with a filtered keyword is rejected before the input is cleared, so the user keeps
     * their text. userProfile must be non-null here, since its fields are read directly.
     */
    void submitComment(String content, String token) {
        if (KeywordFilter.getInstance().containsKeyword(content)) {
            view.showForbiddenWordWarning();
            return;
        }

        view.clearCommentInput();
        view.hideEmptyView();

        // Escapes with Java string rules, so a quote or a line break is stored as a backslash
        // sequence.
        content = StringEscapeUtils.escapeJava(content);
        Comment comment = new Comment(
                contentType, contentId, content,
                userProfile.getInsertId(), userProfile.getName(), userProfile.getImageUrl(), token
        );

        commentRepository.insertComment(comment);
    }

    void initialize(Intent intent) {
        loadProfile();

        paginator = new LoadMoreController(paginatorCallback);

        // Only 0 selects news; any other value, including the default -1, takes the match branch
        // and is stored as 1.
        contentType = intent.getIntExtra("content_type", -1);
        Parcelable data = intent.getParcelableExtra("extra_content");

        if (contentType == 0) {
            NewsModel news = (NewsModel) data;
            commentCount = news.getCommentCount();
            view.showNews(news);
            contentId = news.getServerId();
            contentType = 0;
        } else {
            MatchModel match = (MatchModel) data;
            view.showMatch(match);
            contentId = match.getServerId();
            contentType = 1;
        }

        view.setScrollListener(paginator.scrollListener);
        view.showEmptyView(false);

        refreshPage();
    }

    void refreshPage() {
        paginator.refresh();
    }

    void loadNextPage() {
        paginator.loadPage(true);
    }

    /**
     * Adjusts the shown count locally with no reload, e.g. after a delete; a refresh later
     * overwrites it if the server total differs.
     */
    void decrementCommentCount() {
        commentCount--;
        notifyCountChanged();
    }

    void incrementCommentCount() {
        commentCount++;
        notifyCountChanged();
    }

    void notifyCountChanged() {
        view.updateCommentCount(contentId, commentCount);
    }

    /**
     * Maps the controller's loading stages onto view indicators and performs the actual page
     * request.
     */
    private final LoadMoreController.LoadMoreListener paginatorCallback = new LoadMoreController.LoadMoreListener() {
        @Override
        public void onRefresh() {
            view.showLoading(true);
        }

        @Override
        public void onLoadDeferred() {
            view.showLoading(false);
        }

        @Override
        public void onShowRefresh() {
            view.showLoadMoreError(false);
        }

        @Override
        public void onLoadData() {
            view.showLoadMoreProgress(true);
        }

        @Override
        public void onLoadPage(int nextPageNo) {
            /* A small comment count leaves nothing more to load */
            if (!paginator.isRefreshing() && totalCount <= 8) {
                // With totalCount 6, for example, a load-more never calls the service: loading is
                // marked finished and the footer spinner is hidden. A refresh always loads.
                paginator.markNoMoreData();
                paginator.finishRefresh();
                view.showLoadMoreProgress(false);
                return;
            }
            loadComments(nextPageNo);
        }
    };
}
