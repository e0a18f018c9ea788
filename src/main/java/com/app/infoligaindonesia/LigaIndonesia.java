/*
 * Application subclass that keeps a static reference to itself so static helpers can reach a
 * Context. On creation it installs Fragmentation and schedules the daily work.
 */
package com.app.infoligaindonesia;

import android.app.Application;
import android.content.Context;

import com.app.infoligaindonesia.work.WorkSchedulers;
import me.yokeyword.fragmentation.Fragmentation;
import timber.log.Timber;

public class LigaIndonesia extends Application {

    private static LigaIndonesia instance;


    public static Context getContext() {
        return instance;
    }

    private void initDependencies() {
        Fragmentation.FragmentationBuilder builder = Fragmentation.builder();
        // Sends exceptions that Fragmentation reports to Timber's error log.
        builder.handleException(Timber::e);
        builder.install();
    }

    @Override
    public void onCreate() {
        // Set first so that getContext is non-null for the initialisation and scheduling code that
        // follows.
        instance = this;
        initDependencies();
        WorkSchedulers.INSTANCE.getDailyWorkScheduler().schedule();
    }
}
