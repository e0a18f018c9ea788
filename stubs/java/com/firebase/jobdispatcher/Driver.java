// Stand-in for Firebase JobDispatcher's driver (com.firebase.jobdispatcher, not served here).
package com.firebase.jobdispatcher;

public interface Driver {
    /** Cancels every job of this app; returns a result code (0 = success). */
    int cancelAll();
}
