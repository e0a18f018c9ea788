/*
 * Gives the app one shared daily, comment and like scheduler, each created on the first call to
 * its getter through the matching Init function and reused afterwards.
 */
package com.app.infoligaindonesia.work;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class WorkSchedulers {

    public static final WorkSchedulers INSTANCE;
    private static final Lazy dailyWorkScheduler$delegate;
    private static final Lazy commentWorkScheduler$delegate;
    private static final Lazy postLikeWorkScheduler$delegate;

    /**
     * Getting the scheduler queues nothing; callers still have to call schedule on the result.
     */
    public final DailyWorkScheduler getDailyWorkScheduler() {
        Lazy lazy = dailyWorkScheduler$delegate;
        return (DailyWorkScheduler) lazy.getValue();
    }

    public final CommentWorkScheduler getCommentWorkScheduler() {
        Lazy lazy = commentWorkScheduler$delegate;
        return (CommentWorkScheduler) lazy.getValue();
    }

    public final PostLikeWorkScheduler getPostLikeWorkScheduler() {
        Lazy lazy = postLikeWorkScheduler$delegate;
        return (PostLikeWorkScheduler) lazy.getValue();
    }

    private WorkSchedulers() {
    }

    static {
        INSTANCE = new WorkSchedulers();
        // LazyKt.lazy defaults to synchronized initialization, so concurrent first calls still
        // build only one scheduler.
        dailyWorkScheduler$delegate = LazyKt.lazy((Function0) DailySchedulerInit.INSTANCE);
        commentWorkScheduler$delegate = LazyKt.lazy((Function0) CommentSchedulerInit.INSTANCE);
        postLikeWorkScheduler$delegate = LazyKt.lazy((Function0) PostLikeSchedulerInit.INSTANCE);
    }
}
