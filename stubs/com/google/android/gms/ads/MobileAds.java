// Stand-in for Google Mobile Ads (an ad service that can't be had here): see README.md.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** There is no ad server to set up, so this only accepts the call. */
    public static void initialize(Context context, String applicationId) {
    }
}
