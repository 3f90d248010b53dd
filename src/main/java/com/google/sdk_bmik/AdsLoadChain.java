/*
 * Acts as one step of a sequential load that OpenAdManager drives through an iterator of ads. When
 * any result arrives, it calls loadNextAd again with the same iterator, request, callback,
 * placement, type, timeout, script name and tracking screen, passing 0 for the int argument.
 * onStart forwards to the optional outer callback and then invokes onLoadedFunction with "loaded".
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.AdsScriptName;
import com.google.android.gms.ads.AdRequest;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

public final class AdsLoadChain implements AdsStateCallback {
    public final AdsStateCallback callback;
    public final Function1 onLoadedFunction;
    public final OpenAdManager loader;
    public final Iterator adsIterator;
    public final AdRequest adRequest;
    public final String placementId;
    public final String adsType;
    public final long timeoutMs;
    public final AdsScriptName scriptName;
    public final String trackingScreen;

    public AdsLoadChain(AdsStateCallback callback, Function1 onLoadedFunction, OpenAdManager loader, Iterator adsIterator, AdRequest adRequest, String placementId, String adsType, long timeoutMs, AdsScriptName adsScriptName, String trackingScreen) {
        this.callback = callback;
        this.onLoadedFunction = onLoadedFunction;
        this.loader = loader;
        this.adsIterator = adsIterator;
        this.adRequest = adRequest;
        this.placementId = placementId;
        this.adsType = adsType;
        this.timeoutMs = timeoutMs;
        this.scriptName = adsScriptName;
        this.trackingScreen = trackingScreen;
    }

    @Override
    public void onResult(boolean z) {
        // The boolean result is not inspected, so success and failure both lead to the same
        // loadNextAd call with the iterator in its current position.
        this.loader.loadNextAd(this.adsIterator, this.adRequest, this.callback, this.placementId, this.adsType, this.timeoutMs, this.scriptName, this.onLoadedFunction, 0, this.trackingScreen);
    }

    @Override
    public void onStart() {
        // The callback may be null and is checked before use. onLoadedFunction is invoked without
        // a check, so it must be non-null or onStart throws.
        AdsStateCallback callback = this.callback;
        if (callback != null) {
            callback.onStart();
        }
        this.onLoadedFunction.invoke("loaded");
    }
}
