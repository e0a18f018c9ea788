// Stand-in for Google Mobile Ads (the real SDK can't be resolved here): plain, a failed load; every load here fails, since no ad service can be reached.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
