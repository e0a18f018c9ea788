package com.app.infoligaindonesia.api.service;

import i.y.c.g_2;

final class ServiceInitializer extends g_2<CommentApi> implements i.y.b.a<CommentApi> {
    public static final ServiceInitializer INSTANCE = new ServiceInitializer();

    ServiceInitializer() {
        super(0);
    }

    /**
     * Called through the holder in ApiServiceProvider. Each call builds a service through
     * CommentApi.FACTORY.
     */
    @Override
    public final CommentApi a() {
        return CommentApi.FACTORY.create();
    }
}
