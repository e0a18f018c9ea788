/*
 * Drives the upcoming-match detail screen. init stores the match, shows it, and then starts the
 * standings, detail and profile loads. The standings and detail loads read the stored match, so
 * init must run first. Detail results seed the comment and like counters, and later increment,
 * decrement and like-toggle calls push both counters back to the view together. Results from other
 * screens either add news items, reload the profile after login, or post a comment after a short
 * delay.
 */
package com.app.infoligaindonesia.features.detail_matchday.unfinished;

import android.content.Intent;
import android.os.Handler;

import com.app.infoligaindonesia.api.model.Comment;
import com.app.infoligaindonesia.api.model.UserModel;
import com.app.infoligaindonesia.api.model.detail.CommentModel;
import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.app.infoligaindonesia.api.model.detail.UnfinishedMatchModel;
import com.app.infoligaindonesia.api.service.ResponseObserver;
import com.app.infoligaindonesia.base.BasePresenter;
import com.app.infoligaindonesia.data.source.local.CommentLocalDataSource;
import com.app.infoligaindonesia.data.source.local.MatchLikeLocalDataSource;
import com.app.infoligaindonesia.data.source.local.LocalSourceHolder;
import com.app.infoligaindonesia.data.source.local.TournamentLocalDataSource;
import com.app.infoligaindonesia.util.KeywordFilter;

import io.reactivex.observers.DisposableObserver;

import org.apache.commons.text.StringEscapeUtils;

import java.util.List;

public class DetailMatchdayPresenter extends BasePresenter<DetailMatchdayView> {
    /**
     * Comment total; set from each detail result and then changed one at a time by the increment
     * and decrement calls.
     */
    private int commentCount;
    /**
     * Package-visible and set only by init; share checks it for null, so share does nothing before
     * init.
     */
    MatchModel match;
    private UserModel user;
    /**
     * Like total; seeded from the detail result's local like state and replaced by each toggleLike
     * result.
     */
    private int likeCount;

    public DetailMatchdayPresenter(DetailMatchdayView view) {
        super.attachView(view);
    }

    private void loadStandings() {
        // Completion and errors are ignored, and each emitted list is passed to the view as the
        // standings.
        subscribe(TournamentLocalDataSource.getDefault().loadMatchStandings(this.match), new DisposableObserver<List<CommentModel>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(List<CommentModel> m) {
                DetailMatchdayPresenter.this.view.showStandings(m);
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    private void loadProfile() {
        // With no stored user the screen shows the guest state. submitComment reads this
        // field, so posting expects a stored user.
        this.user = LocalSourceHolder.instance.getProvider().getUser();
        if (this.user == null) {
            this.view.showGuestState();
        } else {
            this.view.showProfileImage(this.user.getImageUrl());
        }
    }

    private void postComment(String message, String imageUri) {
        submitComment(message, imageUri);
    }

    /**
     * Requires init to have set the match, because the comment is keyed by the match's server id.
     * The insert result is not observed here, and the comment counter is not changed here.
     */
    void submitComment(String message, String uri) {
        if (KeywordFilter.getInstance().containsKeyword(message)) {
            this.view.showError();
        } else {
            this.view.clearCommentInput();
            this.view.hideEmptyComments();
            // escapeJava stores special characters as escape sequences; for example, a newline in
            // the message is saved as a backslash followed by n.
            CommentLocalDataSource.getInstance().insertComment(new Comment(Comment.TYPE_DEFAULT, this.match.getServerId(), StringEscapeUtils.escapeJava(message), this.user.getInsertId(), this.user.getName(), this.user.getImageUrl(), uri));
        }
    }

    void loadDetail() {
        // The service takes the server id as a string, so the int is turned into text by
        // concatenation.
        subscribe(this.service.getUpcomingMatchDetail(this.match.getServerId() + ""), new ResponseObserver<UnfinishedMatchModel>() {
            @Override
            public void onErrorMessage(String error) {
                DetailMatchdayPresenter.this.view.setRefreshing(false);
            }

            @Override
            public void onCompletedAction() {
                DetailMatchdayPresenter.this.view.setRefreshing(false);
            }

            @Override
            public void onNextItem(UnfinishedMatchModel m) {
                // more than 8 comments: append an extra marker item to the list
                if (m.getCommentCount() > 8) {
                    m.getComments().add(new Comment(true));
                }
                // Counters are overwritten on every emission, so a reload discards any local
                // increments or decrements.
                DetailMatchdayPresenter.this.commentCount = m.getCommentCount();
                DetailMatchdayPresenter.this.likeCount = m.getLocalLikeState();
                DetailMatchdayPresenter.this.view.showDetail(m);
                // showDetail has already run; the empty state is added only when both the home and
                // away lists are empty.
                if (m.getMatchHome().isEmpty() && m.getMatchAway().isEmpty()) {
                    DetailMatchdayPresenter.this.view.showEmpty();
                }
            }
        });
    }

    public void init(MatchModel m) {
        this.match = m;
        this.view.showMatch(m);
        loadStandings();
        loadDetail();
        loadProfile();
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. With request 1014, -1 carries one news item and 2 carries a
        // list, both under "extra_news", which matches what DetailNewsList sets.
        if (requestCode == 1014 && resultCode == -1) {
            this.view.addNews((NewsModel) data.getParcelableExtra("extra_news"));
        } else if (requestCode == 1014 && resultCode == 2) {
            for (NewsModel newsModel : data.<NewsModel>getParcelableArrayListExtra("extra_news")) {
                this.view.addNews(newsModel);
            }
        } else if (requestCode == 101 && resultCode == -1) {
            this.view.onLoggedIn();
            loadProfile();
        } else if (requestCode == 901 && resultCode == -1) {
            final String message = data.getStringExtra("extra_comment");
            final String uri = data.getStringExtra("extra_uri");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DetailMatchdayPresenter.this.postComment(message, uri);
                }
            }, 200L);
        }
    }

    /**
     * No lower bound is applied, so the count can drop below zero.
     */
    public void decrementCommentCount() {
        this.commentCount--;
        this.view.updateCounts(this.likeCount, this.commentCount);
    }

    public void incrementCommentCount() {
        this.commentCount++;
        this.view.updateCounts(this.likeCount, this.commentCount);
    }

    public void toggleLike(boolean hasLiked) {
        // The data source computes and returns the new like count from the previous liked state
        // and the old count.
        this.likeCount = MatchLikeLocalDataSource.getInstance().updateLikeCount(hasLiked, this.likeCount, this.match.getServerId());
        this.view.updateCounts(this.likeCount, this.commentCount);
    }

    public void share() {
        // The field is copied to a local before the null check, and the sheet is shown only after
        // init has set a match.
        MatchModel match = this.match;
        if (match != null) {
            this.view.showShareSheet(match);
        }
    }
}
