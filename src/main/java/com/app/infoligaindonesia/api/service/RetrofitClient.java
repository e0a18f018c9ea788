package com.app.infoligaindonesia.api.service;

import e.d.a.a.a.g_2;

import k.d0;

import n.u;

/**
 * Keeps one shared instance, built on the first getRetrofit call and reused afterwards.
 */
public class RetrofitClient {

    private static u retrofit;

    public static u getRetrofit() {

        if (retrofit == null) {

            d0 client = new d0.b().a();

            u.b builder = new u.b();
            builder.c("https://backend.example/isl/api/");
            builder.b(n.z.a.a.f());
            // An extra builder step that CommentApi's own factory leaves out.
            builder.a(g_2.d());
            builder.g(client);
            retrofit = builder.e();
        }

        return retrofit;
    }
}
