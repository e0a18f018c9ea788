/*
 * Firebase JobDispatcher job that does no work: starting returns false, so the job counts as
 * finished, and stopping declines a retry.
 */
package com.app.infoligaindonesia.scheduler;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

@Deprecated
public class PostLikeMatchService extends JobService {

    @Override
    public boolean onStartJob(JobParameters job) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return false;
    }
}
