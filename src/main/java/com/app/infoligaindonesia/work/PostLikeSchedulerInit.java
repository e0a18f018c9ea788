/*
 * Builds the PostLikeWorkScheduler that WorkSchedulers creates on first use; its one shared
 * instance takes the application context when invoked and throws if that context is null, instead
 * of passing null on.
 */
package com.app.infoligaindonesia.work;

import android.content.Context;

import com.app.infoligaindonesia.LigaIndonesia;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PostLikeSchedulerInit extends Lambda<PostLikeWorkScheduler> implements Function0<PostLikeWorkScheduler> {
    public static final PostLikeSchedulerInit INSTANCE = new PostLikeSchedulerInit();

    @Override
    public final PostLikeWorkScheduler invoke() {
        Context context = LigaIndonesia.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "LigaIndonesia.getContext()");
        return new PostLikeWorkScheduler(context);
    }

    PostLikeSchedulerInit() {
        super(0);
    }
}
