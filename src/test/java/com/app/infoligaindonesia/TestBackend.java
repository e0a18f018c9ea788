package com.app.infoligaindonesia;

import backend.StandInBackend;

/** One stand-in backend for the test JVM; the app's backend setting points at it before anything reads it. */
public final class TestBackend {
    private static StandInBackend backend;

    public static synchronized String url() {
        if (backend == null) {
            backend = StandInBackend.start();
            System.setProperty("backend.url", backend.url());
        }
        return backend.url();
    }
}
