/*
 * Creates a fresh dispatcher on the Google Play driver for its context on each call and cancels
 * all its jobs; DailyWorkScheduler uses it before its periodic work first becomes active.
 */
package com.app.infoligaindonesia.work;

import android.content.Context;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;

/**
 * a wrapper for cancelling all Firebase JobDispatcher jobs
 */
public final class FirebaseJobScheduler {
    private final Context context;

    public FirebaseJobScheduler(Context context) {
        this.context = context;
    }

    public final void cancelAllJobs() {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
        dispatcher.cancelAll();
    }

}
