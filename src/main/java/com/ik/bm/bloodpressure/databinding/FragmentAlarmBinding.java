/*
 * Declares twelve final fields for R.layout.fragment_alarm: three FloatingActionButtons, a
 * TextView, three LinearLayouts, a FrameLayout, a RecyclerView, a plain View, a Lottie animation
 * view and a nested header binding. A subclass fills them through the protected constructor. The
 * static inflate and bind overloads turn a LayoutInflater or an already inflated view into a
 * binding by that layout id, and they use the default component when none is passed.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binding of layout fragment_alarm (R.layout.fragment_alarm): each field is the view whose id is its snake_case.
 */
public abstract class FragmentAlarmBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout alarmBanner;

  @NonNull
  public final FloatingActionButton alarmFab;

  @NonNull
  public final FloatingActionButton alarmFabBlood;

  @NonNull
  public final FloatingActionButton alarmFabHeart;

  /**
   * Typed as a TextView, unlike the three FloatingActionButton fields.
   */
  @NonNull
  public final TextView alarmFabMain;

  /**
   * A nested binding for an included header layout; the subclass observes it and keeps it in step
   * on invalidation and lifecycle changes.
   */
  @NonNull
  public final BaseHeaderLayoutBinding alarmHeaderHome;

  @NonNull
  public final RecyclerView alarmsList;

  /**
   * Typed as a plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View fabBGLayout;

  @NonNull
  public final LinearLayout fabLayout1;

  @NonNull
  public final LinearLayout fabLayout2;

  @NonNull
  public final LottieAnimationView fmAlarmAnim;

  @NonNull
  public final LinearLayout fmAlarmEmptySchedule;

  /**
   * The parameters sort by field name, with the header binding among them; the subclass passes
   * them from its slot array in this order, with _localFieldCount set to 1 for the header.
   */
  protected FragmentAlarmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout alarmBanner,
      FloatingActionButton alarmFab,
      FloatingActionButton alarmFabBlood,
      FloatingActionButton alarmFabHeart,
      TextView alarmFabMain,
      BaseHeaderLayoutBinding alarmHeaderHome,
      RecyclerView alarmsList,
      View fabBGLayout,
      LinearLayout fabLayout1,
      LinearLayout fabLayout2,
      LottieAnimationView fmAlarmAnim,
      LinearLayout fmAlarmEmptySchedule) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmBanner = alarmBanner;
    this.alarmFab = alarmFab;
    this.alarmFabBlood = alarmFabBlood;
    this.alarmFabHeart = alarmFabHeart;
    this.alarmFabMain = alarmFabMain;
    this.alarmHeaderHome = alarmHeaderHome;
    this.alarmsList = alarmsList;
    this.fabBGLayout = fabBGLayout;
    this.fabLayout1 = fabLayout1;
    this.fabLayout2 = fabLayout2;
    this.fmAlarmAnim = fmAlarmAnim;
    this.fmAlarmEmptySchedule = fmAlarmEmptySchedule;
  }

  @NonNull
  public static FragmentAlarmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAlarmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true, the inflated root is added to root, and the binding is still what
    // comes back.
    return ViewDataBinding.<FragmentAlarmBinding>inflateInternal(inflater, R.layout.fragment_alarm, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentAlarmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentAlarmBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated R.layout.fragment_alarm; the cast narrows the
    // library's result.
    return (FragmentAlarmBinding) bind(component, view, R.layout.fragment_alarm);
  }

}
