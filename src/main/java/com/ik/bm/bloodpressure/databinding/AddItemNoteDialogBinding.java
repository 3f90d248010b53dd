package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the dialog's cancel, save and input views as non-null fields.
 */
public abstract class AddItemNoteDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView dialogAddItemTvCancel;

  @NonNull
  public final TextView dialogAddItemTvSave;

  @NonNull
  public final EditText dlgAddItemEdtValue;

  /**
   * dialogAddItemContainer is taken to keep argument order but not stored.
   */
  public AddItemNoteDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dialogAddItemTvCancel, TextView dialogAddItemTvSave,
      ConstraintLayout dialogAddItemContainer, EditText dlgAddItemEdtValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogAddItemTvCancel = dialogAddItemTvCancel;
    this.dialogAddItemTvSave = dialogAddItemTvSave;
    this.dlgAddItemEdtValue = dlgAddItemEdtValue;
  }
}
