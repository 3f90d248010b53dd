/*
 * Keeps public final handles for a layout with a no-data container, a data container, two recycler
 * views, an animation view and two plain views. A subclass sets each handle once through the
 * constructor. The constructor receives every view of the layout in a fixed order. The subclass
 * passes its array slots by position, so the order and types of the parameters must stay in step
 * with that subclass.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

public abstract class FragmentHeartRateMainBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout fmHeartMainCtNoData;

  /**
   * Typed as a plain View, so a caller must cast it to reach anything more specific.
   */
  @NonNull
  public final View fmHeartMeasureAds;

  @NonNull
  public final LottieAnimationView fmHeartMeasureAnimHeart;

  @NonNull
  public final ConstraintLayout fmHeartMeasureBarChart;

  @NonNull
  public final View fmHeartMeasureBgWhite;

  @NonNull
  public final ConstraintLayout fmHeartMeasureCtData;

  /**
   * One of two recycler views in this layout; fmHeartMeasureRcvState below is the other.
   */
  @NonNull
  public final RecyclerView fmHeartMeasureRcv;

  @NonNull
  public final RecyclerView fmHeartMeasureRcvState;

  /**
   * The subclass passes 0 for _localFieldCount, because nothing in this layout is observed.
   */
  public FragmentHeartRateMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView fmHeartMaReportCountFailed, TextView fmHeartMaReportDate,
      TextView fmHeartMaReportNormal, TextView fmHeartMaReportStatus, TextView fmHeartMaReportUnit,
      ConstraintLayout fmHeartMainCtNoData, View fmHeartMeasureAds,
      LottieAnimationView fmHeartMeasureAnimHeart, ConstraintLayout fmHeartMeasureBarChart,
      View fmHeartMeasureBgWhite, ConstraintLayout fmHeartMeasureCtData,
      RecyclerView fmHeartMeasureRcv, RecyclerView fmHeartMeasureRcvState,
      TextView fmHeartMeasureTitleChart, ImageView fmHeartReportIgArrow,
      ImageView measureIconCalendar, ImageView measureIconCounter, ImageView measureIconStatus,
      ImageView measureIconUnit, NestedScrollView ndHeartRate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fmHeartMainCtNoData = fmHeartMainCtNoData;
    this.fmHeartMeasureAds = fmHeartMeasureAds;
    this.fmHeartMeasureAnimHeart = fmHeartMeasureAnimHeart;
    this.fmHeartMeasureBarChart = fmHeartMeasureBarChart;
    this.fmHeartMeasureBgWhite = fmHeartMeasureBgWhite;
    this.fmHeartMeasureCtData = fmHeartMeasureCtData;
    this.fmHeartMeasureRcv = fmHeartMeasureRcv;
    this.fmHeartMeasureRcvState = fmHeartMeasureRcvState;
  }
}
