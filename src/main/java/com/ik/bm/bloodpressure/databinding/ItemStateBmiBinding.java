/*
 * Gives typed access to the BMI state item layout: two text views, three state icons and a colour
 * view. The constructor stores the root ConstraintLayout and those six views as final fields.
 * getRoot hands back the root through the ViewBinding interface so the item can be added to a
 * parent.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemStateBmiBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView actAddDataStateDesSellect;

  @NonNull
  public final TextView actAddDataVtStateTitle;

  @NonNull
  public final ImageView actAddItemStateHypertension;

  @NonNull
  public final ImageView actAddItemStateHypertensiveRed;

  @NonNull
  public final ImageView actAddItemStateNormal;

  @NonNull
  public final View actHistoryColorStatePres;

  /**
   * Parameters arrive positionally, so two TextViews or the three ImageViews swapped in the caller
   * would compile and silently mislabel the stored fields.
   */
  public ItemStateBmiBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actAddDataStateDesSellect,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout actAddDataContainer,
      @NonNull TextView actAddDataVtStateTitle,
      @NonNull LinearLayout actHistoryContainer, @NonNull ImageView actAddItemStateHypertension,
      @NonNull ImageView actAddItemStateHypertensiveRed,
      @NonNull ImageView actAddItemStateNormal, @NonNull View actHistoryColorStatePres) {
    this.rootView = rootView;
    this.actAddDataStateDesSellect = actAddDataStateDesSellect;
    this.actAddDataVtStateTitle = actAddDataVtStateTitle;
    this.actAddItemStateHypertension = actAddItemStateHypertension;
    this.actAddItemStateHypertensiveRed = actAddItemStateHypertensiveRed;
    this.actAddItemStateNormal = actAddItemStateNormal;
    this.actHistoryColorStatePres = actHistoryColorStatePres;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the final root from the constructor, the same object on every call.
    return rootView;
  }
}
