/*
 * Wraps an optional CommonAdsListenerAdapter and an optional LoadingDialogFragment, and forwards
 * each ad event to the adapter. After forwarding a dismiss, show failure or showed event, it also
 * calls dismissSafely on the dialog, so the loading dialog closes whatever the outcome. Each field
 * is null-checked before use.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.listener.CommonAdsListener;
import com.meltato.android.sdk.listener.CommonAdsListenerAdapter;

public final class CommonAdsListenerDelegate implements CommonAdsListener {
    public final CommonAdsListenerAdapter adapter;
    public final LoadingDialogFragment onCloseCallback;

    @Override
    public void onAdReady(int i) {
        CommonAdsListenerAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.onAdReady(i);
        }
    }

    @Override
    public void onAdsDismiss() {
        {
            CommonAdsListenerAdapter adapter = this.adapter;
            if (adapter != null) {
                adapter.onAdsDismiss();
            }
            // The adapter is notified before the dialog closes, so adapter code runs while the
            // dialog is still shown.
            LoadingDialogFragment dismissSafely = this.onCloseCallback;
            if (dismissSafely != null) {
                dismissSafely.dismissSafely();
            }
        }
    }

    @Override
    public void onAdsShowFail(int duration) {
                // The int is passed to the adapter unchanged, and the dialog is closed even though
                // the ad failed to show.
                CommonAdsListenerAdapter adapter = this.adapter;
                if (adapter != null) {
                    adapter.onAdsShowFail(duration);
                }
                LoadingDialogFragment dismissSafely = this.onCloseCallback;
                if (dismissSafely != null) {
                    dismissSafely.dismissSafely();
                }

    }

    @Override
    public void onAdsShowed(int duration) {
                // A successful show also closes the dialog, after the adapter has received the
                // same int.
                CommonAdsListenerAdapter adapter = this.adapter;
                if (adapter != null) {
                    adapter.onAdsShowed(duration);
                }
                LoadingDialogFragment dismissSafely = this.onCloseCallback;
                if (dismissSafely != null) {
                    dismissSafely.dismissSafely();
                }

    }


    /**
     * Either argument may be null. A null dialog means the events only reach the adapter.
     */
    public CommonAdsListenerDelegate(CommonAdsListenerAdapter adapter, LoadingDialogFragment onCloseCallback) {
        this.adapter = adapter;
        this.onCloseCallback = onCloseCallback;
    }
}
