/*
 * Adapts a LoadAdErrorCallback to AdsToggle by passing load, show and hide requests straight
 * through with their fromUser flag, while refresh requests stop here.
 */
package com.google.sdk_bmik;

public final class AdsCallbackDelegate extends AdsToggle {
    /**
     * Receives each forwarded request; the forwarding methods call it without a null check.
     */
    public final LoadAdErrorCallback delegate;

    public AdsCallbackDelegate(LoadAdErrorCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void requestLoad(boolean fromUser) {
        this.delegate.requestLoad(fromUser);
    }

    @Override
    public void requestShow(boolean fromUser) {
        this.delegate.requestShow(fromUser);
    }

    @Override
    public void requestHide(boolean fromUser) {
        this.delegate.requestHide(fromUser);
    }

    @Override
    public void requestRefresh(boolean fromUser) {
        // Refresh is not forwarded to the delegate.
    }
}
