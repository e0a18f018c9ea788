/*
 * Lazily creates one AppPreferences from the application context, using double-checked locking on
 * a volatile field. Every caller then shares the same instance and its single Editor.
 */
package com.app.infoligaindonesia;

public final class PreferencesHolder {

    private PreferencesHolder(){}

    private static volatile AppPreferences instance = null;

    public static final PreferencesHolder LOCK = new PreferencesHolder();

    public static final AppPreferences getInstance(){
        // The local copy means the fast path reads the volatile field only once.
        AppPreferences prefs = instance;
        if (prefs == null){
            synchronized (LOCK){
                // Read again under the lock, because another thread may have created the instance
                // while this one waited.
                prefs = instance;
                if(prefs == null){
                    prefs = new AppPreferences(LigaIndonesia.getContext());
                    instance = prefs;
                }
            }

        }

        return prefs;
    }

}
