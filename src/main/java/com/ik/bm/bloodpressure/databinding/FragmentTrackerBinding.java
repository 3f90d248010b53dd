/*
 * Typed handles to the tracker screen: native-ad and banner containers, an add-pressure button, an
 * add-entry row, an export header label, a tab layout with its ViewPager2, a toolbar spacer, a
 * sort label, a calendar title row and a back icon. The constructor receives views already found
 * by a subclass and passes the binding component, root and observed-field count to
 * ViewDataBinding. It then stores the views listed as fields in final fields.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class FragmentTrackerBinding extends ViewDataBinding {
  @NonNull
  public final View actTrackNativeAds;

  @NonNull
  public final View actTrackerBanner;

  @NonNull
  public final TextView actTrackerBtnAddPressure;

  @NonNull
  public final LinearLayout actTrackerCtlOpenAdd;

  @NonNull
  public final TextView actTrackerTVHeaderExport;

  /**
   * The tab layout and actTrackerViewPager are separate handles; any linking of tabs to pages is
   * left to the code using this binding.
   */
  @NonNull
  public final TabLayout actTrackerTabLayout;

  @NonNull
  public final ViewPager2 actTrackerViewPager;

  /**
   * A plain View used as top spacing for the toolbar area; its type is View, so only generic view
   * properties can be set without a cast.
   */
  @NonNull
  public final View commonToolbarMarginTop;

  @NonNull
  public final TextView fmHeartMeasureTvValueSort;

  @NonNull
  public final LinearLayout fmTrackerTitleCalendar;

  @NonNull
  public final ImageView imBackToolbar;

  public FragmentTrackerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View actTrackNativeAds, View actTrackerBanner, TextView actTrackerBtnAddPressure,
      TextView analysisTitle, ConstraintLayout constraintLayout1,
      LinearLayout actTrackerCtlOpenAdd, TextView actTrackerDescriptionAdd,
      ImageView actTrackerImAddPressure, TextView actTrackerTVHeaderExport,
      TabLayout actTrackerTabLayout, ViewPager2 actTrackerViewPager, View commonToolbarMarginTop,
      ImageView fmHeartMeasureImExport, TextView fmHeartMeasureTvValueSort,
      LinearLayout fmTrackerTitleCalendar, ImageView imBackToolbar,
      ConstraintLayout layoutNewFeatureHeart, TextView newFeatureLabel) {
    // Callers must pass views in the declared parameter order, which includes views that have no
    // matching field in this class.
    super(_bindingComponent, _root, _localFieldCount);
    this.actTrackNativeAds = actTrackNativeAds;
    this.actTrackerBanner = actTrackerBanner;
    this.actTrackerBtnAddPressure = actTrackerBtnAddPressure;
    this.actTrackerCtlOpenAdd = actTrackerCtlOpenAdd;
    this.actTrackerTVHeaderExport = actTrackerTVHeaderExport;
    this.actTrackerTabLayout = actTrackerTabLayout;
    this.actTrackerViewPager = actTrackerViewPager;
    this.commonToolbarMarginTop = commonToolbarMarginTop;
    this.fmHeartMeasureTvValueSort = fmHeartMeasureTvValueSort;
    this.fmTrackerTitleCalendar = fmTrackerTitleCalendar;
    this.imBackToolbar = imBackToolbar;
  }
}
