package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the pressure validation dialog. Its fields hold the value text and the cancel
 * and save buttons.
 */
public abstract class ValidateAddPressureDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView dialogValidateEdtValue;

  @NonNull
  public final TextView dialogValidateTvCancel;

  @NonNull
  public final TextView dialogValidateTvSave;

  /**
   * The subclass passes arguments in this order: container, value, cancel, save.
   */
  public ValidateAddPressureDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout dialogValidateContainer,
      TextView dialogValidateEdtValue, TextView dialogValidateTvCancel,
      TextView dialogValidateTvSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogValidateEdtValue = dialogValidateEdtValue;
    this.dialogValidateTvCancel = dialogValidateTvCancel;
    this.dialogValidateTvSave = dialogValidateTvSave;
  }
}
