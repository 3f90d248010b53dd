/*
 * Exposes the NumberPicker and the TextView of R.layout.dialog_numberpicker_heart as final fields
 * and offers static inflate and bind entry points for it. Each overload funnels either to
 * inflateInternal or to the base bind with that layout id. Overloads without a component fill it
 * in with the default one.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

/**
 * Binding of layout dialog_numberpicker_heart (R.layout.dialog_numberpicker_heart): each field is the view whose id is its snake_case.
 */
public abstract class DialogNumberpickerHeartBinding extends ViewDataBinding {
  @NonNull
  public final TextView dialogPickeNext;

  @NonNull
  public final NumberPicker dialogPickerNumberHeart;

  /**
   * The TextView comes before the NumberPicker because the parameters sort by field name; the
   * subclass therefore passes slot 2 first and slot 1 second.
   */
  protected DialogNumberpickerHeartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dialogPickeNext,
      NumberPicker dialogPickerNumberHeart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogPickeNext = dialogPickeNext;
    this.dialogPickerNumberHeart = dialogPickerNumberHeart;
  }

  @NonNull
  public static DialogNumberpickerHeartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogNumberpickerHeartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<DialogNumberpickerHeartBinding>inflateInternal(inflater, R.layout.dialog_numberpicker_heart, root, attachToRoot, component);
  }

  @NonNull
  public static DialogNumberpickerHeartBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogNumberpickerHeartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogNumberpickerHeartBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an inflated R.layout.dialog_numberpicker_heart; the result is
    // the binding the library maps for that id.
    return (DialogNumberpickerHeartBinding) bind(component, view, R.layout.dialog_numberpicker_heart);
  }

}
