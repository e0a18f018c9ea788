/*
 * Initializes the Mobile Ads SDK for the given activity, then marks GDPR as required in the
 * AdColony mediation app options and sets a fixed consent string; each call to applyConsent
 * repeats both steps.
 */
package com.app.infoligaindonesia.ads;

import android.app.Activity;

import com.adcolony.sdk.AdColonyAppOptions;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.android.gms.ads.MobileAds;

public final class ConsentManager {
    private final Activity activity;

    public ConsentManager(Activity activity) {
        this.activity = activity;
    }

    public final void applyConsent() {
        MobileAds.initialize(this.activity);
        AdColonyAppOptions options = AdColonyMediationAdapter.getAppOptions();
        options.setPrivacyFrameworkRequired("GDPR", true);
        options.setPrivacyConsentString("GDPR", "1");
    }
}
