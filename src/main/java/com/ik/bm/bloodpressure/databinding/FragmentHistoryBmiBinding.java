/*
 * Holds public final handles for a layout with a banner view, data and no-data containers, a
 * recycler view and a relative layout. A subclass sets each handle once through the constructor.
 * The subclass passes its array slots by position, so the order and types of the parameters must
 * match it.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentHistoryBmiBinding extends ViewDataBinding {
  @NonNull
  public final View fmHistoryBmiBanner;

  @NonNull
  public final ConstraintLayout fmHistoryBmiCtData;

  @NonNull
  public final ConstraintLayout fmHistoryBmiCtNoData;

  @NonNull
  public final RecyclerView fmHistoryBmiRcvState;

  @NonNull
  public final RelativeLayout fmHistoryBmiRlWhite;

  /**
   * The subclass passes 0 for _localFieldCount, because nothing here is observed.
   */
  public FragmentHistoryBmiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView fmHistoryBmiBack, View fmHistoryBmiBanner, ConstraintLayout fmHistoryBmiCtData,
      ConstraintLayout fmHistoryBmiCtNoData, RecyclerView fmHistoryBmiRcvState,
      RelativeLayout fmHistoryBmiRlWhite, TextView fmHistoryBmiTitle,
      NestedScrollView fragmentHistoryBmi) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fmHistoryBmiBanner = fmHistoryBmiBanner;
    this.fmHistoryBmiCtData = fmHistoryBmiCtData;
    this.fmHistoryBmiCtNoData = fmHistoryBmiCtNoData;
    this.fmHistoryBmiRcvState = fmHistoryBmiRcvState;
    this.fmHistoryBmiRlWhite = fmHistoryBmiRlWhite;
  }
}
