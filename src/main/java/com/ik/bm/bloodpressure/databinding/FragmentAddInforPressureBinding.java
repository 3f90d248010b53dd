/*
 * Declares the public, final references to one layout's views and to its nested bindings, for code
 * that uses this binding. An implementing subclass finds the views and passes them to the
 * constructor. The constructor forwards the binding component, root and observed-field count to
 * ViewDataBinding and stores the rest in the fields.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ik.bm.bloodpressure.base.views.tagview.TagView;

public abstract class FragmentAddInforPressureBinding extends ViewDataBinding {
  @NonNull
  public final TextView actAddDataDesGuideState;

  @NonNull
  public final TagView actAddDataTagView;

  @NonNull
  public final TextView actTrackerAddPressureData;

  @NonNull
  public final View actTrackerBanner;

  @NonNull
  public final LottieAnimationView actTrackerCompleteAdd;

  @NonNull
  public final LinearLayout actTrackerFmComplete;

  @NonNull
  public final ConstraintLayout actTrackerFramePressure;

  /**
   * An included layout is exposed as its own binding object, so its child views are reached
   * through this field rather than directly.
   */
  @NonNull
  public final ItemAddTimePressureTrackerBinding actTrackerItemPressure;

  @NonNull
  public final ItemStatePressureBinding actTrackerStatePressure;

  @NonNull
  public final TextView fmInforBloodTvDate;

  @NonNull
  public final TextView fmInforBloodTvHour;

  /**
   * The header is a full data binding, unlike the two included items above, and the subclass
   * observes it as local field 0.
   */
  @NonNull
  public final BaseHeaderLayoutBinding llToolbarHeader;

  /**
   * Parameters are positional, so a subclass must pass the views in exactly this order. Swapping
   * two views of the same type would still compile but would bind the wrong views.
   */
  public FragmentAddInforPressureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout, TextView actAddDataDesGuideState, TagView actAddDataTagView, TextView titleView,
      TextView actTrackerAddPressureData, View actTrackerBanner, LottieAnimationView actTrackerCompleteAdd,
      LinearLayout actTrackerFmComplete, ConstraintLayout actTrackerFramePressure,
      ItemAddTimePressureTrackerBinding actTrackerItemPressure, ItemStatePressureBinding actTrackerStatePressure,
      TextView fmInforBloodTvDate, TextView fmInforBloodTvHour, BaseHeaderLayoutBinding llToolbarHeader,
      ConstraintLayout phoneBoosterFrame) {
    // Must run first. _localFieldCount sizes the base class's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.actAddDataDesGuideState = actAddDataDesGuideState;
    this.actAddDataTagView = actAddDataTagView;
    this.actTrackerAddPressureData = actTrackerAddPressureData;
    this.actTrackerBanner = actTrackerBanner;
    this.actTrackerCompleteAdd = actTrackerCompleteAdd;
    this.actTrackerFmComplete = actTrackerFmComplete;
    this.actTrackerFramePressure = actTrackerFramePressure;
    this.actTrackerItemPressure = actTrackerItemPressure;
    this.actTrackerStatePressure = actTrackerStatePressure;
    this.fmInforBloodTvDate = fmInforBloodTvDate;
    this.fmInforBloodTvHour = fmInforBloodTvHour;
    this.llToolbarHeader = llToolbarHeader;
  }
}
