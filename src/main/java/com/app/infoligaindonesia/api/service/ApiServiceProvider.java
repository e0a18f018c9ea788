/*
 * Hands out one shared CommentApi, which ServiceInitializer builds on the first getCommentApi call
 * and which every later call gets back.
 */
package com.app.infoligaindonesia.api.service;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ApiServiceProvider {

    public static final ApiServiceProvider INSTANCE = new ApiServiceProvider();

    private ApiServiceProvider() {
    }

    // Lazily creates the comment service on first access
    private static final Lazy<CommentApi> api = LazyKt.lazy(ServiceInitializer.INSTANCE);

    public static CommentApi getCommentApi() {
        return api.getValue();
    }
}
