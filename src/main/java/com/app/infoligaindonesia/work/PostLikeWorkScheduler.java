/*
 * Queues like and unlike requests for matches and news as one-time background work, each under a
 * unique name made of an action prefix and the content id, with the id passed as "content_id".
 * Likes start after a one-second delay. An unlike first checks for a like with the same id that is
 * still enqueued or running, and cancels it instead of queuing anything, so the two cancel out.
 * Every request waits for a network connection, and the KEEP policy ignores a repeat while the
 * named work is pending.
 */
package com.app.infoligaindonesia.work;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

public final class PostLikeWorkScheduler {

    private final Context context;
    private final Constraints constraints;
    /**
     * Applied only to like requests; unlike requests run without an initial delay.
     */
    private final long delayMillis;



    public PostLikeWorkScheduler(Context context) {
        this.context = context;
        this.constraints = WorkUtils.INSTANCE.defaultConstraints();
        this.delayMillis = 1000L;
    }

    /**
     * For match 7 this queues "post_like_match_7" with the tag "post_like_match", starting no
     * sooner than 1000 ms later.
     */
    public final void scheduleLikeMatch(int likedMatchId) {
        Pair[] pairs = {TuplesKt.to("content_id", likedMatchId)};
        Data.Builder dataBuilder = new Data.Builder();

        for(Pair pair : pairs) {
            dataBuilder.put((String) pair.getFirst(), pair.getSecond());
        }

        Data data = dataBuilder.build();

        String workName = "post_like_match" + "_" + likedMatchId;

        OneTimeWorkRequest.Builder builder = (OneTimeWorkRequest.Builder) ((OneTimeWorkRequest.Builder)
                ((OneTimeWorkRequest.Builder) ((OneTimeWorkRequest.Builder)
                        (new OneTimeWorkRequest.Builder(PostLikeMatchWorker.class))
                                .setConstraints(constraints)).setInputData(data)).addTag("post_like_match"))
                .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS);

        WorkRequest request = builder.build();
        Intrinsics.checkNotNullExpressionValue(request, "OneTimeWorkRequestBuilde\u2026\n                .build()");
        OneTimeWorkRequest req = (OneTimeWorkRequest) request;
        // KEEP: liking again while "post_like_match_<id>" is pending adds no second request.
        WorkManager.getInstance(this.context).enqueueUniqueWork(
                workName,
                ExistingWorkPolicy.KEEP, req);
    }

    /**
     * Same as scheduleLikeMatch but with the "post_like_news" prefix and the news worker.
     */
    public final void scheduleLikeNews(int likedNewsId) {
        Pair[] pairs = {TuplesKt.to("content_id", likedNewsId)};

        Data.Builder dataBuilder = new Data.Builder();

        for(Pair pair : pairs) {
            dataBuilder.put((String) pair.getFirst(), pair.getSecond());
        }

        Data data = dataBuilder.build();

        String workName = "post_like_news" + "_" + likedNewsId;

        OneTimeWorkRequest.Builder builder = (OneTimeWorkRequest.Builder) ((OneTimeWorkRequest.Builder)
                ((OneTimeWorkRequest.Builder) ((OneTimeWorkRequest.Builder) new OneTimeWorkRequest.Builder
                (PostLikeNewsWorker.class).setConstraints(constraints)).setInputData(data)).addTag("post_like_news"))
                .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS);

        WorkRequest request = builder.build();
        Intrinsics.checkNotNullExpressionValue(request, "OneTimeWorkRequestBuilde\u2026\n                .build()");
        OneTimeWorkRequest req = (OneTimeWorkRequest) request;
        WorkManager.getInstance(this.context).enqueueUniqueWork(
                workName,
                ExistingWorkPolicy.KEEP, req);
    }

    /**
     * Returns false when the pending like work was cancelled and nothing new was queued, and true
     * when the like was no longer active and an unlike was queued. For match 7: if
     * "post_like_match_7" is enqueued or running it is cancelled, otherwise "post_unlike_match_7"
     * is queued.
     */
    public final boolean scheduleUnlikeMatch(int unlikedMatchId) {
        Pair[] pairs = {TuplesKt.to("content_id", unlikedMatchId)};

        Data.Builder dataBuilder = new Data.Builder();

        for(Pair pair : pairs) {
            dataBuilder.put((String) pair.getFirst(), pair.getSecond());
        }

        Data data = dataBuilder.build();

        String unLikeWorkName = "post_unlike_match" + "_" + unlikedMatchId;
        // Must match the name built in scheduleLikeMatch, or the pending like is never found.
        String likeWorkName = "post_like_match" + "_" + unlikedMatchId;

        if (WorkUtils.INSTANCE.isWorkActive(
                this.context,
                likeWorkName
        )) {
            WorkManager.getInstance(this.context).cancelUniqueWork(likeWorkName);
            timber.log.Timber.d("post like match work canceled id: " + unlikedMatchId);
            return false;
        } else {
            // The KEEP policy below also drops a repeated unlike while "post_unlike_match_<id>" is
            // pending.
            OneTimeWorkRequest.Builder builder = (OneTimeWorkRequest.Builder) ((OneTimeWorkRequest.Builder)
                    ((OneTimeWorkRequest.Builder) new OneTimeWorkRequest.Builder(PostUnlikeMatchWorker.class)
                            .setConstraints(constraints)).setInputData(data)).addTag("post_unlike_match");

            WorkRequest request = builder.build();
            Intrinsics.checkNotNullExpressionValue(request, "OneTimeWorkRequestBuilde\u2026\n                .build()");
            OneTimeWorkRequest req = (OneTimeWorkRequest) request;
            WorkManager.getInstance(this.context).enqueueUniqueWork(
                    unLikeWorkName,
                    ExistingWorkPolicy.KEEP, req);

            return true;
        }
    }

    /**
     * Mirrors scheduleUnlikeMatch for news: false after cancelling a pending
     * "post_like_news_<id>", true after queuing "post_unlike_news_<id>".
     */
    public final boolean scheduleUnlikeNews(int unlikedNewsId) {
        Pair[] pairs = {TuplesKt.to("content_id", unlikedNewsId)};

        Data.Builder dataBuilder = new Data.Builder();

        for(Pair pair : pairs) {
            dataBuilder.put((String) pair.getFirst(), pair.getSecond());
        }

        Data data = dataBuilder.build();

        String unLikeWorkName = "post_unlike_news" + "_" + unlikedNewsId;
        // Has to stay equal to the name built in scheduleLikeNews.
        String likeWorkName = "post_like_news" + "_" + unlikedNewsId;

        if (WorkUtils.INSTANCE.isWorkActive(
                this.context,
                likeWorkName
        )) {
            // A like that has already succeeded is not active, so it is not cancelled here and the
            // unlike branch runs instead.
            WorkManager.getInstance(this.context).cancelUniqueWork(likeWorkName);
            timber.log.Timber.d("post like news work canceled id: " + unlikedNewsId);
            return false;
        } else {
            OneTimeWorkRequest.Builder builder = (OneTimeWorkRequest.Builder) ((OneTimeWorkRequest.Builder)
                    ((OneTimeWorkRequest.Builder) new OneTimeWorkRequest.Builder(PostUnlikeNewsWorker.class)
                            .setConstraints(constraints)).setInputData(data)).addTag("post_unlike_news");

            WorkRequest request = builder.build();
            Intrinsics.checkNotNullExpressionValue(request, "OneTimeWorkRequestBuilde\u2026\n                .build()");
            OneTimeWorkRequest req = (OneTimeWorkRequest) request;
            WorkManager.getInstance(this.context).enqueueUniqueWork(
                    unLikeWorkName,
                    ExistingWorkPolicy.KEEP, req);

            return true;
        }
    }
}
