/*
 * Concrete binding with no variables: it maps five views by id, hands them positionally to
 * ActivityLanguageBinding, clears the root's tag and requests a rebind, with mDirtyFlags tracking
 * whether executeBindings still has to run.
 */
package com.ik.bm.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

public class ActivityLanguageBindingImpl extends ActivityLanguageBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Four ids fill slots 1 to 4; slot 0 stays for the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.c5, 1);
    sViewsWithIds.put(R.id.c6, 2);
    sViewsWithIds.put(R.id.zf, 3);
    sViewsWithIds.put(R.id.c7, 4);
  }

  public long mDirtyFlags = -1L;

  public ActivityLanguageBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots, matching the root plus four ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private ActivityLanguageBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are not passed in order: slot 4 becomes the RecyclerView and slot 3 the ImageView,
    // matching the base constructor's parameter list.
    super(bindingComponent, root, 0, (android.view.View) bindings[1], (androidx.constraintlayout.widget.ConstraintLayout) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[4], (android.widget.ImageView) bindings[3]);
    ((ConstraintLayout) bindings[0]).setTag(null);

    setRootTag(root);
    // invalidateAll sets mDirtyFlags to 1 and requests a rebind, so hasPendingBindings returns
    // true until executeBindings resets it.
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
    // No variables exist here, so every id is reported as set.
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
