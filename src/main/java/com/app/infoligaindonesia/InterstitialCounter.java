/*
 * Keeps a per-slot use counter in the default shared preferences and notifies a listener when the
 * counter reaches that slot's limit. A caller gets the single instance and calls init with a slot
 * number and listener. init chooses the slot's count and limit keys and records one use;
 * incrementLaunchCount then records each further use. Every saved count is compared against the
 * stored limit, or against a per-slot default when no limit is stored, and the listener fires
 * while the count is at or above it. reset stores a new per-slot limit and sets the count back to
 * zero, which starts the next round.
 */
package com.app.infoligaindonesia;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Counts uses per slot (0 to 8) in preferences and calls the listener once a slot's count reaches
 * its limit.
 */
public final class InterstitialCounter {

    /**
     * Counts and limits for every slot live here under separate keys, so they persist across
     * process restarts.
     */
    private final SharedPreferences prefs;


    /**
     * Both keys are set only by init and are null before it runs.
     */
    private String counterKey;
    private String limitKey;
    /**
     * Set by init; shouldShowPrompt and reset choose their numbers from it.
     */
    private int slot;
    /**
     * Called from saveCount each time a saved count is at or above the limit.
     */
    private OnPromptListener listener;

    /**
     * Volatile, so the unlocked read in Companion.getInstance sees a fully built counter.
     */
    private static volatile InterstitialCounter instance = null;

    public static final Companion Companion = new Companion();

    /**
     * Private, so instances come only from Companion.getInstance, which passes
     * LigaIndonesia.getContext().
     */
    private InterstitialCounter(Context context){
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

    }


    /**
     * Every count change passes through here, so both incrementLaunchCount and reset run the
     * threshold check.
     */
    private void saveCount(int count){
        // apply() writes to disk later but updates the in-memory values at once, so
        // shouldShowPrompt already sees the new count.
        prefs.edit().putInt(counterKey, count).apply();
        if(shouldShowPrompt()){
            listener.onShowPrompt();
        }
    }

    private boolean shouldShowPrompt(){
        // The default limit applies until reset() stores one; slots outside 0 to 8 keep 6.
        int default_threshold = 6;
        // Picks the fallback limit by slot. Example: slot 8 with no stored limit needs a count of
        // 10, so the tenth use is the first one that notifies.
        switch (slot){
            case 1:{
                default_threshold = 4;
                break;
            }
            case 2:{ // fill rate
                default_threshold = 6;
                break;
            }
            case 3:
            case 5:{
                default_threshold = 3;
                break;
            }

            case 4:{
                default_threshold = 4;
                break;
            }

            case 6:{
                default_threshold = 4;
                break;
            }

            case 7:{
                default_threshold = 4;
                break;
            }

            case 8:{ // stories
                default_threshold = 10;
                break;
            }

            case 0:{
                default_threshold = 6;
                break;
            }
        }


        int count = prefs.getInt(counterKey, 0);
        // A limit stored by reset() overrides the default threshold.
        int limit = prefs.getInt(limitKey, default_threshold);

        // Checked after every increment, so the listener fires on each use while count is at least
        // limit, until reset() sets the count back to 0.
        return count >= limit;
    }

    /**
     * Writes only the limit key and leaves the count alone, which is why reset follows it with
     * saveCount(0).
     */
    private void saveLimit(int limit){
        prefs.edit().putInt(limitKey, limit).apply();
    }

    /**
     * Returns null until the first getInstance call creates the counter; Companion uses it for its
     * unlocked check.
     */
    public static InterstitialCounter peekInstance(){
        return instance;
    }

    public static InterstitialCounter getInstance() {
        return Companion.getInstance();
    }

    /**
     * Reads the stored count, defaulting to 0, and saves one more. Example: a stored 3 with limit
     * 4 saves 4, and the listener fires.
     */
    public void incrementLaunchCount(){
        saveCount(prefs.getInt(counterKey, 0) + 1);
    }

    /**
     * init must run before incrementLaunchCount or reset, because it sets the keys and the
     * listener they use.
     */
    public void init(int slot, OnPromptListener listener){
        // Stored first so that the threshold check run by the trailing incrementLaunchCount uses
        // this slot's defaults.
        this.slot = slot;

        String key = null;

        // Each slot has its own count and limit keys, so different slots never share a count.
        // Example: slot 2 counts under fill_rate and reads its limit from fill_rate_key.
        switch (slot){
            case  1 :{
                key = "k_w_a_m";
                limitKey ="k_w_a_m_p";
                break;
            }

            case  2 :{
                key = "fill_rate";
                limitKey = "fill_rate_key";
                break;
            }

            case 0:{
                key = "k_w_a_s";
                limitKey = "k_w_a_s_p";
                break;
            }

            case  3: {
                key = "k_w_a_t";
                limitKey = "k_w_a_m_t_p";
                break;
            }

            case 4:{
                key = "k_w_a_sd";
                limitKey = "k_w_a_m_sd_p";
                break;
            }

            case 5: {
                key = "k_w_a_ts";
                limitKey = "k_w_a_m_ts_p";
                break;
            }

            case 6: {
                key = "k_w_a_um";
                limitKey = "k_w_a_m_um_p";
                break;
            }

            case 7:{
                key = "k_w_a_nw";
                limitKey = "k_w_a_nw_p";
                break;
            }

            case 8:{
                key = "stories_state_key";
                limitKey = "stories_state_param_key";
                break;
            }

            default:{
                limitKey = null;
                break;
            }
        }

        // Set after the switch and together with the listener, just before the first increment,
        // which reads both.
        counterKey = key;

        this.listener = listener;

        // init itself counts as one use, so a fresh slot stores a count of 1 here.
        incrementLaunchCount();

    }

    /**
     * Stores the limit for the next round, e.g. slot 3 then needs 6 uses. Slots 2, 6 and unknown
     * slots get 2.
     */
    public void reset(){
        int n = 2;

        // These next-round limits can differ from the defaults in shouldShowPrompt. Example: slot
        // 0 needs 6 uses in the first round and 4 after a reset.
        switch (slot){
            case 0 :{
                n = 4;
                break;
            }

            case 4: {
                n = 5;
                break;
            }

            case 3:{
                n = 6;
                break;
            }

            case 5:
            case 7:{
                n = 3;
                break;
            }

            case 1:{
                n = 3;
                break;
            }

            case 8:{
                n = 5;
                break;
            }
        }

        // set different threshold for this one
        saveLimit(n);
        // The limit is saved first so the check inside saveCount sees it. A count of 0 is below
        // every limit set here, so no prompt fires.
        saveCount(0);
    }

    /**
     * Implemented by the caller of init and called synchronously on the thread that changed the
     * count.
     */
    public interface OnPromptListener{
        void onShowPrompt();
    }



    /**
     * Holds the lazily created single counter; its private constructor leaves the static Companion
     * field as the only instance.
     */
    public static final class Companion {
        private Companion(){}

        /**
         * Double-checked read, synchronised on the Companion.
         */
        public final InterstitialCounter getInstance() {
            // First read without the lock; once instance is set, later calls return straight away.
            InterstitialCounter counter = peekInstance();
            if(counter == null){
                synchronized (this){
                    // Read again under the lock, so a thread that waited does not build a second
                    // counter.
                    counter = peekInstance();
                    if(counter == null){
                        counter = new InterstitialCounter(LigaIndonesia.getContext());
                        instance = counter;
                    }
                }
            }

            return counter;
        }
    }


}
