/*
 * Pulls app settings from Firebase Remote Config and copies them into the shared AppPreferences
 * from PreferencesHolder. fetchRemoteConfig sets a six-hour minimum fetch interval, registers a
 * local default for each of the seven keys, then fetches and activates. When that task succeeds,
 * the listener reads every key and writes it to the matching preference setter. The preseason
 * value written here is the flag that TypeLocalDataSource.loadTypes reads to choose its tournament
 * order.
 */
package com.app.infoligaindonesia.fcm;

import android.content.Context;

import com.app.infoligaindonesia.AppPreferences;
import com.app.infoligaindonesia.PreferencesHolder;
import com.app.infoligaindonesia.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Class that manages Firebase configuration setup, params, default values, and updates
 */
public final class RemoteConfigManager {
    private final Context context;
    private final AppPreferences settings;
    /**
     * These are Remote Config parameter names. fetchRemoteConfig uses each one both as a
     * default-map key and as the lookup key in the success listener, so a rename must match the
     * parameter name defined in Firebase.
     */
    private final String versionCodeKey;
    private final String versionCodeStringKey;
    private final String filterWordsKey;
    private final String weirdWordsKey;
    private final String homeVideosKey;
    private final String topScoreKey;
    private final String preseasonKey;

    public RemoteConfigManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.settings = PreferencesHolder.getInstance();
        this.versionCodeKey = "current_version_code";
        this.versionCodeStringKey = "current_vc_str";
        this.filterWordsKey = "current_state_filter_words";
        this.weirdWordsKey = "weird_words";
        this.homeVideosKey = "home_videos";
        this.topScoreKey = "top_score_enable";
        this.preseasonKey = "preseason";
    }

    /**
     * These static accessors let the anonymous success listener read private fields through an
     * explicit instance argument; each one only returns its field.
     */
    public static final AppPreferences getSettings(RemoteConfigManager remoteConfigManager) {
        return remoteConfigManager.settings;
    }

    public static final String getVersionCodeKey(RemoteConfigManager remoteConfigManager) {
        return remoteConfigManager.versionCodeKey;
    }

    public static final String getVersionCodeStringKey(RemoteConfigManager remoteConfigManager) {
        return remoteConfigManager.versionCodeStringKey;
    }

    public static final String getFilterWordsKey(RemoteConfigManager remoteConfigManager) {
        return remoteConfigManager.filterWordsKey;
    }

    public static final String getHomeVideosKey(RemoteConfigManager remoteConfigManager) {
        return remoteConfigManager.homeVideosKey;
    }

    public static final String getPreseasonKey(RemoteConfigManager remoteConfigManager) {
        return remoteConfigManager.preseasonKey;
    }

    public static final String getTopScoreKey(RemoteConfigManager remoteConfigManager) {
        return remoteConfigManager.topScoreKey;
    }

    public static final String getWeirdWordsKey(RemoteConfigManager remoteConfigManager) {
        return remoteConfigManager.weirdWordsKey;
    }

    public final void fetchRemoteConfig() {
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        Intrinsics.checkNotNullExpressionValue(remoteConfig, "FirebaseRemoteConfig.getInstance()");
        FirebaseRemoteConfigSettings.Builder firebaseRemoteConfigSettings = new FirebaseRemoteConfigSettings.Builder();
        // TimeUnit converts 6 hours to 21600 seconds; fetches requested sooner than that are
        // served from the cached values.
        firebaseRemoteConfigSettings.setMinimumFetchIntervalInSeconds(TimeUnit.HOURS.toSeconds(6L));
        remoteConfig.setConfigSettingsAsync(firebaseRemoteConfigSettings.build());
        // The defaults give each key a value before any fetch succeeds: version code 17, update
        // text and weird words from string resources, word filtering on, home videos and top score
        // off, and preseason on.
        Map map = new HashMap();
        map.put(this.versionCodeKey, 17);
        String str_update = this.context.getString(R.string.str_new_update);
        Intrinsics.checkNotNullExpressionValue(str_update, "context.getString(R.string.str_new_update)");
        map.put(this.versionCodeStringKey, str_update);
        map.put(this.filterWordsKey, true);
        String string = this.context.getString(R.string.default_weird_words);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.default_weird_words)");
        map.put(this.weirdWordsKey, string);
        map.put(this.homeVideosKey, false);
        map.put(this.topScoreKey, false);
        map.put(this.preseasonKey, true);
        remoteConfig.setDefaultsAsync(map);
        // The listener runs on every successful task, whether or not new values were activated, so
        // the preferences are rewritten each time. Keys not set remotely yield their defaults.
        remoteConfig.fetchAndActivate().addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Boolean>() {
            @Override
            public final void onSuccess(Boolean result) {
                // RemoteConfigManager.this is the enclosing manager, whose keys the anonymous
                // class reads through the static accessors.
                long newVersionCode = remoteConfig.getLong(RemoteConfigManager.getVersionCodeKey(RemoteConfigManager.this));
                String newVersionString = remoteConfig.getString(RemoteConfigManager.getVersionCodeStringKey(RemoteConfigManager.this));
                Intrinsics.checkNotNullExpressionValue(newVersionString, "mRemoteConfig.getString(currentVcString)");
                boolean statusWords = remoteConfig.getBoolean(RemoteConfigManager.getFilterWordsKey(RemoteConfigManager.this));
                String weirdText = remoteConfig.getString(RemoteConfigManager.getWeirdWordsKey(RemoteConfigManager.this));
                Intrinsics.checkNotNullExpressionValue(weirdText, "mRemoteConfig.getString(weirdWords)");
                boolean stateHomeVideos = remoteConfig.getBoolean(RemoteConfigManager.getHomeVideosKey(RemoteConfigManager.this));
                boolean topScore = remoteConfig.getBoolean(RemoteConfigManager.getTopScoreKey(RemoteConfigManager.this));
                boolean preseason = remoteConfig.getBoolean(RemoteConfigManager.getPreseasonKey(RemoteConfigManager.this));
                // getLong is narrowed to int, so a remote value beyond the int range would wrap.
                RemoteConfigManager.getSettings(RemoteConfigManager.this).setNewVersionCode((int)newVersionCode);
                RemoteConfigManager.getSettings(RemoteConfigManager.this).setUpdateText(newVersionString);
                RemoteConfigManager.getSettings(RemoteConfigManager.this).setWordsEnabled(statusWords);
                RemoteConfigManager.getSettings(RemoteConfigManager.this).setWords(weirdText);
                RemoteConfigManager.getSettings(RemoteConfigManager.this).setHomeVideos(stateHomeVideos);
                RemoteConfigManager.getSettings(RemoteConfigManager.this).setTopScoreEnabled(topScore);
                RemoteConfigManager.getSettings(RemoteConfigManager.this).setPreseasonTournament(preseason);
                remoteConfig.fetchAndActivate();
            }
        });
    }
}
