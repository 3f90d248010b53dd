/*
 * Concrete binding with no variables: it maps eight views by id, hands them positionally to
 * ActivitySplash1Binding, clears the root's tag and requests a first rebind. mDirtyFlags is shared
 * by invalidateAll, hasPendingBindings and executeBindings under the instance lock.
 */
package com.ik.bm.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

public class ActivitySplash1BindingImpl extends ActivitySplash1Binding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Seven ids fill slots 1 to 7; slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.c9, 1);
    sViewsWithIds.put(R.id.aco, 2);
    sViewsWithIds.put(R.id.acn, 3);
    sViewsWithIds.put(R.id.acs, 4);
    sViewsWithIds.put(R.id.acr, 5);
    sViewsWithIds.put(R.id.acq, 6);
    sViewsWithIds.put(R.id.c_, 7);
  }

  public long mDirtyFlags = -1L;

  public ActivitySplash1BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Eight slots: the root plus seven mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private ActivitySplash1BindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0, the root, is passed fifth and becomes splashLayoutMain; slot 6 is cast to
    // LottieAnimationView.
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[7], (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[2], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (com.airbnb.lottie.LottieAnimationView) bindings[6], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[4]);
    // Runs after super, so the field is already assigned; it clears the tag on the root.
    splashLayoutMain.setTag(null);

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
    // Every variable id is accepted without effect, as none are declared.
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
      // Clearing the flag is the whole job, as no expressions are bound.
      this.mDirtyFlags = 0;
    }
    // Nothing to execute. Do nothing.
  }
}
