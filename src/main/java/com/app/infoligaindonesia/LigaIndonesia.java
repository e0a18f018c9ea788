package com.app.infoligaindonesia;

import android.app.Application;
import android.content.Context;

import com.app.infoligaindonesia.work.WorkSchedulers;
import j.a.a.a;

public class LigaIndonesia extends Application {

    private static LigaIndonesia instance;


    public static Context getContext() {
        return instance;
    }

    private void initDependencies() {
        a.a_2 adsConfigurator = a.a();
        adsConfigurator.d(o.a.a::a);
        adsConfigurator.e();
    }

    @Override
    public void onCreate() {
        // Set before anything else runs so that getContext() returns this instance to helpers
        // called during startup.
        instance = this;
        initDependencies();
        WorkSchedulers.INSTANCE.getDailyWorkScheduler().a();
    }
}
