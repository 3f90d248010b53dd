package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ik.bm.bloodpressure.base.widget.header.BaseHeaderView;

/**
 * View binding for a fragment whose root is a RelativeLayout.
 */
public final class BaseFragmentBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final BaseHeaderView baseHeaderView;

    @NonNull
    public final FrameLayout frameLayoutMain;

    @NonNull
    public final ConstraintLayout rlLoadingContainer;

    /**
     * Views must be non-null and passed in this order. Fields are assigned once and never change.
     */
    public BaseFragmentBinding(@NonNull RelativeLayout rootView,
                                @NonNull CircularProgressIndicator circularProgressIndicator,
                                @NonNull BaseHeaderView baseHeaderView,
                                @NonNull ImageView idMenuToolbar,
                                @NonNull RelativeLayout llToolbar, @NonNull FrameLayout frameLayoutMain,
                                @NonNull ConstraintLayout rlLoadingContainer) {
        this.rootView = rootView;
        this.baseHeaderView = baseHeaderView;
        this.frameLayoutMain = frameLayoutMain;
        this.rlLoadingContainer = rlLoadingContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the view given as rootView at construction, which is what callers attach to the
        // window.
        return rootView;
    }
}
