// Stand-in for Firebase JobDispatcher's JobParameters (not served here): plain, the job handed to a JobService.
package com.firebase.jobdispatcher;

/**
 * Empty here, unlike the library's interface, which gives the job's tag, service and extras.
 */
public interface JobParameters {
}
