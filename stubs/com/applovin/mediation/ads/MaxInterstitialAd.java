// Stand-in for AppLovin MAX's MaxInterstitialAd (not served by the registry): loads always fail with no fill; never ready.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) { this.listener = listener; }

    public void setRevenueListener(MaxAdRevenueListener listener) { this.revenueListener = listener; }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            MaxAdListener l = listener;
            if (l != null) l.onAdLoadFailed(adUnitId, new MaxError(MaxError.NO_FILL, "No fill"));
        });
    }

    public boolean isReady() { return false; }

    /** Nothing loaded, so nothing is shown. */
    public void showAd() {
        Log.w("MaxInterstitialAd", "showAd: no ad loaded for " + adUnitId);
    }
}
