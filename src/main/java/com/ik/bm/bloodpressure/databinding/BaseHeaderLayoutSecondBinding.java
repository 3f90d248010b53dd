/*
 * Defines typed view references for a toolbar header layout: a top margin view, two text views, an
 * image view and the enclosing ConstraintLayout. The constructor only forwards the binding
 * component, root and observed-field count to ViewDataBinding and stores the views; a subclass
 * finds the views and passes them in.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class BaseHeaderLayoutSecondBinding extends ViewDataBinding {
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

  public BaseHeaderLayoutSecondBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View commonToolbarMarginTop, TextView idMenuToolbar, ImageView imBackToolbar,
      ConstraintLayout llToolbar, TextView tvToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonToolbarMarginTop = commonToolbarMarginTop;
    this.idMenuToolbar = idMenuToolbar;
    this.imBackToolbar = imBackToolbar;
    this.llToolbar = llToolbar;
    this.tvToolbar = tvToolbar;
  }
}
