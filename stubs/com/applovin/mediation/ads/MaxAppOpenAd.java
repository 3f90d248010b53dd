// Stand-in for AppLovin MAX's MaxAppOpenAd (not served by the registry): loads always fail with no fill; never ready.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

public class MaxAppOpenAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxAppOpenAd(String adUnitId, Context context) {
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
        Log.w("MaxAppOpenAd", "showAd: no ad loaded for " + adUnitId);
    }
}
