/*
 * Abstract binding with the same shape as ActivityEditHeartBinding: it passes its binding
 * arguments to ViewDataBinding and keeps one FrameLayout container, which the implementation takes
 * from slot 1.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout mainFrameLayoutContainer;

  public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout mainFrameLayoutContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainFrameLayoutContainer = mainFrameLayoutContainer;
  }
}
