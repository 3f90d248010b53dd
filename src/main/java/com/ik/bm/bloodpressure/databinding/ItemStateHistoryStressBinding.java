package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds direct references to the views of one stress history row, so callers skip repeated view
 * lookups. The root is a RelativeLayout.
 */
public final class ItemStateHistoryStressBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView fmStressHistoryChanceOfStress;

  @NonNull
  public final View fmStressHistoryColorStressLevel;

  @NonNull
  public final TextView fmStressHistoryDesStressLevel;

  @NonNull
  public final TextView fmStressHistoryTimeAdded;

  @NonNull
  public final TextView fmStressHistoryTitleStateLevel;

  @NonNull
  public final ImageView fmStressHistoryTvDelete;

  public ItemStateHistoryStressBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fmStressHistoryChanceOfStress,
      @NonNull View fmStressHistoryColorStressLevel,
      @NonNull TextView fmStressHistoryDesStressLevel, @NonNull ConstraintLayout fmStressHistoryTitle,
      @NonNull TextView fmStressHistoryTimeAdded, @NonNull TextView fmStressHistoryTitleStateLevel,
      @NonNull ImageView fmStressHistoryTvDelete) {
    // Every field is final and set only here, so a binding always points at the views of the
    // single row it was built for.
    this.rootView = rootView;
    this.fmStressHistoryChanceOfStress = fmStressHistoryChanceOfStress;
    this.fmStressHistoryColorStressLevel = fmStressHistoryColorStressLevel;
    this.fmStressHistoryDesStressLevel = fmStressHistoryDesStressLevel;
    this.fmStressHistoryTimeAdded = fmStressHistoryTimeAdded;
    this.fmStressHistoryTitleStateLevel = fmStressHistoryTitleStateLevel;
    this.fmStressHistoryTvDelete = fmStressHistoryTvDelete;
  }

  /**
   * Returns the same RelativeLayout stored as rootView. This is the view to attach or recycle.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
