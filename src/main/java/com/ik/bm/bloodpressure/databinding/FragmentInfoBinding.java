/*
 * Typed handle on the info screen layout, exposing its TabLayout and ViewPager2 so a caller can
 * connect tabs to pages. Instances come from the inflate overloads, which all end in
 * inflateInternal with the layout id, or from bind on a root already inflated from that layout. A
 * concrete subclass fills the two fields once in the constructor.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding of layout fragment_info (R.layout.cm): each field is the view whose id is its snake_case.
 */
public abstract class FragmentInfoBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout fmInfoTabLayout;

  @NonNull
  public final ViewPager2 fmInfoVp;

  protected FragmentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout fmInfoTabLayout,
      ViewPager2 fmInfoVp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fmInfoTabLayout = fmInfoTabLayout;
    this.fmInfoVp = fmInfoVp;
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null unless one was set globally.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout and binds it. With attachToRoot true, the root is added
    // to the given parent.
    return ViewDataBinding.<FragmentInfoBinding>inflateInternal(inflater, R.layout.cm, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must place the returned root itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentInfoBinding) bind(component, view, R.layout.cm);
  }

}
