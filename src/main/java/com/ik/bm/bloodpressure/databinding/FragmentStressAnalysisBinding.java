/*
 * Typed handle on the stress analysis layout, which exposes no views through fields; only the root
 * is reachable, through getRoot. Callers inflate it through the inflate overloads, which all end
 * in inflateInternal with the layout id, or attach to an existing root with bind.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

/**
 * Binding of layout fragment_stress_analysis (R.layout.fragment_stress_analysis): each field is the view whose id is its snake_case.
 */
public abstract class FragmentStressAnalysisBinding extends ViewDataBinding {
  /**
   * Only passes the component, root and local field count to ViewDataBinding, since there is
   * nothing else to store.
   */
  protected FragmentStressAnalysisBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentStressAnalysisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null unless one was set globally.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentStressAnalysisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStressAnalysisBinding>inflateInternal(inflater, R.layout.fragment_stress_analysis, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStressAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, leaving the root detached for the caller.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentStressAnalysisBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentStressAnalysisBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses an already inflated root rather than inflating a new one.
    return (FragmentStressAnalysisBinding) bind(component, view, R.layout.fragment_stress_analysis);
  }

}
