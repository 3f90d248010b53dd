/*
 * Typed handle on the blood analysis layout, exposing its single banner FrameLayout. Callers get
 * an instance in one of two ways: the inflate overloads, which all end in inflateInternal with the
 * layout id, or bind, which attaches to a root already inflated from that layout. A concrete
 * subclass supplies the constructor argument taken from its bindings array.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

/**
 * Binding of layout fragment_analysis_blood (R.layout.c_): each field is the view whose id is its snake_case.
 */
public abstract class FragmentAnalysisBloodBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fmBloodAnalysisBanner;

  protected FragmentAnalysisBloodBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fmBloodAnalysisBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fmBloodAnalysisBanner = fmBloodAnalysisBanner;
  }

  @NonNull
  public static FragmentAnalysisBloodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAnalysisBloodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAnalysisBloodBinding>inflateInternal(inflater, R.layout.c_, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAnalysisBloodBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToRoot false, the view is inflated on its own. No parent layout
    // params are applied, and the caller must add the root to a parent itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentAnalysisBloodBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentAnalysisBloodBinding bind(@NonNull View view, @Nullable Object component) {
    // Same path as inflate's final step, but it reuses an existing view instead of inflating a new
    // one.
    return (FragmentAnalysisBloodBinding) bind(component, view, R.layout.c_);
  }

}
