// Stand-in for Google Mobile Ads (the real SDK can't be resolved here): plain, an ad request without targeting.
package com.google.android.gms.ads;

public class AdRequest {
    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
