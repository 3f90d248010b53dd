/*
 * Abstract binding whose constructor receives eight views, among them a LottieAnimationView, and
 * keeps only the root ConstraintLayout as a field after delegating to ViewDataBinding.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class ActivitySplash1Binding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout splashLayoutMain;

  /**
   * Parameters follow the implementation's slots 1, 7, 3, 2, 0, 6, 5 and 4, so their order must
   * stay in step with it.
   */
  public ActivitySplash1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView splashLogoView, TextView splashTitleView, ImageView splashBottomLeftView,
      ImageView splashBottomRightView, ConstraintLayout splashLayoutMain,
      LottieAnimationView splashAnimationView, TextView splashSubtitleView,
      TextView splashVersionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.splashLayoutMain = splashLayoutMain;
  }
}
