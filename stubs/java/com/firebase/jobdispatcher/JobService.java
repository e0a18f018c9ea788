// Stand-in for Firebase JobDispatcher's JobService (not served here): plain, a Service with the two job callbacks.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    /** True when work goes on in the background after this returns. */
    public abstract boolean onStartJob(JobParameters job);

    /** True when the job should be retried. */
    public abstract boolean onStopJob(JobParameters job);

    /**
     * Returns no binder in this stub, while the library's JobService binds so that jobs can reach
     * it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
