/*
 * Declares the typed holder for the BMI result layout: a generated subclass maps the views and
 * passes them in, and only the banner view and the included header binding are kept as fields.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentBmiResultBinding extends ViewDataBinding {
  @NonNull
  public final View fmResultCalYourBMIBanner;

  @NonNull
  public final BaseHeaderLayoutBinding fmResultCalculateHeader;

  /**
   * Twenty-two arguments arrive by position, so a subclass must pass them in exactly this order;
   * the TextViews, the result ConstraintLayout, fmResultCalToolbarTitle and the scroll view are
   * received but not stored.
   */
  public FragmentBmiResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnDone, TextView fmResultCalTvBmiConsider, TextView fmResultCalTvBmiError,
      TextView fmResultCalTvBmiErrorDetail, TextView fmResultCalTvBmiGuide,
      TextView fmResultCalTvBmiMidNutrition, TextView fmResultCalTvBmiNormal,
      TextView fmResultCalTvBmiObese, TextView fmResultCalTvBmiOverweight,
      TextView fmResultCalTvBmiScore, TextView fmResultCalTvBmiUnderweight,
      TextView fmResultCalTvBmiUnknown, TextView fmResultCalTvBmiYourScore,
      TextView fmResultCalTvResult, ConstraintLayout fmResultCalTvResultData,
      TextView fmResultCalTvStatus, TextView fmResultCalTvSurplusCalorie,
      TextView fmResultCalTvTitle03, View fmResultCalToolbarTitle, View fmResultCalYourBMIBanner,
      BaseHeaderLayoutBinding fmResultCalculateHeader, NestedScrollView fmResultScrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fmResultCalYourBMIBanner = fmResultCalYourBMIBanner;
    // The header is a nested binding, so its own views are reached through it rather than through
    // this class.
    this.fmResultCalculateHeader = fmResultCalculateHeader;
  }
}
