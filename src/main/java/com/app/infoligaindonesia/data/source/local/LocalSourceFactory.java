/*
 * Kotlin zero-argument function object for LocalSourceHolder's lazy delegate; each invoke call
 * builds a new UserLocalDataSource from the application context.
 */
package com.app.infoligaindonesia.data.source.local;

import android.content.Context;

import com.app.infoligaindonesia.LigaIndonesia;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LocalSourceFactory extends Lambda<UserLocalDataSource> implements Function0<UserLocalDataSource> {
    public static final LocalSourceFactory INSTANCE = new LocalSourceFactory();

    LocalSourceFactory() {
        super(0);
    }

    @Override
    public final UserLocalDataSource invoke() {
        Context context = LigaIndonesia.getContext();
        return new UserLocalDataSource(context);
    }
}
