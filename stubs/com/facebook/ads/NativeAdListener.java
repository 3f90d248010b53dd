// Stand-in for Audience Network's NativeAdListener (not served by the registry): native ad callbacks.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
