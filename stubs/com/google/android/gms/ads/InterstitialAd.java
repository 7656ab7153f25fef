// Stand-in for the Google Mobile Ads SDK's InterstitialAd (see MobileAds). With no ad network, a
// request loads at once, reported on the main thread after loadAd returns; show() displays nothing,
// clears the loaded ad and reports it closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** A new request drops an ad that was waiting. */
    public void loadAd(AdRequest request) {
        this.loaded = false;
        this.loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                InterstitialAd.this.loading = false;
                InterstitialAd.this.loaded = true;
                InterstitialAd.this.listener.onAdLoaded();
            }
        });
    }

    public boolean isLoading() {
        return this.loading;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    /**
     * The ad closes at once with only onAdClosed. The SDK shows a full-screen ad, reports it
     * opened, and reports it closed once it is dismissed.
     */
    public void show() {
        if (this.loaded) {
            this.loaded = false;
            this.listener.onAdClosed();
        }
    }
}
