/*
 * Wraps the default SharedPreferences of a context in typed getters and setters for app state:
 * favourite team, last article ids, update-check time and counters, a word list, notification
 * toggles and sound, and launch flags. The constructor creates one Editor that most setters reuse,
 * and each of those setters puts one value and commits synchronously. The two update-counter
 * writes use apply instead. The notification toggles read keys taken from string resources and
 * default to true, so whatever settings screen writes those keys controls them.
 */
package com.app.infoligaindonesia;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.app.infoligaindonesia.fcm.AnalyticsTracker;
import com.app.infoligaindonesia.util.DateHelper;

public final class AppPreferences {


    private final Context context;
    private final SharedPreferences prefs;
    /**
     * Shared by every setter except setNewVersionCode; an Editor keeps its puts until a commit or
     * apply, so all pending puts go out with the next commit from any setter.
     */
    private final SharedPreferences.Editor editor;

    /**
     * Read by isLaunchEnabled, which defaults to true, and set to false by disableLaunch.
     */
    private final String launchKey = "pref_launch";

    public AppPreferences(Context context) {

        this.context = context;
        SharedPreferences sharedPreferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context);

        prefs = sharedPreferences;
        SharedPreferences.Editor edit =  prefs.edit();

        editor = edit;
    }

    private final String favoriteKey = "pref_fav";
    private final String lastArticleKey = "o_a";
    private final String lastTeamArticleKey = "n_a";
    /**
     * Holds the millis of the last markUpdateDate call; 0 is both the unset default and the value
     * resetUpdateDate writes.
     */
    private final String updateDateKey = "last_update_date_3_5_5";
    private final String firstMatchDateKey = "first_date_in_match";
    /**
     * Version code compared with 17 in checkAndCountUpdate; the unset default of 17 means no newer
     * version.
     */
    private final String newVersionCodeKey = "nv_ie";
    private final String updateTextKey = "nv_ie_str";
    /**
     * Counter raised by checkAndCountUpdate and cleared by shouldPromptUpdate once it passes 3.
     */
    private final String updateCountKey = "ui_update_key";
    private final String wordsKey = "f_wrd_c";
    private final String wordsEnabledKey = "f_wrd_e";
    private final String firstLaunchKey = "nmsp_k";

    private final String homeVideosKey = "home_videos";

    /**
     * Each id gets its own key, so id 12 is stored under "viewed_12".
     */
    private final String viewedPrefix = "viewed_";

    private final String topScoreKey = "top_score_enable";

    private final String preseasonKey = "preseason_tournament";

    public final void setHomeVideos(boolean videos){
        editor.putBoolean(homeVideosKey, videos)
                .commit();
    }

    public final void setTopScoreEnabled(boolean c){
        editor.putBoolean(topScoreKey, c)
                .commit();
    }

    public final void markViewed(int id){
        // Writes 1 rather than incrementing, so getViewCount returns 1 after any number of calls
        // for the same id.
        editor.putInt(viewedPrefix + id, 1).commit();
    }

    public final void setWords(String w){
        editor.putString(wordsKey, w)
                .commit();
    }

    /**
     * Writes the same 0 that an unset key reads as, so isUpdateDue treats the check as never
     * having run.
     */
    public final void resetUpdateDate(){
        editor.putLong(updateDateKey, 0L)
                .commit();
    }

    public final boolean isUpdateDue(){
        // Passes the stored millis, or 0 when none is stored, to DateHelper.
        return DateHelper.isOlderThanTwoDays(prefs.getLong(updateDateKey, 0L));
    }

    public final boolean isMatchFinishedNotify(){
        // The key comes from a string resource, and the toggle is on until something stores false.
        return prefs.getBoolean(context.getResources().getString(R.string.pref_match_finished_key), true);
    }

    public final boolean isMatchKickoffNotify(){
        return prefs.getBoolean(context.getResources().getString(R.string.pref_match_kickoff_key), true);
    }

    public final boolean isShowAllNotify(){
        return prefs.getBoolean(context.getResources().getString(R.string.pref_show_all_n_nk), true);
    }

    public final boolean isTopScoreEnabled(){
        return prefs.getBoolean(topScoreKey, false);
    }

    /**
     * Returns -1 when no article id has been stored.
     */
    public final int getLastTeamArticleId(){
        return prefs.getInt(lastTeamArticleKey, -1);
    }

    public final long getFirstMatchDate(){
        return prefs.getLong(firstMatchDateKey, 0);
    }

    public final String getUpdateText(){
        String cup = context.getString(R.string.str_new_update);
        // The resource text is both the default for an absent key and the fallback if getString
        // returns null, so callers never get null.
        String s = prefs.getString(updateTextKey, cup);
        if (s == null) {
            s = cup;
        }
        return s;
    }

    public final int getLastArticleId(){
        return prefs.getInt(lastArticleKey, -1);
    }

    public final int getFavoriteTeam(){
        return prefs.getInt(favoriteKey, -1);
    }

    public final String getNotificationSoundUri(){
        // The key comes from resources, and the default is the system default notification sound
        // URI as a string.
        String string = context.getResources().getString(R.string.pref_r_k);
        String string2 = Settings.System.DEFAULT_NOTIFICATION_URI.toString();
        String string3 = prefs.getString(string, string2);
        if (string3 == null) {
            string3 = string2;
        }
        return string3;
    }

    public final int getViewCount(int id){
        return prefs.getInt(viewedPrefix + id, 0);
    }

    public final String getWords(){
        // Falls back to the word list in resources when unset, and to "" if getString returns
        // null.
        String string = prefs.getString(wordsKey, context.getString(R.string.default_weird_words));
        if (string != null) {
            return string;
        }
        return "";
    }

    public final boolean isWordsEnabled(){
        return prefs.getBoolean(wordsEnabledKey, true);
    }

    public final boolean consumeFirstLaunch(){
        // Returns true only while the key is unset or true, and writes false at the same time, so
        // only the first call returns true.
        boolean b = prefs.getBoolean(firstLaunchKey, true);
        if (b) {
            editor.putBoolean(firstLaunchKey, false).commit();
        }
        return b;
    }

    public final boolean isLaunchEnabled(){
        return prefs.getBoolean(launchKey, true);
    }

    public final boolean isNotificationsEnabled(){
        return prefs.getBoolean(context.getResources().getString(R.string.pref_n_k), true);
    }

    public final boolean isGoalNotifyEnabled(){
        return prefs.getBoolean(context.getResources().getString(R.string.pref_g_k), true);
    }



    public final boolean shouldPromptUpdate(){
        int v = prefs.getInt(updateCountKey, 0);

        // The counter only grows through checkAndCountUpdate, so this fires after four counted
        // checks: 1, 2, 3, 4, then 4 > 3.
        boolean res = v > 3;

        if(res){
            // Resets to 0 so the prompt waits for another four counted checks; apply writes
            // asynchronously.
            editor.putInt(updateCountKey, 0).apply();
        }

        return res;
    }

    public final boolean checkAndCountUpdate(){
        // Only a stored code above 17 counts as an update, and only then is the counter raised.
        // For example, stored 18 with the counter at 2 writes 3 and returns true.
        int v = prefs.getInt(newVersionCodeKey, 17);
        boolean res = v > 17;

        int newCount = prefs.getInt(updateCountKey, 0) + 1;

        if(res){
            editor.putInt(updateCountKey, newCount).apply();
        }

        return res;
    }

    public final boolean isPreseasonTournament(){
        return prefs.getBoolean(preseasonKey, true);
    }

    public final void setLastTeamArticleId(int i){
        editor.putInt(lastTeamArticleKey, i).commit();
    }

    public final void setWordsEnabled(boolean flag){
        editor.putBoolean(wordsEnabledKey, flag).commit();
    }


    public final void setFirstMatchDate(long v){
        editor.putLong(firstMatchDateKey, v).commit();
    }

    public final void markUpdateDate(){
        editor.putLong(updateDateKey, System.currentTimeMillis()).commit();
    }

    public final void setNewVersionCode(int v){
        // Uses its own Editor, so this commit leaves pending puts on the shared editor unwritten.
        prefs.edit().putInt(newVersionCodeKey, v).commit();
    }

    public final void setUpdateText(String s){
        editor.putString(updateTextKey, s).commit();
    }

    public final void disableLaunch(){
        // Writes only when the flag is still enabled, which skips a redundant commit.
        if (isLaunchEnabled()) {
            editor.putBoolean(launchKey, false).commit();
        }
    }

    public final void setLastArticleId(int i){
        editor.putInt(lastArticleKey, i).commit();
    }

    public final void setFavoriteTeam(int i, String label){
        // The id is stored even when it is -1. Because -1 is the value getFavoriteTeam returns
        // when nothing is stored, -1 clears the choice and skips the analytics log.
        editor.putInt(favoriteKey, i).commit();

        if (i == -1) {
            return;
        }

        new AnalyticsTracker(context).logTeamFan(label);
    }

    public final void setPreseasonTournament(boolean z2){
        editor.putBoolean(preseasonKey, z2).commit();
    }
}
