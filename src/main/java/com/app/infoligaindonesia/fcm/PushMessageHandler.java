/*
 * Turns one push message into local data writes and, when user settings allow, a system
 * notification. The constructor picks a handler by type code; match handlers parse the payload,
 * stop unless the match is stored locally, write the new score or status, then reload the match on
 * an io thread and build the notification on the main thread. What gets shown depends on the
 * preferences from PreferencesHolder: the global notifications switch, per-kind switches and
 * whether the favorite team plays. Each instance starts at most one subscription, which is kept in
 * disposables and disposed when its load completes.
 */
package com.app.infoligaindonesia.fcm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.app.infoligaindonesia.LigaIndonesia;
import com.app.infoligaindonesia.NotificationHelper;
import com.app.infoligaindonesia.PreferencesHolder;
import com.app.infoligaindonesia.AppPreferences;
import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.contract.MatchRepository;
import com.app.infoligaindonesia.api.model.detail.HighlightModel;
import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.app.infoligaindonesia.data.source.local.ArticleLocalDataSource;
import com.app.infoligaindonesia.data.source.local.HighlightStore;
import com.app.infoligaindonesia.data.source.local.MatchLocalDataSource;
import com.app.infoligaindonesia.data.source.local.TournamentLocalDataSource;
import com.app.infoligaindonesia.features.detail_matchday.finished.DetailFinishedMatch;
import com.app.infoligaindonesia.features.news_preview.NewsPreviewActivity;
import com.app.infoligaindonesia.util.HighlightNotificationTask;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

/**
 * Handles one incoming push message per instance. All work starts from the constructor, and later
 * callbacks run only through the subscriptions kept in disposables.
 */
public class PushMessageHandler {

    /**
     * Holds the single subscription this instance can start; each onComplete disposes the whole
     * composite, which ends only that one because no handler adds a second.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private Context context;
    /**
     * Read for every show decision and written for the last article ids and the update date.
     */
    private AppPreferences session;

    /**
     * The type code picks one handler. Codes outside 1 to 10 match no case, so the message is
     * dropped. Context and session are set first because every handler reads them.
     */
    PushMessageHandler(int type, RemoteMessage message) {
        context = LigaIndonesia.getContext();
        session = PreferencesHolder.getInstance();

        // Types 1, 3, 8, 9 and 10 follow a match's stages, 4 and 5 bring highlight and article
        // content, and 2, 6 and 7 touch only preferences or remote config.
        switch (type) {
            case 3:
                notifyKickoff(message);
                break;
            case 1:
                notifyMatchEnded(message);
                break;
            case 4:
                notifyHighlight(message);
                break;
            case 5:
                notifyArticle(message);
                break;
            case 6:
                // Type 6 and type 2 have the same effect: both only reset the update date.
                session.resetUpdateDate();
                break;
            case 7:
                fetchRemoteConfig();
                break;
            case 8:
                notifyHalfTime(message);
                break;
            case 9:
                notifySecondHalf(message);
                break;
            case 10:
                notifyGoal(message);
                break;
            case 2:
                resetUpdateDate();
                break;
        }
    }

    /* Subscribes the observer and keeps it for later disposal */
    private void subscribeTo(io.reactivex.Observable observable, io.reactivex.observers.DisposableObserver observer) {
        // The load runs on the io scheduler and the observer's callbacks on the main thread, so
        // the show methods build and post notifications from the main thread.
        observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
        // The observer is cast when it is stored, so every observer passed here must also be of
        // that type or a ClassCastException is thrown.
        disposables.add((io.reactivex.disposables.Disposable) observer);
    }

    /**
     * Delegates to RemoteConfigManager; nothing here waits for or checks the fetch.
     */
    private void fetchRemoteConfig() {
        new RemoteConfigManager(context).fetchRemoteConfig();
    }

    /**
     * Type 5: saves the article JSON named by the push and, with notifications on, lets
     * showArticle decide which article to notify.
     */
    private void notifyArticle(RemoteMessage message) {
        // A missing artikel key gives null, which is passed to saveArticlesJson as is.
        String id = message.getData().get("artikel");

        // The lookup runs before the enabled check, so it happens even when notifications are off.
        List<NewsModel> result = ArticleLocalDataSource
                .getInstance()
                .saveArticlesJson(id);

        if (!session.isNotificationsEnabled()) {
            return;
        }

        // showArticle reads the first entry, so the JSON must hold at least one article.
        showArticle(result);
    }

    /**
     * Type 10: parses the goal payload, stores the new score for a known match, then reloads the
     * match so the goal text uses its stored names and score.
     */
    private void notifyGoal(RemoteMessage message) {
        // parseInt throws NumberFormatException on a missing or non-numeric field, and nothing
        // here catches it. Parsing comes before the stored-match check, so this applies to every
        // match.
        final int match_id = Integer.parseInt(message.getData().get("id_match"));
        final int home_score = Integer.parseInt(message.getData().get("score_home"));
        final int away_score = Integer.parseInt(message.getData().get("score_away"));
        // Zero marks a regular goal; any other value is shown as an own goal.
        final int goalType = Integer.parseInt(message.getData().get("goal_type"));
        // Scorer and team name are not checked; a missing key puts null into the goal text.
        final String goalScorer = message.getData().get("goal_content");
        final String teamName = message.getData().get("team_goal_name");
        // Built from the id and both scores for the store write; the notification uses the match
        // reloaded afterwards.
        MatchModel match = new MatchModel().createWithScore(match_id, home_score, away_score);
        MatchRepository repo = MatchLocalDataSource.getInstance();

        // Only matches stored here go further; all others are dropped without notice.
        if (!repo.hasMatch(String.valueOf(match_id))) {
            return;
        }

        // Written before the reload is subscribed, so the goal text reads the stored match after
        // this update.
        repo.updateScore(match);

        // Every match path ends this way: reload the stored match, show on onNext, dispose on
        // onComplete and ignore errors.
        subscribeTo(
                repo.loadMatch(String.valueOf(match_id)),
                new io.reactivex.observers.DisposableObserver<MatchModel>() {
                    @Override
                    public void onComplete() {
                        disposables.dispose();
                    }

                    @Override
                    public void onNext(MatchModel matchModel) {
                        // Goal type, team name and scorer come from the push; only the match comes
                        // from the reload.
                        showGoalNotification(matchModel, goalType, teamName, goalScorer);
                    }

                    // Load errors are ignored, so a failed load shows no notification and leaves
                    // no log.
                    @Override
                    public void onError(Throwable e) { }
                }
        );
    }

    /**
     * Type 4: for a known match, stores a highlight built from the reloaded match and the video
     * id, then offers a notification with the thumbnail.
     */
    private void notifyHighlight(RemoteMessage message) {
        final String match_id = message.getData().get("id_match");
        // The video id is used twice: in the stored highlight and inside the thumbnail address.
        final String id = message.getData().get("video");
        // The video id sits between a fixed prefix and suffix. A null id becomes the text "null"
        // in the URL.
        final String thumbnail = "https://i1.ytimg.com/vi/" + id + "/maxresdefault.jpg";
        MatchRepository repo = MatchLocalDataSource.getInstance();

        // The id stays a String here, so a non-numeric id does not throw at this point.
        if (!repo.hasMatch(match_id)) {
            return;
        }

        subscribeTo(
                repo.loadMatch(String.valueOf(match_id)),
                new io.reactivex.observers.DisposableObserver<MatchModel>() {
                    @Override
                    public void onComplete() {
                        disposables.dispose();
                    }

                    @Override
                    public void onNext(MatchModel matchModel) {
                        // The first argument is always 0 here; everything after the video id is
                        // copied from the reloaded match.
                        HighlightModel highlight =
                                new HighlightModel(
                                        0, id,
                                        matchModel.getTournamentIdValue(),
                                        matchModel.getServerId(),
                                        matchModel.getTeamHomeId(),
                                        matchModel.getTeamAwayId(),
                                        matchModel.getTeamHomeName(),
                                        matchModel.getTeamAwayName(),
                                        matchModel.getTeamHomeLogoPath(),
                                        matchModel.getTeamAwayLogoPath(),
                                        matchModel.getScoreHome(),
                                        matchModel.getScoreAway()
                                );

                        // Saved before the notification is built, so the highlight is stored even
                        // when no notification is shown.
                        HighlightStore.getInstance().saveHighlight(highlight);

                        showHighlight(matchModel, thumbnail);
                    }

                    @Override
                    public void onError(Throwable e) { }
                }
        );
    }

    /**
     * Type 1: for a known match, writes the final score, saves the pushed standings and then shows
     * the match-end notification.
     */
    private void notifyMatchEnded(RemoteMessage message) {
        // Parsing the id and scores throws on a missing or non-numeric field before the
        // stored-match check, as on the goal path.
        final int match_id = Integer.parseInt(message.getData().get("id_match"));
        final int home_score = Integer.parseInt(message.getData().get("score_home"));
        final int away_score = Integer.parseInt(message.getData().get("score_away"));
        MatchModel match = new MatchModel().createWithScore(match_id, home_score, away_score);
        MatchLocalDataSource repo = MatchLocalDataSource.getInstance();

        if (!repo.hasMatch(String.valueOf(match_id))) {
            return;
        }

        repo.markMatchStarted(match);

        // The standings text is passed on as received and is saved only for stored matches.
        String standings = message.getData().get("klasement");
        TournamentLocalDataSource.getDefault().saveStandingsJson(standings);

        subscribeTo(
                repo.loadMatch(String.valueOf(match_id)),
                new io.reactivex.observers.DisposableObserver<MatchModel>() {
                    @Override
                    public void onComplete() {
                        disposables.dispose();
                    }

                    @Override
                    public void onNext(MatchModel matchModel) {
                        showMatchEnded(matchModel);
                    }

                    @Override
                    public void onError(Throwable e) { }
                }
        );
    }

    /**
     * Type 8: writes the half-time score with status 5 for a known match, then notifies from the
     * reloaded match.
     */
    private void notifyHalfTime(RemoteMessage message) {
        final int match_id = Integer.parseInt(message.getData().get("id_match"));
        final int home_score = Integer.parseInt(message.getData().get("score_home"));
        final int away_score = Integer.parseInt(message.getData().get("score_away"));
        MatchModel match = new MatchModel().createWithScore(match_id, home_score, away_score);
        // Status values written in this class are 4 at kickoff, 5 here and 6 at second half.
        // showKickoff acts only on 0.
        match.setStatus(5);
        MatchRepository repo = MatchLocalDataSource.getInstance();

        if (!repo.hasMatch(String.valueOf(match_id))) {
            return;
        }

        // Unlike the goal path, both score and status are written here.
        repo.updateScoreAndStatus(match);

        subscribeTo(
                repo.loadMatch(String.valueOf(match_id)),
                new io.reactivex.observers.DisposableObserver<MatchModel>() {
                    @Override
                    public void onComplete() {
                        disposables.dispose();
                    }

                    @Override
                    public void onNext(MatchModel matchModel) {
                        showHalfTime(matchModel);
                    }

                    @Override
                    public void onError(Throwable e) { }
                }
        );
    }

    /**
     * Type 3: reloads a known match and hands it to showKickoff, which also stores the status
     * change.
     */
    private void notifyKickoff(RemoteMessage message) {
        // Only the id is read, kept as a String, so this payload needs no score fields and cannot
        // throw on parsing.
        final String match_id = message.getData().get("id_match");
        MatchRepository repo = MatchLocalDataSource.getInstance();

        if (!repo.hasMatch(match_id)) {
            return;
        }

        subscribeTo(
                repo.loadMatch(match_id),
                new io.reactivex.observers.DisposableObserver<MatchModel>() {
                    @Override
                    public void onComplete() {
                        disposables.dispose();
                    }

                    @Override
                    public void onNext(MatchModel matchModel) {
                        // A second kickoff push for the same match stops in showKickoff, because
                        // the first one already wrote status 4 to the store.
                        showKickoff(matchModel);
                    }

                    @Override
                    public void onError(Throwable e) { }
                }
        );
    }

    /**
     * Type 9: reads the second-half scores but writes nothing before the reload; showSecondHalf
     * stores them with status 6.
     */
    private void notifySecondHalf(RemoteMessage message) {
        final int match_id = Integer.parseInt(message.getData().get("id_match"));
        final int home_score = Integer.parseInt(message.getData().get("score_home"));
        final int away_score = Integer.parseInt(message.getData().get("score_away"));
        MatchRepository repo = MatchLocalDataSource.getInstance();

        if (!repo.hasMatch(String.valueOf(match_id))) {
            return;
        }

        subscribeTo(
                repo.loadMatch(String.valueOf(match_id)),
                new io.reactivex.observers.DisposableObserver<MatchModel>() {
                    @Override
                    public void onComplete() {
                        disposables.dispose();
                    }

                    @Override
                    public void onNext(MatchModel matchModel) {
                        showSecondHalf(matchModel, home_score, away_score);
                    }

                    @Override
                    public void onError(Throwable e) { }
                }
        );
    }

    private void resetUpdateDate() {
        session.resetUpdateDate();
    }

    /**
     * True when either side's id equals the stored favorite team; e.g. favorite 7 matches home 7
     * or away 7.
     */
    private boolean isUserTeamMatch(MatchModel match) {
        int favTeamId = session.getFavoriteTeam();
        return match.getTeamHomeId() == favTeamId || match.getTeamAwayId() == favTeamId;
    }

    /**
     * Two stored ids stop repeats. The last article id holds the last article notified from the
     * first entry, and the last team article id holds the last one found by the scan below.
     * Every article notification uses code 100.
     */
    private void showArticle(List<NewsModel> articles) {
        Log.d("BUG", "showArticle: ");
        // Tags are matched by substring: this id as text must occur somewhere in an article's tags
        // string.
        String members = String.valueOf(session.getFavoriteTeam());
        // pos is never changed, so every use of it reads the first article.
        int pos = 0;

        String newTags;
        String oldTags = articles.get(0).getTags();
        // Read once, so the first-article checks and the scan below see the same setting.
        boolean showAll = session.isShowAllNotify();

        // With "show all", only the first article is considered. If its id equals the stored one,
        // nothing is shown, because the scan below runs only when showAll is false.
        if (showAll && session.getLastArticleId() != articles.get(pos).getServerId()) {
            // The id is stored before the notification is shown, so a repeat push for this article
            // fails the check above.
            session.setLastArticleId(articles.get(pos).getServerId());

            /* For "Show all news", show the new article immediately */
            Intent intent = NewsPreviewActivity.create(context, articles.get(pos));
            NotificationHelper.showNotificationWithText(articles.get(pos).getTitle(),
                    intent, 100, articles.get(pos).getImgUrl());
            // Returning skips the scan; in show-all mode the scan would not run anyway.
            return;
        } else if (!showAll) {
            /* For "Show my team news only", only tagged articles qualify */
            if (oldTags != null) {
                /* Check if the article is related to the fav team */
                if (oldTags.contains(members) && session.getLastArticleId() != articles.get(pos).getServerId()) {
                    session.setLastArticleId(articles.get(pos).getServerId());

                    Intent intent = NewsPreviewActivity.create(context, articles.get(pos));
                    NotificationHelper.showNotificationWithText(articles.get(pos).getTitle(),
                            intent, 100, articles.get(pos).getImgUrl());
                    return;
                }
            }
        }

        // Reached only when the first article was not shown. The scan includes that article again
        // and notifies at most one: the first tagged article whose id differs from the stored scan
        // id.
        if (!showAll) {
            int oldId = session.getLastTeamArticleId();

            for (int i = 0; i < articles.size(); i ++) {
                newTags = articles.get(i).getTags();

                /* Check if the article is related to the fav team */
                if (newTags != null) {
                    // Articles are checked in list order, so the earliest tagged one with a new id
                    // wins; e.g. stored id 10 and tagged ids 10, 12, 15 notify 12.
                    if (newTags.contains(members) &&
                            articles.get(i).getServerId() != oldId) {

                        session.setLastTeamArticleId(articles.get(i).getServerId());

                        Intent intent = NewsPreviewActivity.create(context, articles.get(i));
                        NotificationHelper.showNotificationWithText(articles.get(i).getTitle(),
                                intent, 100, articles.get(i).getImgUrl());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Builds the goal or own-goal text from the push fields plus the reloaded match's names and
     * score, then posts it.
     */
    private void showGoalNotification(MatchModel match, int type, String teamName, String goalScorer) {
        // Skipped only when notifications are off and the match is not the user's team. A goal by
        // the favorite team is therefore shown even with notifications off.
        if (!session.isNotificationsEnabled() && !isUserTeamMatch(match)) {
            return;
        }

        // Every match notification here opens the finished-match detail screen, including kickoff
        // and half time.
        Intent intent = DetailFinishedMatch.newInstance(context, match);
        int code = 205;

        int typeLabel = R.string.str_goal;

        // Code 205 marks a goal and 206 an own goal. The other codes here are 200 for kickoff, 201
        // for match end, 203 for half time and 204 for second half.
        if (type != 0) {
            typeLabel = R.string.str_own_goal;
            code = 206;
        }

        // The label is resolved first because the goal template takes it as its first argument.
        String gType = context.getString(typeLabel);
        // The argument order must match the placeholders of the notification_goal resource.
        String ns = context.getString(
                R.string.notification_goal,
                gType,
                teamName,
                goalScorer,
                match.getTeamHomeName(),
                String.valueOf(match.getScoreHome()),
                match.getTeamAwayName(),
                String.valueOf(match.getScoreAway())
        );

        NotificationHelper.showNotification(ns, intent, code);
    }

    private void showHighlight(MatchModel match, String thumbUrl) {
        Intent intent = DetailFinishedMatch.Companion.newInstance(context, match);
        // The highlight text names the teams in home, then away order.
        String hlMessage = context.getString(R.string.str_highlight_enable, match.getTeamHomeName(), match.getTeamAwayName());
        HighlightNotificationTask task = new HighlightNotificationTask(hlMessage, thumbUrl, intent);

        // The general notifications switch is not checked here. Either the match-finished setting
        // or a user-team match is enough.
        if (session.isMatchFinishedNotify()) {
            // Both branches run the task the same way; the second is reached only when the
            // match-finished setting is off.
            task.execute("");
        } else if (isUserTeamMatch(match)) {
            task.execute("");
        }
    }

    private void showMatchEnded(MatchModel match) {
        if (!session.isNotificationsEnabled()) {
            return;
        }

        // Unlike the goal and half-time paths, turning notifications off blocks this one even for
        // the user's team.
        if (!session.isMatchFinishedNotify() && !isUserTeamMatch(match)) {
            return;
        }

        Intent intent = DetailFinishedMatch.newInstance(context, match);
        // Arguments go in template order: tournament, home name, home score, away name, away
        // score, with scores turned into text.
        String ns = context.getString(
                R.string.match_ended,
                match.getTournamentNameValue(),
                match.getTeamHomeName(),
                String.valueOf(match.getScoreHome()),
                match.getTeamAwayName(),
                String.valueOf(match.getScoreAway())
        );

        NotificationHelper.showNotification(ns, intent, 201);
    }

    private void showHalfTime(MatchModel match) {
        // Half time has no per-kind setting; only the global switch or a favorite-team match
        // decides.
        if (!session.isNotificationsEnabled() && !isUserTeamMatch(match)) {
            return;
        }

        Intent intent = DetailFinishedMatch.newInstance(context, match);
        String ns = context.getString(
                R.string.match_half_time,
                match.getTournamentNameValue(),
                match.getTeamHomeName(),
                String.valueOf(match.getScoreHome()),
                match.getTeamAwayName(),
                String.valueOf(match.getScoreAway())
                );

        NotificationHelper.showNotification(ns, intent, 203);
    }

    /**
     * Moves a match with status 0 to status 4 in the store and on the loaded copy, then notifies
     * if settings allow.
     */
    private void showKickoff(MatchModel match) {
        // Acts only while the loaded status is 0.
        if (match.getStatus() != 0) {
            return;
        }

        MatchRepository repo = MatchLocalDataSource.getInstance();

        /* Store the new match status */
        MatchModel statusUpdate = new MatchModel();
        statusUpdate.setServerId(match.getServerId());
        statusUpdate.setStatus(4);
        // Stored before the settings checks, so the status advances even when no notification is
        // shown.
        repo.updateScoreAndStatus(statusUpdate);

        // The loaded copy gets 4 as well, so the intent carries the new status.
        match.setStatus(4);

        // Here the global switch blocks even favorite-team kickoffs, as on the match-end path.
        if (!session.isNotificationsEnabled()) return;

        // With the kickoff setting off, only a favorite-team match gets through.
        if (!session.isMatchKickoffNotify() && !isUserTeamMatch(match)) return;

        Intent intent = DetailFinishedMatch.newInstance(context, match);
        String nsType = context.getString(R.string.match_kickoff,
                match.getTournamentNameValue(),
                match.getTeamHomeName(),
                match.getTeamAwayName());

        String tvChannel = match.getTvChannel();

        // getTvChannel must not return null. An empty string leaves the text without the channel
        // suffix.
        if (!tvChannel.isEmpty()) {
            nsType += context.getString(R.string.live_on, tvChannel);
        }

        NotificationHelper.showNotification(nsType, intent, 200);
    }

    /**
     * Stores the pushed scores with status 6, then notifies with those scores if settings allow.
     */
    private void showSecondHalf(MatchModel match, int newHomeScore, int newAwayScore) {
        MatchRepository repo = MatchLocalDataSource.getInstance();

        /* Store the new match status and score */
        MatchModel statusUpdate = new MatchModel().createWithScore(match.getServerId(), newHomeScore, newAwayScore);
        statusUpdate.setStatus(6);
        // Written before the settings check, so the stored score and status change even when
        // nothing is shown.
        repo.updateScoreAndStatus(statusUpdate);

        // The status is also set on the loaded copy before that copy goes into the intent.
        match.setStatus(6);

        // As with half time, there is no per-kind setting; the global switch or a favorite-team
        // match decides.
        if (!session.isNotificationsEnabled() && !isUserTeamMatch(match)) {
            return;
        }

        Intent intent = DetailFinishedMatch.newInstance(context, match);
        // Scores come from the push, not from the loaded match, which was read before this update.
        String ns = context.getString(
                R.string.match_second_half,
                match.getTournamentNameValue(),
                match.getTeamHomeName(),
                String.valueOf(newHomeScore),
                match.getTeamAwayName(),
                String.valueOf(newAwayScore)
        );

        NotificationHelper.showNotification(ns, intent, 204);
    }
}
