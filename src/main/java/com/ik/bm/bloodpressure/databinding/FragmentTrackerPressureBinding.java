/*
 * Holds typed references to the tracker-pressure layout's views for code that fills its lists and
 * switches between the data and no-data containers. A subclass resolves the views and passes them
 * to the constructor. The constructor forwards the binding component, root and watched-field count
 * to ViewDataBinding and keeps six of the views as public final fields, among them two
 * RecyclerViews.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentTrackerPressureBinding extends ViewDataBinding {
  @NonNull
  public final View actTrackerBanner;

  @NonNull
  public final ConstraintLayout actTrackerCtData;

  @NonNull
  public final ConstraintLayout actTrackerCtNoData;

  @NonNull
  public final RecyclerView actTrackerRcv;

  @NonNull
  public final RecyclerView actTrackerRecyStateHistory;

  @NonNull
  public final RelativeLayout actTrackerRlWhite;

  /**
   * Views arrive positionally from the subclass. Swapping two parameters of the same type, such as
   * the two RecyclerViews or the ConstraintLayouts, would still compile but silently store the
   * wrong view in a field.
   */
  public FragmentTrackerPressureBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView actTrackerIcon, View actTrackerBanner,
      ConstraintLayout actTrackerLayout, ConstraintLayout actTrackerCtData,
      ConstraintLayout actTrackerCtNoData, RecyclerView actTrackerRcv,
      RecyclerView actTrackerRecyStateHistory, RelativeLayout actTrackerRlWhite,
      TextView actTrackerText1, TextView actTrackerText2, TextView actTrackerText3,
      TextView actTrackerText4, TextView actTrackerText5, TextView actTrackerText6,
      ImageView actTrackerImage1, ImageView actTrackerImage2, ImageView actTrackerImage3,
      ImageView actTrackerImage4, ImageView actTrackerImage5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actTrackerBanner = actTrackerBanner;
    this.actTrackerCtData = actTrackerCtData;
    this.actTrackerCtNoData = actTrackerCtNoData;
    this.actTrackerRcv = actTrackerRcv;
    this.actTrackerRecyStateHistory = actTrackerRecyStateHistory;
    this.actTrackerRlWhite = actTrackerRlWhite;
  }
}
