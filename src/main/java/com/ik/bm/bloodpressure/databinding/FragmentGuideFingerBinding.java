/*
 * Gives typed access to the finger-guide layout and the standard ways to obtain it: inflating with
 * or without a parent, or binding a view that already exists. Each inflate overload funnels into
 * the one taking a component, which inflates the fragment_guide_finger layout. The constructor
 * receives the animation, the close image and four texts but keeps only the close image as a
 * field.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

/**
 * Abstract; the instance returned by inflate or bind is a subclass that maps the view tree.
 */
public abstract class FragmentGuideFingerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView fmGuideFingerCloseDialog;

  /**
   * Only fmGuideFingerCloseDialog is stored, so the other five views must be found through the
   * root view.
   */
  public FragmentGuideFingerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView fmGuideFingerAnimationView, ImageView fmGuideFingerCloseDialog,
      TextView fmGuideFingerContent, TextView fmGuideFingerGetStarted,
      TextView fmGuideFingerMessage, TextView fmGuideFingerTopTitle1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fmGuideFingerCloseDialog = fmGuideFingerCloseDialog;
  }

  /**
   * Uses the default binding component. Whether the view is attached to root is left to
   * attachToRoot.
   */
  @NonNull
  public static FragmentGuideFingerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentGuideFingerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The layout id tells inflateInternal which layout to inflate and which binding type to
    // create.
    return ViewDataBinding.<FragmentGuideFingerBinding>inflateInternal(inflater, R.layout.fragment_guide_finger, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and unattached, so the caller must add the root view itself.
   */
  @NonNull
  public static FragmentGuideFingerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view that is already inflated, using the default component.
   */
  public static FragmentGuideFingerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentGuideFingerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_guide_finger; bind uses the layout id
    // to choose the binding class.
    return (FragmentGuideFingerBinding) bind(component, view, R.layout.fragment_guide_finger);
  }
}
