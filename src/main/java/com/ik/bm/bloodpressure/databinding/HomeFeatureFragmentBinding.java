/*
 * Exposes the home feature screen's views to the code that wires up the feature tiles and the ad
 * slot. This includes an included header layout, which is held as its own binding. A subclass
 * resolves the views and calls the constructor, which passes the binding component, root and
 * watched-field count to ViewDataBinding. It keeps ten of the received views as public final
 * fields.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HomeFeatureFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout fmHomeBtnPressureBlood;

  @NonNull
  public final FrameLayout fmHomeFeatureBmi;

  @NonNull
  public final LinearLayout fmHomeFeatureBmi2;

  @NonNull
  public final FrameLayout fmHomeFeatureHeartRate;

  @NonNull
  public final FrameLayout fmHomeFeatureStress;

  @NonNull
  public final FrameLayout fmHomeFeatureStress2;

  /**
   * A nested binding for the included header, not a plain view. The subclass watches it as local
   * field 0 and forwards lifecycle, invalidation and execution calls to it.
   */
  @NonNull
  public final BaseHeaderLayoutBinding fmHomeHeaderHome;

  @NonNull
  public final LinearLayout fmHomeLlBmiAndStress;

  @NonNull
  public final LinearLayout fmHomeLlHeartAndStress;

  @NonNull
  public final View fmHomeNativeAds;

  /**
   * Views come in positionally, so this parameter order must stay in step with the subclass's
   * argument list; same-typed FrameLayouts or LinearLayouts swapped there would compile but fill
   * the wrong fields.
   */
  public HomeFeatureFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout fmHomeBtnPressureBlood, FrameLayout fmHomeFeatureBmi,
      LinearLayout fmHomeFeatureBmi2, FrameLayout fmHomeFeatureHeartRate,
      FrameLayout fmHomeFeatureStress, FrameLayout fmHomeFeatureStress2,
      BaseHeaderLayoutBinding fmHomeHeaderHome, LinearLayout fmHomeLlBmiAndStress,
      LinearLayout fmHomeLlHeartAndStress, View fmHomeNativeAds, TextView fmTrackerText1,
      TextView fmTrackerText2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fmHomeBtnPressureBlood = fmHomeBtnPressureBlood;
    this.fmHomeFeatureBmi = fmHomeFeatureBmi;
    this.fmHomeFeatureBmi2 = fmHomeFeatureBmi2;
    this.fmHomeFeatureHeartRate = fmHomeFeatureHeartRate;
    this.fmHomeFeatureStress = fmHomeFeatureStress;
    this.fmHomeFeatureStress2 = fmHomeFeatureStress2;
    this.fmHomeHeaderHome = fmHomeHeaderHome;
    this.fmHomeLlBmiAndStress = fmHomeLlBmiAndStress;
    this.fmHomeLlHeartAndStress = fmHomeLlHeartAndStress;
    this.fmHomeNativeAds = fmHomeNativeAds;
  }
}
