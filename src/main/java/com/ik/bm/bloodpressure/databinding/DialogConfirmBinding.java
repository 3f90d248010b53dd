/*
 * Abstract data-binding base for the dialog_confirm layout. It holds four text views and four
 * bindable fields: a message, a title and two CommonAction values, whose setters the generated
 * subclass implements. The static inflate and bind methods create or wrap the layout through
 * ViewDataBinding. When no component is given, they fall back to the default DataBindingComponent.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;
import com.ik.bm.bloodpressure.base.util.CommonAction;

public abstract class DialogConfirmBinding extends ViewDataBinding {
  @NonNull
  public final TextView dialogConfirmTvDes;

  @NonNull
  public final TextView dialogConfirmTvTitle;

  @NonNull
  public final TextView dialogConflictOverwrite;

  @NonNull
  public final TextView dialogConflictSkip;

  /**
   * These fields are written by the subclass setters, which also mark them dirty; assigning a
   * field directly skips the rebind.
   */
  @Bindable
  public String mMessage;

  @Bindable
  public String mTitle;

  /**
   * Each action's title labels a button, and its execute runs when that button is clicked.
   */
  @Bindable
  public CommonAction mActionConfirm;

  @Bindable
  public CommonAction mActionEnd;

  public DialogConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView dialogConfirmTvDes, TextView dialogConfirmTvTitle, TextView dialogConflictOverwrite,
      TextView dialogConflictSkip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogConfirmTvDes = dialogConfirmTvDes;
    this.dialogConfirmTvTitle = dialogConfirmTvTitle;
    this.dialogConflictOverwrite = dialogConflictOverwrite;
    this.dialogConflictSkip = dialogConflictSkip;
  }
  /**
   * Each implementation stores the value, sets its dirty bit and requests a rebind; null is
   * accepted.
   */
  public abstract void setMessage(@Nullable String message);
  public abstract void setTitle(@Nullable String title);
  public abstract void setActionConfirm(@Nullable CommonAction actionConfirm);
  public abstract void setActionEnd(@Nullable CommonAction actionEnd);

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates dialog_confirm and returns the generated binding for it.
    return ViewDataBinding.<DialogConfirmBinding>inflateInternal(inflater, R.layout.dialog_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogConfirmBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that was already inflated from dialog_confirm.
    return (DialogConfirmBinding) bind(component, view, R.layout.dialog_confirm);
  }
}
