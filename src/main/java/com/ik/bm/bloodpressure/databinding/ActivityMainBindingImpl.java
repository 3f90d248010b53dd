/*
 * Concrete binding for a layout without variables, built like ActivityEditHeartBindingImpl: it
 * maps two views, stores the container, clears the root tag and requests a rebind, while
 * mDirtyFlags tells whether executeBindings is still due.
 */
package com.ik.bm.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.a1r, 1);
  }

  /**
   * All bits are set at start, so hasPendingBindings is true from construction until
   * executeBindings sets the flags to 0.
   */
  public long mDirtyFlags = -1L;

  public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Slot 0 holds the root layout and slot 1 the single id mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.FrameLayout) bindings[1]);
    ((RelativeLayout) bindings[0]).setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  // Invalidate all and request a new rebind.
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Any non-zero value counts as pending in hasPendingBindings.
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  // Check if any binding have pending rebinds.
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  // Set binding variable.
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts every variable id without storing a value, as the layout declares none.
    return true;
  }

  // Field change.
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  // Execute binding.
  @Override
  public void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0;
    }
    // Nothing to execute. Do nothing.
  }
}
