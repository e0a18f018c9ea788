/*
 * Zero-argument function that ApiServiceProvider's lazy holder calls to build the CommentApi
 * through CommentApi.FACTORY.
 */
package com.app.infoligaindonesia.api.service;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ServiceInitializer extends Lambda<CommentApi> implements Function0<CommentApi> {
    public static final ServiceInitializer INSTANCE = new ServiceInitializer();

    ServiceInitializer() {
        super(0);
    }

    @Override
    public final CommentApi invoke() {
        return CommentApi.FACTORY.create();
    }
}
