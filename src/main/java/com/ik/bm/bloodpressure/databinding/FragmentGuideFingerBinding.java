package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Only the close button is kept. The animation view and the four TextViews passed to the
 * constructor are not stored.
 */
public abstract class FragmentGuideFingerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView fmGuideFingerCloseDialog;

  public FragmentGuideFingerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView fmGuideFingerAnimationView, ImageView fmGuideFingerCloseDialog,
      TextView fmGuideFingerContent, TextView fmGuideFingerGetStarted,
      TextView fmGuideFingerMessage, TextView fmGuideFingerTopTitle1) {
    // Receives 0 from the subclass, since nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.fmGuideFingerCloseDialog = fmGuideFingerCloseDialog;
  }
}
