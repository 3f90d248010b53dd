package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ik.bm.bloodpressure.base.views.tagview.TagView;

/**
 * Exposes the dialog's cancel, create, tag and submit views as non-null fields.
 */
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
   * dialogRateContainer and dialogRateTitle are taken to keep argument order but are not stored.
   */
  public AddNoteDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView dialogRateCancel, ConstraintLayout dialogRateContainer,
      TextView dialogRateTagViewCreate, TagView dialogRateTagViewImprove, TextView dialogRateTitle,
      TextView dialogRateTvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogRateCancel = dialogRateCancel;
    this.dialogRateTagViewCreate = dialogRateTagViewCreate;
    // The TagView is kept so callers can fill or read tags directly.
    this.dialogRateTagViewImprove = dialogRateTagViewImprove;
    this.dialogRateTvSubmit = dialogRateTvSubmit;
  }
}
