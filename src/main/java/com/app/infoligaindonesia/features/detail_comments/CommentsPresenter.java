package com.app.infoligaindonesia.features.detail_comments;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;

import com.app.infoligaindonesia.api.contract.CommentListView;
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

import java.util.List;

/**
 * Presenter for the comments of one news article (content type 0) or one match (content type 1),
 * loaded page by page.
 */
public class CommentsPresenter extends BasePresenter<CommentsView> {

    /**
     * The comment count sent to the view through updateCommentCount.
     */
    private int likeCount = 0;
    private CommentListView commentRepository;

    int contentId;
    int contentType;

    private LoadMoreController paginator;
    /**
     * Holds the total count taken from the first page, not a page number.
     */
    private int lastPage = 0;

    private UserModel userProfile;

    CommentsPresenter(CommentsView view) {
        super.attachView(view);
        commentRepository = CommentLocalDataSource.getInstance();
    }

    private void loadComments(int page) {
        view.hideError();
        view.hideKeyboard();

        subscribe(
                CommentRequests.getComments(contentType, contentId, page),
                new ResponseObserver<List<Comment>>() {
                    @Override
                    public void onError(String msg) {
                        if (paginator.isFirstPage()) {
                            view.showLoading(false);
                            view.showError();
                            view.showEmptyView(false);
                        } else {
                            view.showLoadMoreProgress(false);
                            view.showLoadMoreError(true);
                        }

                        paginator.setFailed();
                    }

                    @Override
                    public void onEmpty() {
                        if (paginator.isFirstPage()) {
                            view.showLoading(false);
                            view.showEmptyView(true);
                        } else {
                            view.showLoadMoreProgress(false);
                        }

                        paginator.setEmpty();
                    }

                    @Override
                    public void onSuccess(List<Comment> data) {
                        if (paginator.isFirstPage()) {
                            view.setComments(data);
                            // The total comes from the first comment; an empty first page gives 0.
                            lastPage = !data.isEmpty() ? data.get(0).getTotalCount() : 0;
                            refreshCommentCount();
                        } else if (!data.isEmpty()) {
                            view.addComments(data);
                        } else {
                            paginator.setLastPage();
                            view.showNoMoreComments();
                        }
                    }
                }
        );
    }

    private void loadProfile() {
        userProfile = view.getUserView().getCurrentUser();

        if (userProfile == null) {
            view.showLoginPrompt();
        } else {
            view.showUserPhoto(userProfile.getPhotoUrl());
        }
    }

    private void postCommentDelayed(String content, String token) {
        submitComment(content, token);
    }

    private void refreshCommentCount() {
        // Skips when the count is unchanged. Only news articles also update the locally stored
        // article count.
        if (likeCount == lastPage) return;

        likeCount = lastPage;
        notifyCountChanged();

        if (contentType != Comment.TYPE_NEWS) return;

        ArticleLocalDataSource.getInstance().updateCommentCount(contentId, false, lastPage);
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101 &&
                resultCode == Activity.RESULT_OK) {
            view.onLoggedIn();
            loadProfile();
        } else if ((requestCode == 901 &&
                resultCode == Activity.RESULT_OK)) {
            String newComment = data.getStringExtra("extra_comment");
            String key = data.getStringExtra("extra_uri");

            Handler handler = new Handler();

            final Runnable r = () -> postCommentDelayed(newComment, key);

            // A comment returned from request 901 is posted 200 ms later, with extra_uri passed as
            // the token.
            handler.postDelayed(r, 200);
        }
    }

    void submitComment(String content, String token) {
        // Checked before the input is cleared, so a rejected comment stays in the field.
        if (KeywordFilter.getInstance().containsKeyword(content)) {
            view.showForbiddenWordWarning();
            return;
        }

        view.clearCommentInput();
        view.hideKeyboard();

        content = m.a.a.a.b.a(content);
        Comment comment = new Comment(
                contentType, contentId, content,
                userProfile.getUserId(), userProfile.getName(), userProfile.getPhotoUrl(), token
        );

        commentRepository.postComment(comment);
    }

    void initialize(Intent intent) {
        loadProfile();

        paginator = new LoadMoreController(paginatorCallback);

        contentType = intent.getIntExtra("content_type", -1);
        Parcelable data = intent.getParcelableExtra("extra_content");

        // Any other type, including -1 when the extra is missing, is treated as a match, and the
        // parcel must then be a MatchModel. Only news seeds the count from the model.
        if (contentType == 0) {
            NewsModel news = (NewsModel) data;
            likeCount = news.getCommentCount();
            view.showNews(news);
            contentId = news.getId();
            contentType = 0;
        } else {
            MatchModel match = (MatchModel) data;
            view.showMatch(match);
            contentId = match.getId();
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
        paginator.loadMore(true);
    }

    /**
     * There is no lower bound, so the count can go below zero.
     */
    void decrementLikeCount() {
        likeCount--;
        notifyCountChanged();
    }

    void incrementLikeCount() {
        likeCount++;
        notifyCountChanged();
    }

    void notifyCountChanged() {
        view.updateCommentCount(contentId, likeCount);
    }

    private final LoadMoreController.LoadMoreListener paginatorCallback = new LoadMoreController.LoadMoreListener() {
        @Override
        public void onRefreshStart() {
            view.showLoading(true);
        }

        @Override
        public void onRefreshEnd() {
            view.showLoading(false);
        }

        @Override
        public void onRetry() {
            view.showLoadMoreError(false);
        }

        @Override
        public void onLoadMoreStart() {
            view.showLoadMoreProgress(true);
        }

        @Override
        public void onLoadPage(int nextPageNo) {
            /* A small comment count leaves nothing more to load */
            if (!paginator.isFirstPage() && lastPage <= 8) {
                paginator.setLastPage();
                view.showLoadMoreProgress(false);
                return;
            }
            loadComments(nextPageNo);
        }
    };
}
