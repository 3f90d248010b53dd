// Stand-in for AppLovin MAX's MaxRewardedAd (not served by the registry): one instance per ad unit; loads always fail with no fill.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxRewardedAdListener;
import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private final String adUnitId;
    private MaxRewardedAdListener listener;
    private MaxAdRevenueListener revenueListener;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = INSTANCES.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            INSTANCES.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) { this.listener = listener; }

    public void setRevenueListener(MaxAdRevenueListener listener) { this.revenueListener = listener; }

    /**
     * Unlike MAX, no network is asked, so onRewardedVideoStarted, onRewardedVideoCompleted and
     * onUserRewarded never fire.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            MaxRewardedAdListener l = listener;
            if (l != null) l.onAdLoadFailed(adUnitId, new MaxError(MaxError.NO_FILL, "No fill"));
        });
    }

    public boolean isReady() { return false; }

    /** Nothing loaded, so nothing is shown. */
    public void showAd() {
        Log.w("MaxRewardedAd", "showAd: no ad loaded for " + adUnitId);
    }
}
