/*
 * Declares the data-binding type for the dialog that takes a pressure value, exposing the value
 * text and the cancel and save controls. The static inflate and bind methods pass the dialog's
 * layout id and a binding component to the data-binding library, which returns the concrete
 * subclass for the tree. The one-argument overloads use the default component.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

/**
 * Keeps three of the four views its constructor receives.
 */
public abstract class ValidateAddPressureDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView dialogValidateEdtValue;

  @NonNull
  public final TextView dialogValidateTvCancel;

  @NonNull
  public final TextView dialogValidateTvSave;

  /**
   * dialogValidateContainer is received but no field keeps it.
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

  @NonNull
  public static ValidateAddPressureDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ValidateAddPressureDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the validation dialog layout and returns its binding, attaching
    // only when attachToRoot is true.
    return ViewDataBinding.<ValidateAddPressureDialogBinding>inflateInternal(inflater, R.layout.validate_add_pressure_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ValidateAddPressureDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no parent-derived layout params.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ValidateAddPressureDialogBinding bind(@NonNull View view) {
    // Uses the default component for binding an existing tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ValidateAddPressureDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from the validation dialog layout, or the cast fails.
    return (ValidateAddPressureDialogBinding) bind(component, view, R.layout.validate_add_pressure_dialog);
  }
}
