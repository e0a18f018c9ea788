/*
 * Screen callbacks the finished-match presenter drives. The presenter checks isAttached before
 * writing kick-off data, and calls updateCounts with both counts whenever either changes.
 */
package com.app.infoligaindonesia.features.detail_matchday.finished;

import com.app.infoligaindonesia.api.model.FinishedMatch;
import com.app.infoligaindonesia.api.model.MatchStatsModel;
import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.app.infoligaindonesia.api.model.detail.CommentModel;

import java.util.List;

public interface FinishedMatchdayView {

  boolean isAttached();

  void hideEmptyComments();

  void openMedia(String url);

  void showLoadError();

  void showProfileImage(String imageUrl);

  void showMatchInfo(MatchModel match);

  /**
   * Receives the value MatchHelper.parseToJulianDay makes from the match time.
   */
  void showKickOffTime(long julianDay);

  void clearCommentInput();

  void showGuestState();

  void updateCounts(int likeCount, int commentCount);

  void showCommentError();

  void showTeamLogos(int homeColor, int awayColor);

  /**
   * Gets the CommentModel list the standings repository emits for the match.
   */
  void showStandings(List<CommentModel> standings);

  void showMatch(MatchModel match, boolean liked);

  /**
   * Gets the whole response and the other matches, with the current match and repeated server ids
   * left out.
   */
  void showComments(FinishedMatch match, List<MatchModel> nextMatches);

  void reloadProfile();

  void setLoading(boolean loading);

  void showNews(NewsModel news);

  void showEventDetail(MatchStatsModel event);

  void showMediaPreview(String url);

  void showNoHighlight();
}
