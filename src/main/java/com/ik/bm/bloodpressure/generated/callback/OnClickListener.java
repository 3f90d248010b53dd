package com.ik.bm.bloodpressure.generated.callback;

/**
 * A view click listener that hands the click to its binding together with a fixed source id.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    final OnClickListener$Listener mListener;
    final int mSourceId;

    public OnClickListener(OnClickListener$Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnClickAndroidViewViewOnClickListener(mSourceId, callbackArg_0);
    }
}
