/*
 * Declares seven final view fields for layout R.layout.c9: a CustomPieChart, three TextViews, two
 * LinearLayouts and a RelativeLayout. It also provides the static inflate and bind entry points
 * for that layout. The inflate overloads reach inflateInternal with R.layout.c9, and the bind
 * overloads reach the base bind; each fills in the default component when none is passed. A
 * subclass supplies the views through the protected constructor.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.viewpie.CustomPieChart;

/**
 * Binding of layout fragment_analysis (R.layout.c9): each field is the view whose id is its snake_case.
 */
public abstract class FragmentAnalysisBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout fmAnalysisCtData;

  /**
   * CustomPieChart is a view class from this app's ui.fmHome.feature.heart.view.viewpie package,
   * not a platform widget.
   */
  @NonNull
  public final CustomPieChart fmAnalysisPieChart;

  @NonNull
  public final TextView fmAnalysisTvAvgData;

  @NonNull
  public final TextView fmAnalysisTvMaxData;

  @NonNull
  public final TextView fmAnalysisTvMinData;

  @NonNull
  public final LinearLayout fmHeartMeasureCtNoData;

  @NonNull
  public final RelativeLayout fmHeartMeasureRlWhite;

  /**
   * The parameter order matches the field order; a subclass must pass the views in exactly this
   * sequence, because the compiler would not catch a swap among the three TextViews or the two
   * LinearLayouts.
   */
  protected FragmentAnalysisBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout fmAnalysisCtData,
      CustomPieChart fmAnalysisPieChart,
      TextView fmAnalysisTvAvgData,
      TextView fmAnalysisTvMaxData,
      TextView fmAnalysisTvMinData,
      LinearLayout fmHeartMeasureCtNoData,
      RelativeLayout fmHeartMeasureRlWhite) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fmAnalysisCtData = fmAnalysisCtData;
    this.fmAnalysisPieChart = fmAnalysisPieChart;
    this.fmAnalysisTvAvgData = fmAnalysisTvAvgData;
    this.fmAnalysisTvMaxData = fmAnalysisTvMaxData;
    this.fmAnalysisTvMinData = fmAnalysisTvMinData;
    this.fmHeartMeasureCtNoData = fmHeartMeasureCtNoData;
    this.fmHeartMeasureRlWhite = fmHeartMeasureRlWhite;
  }

  @NonNull
  public static FragmentAnalysisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAnalysisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates R.layout.c9 and returns its binding; root may be null when attachToRoot is false.
    return ViewDataBinding.<FragmentAnalysisBinding>inflateInternal(inflater, R.layout.c9, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller places the root.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentAnalysisBinding bind(@NonNull View view) {
    // Uses the default component, which is null unless one was set on DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentAnalysisBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated R.layout.c9 for the library to map it to this
    // binding type.
    return (FragmentAnalysisBinding) bind(component, view, R.layout.c9);
  }

}
