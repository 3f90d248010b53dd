/*
 * Typed handle on the stress history layout, exposing a banner FrameLayout, two LinearLayouts, a
 * RecyclerView and a RelativeLayout. Callers inflate it through the inflate overloads, which all
 * end in inflateInternal with the layout id, or attach to an existing root with bind. A concrete
 * subclass fills every field once in its constructor. Nothing here switches between the two
 * LinearLayouts or sets any visibility; that is left to the code using the binding.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

/**
 * Binding of layout fragment_stress_history (R.layout.cr): each field is the view whose id is its snake_case.
 */
public abstract class FragmentStressHistoryBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fmStressHistoryBanner;

  @NonNull
  public final LinearLayout fmStressHistoryCtData;

  @NonNull
  public final LinearLayout fmStressHistoryCtNoData;

  @NonNull
  public final RecyclerView fmStressHistoryRcvState;

  @NonNull
  public final RelativeLayout fmStressHistoryRlWhite;

  /**
   * Parameter order matches the field order, which is alphabetical by name. A subclass must pass
   * each view in its matching position, or the typed fields point at the wrong views.
   */
  protected FragmentStressHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fmStressHistoryBanner,
      LinearLayout fmStressHistoryCtData,
      LinearLayout fmStressHistoryCtNoData,
      RecyclerView fmStressHistoryRcvState,
      RelativeLayout fmStressHistoryRlWhite) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fmStressHistoryBanner = fmStressHistoryBanner;
    this.fmStressHistoryCtData = fmStressHistoryCtData;
    this.fmStressHistoryCtNoData = fmStressHistoryCtNoData;
    this.fmStressHistoryRcvState = fmStressHistoryRcvState;
    this.fmStressHistoryRlWhite = fmStressHistoryRlWhite;
  }

  @NonNull
  public static FragmentStressHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default DataBindingComponent, which is null unless one was set globally.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentStressHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStressHistoryBinding>inflateInternal(inflater, R.layout.cr, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStressHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToRoot false, so the returned root is not yet in any hierarchy.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentStressHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentStressHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing root inflated from this layout instead of inflating a new one.
    return (FragmentStressHistoryBinding) bind(component, view, R.layout.cr);
  }

}
