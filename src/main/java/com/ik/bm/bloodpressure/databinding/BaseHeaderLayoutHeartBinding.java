/*
 * Abstract data-binding holder for a heart header layout, exposing five header views as final
 * fields that are set once by the constructor. Unlike the general header, its menu view is a
 * TextView. Its generated subclass supplies the views and the observed-field count.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class BaseHeaderLayoutHeartBinding extends ViewDataBinding {
  @NonNull
  public final View commonToolbarMarginTop;

  @NonNull
  public final TextView idMenuToolbar;

  @NonNull
  public final ImageView imBackToolbar;

  @NonNull
  public final ConstraintLayout llToolbar;

  @NonNull
  public final TextView tvToolbar;

  /**
   * The view arguments are stored in the order given, which the subclass matches to its slot
   * array.
   */
  public BaseHeaderLayoutHeartBinding(Object _bindingComponent,
      View _root, int _localFieldCount, View commonToolbarMarginTop, TextView idMenuToolbar,
      ImageView imBackToolbar, ConstraintLayout llToolbar, TextView tvToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonToolbarMarginTop = commonToolbarMarginTop;
    this.idMenuToolbar = idMenuToolbar;
    this.imBackToolbar = imBackToolbar;
    this.llToolbar = llToolbar;
    this.tvToolbar = tvToolbar;
  }
}
