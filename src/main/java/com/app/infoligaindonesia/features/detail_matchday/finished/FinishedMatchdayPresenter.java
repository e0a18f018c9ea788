/*
 * Drives the detail screen of a finished match. bindMatch stores the match, then starts the team
 * colours, the standings request, the detail request and the profile lookup, in that order. Each
 * detail response is split into kick-off time, media link, statistics, like and comment counts,
 * and a payload of comments plus other matches for the view. The presenter holds both counts so
 * that any later change reports the pair to updateCounts. onActivityResult sends results from
 * other screens back into comment posting, profile reload or news display.
 */
package com.app.infoligaindonesia.features.detail_matchday.finished;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.app.infoligaindonesia.api.contract.CommentRepository;
import com.app.infoligaindonesia.api.contract.MatchLikeRepository;
import com.app.infoligaindonesia.api.contract.StandingsRepository;
import com.app.infoligaindonesia.api.contract.UserRepository;
import com.app.infoligaindonesia.api.service.ResponseObserver;
import com.app.infoligaindonesia.api.model.Comment;
import com.app.infoligaindonesia.api.model.FinishedMatch;
import com.app.infoligaindonesia.api.model.MatchEventModel;
import com.app.infoligaindonesia.api.model.MatchStatsModel;
import com.app.infoligaindonesia.api.model.UserModel;
import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.app.infoligaindonesia.api.model.detail.CommentModel;
import com.app.infoligaindonesia.base.BasePresenter;
import com.app.infoligaindonesia.MatchHelper;
import com.app.infoligaindonesia.util.KeywordFilter;

import io.reactivex.observers.DisposableObserver;

import kotlin.text.StringsKt;

import org.apache.commons.text.StringEscapeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class FinishedMatchdayPresenter extends BasePresenter<FinishedMatchdayView> {

  private final StandingsRepository standingRepository;
  private final MatchLikeRepository likedMatchRepository;
  private final CommentRepository commentRepository;
  private final UserRepository userRepository;
  /**
   * Set only by bindMatch; every public method and the detail callbacks read it, so it must be
   * bound first.
   */
  public MatchModel matchModel;
  /**
   * Stays null for a guest, and postComment then returns without doing anything.
   */
  private UserModel userProfile;
  /**
   * Filled from the detail response; openMedia does nothing while it is null.
   */
  private String mediaUrl;
  /**
   * Cached so updateCounts can always be called with the current like and comment numbers
   * together.
   */
  private int likeCount;
  private int commentCount;

  public FinishedMatchdayPresenter(FinishedMatchdayView view, StandingsRepository standingRepository,
                                   MatchLikeRepository likedMatchRepository, CommentRepository commentRepository,
                                   UserRepository userRepository) {
    super();

    this.standingRepository = standingRepository;
    this.likedMatchRepository = likedMatchRepository;
    this.commentRepository = commentRepository;
    this.userRepository = userRepository;
    // Runs after the repositories are assigned, so the view is set before any method that uses it
    // can be called.
    attachView(view);
  }

  /**
   * The server's like count goes through adjustLikeCount with the match id before it is stored
   * and shown.
   */
  private void applyScore(FinishedMatch model) {
    this.commentCount = model.getCommentCount();
    this.likeCount = likedMatchRepository.adjustLikeCount(model.getIdMatch(), model.getLikeCount());

    view.updateCounts(this.likeCount, commentCount);
  }

  private void applyKickOff(FinishedMatch model) {
    // A detached view also skips the date update below, so showMatchInfo stays blocked if the date
    // was still empty.
    if (!view.isAttached()) {
      return;
    }

    view.showKickOffTime(MatchHelper.parseToJulianDay(model.getTime()));
    // Writing the date here is what lets showMatchInfo pass its non-empty date check.
    matchModel.setDate(model.getTime());
    matchModel.setGameWeek(model.getGameWeek());
  }

  private void applyHighlight(FinishedMatch model) {
    // When both accuracy values are zero, the response is treated as having no statistics, and no
    // stats model is built.
    if (model.getAccuracyHome() == 0 && model.getAccuracyAway() == 0) {
      view.showNoHighlight();
      return;
    }

    MatchStatsModel statistic = new MatchStatsModel();
    statistic.setDribbles(model.getHomeTeamId());
    statistic.setInterceptions(model.getAwayTeamId());
    statistic.setShotsOnTarget(model.getShotsHome());
    statistic.setPasses(model.getShotsAway());
    statistic.setShots(model.getAccuracyHome());
    statistic.setOffsides(model.getAccuracyAway());
    statistic.setCorners(model.getShotsTargetHome());
    statistic.setTackles(model.getShotsTargetAway());
    statistic.setFouls(model.getCornerHome());
    statistic.setSaves(model.getCornerAway());
    statistic.setYellowCards(model.getFoulsHome());
    statistic.setPossession(model.getFoulsAway());
    statistic.setRedCards(model.getOffsideHome());
    statistic.setCrosses(model.getOffsideAway());

    view.showEventDetail(statistic);
  }

  private void applyMedia(FinishedMatch model) {
    mediaUrl = model.getVideoUrl();

    // Without a URL no preview is shown, and openMedia stays a no-op.
    if (mediaUrl != null) {
      view.showMediaPreview(mediaUrl);
    }
  }

  /**
   * The keyword check uses the trimmed text, but the stored text is the untrimmed comment passed
   * through escapeJava; for example, a newline is stored as a backslash followed by n. Counts are
   * not changed here; changeCommentCount handles that separately.
   */
  public final void postComment(String comment, String image) {
    if (userProfile == null) {
      return;
    }

    if (KeywordFilter.getInstance().containsKeyword(StringsKt.trim((CharSequence) comment).toString())) {
      view.showCommentError();
      return;
    }

    view.hideEmptyComments();
    view.clearCommentInput();

    int type = Comment.TYPE_DEFAULT;
    int matchId = matchModel.getServerId();
    String encodedComment = StringEscapeUtils.escapeJava(comment);
    String name = userProfile.getName();

    Comment newComment = new Comment(type, matchId, encodedComment, userProfile.getInsertId(), name, userProfile.getImageUrl(), image);
    commentRepository.insertComment(newComment);
  }

  public final void loadMatchDetail() {
    view.setLoading(true);
    // The server id goes out as a string; the callbacks below fill the screen from one
    // FinishedMatch.
    subscribe(service.getMatchDetail(String.valueOf(matchModel.getServerId())), new ResponseObserver<FinishedMatch>() {
      @Override
      public void onErrorMessage(String error) {
        view.showLoadError();
      }

      @Override
      public void onCompletedAction() {
        view.setLoading(false);
      }

      @Override
      public void onNextItem(FinishedMatch model) {
        // The kick-off step runs first so matchModel has its date and game week before the view
        // receives the rest.
        applyKickOff(model);
        applyMedia(model);
        applyHighlight(model);
        applyScore(model);
        // Sorts the response's own summary list in place, so the view gets events in minute order.
        Collections.sort(model.getSummaryList(), MatchEventModel.MINUTE_ORDER);

        List<MatchModel> allMatches = new ArrayList<>();
        allMatches.addAll(model.getHomeMatch());
        allMatches.addAll(model.getAwayMatch());

        List<MatchModel> newMatches = new ArrayList<>();
        // The loop variable hides the field, so getMatchModel() is used to reach the current
        // match; it is left out of the other-matches list.
        for (MatchModel matchModel : allMatches) {
          if (matchModel.getServerId() != getMatchModel().getServerId()) {
            newMatches.add(matchModel);
          }
        }

        // With more than 8 comments, an extra item built with Comment(true) is appended; for
        // example, a count of 9 adds one item after the delivered comments.
        if (model.getCommentCount() > 8) {
          model.getComments().add(new Comment(true));
        }

        // keep only the first match for each server id
        HashSet<Integer> seenIds = new HashSet<>();
        List<MatchModel> uniqueMatches = new ArrayList<>();
        for (MatchModel match : newMatches) {
          // HashSet.add returns false for an id already seen; for example, ids 5, 7, 5 yield 5 and
          // 7, keeping list order.
          if (seenIds.add(match.getServerId())) {
            uniqueMatches.add(match);
          }
        }

        view.showComments(model, uniqueMatches);
      }
    });
  }

  public final MatchModel getMatchModel() {
    return matchModel;
  }

  /**
   * Must run before any other public method, since they all read matchModel. loadMatchDetail is
   * started before loadProfileImage, so the user may not be known yet when the request goes out.
   */
  public final void bindMatch(MatchModel model) {
    this.matchModel = model;
    // The liked flag is read from the repository at once and shown together with the match.
    boolean liked = likedMatchRepository.isLiked(model.getServerId());
    view.showMatch(model, liked);

    showTeamLogos();
    loadStandings();
    loadMatchDetail();
    loadProfileImage();
  }

  private void showTeamLogos() {
    int homeColor = MatchHelper.getTeamColor(matchModel.getTeamHomeId());
    int awayColor = MatchHelper.getTeamColor(matchModel.getTeamAwayId());

    view.showTeamLogos(homeColor, awayColor);
  }

  private void loadStandings() {
    // Standings failures are ignored, so the view simply gets no standings.
    subscribe(standingRepository.loadMatchStandings(matchModel), new DisposableObserver<List<CommentModel>>() {
      @Override
      public void onNext(List<CommentModel> items) {
        view.showStandings(items);
      }

      @Override
      public void onError(Throwable e) {
        // NO-OP
      }

      @Override
      public void onComplete() {
        // NO-OP
      }
    });
  }

  private void loadProfileImage() {
    // Called again after the profile screen returns, so the user and the guest state are
    // refreshed.
    userProfile = userRepository.getUser();

    if (userProfile != null) {
      String imageUrl = userProfile.getImageUrl();
      view.showProfileImage(imageUrl);
    } else {
      view.showGuestState();
    }
  }

  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only RESULT_OK or code 2 go on; code 2 is the list form used by the news case.
    if (resultCode != Activity.RESULT_OK && resultCode != 2) {
      return;
    }

    switch (requestCode) {
      // comment with a GIF attached
      case 901:
        // A missing comment text becomes an empty string, but a missing intent or URI ends the
        // case without posting.
        String intentComment = data != null ? data.getStringExtra("extra_comment") : null;
        intentComment = intentComment == null ? "" : intentComment;

        if (data == null) return;
        String uri = data.getStringExtra("extra_uri");

        if (uri == null) return;
        final String comment = intentComment;
        // postComment runs 200 ms later on the main thread, with the text and URI captured here.
        new Handler(Looper.getMainLooper()).postDelayed(() -> postComment(comment, uri), 200L);
        break;
      // profile may have changed
      case 101:
        loadProfileImage();
        view.reloadProfile();
        break;

      // news returned as a single item or, with result code 2, as a list
      case 1014:
        if (resultCode == 2) {
          if (data != null) {
            List<NewsModel> newsList = data.getParcelableArrayListExtra("extra_news");

            if (newsList != null) {
              for (NewsModel news : newsList) {
                view.showNews(news);
              }
            }
          }
        } else {
          if (data != null) {
            NewsModel news = data.getParcelableExtra("extra_news");

            if (news != null) {
              view.showNews(news);
            }
          }
        }
        break;
    }
  }

  public final void changeCommentCount(boolean addLike) {
    // True adds one and false subtracts one; the new pair is pushed to the view at once.
    commentCount = addLike ? commentCount + 1 : commentCount - 1;
    view.updateCounts(likeCount, commentCount);
  }

  public final void toggleMatchLike(boolean addLike) {
    // The repository computes the new count from the flag, the current count and the match id; its
    // result replaces the cached value.
    likeCount = likedMatchRepository.updateLikeCount(addLike, likeCount, matchModel.getServerId());
    view.updateCounts(likeCount, commentCount);
  }

  public final void openMedia() {
    if (mediaUrl != null) {
      view.openMedia(mediaUrl);
    }
  }

  public final void showMatchInfo() {
    // Info opens only after a date has been set, normally by the detail response.
    if (matchModel.getDate().length() > 0) {
      view.showMatchInfo(matchModel);
    }
  }
}
