/*
 * Hands out one shared MaxInterstitialManager and creates it on the first request.
 */
package com.google.sdk_bmik;

public final class AdsInstanceProvider {
    // Lazily creates the shared manager instance.
    public final MaxInterstitialManager getInstance() {
        MaxInterstitialManager manager = MaxInterstitialManager.instance;
        if (manager == null) {
            manager = new MaxInterstitialManager();
            // Stores the new manager in the static field so later calls return the same object.
            MaxInterstitialManager.instance = manager;
        }
        return manager;
    }
}
