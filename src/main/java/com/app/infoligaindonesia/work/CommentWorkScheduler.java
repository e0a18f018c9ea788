/*
 * Queues background work for comment actions (posting, deleting, reporting and undoing a report),
 * each as one-time work under a unique name built from a prefix and the comment id or send time.
 * All requests share one set of constraints that waits for a network connection. The KEEP policy
 * makes a repeated call with the same name do nothing while the earlier work is pending. Undoing a
 * report first looks up the report work by its name and cancels it if it is still enqueued or
 * running.
 */
package com.app.infoligaindonesia.work;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.app.infoligaindonesia.api.model.Comment;
import com.app.infoligaindonesia.model.holder.ModelGuard;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public final class CommentWorkScheduler  {
    private final Context context;
    private final Constraints constraints;

    public CommentWorkScheduler(Context context) {
        this.context = context;
        // Built once per scheduler and reused by every request it queues.
        constraints = WorkUtils.INSTANCE.defaultConstraints();
    }

    /**
     * Returns false when the report for this comment is still running or enqueued; that report
     * work is then cancelled and nothing else is queued. Returns true after queuing the
     * cancel-report worker. For id 42 it looks up "report_comment_42" and would queue
     * "cancel_comment_42".
     */
    public final boolean scheduleCancelReport(int commentId) {
        // The worker reads the id from the input key "comment_id".
        Pair[] pairs = {TuplesKt.to("comment_id", commentId)};

        Data.Builder dataBuilder = new Data.Builder();

        for(Pair pair : pairs) {
            dataBuilder.put((String) pair.getFirst(), pair.getSecond());
        }

        Data data = dataBuilder.build();
        String workName = "cancel_comment" + "_" + commentId;
        String reportWorkName = "report_comment" + "_" + commentId;

        if (WorkUtils.INSTANCE.isWorkActive(
                this.context,
                reportWorkName
        )) {
            WorkManager.getInstance(this.context).cancelUniqueWork(reportWorkName);
            return false;
        } else {
            OneTimeWorkRequest.Builder builder = (OneTimeWorkRequest.Builder) ((OneTimeWorkRequest.Builder)
                    ((OneTimeWorkRequest.Builder) new OneTimeWorkRequest.Builder(CancelReportCommentWorker.class)
                            .setConstraints(constraints)).setInputData(data)).addTag("cancel_comment");

            WorkRequest request = builder.build();
            Intrinsics.checkNotNullExpressionValue(request, "OneTimeWorkRequestBuilde\u2026\n                .build()");
            OneTimeWorkRequest req = (OneTimeWorkRequest) request;

            // KEEP: if "cancel_comment_<id>" is still pending, this new request is dropped.
            WorkManager.getInstance(this.context).enqueueUniqueWork(
                    workName,
                    ExistingWorkPolicy.KEEP, req);

            return true;
        }
    }

    /**
     * Queues the delete worker under "delete_comment_<id>" with the id in "comment_id"; a second
     * call while the first is pending does nothing.
     */
    public final void scheduleDeleteComment(int commentId) {
        Pair[] pairs = {TuplesKt.to("comment_id", commentId)};

        Data.Builder dataBuilder = new Data.Builder();

        for(Pair pair : pairs) {
            dataBuilder.put((String) pair.getFirst(), pair.getSecond());
        }

        Data data = dataBuilder.build();
        String workName = "delete_comment" + "_" + commentId;


        OneTimeWorkRequest.Builder builder = (OneTimeWorkRequest.Builder) ((OneTimeWorkRequest.Builder)
                ((OneTimeWorkRequest.Builder) new OneTimeWorkRequest.Builder(DeleteCommentWorker.class)
                        .setConstraints(constraints)).setInputData(data)).addTag("delete_comment");

        WorkRequest request = builder.build();
        Intrinsics.checkNotNullExpressionValue(request, "OneTimeWorkRequestBuilde\u2026\n                .build()");
        OneTimeWorkRequest req = (OneTimeWorkRequest) request;

        WorkManager.getInstance(this.context).enqueueUniqueWork(
                workName,
                ExistingWorkPolicy.KEEP, req);

    }

    /**
     * Keys the work on the comment's send time, not an id, both in the input ("sent_time") and in
     * the unique name, so two comments with the same time share one work name.
     */
    public final void schedulePostComment(Comment comment) {
        Pair[] pairs = {TuplesKt.to("sent_time", comment.getTime())};

        Data.Builder dataBuilder = new Data.Builder();

        for(Pair pair : pairs) {
            dataBuilder.put((String) pair.getFirst(), pair.getSecond());
        }

        Data data = dataBuilder.build();
        String workName = "post_comment" + "_" + comment.getTime();


        OneTimeWorkRequest.Builder builder = (OneTimeWorkRequest.Builder) ((OneTimeWorkRequest.Builder)
                ((OneTimeWorkRequest.Builder) new OneTimeWorkRequest.Builder(PostCommentWorker.class)
                        .setConstraints(constraints)).setInputData(data)).addTag("post_comment");

        WorkRequest request = builder.build();
        Intrinsics.checkNotNullExpressionValue(request, "OneTimeWorkRequestBuilde\u2026\n                .build()");
        OneTimeWorkRequest req = (OneTimeWorkRequest) request;

        WorkManager.getInstance(this.context).enqueueUniqueWork(
                workName,
                ExistingWorkPolicy.KEEP, req);

        // Posted on the default EventBus right after the enqueue call, wrapping the comment in a
        // ModelGuard for any subscribers.
        EventBus.getDefault().post(new ModelGuard(comment));
    }


    /**
     * This name is the one scheduleCancelReport looks for when undoing a report.
     */
    public final void scheduleReportComment(int commentId) {
        Pair[] pairs = {TuplesKt.to("comment_id", commentId)};

        Data.Builder dataBuilder = new Data.Builder();

        for(Pair pair : pairs) {
            dataBuilder.put((String) pair.getFirst(), pair.getSecond());
        }

        Data data = dataBuilder.build();
        // Same prefix-and-id scheme as the other methods, so id 42 gives "report_comment_42".
        String workName = "report_comment" + "_" + commentId;


        OneTimeWorkRequest.Builder builder = ((OneTimeWorkRequest.Builder)
                ((OneTimeWorkRequest.Builder) new OneTimeWorkRequest.Builder(ReportCommentWorker.class)
                        .setConstraints(constraints)).setInputData(data)).addTag("report_comment");

        WorkRequest request = builder.build();
        Intrinsics.checkNotNullExpressionValue(request, "OneTimeWorkRequestBuilde\u2026\n                .build()");
        OneTimeWorkRequest req = (OneTimeWorkRequest) request;

        // While this report is enqueued or running, scheduleCancelReport cancels it directly; once
        // it is no longer active, undoing goes through the cancel-report worker.
        WorkManager.getInstance(this.context).enqueueUniqueWork(
                workName,
                ExistingWorkPolicy.KEEP, req);

    }

}
