/*
 * Abstract binding that keeps three views as fields, a plain View, a RecyclerView and an
 * ImageView, after passing its binding arguments to ViewDataBinding.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityLanguageBinding extends ViewDataBinding {
  @NonNull
  public final View actLanguageAds;

  @NonNull
  public final RecyclerView actLanguageRcv;

  @NonNull
  public final ImageView idMenuToolbar;

  /**
   * Arguments come from the implementation's slots 1, 2, 4 and 3, in that order.
   */
  public ActivityLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View actLanguageAds, ConstraintLayout actLanguageLayout, RecyclerView actLanguageRcv,
      ImageView idMenuToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actLanguageAds = actLanguageAds;
    this.actLanguageRcv = actLanguageRcv;
    this.idMenuToolbar = idMenuToolbar;
  }
}
