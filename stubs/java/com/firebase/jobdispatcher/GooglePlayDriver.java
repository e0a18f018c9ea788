// Stand-in for Firebase JobDispatcher's GooglePlayDriver (not served here): plain, no Play services scheduler here, so nothing is ever scheduled to cancel.
package com.firebase.jobdispatcher;

import android.content.Context;

public final class GooglePlayDriver implements Driver {
    /**
     * The context is ignored in this stub, while the library's driver uses it to reach Google Play
     * services.
     */
    public GooglePlayDriver(Context context) {
    }

    @Override
    public int cancelAll() {
        return FirebaseJobDispatcher.CANCEL_RESULT_SUCCESS;
    }
}
