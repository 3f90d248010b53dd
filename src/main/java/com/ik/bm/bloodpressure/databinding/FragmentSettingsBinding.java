/*
 * Typed handle on the settings layout, exposing five TextViews, a SwitchCompat, two FrameLayouts
 * and the binding of an included header layout. Callers inflate it through the inflate overloads,
 * which all end in inflateInternal with the layout id, or attach to an existing root with bind. A
 * concrete subclass fills every field once in the constructor. fmSettingsHeader is a nested
 * binding rather than a view, so the header's own views are reached through it, and the subclass
 * forwards invalidation, lifecycle and execution calls to it.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

/**
 * Binding of layout fragment_settings (R.layout.cp): each field is the view whose id is its snake_case.
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final TextView fmPersonalFeedback;

  @NonNull
  public final TextView fmPersonalLanguages;

  @NonNull
  public final FrameLayout fmPersonalNativeBanner;

  @NonNull
  public final TextView fmPersonalPrivacy;

  @NonNull
  public final TextView fmPersonalRate;

  @NonNull
  public final TextView fmPersonalShare;

  @NonNull
  public final SwitchCompat fmPersonalSwitchDarkMode;

  @NonNull
  public final FrameLayout fmSettingsBanner;

  /**
   * Binding of the included header layout, not a view. Its views are fields of that binding.
   */
  @NonNull
  public final BaseHeaderLayoutBinding fmSettingsHeader;

  /**
   * Parameter order matches the field order, which is alphabetical by name. This differs from the
   * view index order that the subclass reads the values from.
   */
  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView fmPersonalFeedback,
      TextView fmPersonalLanguages,
      FrameLayout fmPersonalNativeBanner,
      TextView fmPersonalPrivacy,
      TextView fmPersonalRate,
      TextView fmPersonalShare,
      SwitchCompat fmPersonalSwitchDarkMode,
      FrameLayout fmSettingsBanner,
      BaseHeaderLayoutBinding fmSettingsHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fmPersonalFeedback = fmPersonalFeedback;
    this.fmPersonalLanguages = fmPersonalLanguages;
    this.fmPersonalNativeBanner = fmPersonalNativeBanner;
    this.fmPersonalPrivacy = fmPersonalPrivacy;
    this.fmPersonalRate = fmPersonalRate;
    this.fmPersonalShare = fmPersonalShare;
    this.fmPersonalSwitchDarkMode = fmPersonalSwitchDarkMode;
    this.fmSettingsBanner = fmSettingsBanner;
    this.fmSettingsHeader = fmSettingsHeader;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default DataBindingComponent, which is null unless one was set globally.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.cp, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToRoot false, so the root comes back detached for the caller to place.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a root already inflated from this layout instead of inflating a new one.
    return (FragmentSettingsBinding) bind(component, view, R.layout.cp);
  }

}
