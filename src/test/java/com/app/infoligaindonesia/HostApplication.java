/*
 * Takes the place of the app's Application in Robolectric tests. It creates every content provider
 * the package declares before the app's own onCreate runs. The provider list comes from the
 * package manager; each class is loaded by name, built by Robolectric and given its ProviderInfo.
 */
package com.app.infoligaindonesia;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;

/**
 * The host's part under Robolectric: Android creates the content providers that the manifest declares (WorkManager's
 * and Firebase's initialisers, the app's cache) before Application.onCreate; Robolectric does not, so this does.
 */
public class HostApplication extends LigaIndonesia {
    @Override
    public void onCreate() {
        try {
            for (ProviderInfo info : getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
            }
        } catch (Exception e) {
            // Any missing class or failing provider stops the application from starting, so the
            // test fails at once instead of running without an initialiser.
            throw new IllegalStateException(e);
        }
        // Called last, so the providers already exist when the app's start-up code uses them.
        super.onCreate();
    }
}
