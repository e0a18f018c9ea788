package com.app.infoligaindonesia.api.service;

import i.g_2;
import i.h_2;

public final class ApiServiceProvider {

    public static final ApiServiceProvider INSTANCE = new ApiServiceProvider();

    private ApiServiceProvider() {
    }

    // Lazily creates the comment service on first access
    private static final g_2 api = h_2.a(ServiceInitializer.INSTANCE);

    /**
     * The cast matches the CommentApi returned by ServiceInitializer.a().
     */
    public final CommentApi getCommentApi() {
        return (CommentApi) api.getValue();
    }
}
