// Stand-in for IronSource's IronSource facade (not served by the registry): no ad is ever available; loads fail with 509 "No ads to show" through the set listeners.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes no network request: every load posts a 509 "No ads to show" failure on the main thread to
 * whichever listeners are set when it runs, and init posts rewarded-video unavailability only when
 * REWARDED_VIDEO is listed. Readiness checks always give false, show calls only log, impression
 * listeners are kept but never called, and a banner destroyed before its posted failure runs gets
 * no callback, whereas IronSource fetches ads through its mediation networks.
 */
public final class IronSource {
    private static final String TAG = "IronSource";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<ImpressionDataListener> impressionListeners = new ArrayList<>();
    private static InterstitialListener interstitialListener;
    private static LevelPlayInterstitialListener levelPlayInterstitialListener;
    private static RewardedVideoListener rewardedVideoListener;
    private static LevelPlayRewardedVideoListener levelPlayRewardedVideoListener;

    private IronSource() {}

    public enum AD_UNIT {
        REWARDED_VIDEO("rewardedVideo"), INTERSTITIAL("interstitial"), BANNER("banner");

        private final String value;

        AD_UNIT(String value) { this.value = value; }

        @Override
        public String toString() { return value; }
    }

    private static IronSourceError noFill() {
        return new IronSourceError(IronSourceError.ERROR_NO_ADS_TO_SHOW, "No ads to show");
    }

    /** Rewarded video starts fetching on init; with no ad to be had, it reports itself unavailable. */
    public static void init(Context context, String appKey, AD_UNIT... adUnits) {
        Log.d(TAG, "init " + appKey);
        if (adUnits == null) return;
        for (AD_UNIT unit : adUnits) {
            if (unit == AD_UNIT.REWARDED_VIDEO) {
                MAIN.post(() -> {
                    RewardedVideoListener l = rewardedVideoListener;
                    if (l != null) l.onRewardedVideoAvailabilityChanged(false);
                    LevelPlayRewardedVideoListener lp = levelPlayRewardedVideoListener;
                    if (lp != null) lp.onAdUnavailable();
                });
            }
        }
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {}

    public static synchronized void addImpressionDataListener(ImpressionDataListener listener) {
        if (listener != null) impressionListeners.add(listener);
    }

    public static void setInterstitialListener(InterstitialListener listener) { interstitialListener = listener; }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        levelPlayInterstitialListener = listener;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) { rewardedVideoListener = listener; }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        levelPlayRewardedVideoListener = listener;
    }

    public static void loadInterstitial() {
        MAIN.post(() -> {
            InterstitialListener l = interstitialListener;
            if (l != null) l.onInterstitialAdLoadFailed(noFill());
            LevelPlayInterstitialListener lp = levelPlayInterstitialListener;
            if (lp != null) lp.onAdLoadFailed(noFill());
        });
    }

    public static boolean isInterstitialReady() { return false; }

    /** Nothing loaded, so nothing is shown. */
    public static void showInterstitial() { Log.w(TAG, "showInterstitial: no interstitial loaded"); }

    public static boolean isRewardedVideoAvailable() { return false; }

    /** Nothing loaded, so nothing is shown. */
    public static void showRewardedVideo(String placementName) {
        Log.w(TAG, "showRewardedVideo: no rewarded video available for " + placementName);
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        if (banner == null) return;
        MAIN.post(() -> {
            BannerListener l = banner.getBannerListener();
            if (!banner.destroyed && l != null) l.onBannerAdLoadFailed(noFill());
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner == null) return;
        banner.destroyed = true;
        banner.setBannerListener(null);
        banner.removeAllViews();
    }
}
