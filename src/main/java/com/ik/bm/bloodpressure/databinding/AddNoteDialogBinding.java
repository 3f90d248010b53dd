/*
 * Abstract binding that keeps an ImageView, two TextViews and a TagView as fields, and offers
 * static factories. Every inflate overload resolves to ViewDataBinding.inflateInternal with the
 * add_note_dialog layout, and every bind overload resolves to ViewDataBinding.bind with that id.
 * Calls without a component fall back to DataBindingUtil.getDefaultComponent().
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;
import com.ik.bm.bloodpressure.base.views.tagview.TagView;

public abstract class AddNoteDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView dialogRateCancel;

  @NonNull
  public final TextView dialogRateTagViewCreate;

  @NonNull
  public final TagView dialogRateTagViewImprove;

  @NonNull
  public final TextView dialogRateTvSubmit;

  /**
   * Parameters are positional, so the implementing class must pass its mapped views in this exact
   * order; the three TextView arguments share a type and would still compile if swapped.
   */
  public AddNoteDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView dialogRateCancel, ConstraintLayout dialogRateContainer,
      TextView dialogRateTagViewCreate, TagView dialogRateTagViewImprove, TextView dialogRateTitle,
      TextView dialogRateTvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogRateCancel = dialogRateCancel;
    this.dialogRateTagViewCreate = dialogRateTagViewCreate;
    this.dialogRateTagViewImprove = dialogRateTagViewImprove;
    this.dialogRateTvSubmit = dialogRateTvSubmit;
  }

  @NonNull
  public static AddNoteDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddNoteDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<AddNoteDialogBinding>inflateInternal(inflater, R.layout.add_note_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static AddNoteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false leaves the inflated view detached.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static AddNoteDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AddNoteDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets ViewDataBinding.bind choose this layout's binding; the result is
    // cast to AddNoteDialogBinding.
    return (AddNoteDialogBinding) bind(component, view, R.layout.add_note_dialog);
  }
}
