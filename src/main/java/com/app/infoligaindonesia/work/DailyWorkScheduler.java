/*
 * Keeps a single periodic job under the unique name "daily_periodic_worker" that runs DailyWorker
 * every 12 hours while the device is online and the battery is not low.
 */
package com.app.infoligaindonesia.work;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

public final class DailyWorkScheduler {
    private final Context context;
    private final String uniqueName;
    private final long repeatInterval;
    private final TimeUnit repeatIntervalUnit;

    public DailyWorkScheduler(Context context) {
        this.context = context;
        this.uniqueName = "daily_periodic_worker";
        this.repeatInterval = 12L;
        this.repeatIntervalUnit = TimeUnit.HOURS;
    }

    /**
     * Order matters: while the periodic work is not yet active, every Firebase JobDispatcher job
     * is cancelled first, and only then is the periodic work enqueued; once it is active, the
     * cancel step is skipped.
     */
    public final void schedule() {
        //now check is unique worker not active
        if (!WorkUtils.INSTANCE
                .isWorkActive(
                        this.context, this.uniqueName))
        {
            //cancel existing job
            new FirebaseJobScheduler(this.context).cancelAllJobs();

            timber.log.Timber.d("not scheduled yet..");
        }

        Constraints.Builder builder = new Constraints.Builder();
        builder.setRequiredNetworkType(NetworkType.CONNECTED);
        // Stricter than WorkUtils.defaultConstraints, which does not require the battery to be
        // above low.
        builder.setRequiresBatteryNotLow(true);
        builder.setRequiresCharging(false);
        builder.setRequiresStorageNotLow(false);

        Constraints constraints = builder.build();

        PeriodicWorkRequest.Builder builder1 =  (PeriodicWorkRequest.Builder) ((PeriodicWorkRequest.Builder) (new PeriodicWorkRequest.Builder(DailyWorker.class,
                this.repeatInterval,
                this.repeatIntervalUnit
                )).setConstraints(constraints)).addTag(this.uniqueName);

        WorkRequest request = builder1.build();

        Intrinsics.checkNotNullExpressionValue(request, "PeriodicWorkRequestBuild\u2026\n                .build()");
        PeriodicWorkRequest req = (PeriodicWorkRequest) request;
        // KEEP leaves an existing periodic schedule untouched, so calling schedule on every start
        // does not restart the 12-hour period.
        WorkManager.getInstance(this.context).enqueueUniquePeriodicWork(
                this.uniqueName,
                ExistingPeriodicWorkPolicy.KEEP, req);
    }
}
