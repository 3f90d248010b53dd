/*
 * Abstract data-binding holder for a measurement header layout, exposing four of its views as
 * final fields that the generated subclass fills in constructor order. Compared with the heart
 * header, its menu view is typed as an ImageView.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class BaseHeaderMeasureHeartBinding extends ViewDataBinding {
  @NonNull
  public final View commonToolbarMarginTop;

  @NonNull
  public final ImageView idMenuToolbar;

  @NonNull
  public final ConstraintLayout llToolbar;

  @NonNull
  public final TextView tvToolbar;

  /**
   * The subclass passes its mapped views positionally, so the argument order must stay in step
   * with its slot casts.
   */
  public BaseHeaderMeasureHeartBinding(Object _bindingComponent,
      View _root, int _localFieldCount, View commonToolbarMarginTop, ImageView idMenuToolbar,
      ImageView imBackToolbar, ConstraintLayout llToolbar, TextView tvToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonToolbarMarginTop = commonToolbarMarginTop;
    this.idMenuToolbar = idMenuToolbar;
    this.llToolbar = llToolbar;
    this.tvToolbar = tvToolbar;
  }
}
