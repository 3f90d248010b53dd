/*
 * Finds this layout's views once. mapBindings fills a 10-slot array from the root using
 * sViewsWithIds, and the private constructor casts slots 2 to 9 into the base fields. The layout
 * tags on slots 0 and 1 are then cleared. With no observed fields or expressions, mDirtyFlags only
 * records that the first pass is pending.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

public class FragmentHistoryBmiBindingImpl extends FragmentHistoryBmiBinding {
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // The table starts at slot 2. Slot 0 is the root and slot 1 is a container that mapBindings
    // finds through its layout tag, not through an id.
    sViewsWithIds.put(R.id.ud, 2);
    sViewsWithIds.put(R.id.a8w, 3);
    sViewsWithIds.put(R.id.uh, 4);
    sViewsWithIds.put(R.id.ue, 5);
    sViewsWithIds.put(R.id.ug, 6);
    sViewsWithIds.put(R.id.uf, 7);
    sViewsWithIds.put(R.id.ui, 8);
    sViewsWithIds.put(R.id.uc, 9);
  }

  public FragmentHistoryBmiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 slots, numbered 0 through 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }
  private FragmentHistoryBmiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[9]
      , (android.view.View) bindings[2]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
      , (androidx.recyclerview.widget.RecyclerView) bindings[6]
      , (android.widget.RelativeLayout) bindings[4]
      , (android.widget.TextView) bindings[8]
      , (androidx.core.widget.NestedScrollView) bindings[3]
      );
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[1]).setTag(null);
    // Stores this binding as the root's tag, so DataBindingUtil.getBinding can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the only flag bit this layout uses, and requestRebind then runs a pass that just
        // clears it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no change ever asks for a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
