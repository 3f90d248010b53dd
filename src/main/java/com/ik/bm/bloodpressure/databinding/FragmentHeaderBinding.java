/*
 * Holds direct references to the views of a header layout: its background, remove-ads button,
 * container, title, right and sort images, and the back, option, search and sort areas. It uses
 * plain view binding with no observation or rebinding, so it only stores the views it is given and
 * returns the root ConstraintLayout from getRoot.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Final and not a ViewDataBinding, so there are no dirty flags or pending bindings to manage.
 */
public final class FragmentHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View baseHeaderBackground;

  @NonNull
  public final RelativeLayout baseHeaderBtnRemoveAds;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView imgHeaderRight;

  @NonNull
  public final ImageView imgHeaderSort;

  @NonNull
  public final RelativeLayout rlHeaderBack;

  @NonNull
  public final RelativeLayout rlHeaderOption;

  @NonNull
  public final RelativeLayout rlHeaderSearch;

  @NonNull
  public final RelativeLayout rlHeaderSort;

  /**
   * The inner constraint layout and the left and center images are accepted but not stored, so
   * callers reach them only through rootView.
   */
  public FragmentHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View baseHeaderBackground, @NonNull RelativeLayout baseHeaderBtnRemoveAds,
      @NonNull ConstraintLayout baseHeaderConstraintLayout,
      @NonNull ConstraintLayout headerContainer, @NonNull TextView headerTitle,
      @NonNull ImageView baseHeaderImageLeft, @NonNull ImageView imgHeaderRight,
      @NonNull ImageView baseHeaderImageCenter, @NonNull ImageView imgHeaderSort,
      @NonNull RelativeLayout rlHeaderBack, @NonNull RelativeLayout rlHeaderOption,
      @NonNull RelativeLayout rlHeaderSearch, @NonNull RelativeLayout rlHeaderSort) {
    this.rootView = rootView;
    this.baseHeaderBackground = baseHeaderBackground;
    this.baseHeaderBtnRemoveAds = baseHeaderBtnRemoveAds;
    this.headerContainer = headerContainer;
    this.headerTitle = headerTitle;
    this.imgHeaderRight = imgHeaderRight;
    this.imgHeaderSort = imgHeaderSort;
    this.rlHeaderBack = rlHeaderBack;
    this.rlHeaderOption = rlHeaderOption;
    this.rlHeaderSearch = rlHeaderSearch;
    this.rlHeaderSort = rlHeaderSort;
  }

  /**
   * Returns the ConstraintLayout passed in as rootView, which is the view to attach to a parent.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
