// Stand-in for the Google Mobile Ads SDK, an ad service that can't be had here: there is no ad
// network, so there is nothing to set up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * This does nothing, whereas the SDK sets itself up for ad requests.
     */
    public static void initialize(Context context, String appId) {
    }
}
