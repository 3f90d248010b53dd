/*
 * Abstract binding that keeps two TextViews and an EditText as fields, plus static helpers that
 * create it. The inflate overloads all end in ViewDataBinding.inflateInternal with the
 * add_item_note_dialog layout, and the bind overloads end in ViewDataBinding.bind with the same
 * layout id. Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

public abstract class AddItemNoteDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView dialogAddItemTvCancel;

  @NonNull
  public final TextView dialogAddItemTvSave;

  @NonNull
  public final EditText dlgAddItemEdtValue;

  /**
   * Arguments arrive from the implementation's slots 3, 4, 1 and 2, in that order.
   */
  public AddItemNoteDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dialogAddItemTvCancel, TextView dialogAddItemTvSave,
      ConstraintLayout dialogAddItemContainer, EditText dlgAddItemEdtValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogAddItemTvCancel = dialogAddItemTvCancel;
    this.dialogAddItemTvSave = dialogAddItemTvSave;
    this.dlgAddItemEdtValue = dlgAddItemEdtValue;
  }

  @NonNull
  public static AddItemNoteDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddItemNoteDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The explicit type argument fixes the return type of the generic inflateInternal.
    return ViewDataBinding.<AddItemNoteDialogBinding>inflateInternal(inflater, R.layout.add_item_note_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static AddItemNoteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the inflated view is left unattached.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static AddItemNoteDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AddItemNoteDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so ViewDataBinding.bind builds the binding for this layout; the result
    // is cast to this type.
    return (AddItemNoteDialogBinding) bind(component, view, R.layout.add_item_note_dialog);
  }
}
