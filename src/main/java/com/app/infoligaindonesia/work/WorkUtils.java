/*
 * Holds two helpers shared by the schedulers: the default constraints for one-time comment and
 * like work, and a check of whether a unique work name has anything pending. The check queries
 * WorkManager by that name and waits for the answer.
 */
package com.app.infoligaindonesia.work;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.concurrent.Future;

public final class WorkUtils {
    public static final WorkUtils INSTANCE;

    /**
     * Only a connected network is required; the daily periodic work builds its own constraints
     * instead.
     */
    public final Constraints defaultConstraints() {
        Constraints.Builder builder = new Constraints.Builder();
        builder.setRequiredNetworkType(NetworkType.CONNECTED);
        builder.setRequiresBatteryNotLow(false);
        builder.setRequiresCharging(false);
        builder.setRequiresStorageNotLow(false);

        Constraints constraints = builder.build();
        Intrinsics.checkNotNullExpressionValue(constraints, "Constraints.Builder()\n  \u2026\n                .build()");
        return constraints;
    }

    // true when any work under the unique name is running or enqueued
    public final boolean isWorkActive(Context appContext, String uniqueTag) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(uniqueTag, "uniqueTag");
        WorkManager workManager = WorkManager.getInstance(appContext);
        Intrinsics.checkNotNullExpressionValue(workManager, "WorkManager.getInstance(appContext)");
        // Looks up by the unique work name passed to enqueueUniqueWork, not by tag.
        Future statuses = workManager.getWorkInfosForUniqueWork(uniqueTag);
        Intrinsics.checkNotNullExpressionValue(statuses, "workManager.getWorkInfosForUniqueWork(uniqueTag)");

        try {
            // Future.get blocks the calling thread until WorkManager returns the list.
            Object workInfoList =  statuses.get();
            Intrinsics.checkNotNullExpressionValue(workInfoList, "statuses.get()");
            boolean running = false;

            Iterable workInfos = (Iterable) workInfoList;
            Iterator iterator = workInfos.iterator();
            WorkInfo workInfo;

            while(true) {
                if (!iterator.hasNext()) {
                    running = false;
                    break;
                }

                Object element = iterator.next();
                workInfo = (WorkInfo) element;
                Intrinsics.checkNotNullExpressionValue(workInfo, "workInfo");
                WorkInfo.State state = workInfo.getState();
                Intrinsics.checkNotNullExpressionValue(state, "workInfo.state");
                // ENQUEUED includes work still waiting for its delay or constraints; SUCCEEDED,
                // FAILED, CANCELLED and BLOCKED do not count, and an empty list gives false.
                if (state == WorkInfo.State.RUNNING || state == WorkInfo.State.ENQUEUED) {
                    running = true;
                    break;
                }
            }
            return running;
        } catch (Exception e) {
            // Any failure while waiting, such as an interruption, reads as nothing active, so
            // callers go on to queue new work instead of cancelling.
            return false;
        }
    }

    private WorkUtils() {
    }

    static {
        INSTANCE = new WorkUtils();
    }
}
