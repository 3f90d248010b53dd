package com.ik.bm.bloodpressure.generated.callback;

import android.view.View;

/**
 * Implemented by a binding that routes the clicks of several views through OnClickListener; the
 * source id tells which view was clicked.
 */
public interface OnClickListener$Listener {
    void _internalCallbackOnClickAndroidViewViewOnClickListener(int sourceId, View callbackArg_0);
}
