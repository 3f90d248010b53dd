/*
 * Holds one recycler view handle, which a subclass sets once through the constructor and callers
 * then read directly.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentInfoAllBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView fmInfoAllRcv;

  public FragmentInfoAllBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView fmInfoAllRcv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fmInfoAllRcv = fmInfoAllRcv;
  }
}
