/*
 * Gives typed access to the views of a pressure-state item: a title area, a description, a color
 * marker and six state icons. No inflate or bind method exists here, so a caller must find every
 * view itself and pass it to the constructor. The object only holds these references and returns
 * the root.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Unlike the other bindings shown, this one has no lookup logic and depends entirely on what its
 * caller supplies.
 */
public final class ItemStatePressureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView actAddDataStateDesSellect;

  @NonNull
  public final ConstraintLayout actAddDataStateTitle;

  @NonNull
  public final TextView actAddDataVtStateTitle;

  @NonNull
  public final ImageView actAddItemStateElevated;

  @NonNull
  public final ImageView actAddItemStateHypertension;

  @NonNull
  public final ImageView actAddItemStateHypertensionStage1;

  @NonNull
  public final ImageView actAddItemStateHypertensionStage2;

  @NonNull
  public final ImageView actAddItemStateHypertensiveRed;

  @NonNull
  public final ImageView actAddItemStateNormal;

  @NonNull
  public final View actHistoryColorStatePres;

  /**
   * actAddDataScrollState is accepted but not stored, so that view cannot be reached through this
   * binding.
   */
  public ItemStatePressureBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actAddDataStateDesSellect, @NonNull ConstraintLayout actAddDataStateTitle,
      @NonNull TextView actAddDataVtStateTitle, @NonNull LinearLayout actAddDataScrollState,
      @NonNull ImageView actAddItemStateElevated, @NonNull ImageView actAddItemStateHypertension,
      @NonNull ImageView actAddItemStateHypertensionStage1,
      @NonNull ImageView actAddItemStateHypertensionStage2,
      @NonNull ImageView actAddItemStateHypertensiveRed, @NonNull ImageView actAddItemStateNormal,
      @NonNull View actHistoryColorStatePres) {
    this.rootView = rootView;
    this.actAddDataStateDesSellect = actAddDataStateDesSellect;
    this.actAddDataStateTitle = actAddDataStateTitle;
    this.actAddDataVtStateTitle = actAddDataVtStateTitle;
    this.actAddItemStateElevated = actAddItemStateElevated;
    this.actAddItemStateHypertension = actAddItemStateHypertension;
    this.actAddItemStateHypertensionStage1 = actAddItemStateHypertensionStage1;
    this.actAddItemStateHypertensionStage2 = actAddItemStateHypertensionStage2;
    this.actAddItemStateHypertensiveRed = actAddItemStateHypertensiveRed;
    this.actAddItemStateNormal = actAddItemStateNormal;
    this.actHistoryColorStatePres = actHistoryColorStatePres;
  }

  /**
   * Returns the ConstraintLayout passed in as rootView, which the caller is expected to have
   * supplied as the item's outermost view.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
