/*
 * Holds the binding object of an included header layout as its only handle, set once through the
 * constructor and then read directly by callers.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentHeartRateBinding extends ViewDataBinding {
  @NonNull
  public final BaseHeaderLayoutBinding fmHomeHeaderHome;

  public FragmentHeartRateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BaseHeaderLayoutBinding fmHomeHeaderHome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fmHomeHeaderHome = fmHomeHeaderHome;
  }
}
