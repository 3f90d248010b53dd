/*
 * Concrete binding with no variables or observed fields: it maps seventeen views by id, passes
 * them by position to ActivityErrorBinding, clears the root's tag and requests a first rebind.
 * mDirtyFlags is the shared state: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it, each under the instance lock.
 */
package com.ik.bm.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

public class ActivityErrorBindingImpl extends ActivityErrorBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Sixteen ids fill slots 1 to 16; slot 0 is left for the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ic, 1);
    // This id comes from the androidx.transition R class rather than the app's; the view carrying
    // it lands in slot 2 and is cast to NestedScrollView.
    sViewsWithIds.put(androidx.transition.R.id.scrollView, 2);
    sViewsWithIds.put(R.id.nq, 3);
    sViewsWithIds.put(R.id.a6q, 4);
    sViewsWithIds.put(R.id.nn, 5);
    sViewsWithIds.put(R.id.nj, 6);
    sViewsWithIds.put(R.id.nl, 7);
    sViewsWithIds.put(R.id.nk, 8);
    sViewsWithIds.put(R.id.nm, 9);
    sViewsWithIds.put(R.id.ns, 10);
    sViewsWithIds.put(R.id.nh, 11);
    sViewsWithIds.put(R.id.ni, 12);
    sViewsWithIds.put(R.id.z4, 13);
    sViewsWithIds.put(R.id.nr, 14);
    sViewsWithIds.put(R.id.no, 15);
    sViewsWithIds.put(R.id.np, 16);
  }

  public long mDirtyFlags = -1L;

  public ActivityErrorBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seventeen slots: the root plus the sixteen ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
  }

  private ActivityErrorBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Casts follow the base constructor's parameter order, not slot order: slot 11 becomes
    // errorCommentBox as an EditText, and slot 0 becomes parentView.
    super(bindingComponent, root, 0, (com.ik.bm.bloodpressure.base.widget.header.BaseHeaderView) bindings[1], (android.widget.EditText) bindings[11], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[8], (android.widget.LinearLayout) bindings[7], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[5], (android.widget.Button) bindings[15], (android.widget.Button) bindings[16], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[14], (android.widget.TextView) bindings[10], (android.widget.HorizontalScrollView) bindings[13], (android.widget.TextView) bindings[4], (android.widget.FrameLayout) bindings[0], (androidx.core.widget.NestedScrollView) bindings[2]);
    parentView.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  // Invalidate all and request a new rebind.
  @Override
  public void invalidateAll() {
    synchronized (this) {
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
    // With no variables declared, any id is accepted and nothing is stored.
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
      // Resetting to 0 is all that happens, since no expressions are bound.
      this.mDirtyFlags = 0;
    }
    // Nothing to execute. Do nothing.
  }
}
