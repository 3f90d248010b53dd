// Stand-in for Audience Network's NativeAdLayout (not served by the registry): a plain container for a native ad.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context) { super(context); }

    public NativeAdLayout(Context context, AttributeSet attrs) { super(context, attrs); }
}
