/*
 * Gives typed access to the guide dialog's single view with an id, the TextView sk. It offers the
 * same inflate and bind factories as the gender dialog binding, and each one delegates to an
 * overload that passes R.layout.dialog_guide_state_heart with a binding component.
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
 * Binding of layout dialog_guide_state_heart (R.layout.dialog_guide_state_heart): each field is the view whose id is its snake_case.
 */
public abstract class DialogGuideStateHeartBinding extends ViewDataBinding {
  @NonNull
  public final TextView sk;

  protected DialogGuideStateHeartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView sk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sk = sk;
  }

  @NonNull
  public static DialogGuideStateHeartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogGuideStateHeartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<DialogGuideStateHeartBinding>inflateInternal(inflater, R.layout.dialog_guide_state_heart, root, attachToRoot, component);
  }

  /**
   * This inflates with no parent and unattached, so the caller places the root itself, as
   * BaseDialog.onCreateView does with the root from initBinding.
   */
  @NonNull
  public static DialogGuideStateHeartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogGuideStateHeartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes view is the root of dialog_guide_state_heart.
   */
  public static DialogGuideStateHeartBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogGuideStateHeartBinding) bind(component, view, R.layout.dialog_guide_state_heart);
  }

}
