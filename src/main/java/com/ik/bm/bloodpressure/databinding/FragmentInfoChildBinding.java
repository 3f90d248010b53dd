/*
 * Typed handle on the child info layout, exposing a banner FrameLayout and a RecyclerView. The
 * inflate overloads all delegate to the four-argument form, which calls inflateInternal with the
 * layout id. The bind overloads attach to a root already inflated from that layout. The fields are
 * set once by the constructor, which a concrete subclass calls with views taken from its bindings
 * array.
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
import androidx.recyclerview.widget.RecyclerView;
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

/**
 * Binding of layout fragment_info_child (R.layout.co): each field is the view whose id is its snake_case.
 */
public abstract class FragmentInfoChildBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fmChildInfoBanner;

  @NonNull
  public final RecyclerView fmInfoChildRcv;

  protected FragmentInfoChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fmChildInfoBanner,
      RecyclerView fmInfoChildRcv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fmChildInfoBanner = fmChildInfoBanner;
    this.fmInfoChildRcv = fmInfoChildRcv;
  }

  @NonNull
  public static FragmentInfoChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default DataBindingComponent, which is null unless one was set globally.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentInfoChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentInfoChildBinding>inflateInternal(inflater, R.layout.co, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInfoChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller decides where the root goes.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentInfoChildBinding bind(@NonNull View view) {
    // Reuses an existing view instead of inflating, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentInfoChildBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentInfoChildBinding) bind(component, view, R.layout.co);
  }

}
