/*
 * Turns RxJava's observer callbacks into three abstract hooks for subclasses, and calls each hook
 * before logging the event.
 */
package com.app.infoligaindonesia.api.service;

import android.util.Log;

import io.reactivex.observers.DisposableObserver;

import retrofit2.HttpException;

public abstract class ResponseObserver<M> extends DisposableObserver<M> {

    private static final String TAG = "c";

    @Override
    public void onComplete() {
        onCompletedAction();
        Log.i(TAG, "onCompleted: ");
    }

    @Override
    public void onNext(M item) {
        onNextItem(item);
        Log.i(TAG, "onNext: ");
    }

    @Override
    public void onError(Throwable e) {
        // In the non-HTTP branch Throwable.getMessage() may be null, so onErrorMessage can receive
        // null; by the Observable contract no onComplete follows an onError.
        String errorMsg;
        // For HttpException errors the status from code() is only logged. The text passed on comes from message().
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            int statusCode = httpException.code();
            errorMsg = httpException.message();
            Log.i(TAG, "onError: " + statusCode);
        } else {
            Log.i(TAG, "onError: " + e.getMessage());
            errorMsg = e.getMessage();
        }
        onErrorMessage(errorMsg);
    }

    /**
     * Called once for each emitted item, before the log line.
     */
    public abstract void onNextItem(M item);

    public abstract void onCompletedAction();

    public abstract void onErrorMessage(String message);

}
