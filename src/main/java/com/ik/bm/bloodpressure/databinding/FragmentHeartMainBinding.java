/*
 * Holds typed references to the heart main screen: a tab layout and a ViewPager2, a calendar area,
 * a sort value text, an ads view, measure and add actions, and an included heart header binding. A
 * subclass maps the inflated tree and passes the views to the constructor, which keeps every one
 * of them except the icon.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class FragmentHeartMainBinding extends ViewDataBinding {
  @NonNull
  public final TextView actTrackerBtnAddHeartPulse;

  @NonNull
  public final View fmHeartMainAds;

  @NonNull
  public final LinearLayout fmHeartMainCtCalendar;

  /**
   * A nested binding for the included heart header; the subclass forwards invalidation and
   * lifecycle to it.
   */
  @NonNull
  public final BaseHeaderLayoutHeartBinding fmHeartMainHeader;

  @NonNull
  public final TabLayout fmHeartMainTabLayout;

  @NonNull
  public final TextView fmHeartMainTvValueSort;

  /**
   * The TabLayout and ViewPager2 are separate fields, so linking tabs to pages is left to the
   * calling code.
   */
  @NonNull
  public final ViewPager2 fmHeartMainViewPager;

  @NonNull
  public final LinearLayout fmHeartMeasureMesuareNow;

  /**
   * fmHeartMainIcon is accepted but not stored. The argument order must match the subclass's
   * casts, since same-typed views such as the two LinearLayouts can be swapped without a compile
   * error.
   */
  public FragmentHeartMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actTrackerBtnAddHeartPulse, View fmHeartMainAds, LinearLayout fmHeartMainCtCalendar,
      BaseHeaderLayoutHeartBinding fmHeartMainHeader,
      ImageView fmHeartMainIcon, TabLayout fmHeartMainTabLayout, TextView fmHeartMainTvValueSort,
      ViewPager2 fmHeartMainViewPager, LinearLayout fmHeartMeasureMesuareNow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actTrackerBtnAddHeartPulse = actTrackerBtnAddHeartPulse;
    this.fmHeartMainAds = fmHeartMainAds;
    this.fmHeartMainCtCalendar = fmHeartMainCtCalendar;
    this.fmHeartMainHeader = fmHeartMainHeader;
    this.fmHeartMainTabLayout = fmHeartMainTabLayout;
    this.fmHeartMainTvValueSort = fmHeartMainTvValueSort;
    this.fmHeartMainViewPager = fmHeartMainViewPager;
    this.fmHeartMeasureMesuareNow = fmHeartMeasureMesuareNow;
  }
}
