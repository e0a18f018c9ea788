/*
 * Builds the CommentWorkScheduler that WorkSchedulers creates on first use; its one shared
 * instance takes the application context when invoked and throws if that context is null, instead
 * of passing null into the scheduler.
 */
package com.app.infoligaindonesia.work;

import android.content.Context;

import com.app.infoligaindonesia.LigaIndonesia;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CommentSchedulerInit extends Lambda<CommentWorkScheduler> implements Function0<CommentWorkScheduler> {
    public static final CommentSchedulerInit INSTANCE = new CommentSchedulerInit();

    @Override
    public final CommentWorkScheduler invoke() {
        Context context = LigaIndonesia.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "LigaIndonesia.getContext()");
        return new CommentWorkScheduler(context);
    }

    CommentSchedulerInit() {
        super(0);
    }
}
