// Stand-in for Adjust's Adjust facade (not served by the registry): records each call in the log and sends nothing.
package com.adjust.sdk;

import android.util.Log;

public final class Adjust {
    private static final String TAG = "Adjust";

    private Adjust() {}

    public static void onCreate(AdjustConfig config) {
        Log.d(TAG, "onCreate " + config);
    }

    public static void onResume() { Log.d(TAG, "onResume"); }

    public static void onPause() { Log.d(TAG, "onPause"); }

    public static void trackEvent(AdjustEvent event) { Log.d(TAG, "trackEvent " + event); }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) { Log.d(TAG, "trackAdRevenue " + adRevenue); }

    public static void trackPlayStoreSubscription(AdjustPlayStoreSubscription subscription) {
        Log.d(TAG, "trackPlayStoreSubscription " + subscription);
    }
}
