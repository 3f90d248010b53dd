/*
 * Data-binding implementation for the permission dialog. It maps the root and four id-matched
 * views into a five-slot array, passes them to DialogAskPermissionBinding, clears the root's tag
 * and schedules one rebind. With no variables or expressions, a rebind only resets the dirty flag.
 */
package com.ik.bm.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

public class DialogAskPermissionBindingImpl extends DialogAskPermissionBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root ConstraintLayout; these four ids fill slots 1 to 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.a9y, 1);
    sViewsWithIds.put(R.id.ji, 2);
    sViewsWithIds.put(R.id.jl, 3);
    sViewsWithIds.put(R.id.jj, 4);
  }

  /**
   * -1 marks everything as pending before the first pass.
   */
  public long mDirtyFlags = -1L;

  public DialogAskPermissionBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots: the root plus the four ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  // Maps the view tree once and hands the found views to the base class.
  private DialogAskPermissionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in the order 2, 4, 3, 1 to match the base constructor's parameters: an
    // image, two texts, then another image.
    super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[4], (TextView) bindings[3], (ImageView) bindings[1]);
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // There are no variables to accept, so any id returns true.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
