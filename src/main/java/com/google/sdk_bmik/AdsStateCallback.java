/*
 * Callback for a start notice and a single boolean result.
 */
package com.google.sdk_bmik;

public interface AdsStateCallback {
    void onStart();

    void onResult(boolean result);
}
