/*
 * Turns a worker's run attempt count into a WorkManager Result, so a failing worker is retried a
 * bounded number of times and then fails.
 */
package com.app.infoligaindonesia.work;

import androidx.work.ListenableWorker;
import androidx.work.ListenableWorker.Result;

import kotlin.jvm.internal.Intrinsics;

public final class WorkerRetry {

    /**
     * Retries while the run attempt count, which starts at 0, is at most maxRetries. With
     * maxRetries 3, attempts 0 to 3 retry and attempt 4 fails.
     */
    public static final Result retryOrFail(ListenableWorker worker, int maxRetries) {
        // A null worker throws here, before its attempt count is read.
        Intrinsics.checkNotNullParameter(worker, "$this$defaultExceptionConstraints");
        // A negative maxRetries fails on the very first run, because the attempt count is never
        // below 0 and 0 > -1 holds.
        boolean exhausted = worker.getRunAttemptCount() > maxRetries;
        Result result = exhausted ? Result.failure() : Result.retry();
        Intrinsics.checkNotNullExpressionValue(result, exhausted ? "ListenableWorker.Result.failure()" : "ListenableWorker.Result.retry()");
        return result;
    }

    // uses 3 as maxRetries when bit 0 of the mask is set
    public static Result retryOrFailWithDefaults(ListenableWorker worker, int maxRetries, int mask, Object marker) {
        // When bit 0 is clear, the caller's value stands. For example, mask 0 with maxRetries 5
        // retries attempts 0 to 5 and fails at attempt 6.
        if ((mask & 1) != 0) {
            maxRetries = 3;
        }

        return retryOrFail(worker, maxRetries);
    }
}
