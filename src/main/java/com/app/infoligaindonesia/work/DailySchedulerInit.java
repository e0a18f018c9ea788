/*
 * Builds the DailyWorkScheduler that WorkSchedulers creates on first use; its one shared instance
 * takes the application context when invoked and throws if that context is null, instead of
 * passing null on.
 */
package com.app.infoligaindonesia.work;

import android.content.Context;

import com.app.infoligaindonesia.LigaIndonesia;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DailySchedulerInit extends Lambda<DailyWorkScheduler> implements Function0<DailyWorkScheduler> {
    public static final DailySchedulerInit INSTANCE = new DailySchedulerInit();

    @Override
    public final DailyWorkScheduler invoke() {
        Context context = LigaIndonesia.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "LigaIndonesia.getContext()");
        return new DailyWorkScheduler(context);
    }

    DailySchedulerInit() {
        super(0);
    }
}
