/*
 * Builds and caches the single Retrofit instance, which turns JSON responses into model objects
 * and exposes calls as RxJava2 Observables.
 */
package com.app.infoligaindonesia.api.service;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static Retrofit retrofit;

    /**
     * The backend's address: the system property "backend.url" if set, else the app's own host.
     */
    public static String getBaseUrl() {
        return System.getProperty("backend.url", "https://backend.example/isl/api/");
    }

    public static Retrofit getRetrofit() {

        // The client is built only on the first call, and the base URL is read at that moment, so
        // setting backend.url later does not change the cached instance.
        if (retrofit == null) {

            OkHttpClient client = new OkHttpClient.Builder().build();

            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(getBaseUrl());
            builder.addConverterFactory(GsonConverterFactory.create());
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            builder.client(client);
            retrofit = builder.build();
        }

        return retrofit;
    }
}
