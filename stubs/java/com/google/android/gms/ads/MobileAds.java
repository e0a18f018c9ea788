// Stand-in for Google Mobile Ads (the real SDK can't be resolved here): plain, there is no ad service, so initialising does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
