/*
 * Holds the one UserLocalDataSource, built by LocalSourceFactory on the first getProvider call
 * through Kotlin's lazy, which synchronizes by default.
 */
package com.app.infoligaindonesia.data.source.local;

import kotlin.Lazy;
import kotlin.LazyKt;

// Creates the shared UserLocalDataSource on first access
public final class LocalSourceHolder {
    public static final LocalSourceHolder instance = new LocalSourceHolder();
    private static final Lazy<UserLocalDataSource> lazyProvider = LazyKt.lazy(LocalSourceFactory.INSTANCE);

    public final UserLocalDataSource getProvider() {
        return (UserLocalDataSource)lazyProvider.getValue();
    }
    private LocalSourceHolder() {
    }
}
