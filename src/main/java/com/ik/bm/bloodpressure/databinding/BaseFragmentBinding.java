/*
 * View-binding wrapper for the base_fragment layout, built without data binding. inflate creates
 * the view tree and hands it to bind, which looks up six required children by id and fails on the
 * first one that is missing. The root and three of the found views are kept as public fields for
 * callers.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ik.bm.bloodpressure.base.widget.header.BaseHeaderView;

public final class BaseFragmentBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final BaseHeaderView baseHeaderView;

    @NonNull
    public final FrameLayout frameLayoutMain;

    @NonNull
    public final ConstraintLayout rlLoadingContainer;

    /**
     * Callers normally go through bind, which guarantees that every argument is non-null.
     */
    public BaseFragmentBinding(@NonNull RelativeLayout rootView,
                                @NonNull CircularProgressIndicator circularProgressIndicator,
                                @NonNull BaseHeaderView baseHeaderView,
                                @NonNull ImageView idMenuToolbar,
                                @NonNull RelativeLayout llToolbar, @NonNull FrameLayout frameLayoutMain,
                                @NonNull ConstraintLayout rlLoadingContainer) {
        this.rootView = rootView;
        this.baseHeaderView = baseHeaderView;
        this.frameLayoutMain = frameLayoutMain;
        this.rlLoadingContainer = rlLoadingContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  @NonNull
  public static BaseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the layout without a parent, so the result is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attach set to false and adds the view afterwards, so bind receives the
    // layout's own root rather than the parent that the inflater returns when it attaches.
    View root = inflater.inflate(R.layout.base_fragment, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each view by its id under rootView; a missing one is reported by its resource name.
   */
  @NonNull
  public static BaseFragmentBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the missing view.
    int id;
    // Each null lookup breaks out of this block; the block's last statement returns, so the code
    // after it runs only on a miss.
    missingId: {
      id = R.id.circularProgressIndicator;
      CircularProgressIndicator circularProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressIndicator == null) {
        break missingId;
      }

      id = R.id.baseHeaderView;
      BaseHeaderView baseHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (baseHeaderView == null) {
        break missingId;
      }

      id = R.id.idMenuToolbar;
      ImageView idMenuToolbar = ViewBindings.findChildViewById(rootView, id);
      if (idMenuToolbar == null) {
        break missingId;
      }

      id = R.id.llToolbar;
      RelativeLayout llToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.frameLayoutMain;
      FrameLayout frameLayoutMain = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutMain == null) {
        break missingId;
      }

      id = R.id.rlLoadingContainer;
      ConstraintLayout rlLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlLoadingContainer == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new BaseFragmentBinding((RelativeLayout) rootView, circularProgressIndicator, baseHeaderView, idMenuToolbar, llToolbar, frameLayoutMain, rlLoadingContainer);
    }
    // Example: if frameLayoutMain is absent, the first four lookups succeed, id is
    // R.id.frameLayoutMain at the break, and the exception message ends with that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
