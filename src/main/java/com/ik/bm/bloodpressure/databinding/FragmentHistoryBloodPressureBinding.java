/*
 * Defines typed references for a layout with a banner view, a RecyclerView and an included header
 * held as its own BaseHeaderLayoutBinding. The constructor forwards the component, root and
 * observed-field count to ViewDataBinding and stores the views a subclass has located.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentHistoryBloodPressureBinding extends ViewDataBinding {
  @NonNull
  public final View actHistoryBanner;

  @NonNull
  public final RecyclerView actHistoryRecyState;

  @NonNull
  public final BaseHeaderLayoutBinding fmHistoryHeader;

  public FragmentHistoryBloodPressureBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View actHistoryBanner, RecyclerView actHistoryRecyState,
      BaseHeaderLayoutBinding fmHistoryHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actHistoryBanner = actHistoryBanner;
    this.actHistoryRecyState = actHistoryRecyState;
    this.fmHistoryHeader = fmHistoryHeader;
  }
}
