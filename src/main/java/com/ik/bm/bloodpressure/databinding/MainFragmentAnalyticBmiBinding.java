/*
 * Declares the data-binding type for the BMI analytics screen: an add button, an ad area, an
 * included heart header binding, a tab bar with a ViewPager2, and a calendar row with its sort
 * label. It holds view references only; a subclass supplies them after mapping the layout.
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

/**
 * Has no inflate or bind methods, so instances come from the data-binding library or the subclass
 * constructor.
 */
public abstract class MainFragmentAnalyticBmiBinding extends ViewDataBinding {
  @NonNull
  public final TextView fmAnalyticBmiAddBmiPulse;

  @NonNull
  public final View fmAnalyticBmiAds;

  /**
   * The header is a nested binding for an included layout rather than a plain view.
   */
  @NonNull
  public final BaseHeaderLayoutHeartBinding fmAnalyticBmiHeader;

  @NonNull
  public final TabLayout fmAnalyticBmiTabLayout;

  @NonNull
  public final ViewPager2 fmBmiMainViewPager;

  @NonNull
  public final LinearLayout fmHeartMainCtCalendar;

  @NonNull
  public final TextView fmHeartMainTvValueSort;

  /**
   * fmHeartMainIvCalendar is accepted but not stored in any field.
   */
  public MainFragmentAnalyticBmiBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView fmAnalyticBmiAddBmiPulse, View fmAnalyticBmiAds,
      BaseHeaderLayoutHeartBinding fmAnalyticBmiHeader, TabLayout fmAnalyticBmiTabLayout,
      ViewPager2 fmBmiMainViewPager, LinearLayout fmHeartMainCtCalendar,
      ImageView fmHeartMainIvCalendar, TextView fmHeartMainTvValueSort) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fmAnalyticBmiAddBmiPulse = fmAnalyticBmiAddBmiPulse;
    this.fmAnalyticBmiAds = fmAnalyticBmiAds;
    this.fmAnalyticBmiHeader = fmAnalyticBmiHeader;
    this.fmAnalyticBmiTabLayout = fmAnalyticBmiTabLayout;
    this.fmBmiMainViewPager = fmBmiMainViewPager;
    this.fmHeartMainCtCalendar = fmHeartMainCtCalendar;
    this.fmHeartMainTvValueSort = fmHeartMainTvValueSort;
  }
}
