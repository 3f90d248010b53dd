/*
 * Holds final references to 21 of the views of R.layout.fragment_add_calculate_bmi. Among them are
 * four EditTexts, three NumberPickers, a RecyclerView, a Lottie animation view and two nested
 * bindings for included layouts. A subclass maps the layout and passes 27 objects through the
 * constructor, which does not store six of them. The static inflate and bind overloads resolve
 * either to inflateInternal or to the base bind with that layout id, using the default component
 * when none is given.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

/**
 * Holder for the add-BMI screen (R.layout.fragment_add_calculate_bmi). The subclass passes every bound view in
 * constructor order; only the views the screen uses are kept as fields.
 */
public abstract class FragmentAddCalculateBmiBinding extends ViewDataBinding {
  @NonNull
  public final TextView actAddDataDesGuideState;

  @NonNull
  public final NumberPicker actTimeAddYear;

  @NonNull
  public final TextView actTrackerCalculationBmi;

  @NonNull
  public final EditText fmAddCalEdtHeight;

  @NonNull
  public final EditText fmAddCalEdtHeightFit;

  @NonNull
  public final EditText fmAddCalEdtHeightFitIn;

  @NonNull
  public final EditText fmAddCalEdtWeight;

  @NonNull
  public final LinearLayout fmAddCalHeightFitIn;

  @NonNull
  public final TextView fmAddCalTvHeight;

  @NonNull
  public final TextView fmAddCalTvWeight;

  /**
   * Typed as a plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View fmAddCalculateBanner;

  @NonNull
  public final LottieAnimationView fmAddCalculateCompleteAdd;

  @NonNull
  public final LinearLayout fmAddCalculateFmComplete;

  /**
   * A nested binding, not a view: its views are reached through its own fields and its root
   * through getRoot().
   */
  @NonNull
  public final BaseHeaderLayoutBinding fmAddCalculateHeader;

  @NonNull
  public final NumberPicker fmEditBmiHour;

  @NonNull
  public final NumberPicker fmEditBmiMinute;

  @NonNull
  public final RecyclerView fmEditBmiRecyDateMonth;

  /**
   * Also a nested binding, of type ItemStateBmiBinding; like the header, its views are reached
   * through its fields rather than by id lookups on this root.
   */
  @NonNull
  public final ItemStateBmiBinding fmEditBmiStatePressure;

  @NonNull
  public final TextView fmEditBmiTvMinute;

  @NonNull
  public final TextView fmResultCalDesBmi;

  @NonNull
  public final TextView mEditBmiTvMontDay;

  /**
   * The parameter order is fixed by what the subclass passes. Six parameters, actAddDataCtGuide,
   * actAddDataTvGuide and the four fmAddCalCt containers for height, weight, unit and time, are
   * accepted but not assigned to any field, so code needing them must look them up from the root
   * by id.
   */
  public FragmentAddCalculateBmiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actAddDataCtGuide,
      TextView actAddDataDesGuideState,
      TextView actAddDataTvGuide,
      NumberPicker actTimeAddYear,
      TextView actTrackerCalculationBmi,
      ConstraintLayout fmAddCalCtHeight,
      ConstraintLayout fmAddCalCtWeight,
      LinearLayout fmAddCalCtUnit,
      ConstraintLayout fmAddCalCtTime,
      EditText fmAddCalEdtHeight,
      EditText fmAddCalEdtHeightFit,
      EditText fmAddCalEdtHeightFitIn,
      EditText fmAddCalEdtWeight,
      LinearLayout fmAddCalHeightFitIn,
      TextView fmAddCalTvHeight,
      TextView fmAddCalTvWeight,
      View fmAddCalculateBanner,
      LottieAnimationView fmAddCalculateCompleteAdd,
      LinearLayout fmAddCalculateFmComplete,
      BaseHeaderLayoutBinding fmAddCalculateHeader,
      NumberPicker fmEditBmiHour,
      NumberPicker fmEditBmiMinute,
      RecyclerView fmEditBmiRecyDateMonth,
      ItemStateBmiBinding fmEditBmiStatePressure,
      TextView fmEditBmiTvMinute,
      TextView fmResultCalDesBmi,
      TextView mEditBmiTvMontDay) {
    // _localFieldCount tells the base class how many observed fields, such as included bindings,
    // the subclass listens to.
    super(_bindingComponent, _root, _localFieldCount);
    this.actAddDataDesGuideState = actAddDataDesGuideState;
    this.actTimeAddYear = actTimeAddYear;
    this.actTrackerCalculationBmi = actTrackerCalculationBmi;
    this.fmAddCalEdtHeight = fmAddCalEdtHeight;
    this.fmAddCalEdtHeightFit = fmAddCalEdtHeightFit;
    this.fmAddCalEdtHeightFitIn = fmAddCalEdtHeightFitIn;
    this.fmAddCalEdtWeight = fmAddCalEdtWeight;
    this.fmAddCalHeightFitIn = fmAddCalHeightFitIn;
    this.fmAddCalTvHeight = fmAddCalTvHeight;
    this.fmAddCalTvWeight = fmAddCalTvWeight;
    this.fmAddCalculateBanner = fmAddCalculateBanner;
    this.fmAddCalculateCompleteAdd = fmAddCalculateCompleteAdd;
    this.fmAddCalculateFmComplete = fmAddCalculateFmComplete;
    this.fmAddCalculateHeader = fmAddCalculateHeader;
    this.fmEditBmiHour = fmEditBmiHour;
    this.fmEditBmiMinute = fmEditBmiMinute;
    this.fmEditBmiRecyDateMonth = fmEditBmiRecyDateMonth;
    this.fmEditBmiStatePressure = fmEditBmiStatePressure;
    this.fmEditBmiTvMinute = fmEditBmiTvMinute;
    this.fmResultCalDesBmi = fmResultCalDesBmi;
    this.mEditBmiTvMontDay = mEditBmiTvMontDay;
  }

  @NonNull
  public static FragmentAddCalculateBmiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and supplies the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAddCalculateBmiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The concrete binding type comes from the library's mapper for this layout id, and the
    // generic call casts the result.
    return ViewDataBinding.<FragmentAddCalculateBmiBinding>inflateInternal(inflater, R.layout.fragment_add_calculate_bmi, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddCalculateBmiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller decides where the root is attached.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentAddCalculateBmiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentAddCalculateBmiBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated R.layout.fragment_add_calculate_bmi; the cast
    // narrows the library's result to this type.
    return (FragmentAddCalculateBmiBinding) bind(component, view, R.layout.fragment_add_calculate_bmi);
  }
}
