/*
 * Declares the data-binding type for the rate-app dialog layout, keeping fields for its status
 * icon, rating bar, title, description and confirm text. The static inflate and bind methods pass
 * the dialog's layout id and a binding component to the data-binding library, which returns the
 * concrete subclass for the view tree. The one-argument overloads use the default component.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

/**
 * Exposes five of the eight views the subclass supplies; the rest are reachable only through the
 * view tree.
 */
public abstract class LayoutRateAppNewDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView dialogRateIconStatus;

  @NonNull
  public final RatingBar dialogRateRating;

  @NonNull
  public final TextView dialogRateTvDes;

  @NonNull
  public final TextView dialogRateTvtitle;

  @NonNull
  public final TextView languageDialogOk;

  /**
   * dialogRateTittleContainer, dialogRateTvSubtitle and dialogRateTvSubtitleExtra are received but
   * not kept, so callers cannot reach them from this binding.
   */
  public LayoutRateAppNewDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView dialogRateIconStatus, RatingBar dialogRateRating,
      LinearLayout dialogRateTittleContainer, TextView dialogRateTvSubtitle,
      TextView dialogRateTvDes, TextView dialogRateTvSubtitleExtra, TextView dialogRateTvtitle,
      TextView languageDialogOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogRateIconStatus = dialogRateIconStatus;
    this.dialogRateRating = dialogRateRating;
    this.dialogRateTvDes = dialogRateTvDes;
    this.dialogRateTvtitle = dialogRateTvtitle;
    this.languageDialogOk = languageDialogOk;
  }

  @NonNull
  public static LayoutRateAppNewDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component from DataBindingUtil, which may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutRateAppNewDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the rate-app layout and returns its binding, attaching to root only
    // when attachToRoot is true.
    return ViewDataBinding.<LayoutRateAppNewDialogBinding>inflateInternal(inflater, R.layout.layout_rate_app_new_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutRateAppNewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no parent-derived layout
    // params.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutRateAppNewDialogBinding bind(@NonNull View view) {
    // Delegates to the two-argument bind using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutRateAppNewDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from the rate-app layout, or the binding the library returns will not be
    // this type and the cast fails.
    return (LayoutRateAppNewDialogBinding) bind(component, view, R.layout.layout_rate_app_new_dialog);
  }
}
