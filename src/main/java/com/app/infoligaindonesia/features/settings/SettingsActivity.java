/*
 * Builds the notification settings screen from an XML preference resource and keeps its
 * sub-settings in step with the main notification switch. onCreate looks up five preferences by
 * keys read from string resources and greys them out when notifications are off. While the screen
 * is resumed it listens for shared-preference changes, and each change goes through
 * onPreferenceChanged. That method enables or disables the five sub-settings when the main
 * switch's key changes, and shows the chosen ringtone's title when the ringtone key changes.
 * bindPreferences has to run before the other helpers, since they read the fields it fills.
 */
package com.app.infoligaindonesia.features.settings;

import android.app.ActionBar;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.MenuItem;

import com.app.infoligaindonesia.AppPreferences;
import com.app.infoligaindonesia.R;

public final class SettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener
{
    private String mKeyNews;
    private String mKeyMatchKickoff;
    private String mKeyMatchFinished;
    private String mKeyVibrate;
    private String mKeyRingtone;

    private Preference mNews;
    private Preference mMatchKickoff;
    private Preference mMatchFinished;
    private Preference mVibrate;
    private Preference mRingtone;

    private AppPreferences helper;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The preferences must be inflated before bindPreferences runs, because findPreference
        // only finds preferences already on this screen.
        addPreferencesFromResource(R.xml.setting_preference);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);

        bindPreferences();

        helper = new AppPreferences(this);

        // This only disables; when notifications are on, the five preferences keep the enabled
        // state given in the XML.
        if (!helper.isNotificationsEnabled()) setPreferencesEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }

        // Any other item is reported as not handled.
        return false;
    }

    @Override
    protected void onPause()
    {
        // Registration in onResume and removal here keep the listener active only while the screen
        // is in the foreground.
        super.onPause();

        // Stop listening for preference changes
        getPreferenceScreen().getSharedPreferences()
                             .unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Set up a listener whenever a key changes
        getPreferenceScreen().getSharedPreferences()
                             .registerOnSharedPreferenceChangeListener(this);

        // Show the title of the currently selected ringtone
        refreshRingtoneSummary();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Every key changed in the shared preferences arrives here, including keys that this
        // screen does not handle.
        onPreferenceChanged(key);
    }

    private void bindPreferences()
    {
        mKeyNews = getResources().getString(R.string.pref_show_all_n_nk);
        mKeyMatchKickoff = getResources().getString(R.string.pref_match_kickoff_key);
        mKeyMatchFinished = getResources().getString(R.string.pref_match_finished_key);
        mKeyVibrate = getResources().getString(R.string.pref_g_k);
        mKeyRingtone = getResources().getString(R.string.pref_r_k);

        mNews = findPreference(mKeyNews);
        mMatchKickoff = findPreference(mKeyMatchKickoff);
        mMatchFinished = findPreference(mKeyMatchFinished);
        mVibrate = findPreference(mKeyVibrate);
        mRingtone = findPreference(mKeyRingtone);
    }

    /**
     * All five preferences get the same state, so the fields filled by bindPreferences must
     * already be set.
     */
    private void setPreferencesEnabled(boolean isEnabled)
    {
        mNews.setEnabled(isEnabled);
        mMatchKickoff.setEnabled(isEnabled);
        mMatchFinished.setEnabled(isEnabled);
        mVibrate.setEnabled(isEnabled);
        mRingtone.setEnabled(isEnabled);
    }

    /**
     * This reuses the change handler with the ringtone key, so the summary is refreshed on each
     * resume and not only when the value changes.
     */
    private void refreshRingtoneSummary()
    {
        onPreferenceChanged(mKeyRingtone);
    }

    private void onPreferenceChanged(String key)
    {
        Preference pref = findPreference(key);

        // The notification sub-settings follow the main notification switch
        if (getResources().getString(R.string.pref_n_k).equals(key))
            setPreferencesEnabled(helper.isNotificationsEnabled());

        if (mKeyRingtone.equals(key))
        {
            // The stored sound URI is parsed and resolved to a ringtone; when no ringtone is
            // returned, the summary is left as it was.
            Ringtone ringtone = RingtoneManager.getRingtone(this, Uri.parse(helper.getNotificationSoundUri()));
            if (ringtone != null) pref.setSummary(ringtone.getTitle(this));
        }
    }
}
