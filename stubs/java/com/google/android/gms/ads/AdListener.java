// Stand-in for Google Mobile Ads (the real SDK can't be resolved here): plain, a banner's load callbacks.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
