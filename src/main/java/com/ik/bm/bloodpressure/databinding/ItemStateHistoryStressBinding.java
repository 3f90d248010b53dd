/*
 * Gives typed access to the views of one stress-history list row without a data-binding layer. The
 * inflate overloads build the row's layout and pass the root to bind, which looks up each required
 * child by id and fails at the first one absent. The resulting object only holds view references
 * and has no update cycle of its own.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

/**
 * Holds direct references to the row's views so callers can fill and wire them without repeated
 * lookups.
 */
public final class ItemStateHistoryStressBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView fmStressHistoryChanceOfStress;

  @NonNull
  public final View fmStressHistoryColorStressLevel;

  @NonNull
  public final TextView fmStressHistoryDesStressLevel;

  @NonNull
  public final TextView fmStressHistoryTimeAdded;

  @NonNull
  public final TextView fmStressHistoryTitleStateLevel;

  @NonNull
  public final ImageView fmStressHistoryTvDelete;

  /**
   * The fmStressHistoryTitle argument is accepted so bind can require that view, but no field
   * keeps it.
   */
  public ItemStateHistoryStressBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fmStressHistoryChanceOfStress,
      @NonNull View fmStressHistoryColorStressLevel,
      @NonNull TextView fmStressHistoryDesStressLevel, @NonNull ConstraintLayout fmStressHistoryTitle,
      @NonNull TextView fmStressHistoryTimeAdded, @NonNull TextView fmStressHistoryTitleStateLevel,
      @NonNull ImageView fmStressHistoryTvDelete) {
    this.rootView = rootView;
    this.fmStressHistoryChanceOfStress = fmStressHistoryChanceOfStress;
    this.fmStressHistoryColorStressLevel = fmStressHistoryColorStressLevel;
    this.fmStressHistoryDesStressLevel = fmStressHistoryDesStressLevel;
    this.fmStressHistoryTimeAdded = fmStressHistoryTimeAdded;
    this.fmStressHistoryTitleStateLevel = fmStressHistoryTitleStateLevel;
    this.fmStressHistoryTvDelete = fmStressHistoryTvDelete;
  }

  /**
   * Returns the RelativeLayout that bind cast the inflated root to, which is the outermost view of
   * the row.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container.
   */
  @NonNull
  public static ItemStateHistoryStressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because the root is added to it directly.
   */
  @NonNull
  public static ItemStateHistoryStressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // attaching, so attachment stays a separate explicit step below.
    View root = inflater.inflate(R.layout.ds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each view by its id under rootView; a missing one is reported by its resource name.
   */
  @NonNull
  public static ItemStateHistoryStressBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so a break leaves id holding the one that failed
    // for the message below.
    missingId: {
      id = R.id.fm_stress_history_chance_of_stress;
      TextView fmStressHistoryChanceOfStress = ViewBindings.findChildViewById(rootView, id);
      if (fmStressHistoryChanceOfStress == null) {
        break missingId;
      }

      id = R.id.fm_stress_history_color_stress_level;
      View fmStressHistoryColorStressLevel = ViewBindings.findChildViewById(rootView, id);
      if (fmStressHistoryColorStressLevel == null) {
        break missingId;
      }

      id = R.id.fm_stress_history_des_stress_level;
      TextView fmStressHistoryDesStressLevel = ViewBindings.findChildViewById(rootView, id);
      if (fmStressHistoryDesStressLevel == null) {
        break missingId;
      }

      // This container is looked up and required, so a layout without it makes bind throw even
      // though the binding keeps no field for it.
      id = R.id.fm_stress_history_title;
      ConstraintLayout fmStressHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (fmStressHistoryTitle == null) {
        break missingId;
      }

      id = R.id.fm_stress_history_time_added;
      TextView fmStressHistoryTimeAdded = ViewBindings.findChildViewById(rootView, id);
      if (fmStressHistoryTimeAdded == null) {
        break missingId;
      }

      id = R.id.fm_stress_history_title_state_level;
      TextView fmStressHistoryTitleStateLevel = ViewBindings.findChildViewById(rootView, id);
      if (fmStressHistoryTitleStateLevel == null) {
        break missingId;
      }

      id = R.id.fm_stress_history_tv_delete;
      ImageView fmStressHistoryTvDelete = ViewBindings.findChildViewById(rootView, id);
      if (fmStressHistoryTvDelete == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new ItemStateHistoryStressBinding((RelativeLayout) rootView, fmStressHistoryChanceOfStress, fmStressHistoryColorStressLevel, fmStressHistoryDesStressLevel, fmStressHistoryTitle, fmStressHistoryTimeAdded, fmStressHistoryTitleStateLevel, fmStressHistoryTvDelete);
    }
    // getResourceName turns the numeric id into its readable "package:type/entry" form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
