package com.app.infoligaindonesia.api.service;

import android.util.Log;

import n.j_2;

/**
 * Each callback runs before its log line, so a throwing subclass skips the log.
 */
public abstract class ResponseObserver<M> extends f.a.r.a<M> {

    private static final String TAG = "c";

    @Override
    public void a() {
        onCompletedAction();
        Log.i(TAG, "onCompleted: ");
    }

    @Override
    public void b(M item) {
        onNextItem(item);
        Log.i(TAG, "onNext: ");
    }

    @Override
    public void g(Throwable e) {
        String errorMsg;
        // For j_2 errors the status from a() is only logged. The text passed on comes from c().
        if (e instanceof j_2) {
            j_2 httpException = (j_2) e;
            int statusCode = httpException.a();
            errorMsg = httpException.c();
            Log.i(TAG, "onError: " + statusCode);
        } else {
            Log.i(TAG, "onError: " + e.getMessage());
            // getMessage may be null, so onErrorMessage must accept null.
            errorMsg = e.getMessage();
        }
        onErrorMessage(errorMsg);
    }

    public abstract void onNextItem(M item);

    public abstract void onCompletedAction();

    public abstract void onErrorMessage(String message);

}
