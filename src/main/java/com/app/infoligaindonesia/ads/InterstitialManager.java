/*
 * Keeps one interstitial ad loaded for a context and shows it on request. The constructor builds
 * the load callback, starts the first request, and then builds the full-screen callback that each
 * loaded ad receives. When an ad is shown or dismissed, the held ad is dropped and a new one is
 * requested, so show() cannot display the same ad twice. On dismissal, control passes to the
 * listener if one was given; otherwise the hosting activity is finished.
 */
package com.app.infoligaindonesia.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialManager {
    private final Context context;
    /**
     * True from a successful load until the ad is shown or dismissed; a failed load leaves it
     * unchanged.
     */
    public boolean adLoaded;

    private InterstitialAd interstitialAd;
    private final InterstitialAdLoadCallback loadCallback;
    private final FullScreenContentCallback fullScreenCallback;
    private final InterstitialListener listener;

    // Interface for callbacks
    public interface InterstitialListener {
        void onAdDismissed();
    }

    public InterstitialManager(Context context) {
        // With no listener, dismissing an ad finishes the context when that context is an
        // activity.
        this(context, null);
    }

    public InterstitialManager(Context context, InterstitialListener listener) {
        this.context = context;
        this.listener = listener;

        this.loadCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // Clearing the reference makes show() do nothing until a later load succeeds.
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                super.onAdLoaded(ad);
                interstitialAd = ad;
                InterstitialAd currentAd = interstitialAd;
                if (currentAd != null) {
                    // Attaching the callback here routes the show and dismiss events back to
                    // resetAndLoad and to the listener.
                    currentAd.setFullScreenContentCallback(fullScreenCallback);
                }
                adLoaded = true;
            }
        };

        loadAd();

        this.fullScreenCallback = new FullScreenContentCallback() {
            @Override public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                resetAndLoad();
                if (listener != null) {
                    listener.onAdDismissed();
                } else {
                    finishActivity();
                }
            }
            @Override public void onAdFailedToShowFullScreenContent(AdError error) {
                super.onAdFailedToShowFullScreenContent(error);
            }
            @Override public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                resetAndLoad();
            }
        };
    }

    // Closes the host screen when nobody listens for the dismissal
    private void finishActivity() {
        // A context that is not an activity, such as an application context, is ignored and
        // nothing is closed.
        Activity activity = (context instanceof Activity) ? (Activity) context : null;
        if (activity != null) activity.finish();
    }

    private void loadAd() {
        InterstitialAd.load(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), this.loadCallback);
    }

    // Drops the current ad and requests a fresh one
    private void resetAndLoad() {
        interstitialAd = null;
        adLoaded = false;
        loadAd();
    }

    public final void show() {
        // Does nothing when the context is not an activity or no ad is held, so callers can invoke
        // it at any time.
        Activity activity = (context instanceof Activity) ? (Activity) context : null;
        if (activity != null && interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }
}
