/*
 * AdsCallback that ignores both success and failure results.
 */
package com.google.sdk_bmik;

public final class EmptyAdsCallback implements AdsCallback {
    @Override
    public void success(boolean showOnDestroy) {
    }

    @Override
    public void failure(boolean showOnDestroy) {
    }
}
