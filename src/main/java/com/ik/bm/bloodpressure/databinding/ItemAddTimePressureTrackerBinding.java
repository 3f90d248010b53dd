/*
 * Holds direct references to the views of the add-time pressure item layout: three NumberPicker
 * controls for systolic, diastolic and pulse, plus three line views. The constructor stores the
 * root ConstraintLayout and six of the views passed to it. getRoot returns that root so callers
 * can attach the item through the ViewBinding interface.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.shawnlin.numberpicker.NumberPicker;

public final class ItemAddTimePressureTrackerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NumberPicker actTimeDiastolic;

  @NonNull
  public final View actTimeLineAge;

  @NonNull
  public final View actTimeLineDiastolic;

  @NonNull
  public final View actTimeLinePulse;

  @NonNull
  public final NumberPicker actTimePulse;

  @NonNull
  public final NumberPicker actTimeSystolic;

  /**
   * Views arrive positionally; the three NumberPickers share one type, so a swapped argument in
   * the caller would compile yet mislabel the pickers.
   */
  public ItemAddTimePressureTrackerBinding(@NonNull ConstraintLayout rootView,
      @NonNull NumberPicker actTimeDiastolic, @NonNull View actTimeLineAge,
      @NonNull View actTimeLineDiastolic, @NonNull View actTimeLinePulse,
      @NonNull NumberPicker actTimePulse, @NonNull NumberPicker actTimeSystolic,
      @NonNull TextView actTimeText1, @NonNull TextView actTimeText2,
      @NonNull TextView actTimeText3, @NonNull TextView actTimeText4,
      @NonNull TextView actTimeText5) {
    this.rootView = rootView;
    this.actTimeDiastolic = actTimeDiastolic;
    this.actTimeLineAge = actTimeLineAge;
    this.actTimeLineDiastolic = actTimeLineDiastolic;
    this.actTimeLinePulse = actTimeLinePulse;
    this.actTimePulse = actTimePulse;
    this.actTimeSystolic = actTimeSystolic;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Always returns the ConstraintLayout given to the constructor. The field is final, so the
    // result never changes.
    return rootView;
  }
}
