/*
 * Declares six TextView fields for layout R.layout.dialog_guide_state_pressure and the static ways
 * to get a binding for that layout. The three inflate overloads all end in inflateInternal, which
 * inflates the layout and returns the binding the library creates for it. The bind overloads
 * instead wrap a view that is already inflated. Overloads without a component fill it in with
 * DataBindingUtil.getDefaultComponent(), and a subclass supplies the views through the protected
 * constructor.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

/**
 * Binding of layout dialog_guide_state_pressure (R.layout.dialog_guide_state_pressure): each field is the view whose id is its snake_case.
 */
public abstract class DialogGuideStatePressureBinding extends ViewDataBinding {
  @NonNull
  public final TextView dlgStateLayoutElevated;

  @NonNull
  public final TextView dlgStateLayoutHypertensionState1;

  @NonNull
  public final TextView dlgStateLayoutHypertensionState2;

  @NonNull
  public final TextView dlgStateLayoutHypotension;

  @NonNull
  public final TextView dlgStateLayoutHypotensive;

  @NonNull
  public final TextView dlgStateLayoutNormal;

  /**
   * Parameters come in the same order as the fields, which is alphabetical by name;
   * _localFieldCount is the number of observed fields the base class tracks, and the subclass
   * passes 0.
   */
  protected DialogGuideStatePressureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dlgStateLayoutElevated,
      TextView dlgStateLayoutHypertensionState1,
      TextView dlgStateLayoutHypertensionState2,
      TextView dlgStateLayoutHypotension,
      TextView dlgStateLayoutHypotensive,
      TextView dlgStateLayoutNormal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dlgStateLayoutElevated = dlgStateLayoutElevated;
    this.dlgStateLayoutHypertensionState1 = dlgStateLayoutHypertensionState1;
    this.dlgStateLayoutHypertensionState2 = dlgStateLayoutHypertensionState2;
    this.dlgStateLayoutHypotension = dlgStateLayoutHypotension;
    this.dlgStateLayoutHypotensive = dlgStateLayoutHypotensive;
    this.dlgStateLayoutNormal = dlgStateLayoutNormal;
  }

  @NonNull
  public static DialogGuideStatePressureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one was set through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogGuideStatePressureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot false the inflated root is not added to root, though root still supplies
    // its layout params.
    return ViewDataBinding.<DialogGuideStatePressureBinding>inflateInternal(inflater, R.layout.dialog_guide_state_pressure, root, attachToRoot, component);
  }

  @NonNull
  public static DialogGuideStatePressureBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the returned root has no parent, and the caller must add
    // it, for example as a dialog's content view.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogGuideStatePressureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogGuideStatePressureBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated R.layout.dialog_guide_state_pressure; the cast
    // narrows the library's generic result to this type.
    return (DialogGuideStatePressureBinding) bind(component, view, R.layout.dialog_guide_state_pressure);
  }

}
