/*
 * Data binding for the stress history layout. The view tree is walked once when the binding is
 * built, and the five views with ids are handed to the base class as fields while the root
 * LinearLayout stays private. The layout has no variables and no observed fields. The dirty flags
 * therefore only record the one pending bind from construction, and executeBindings clears them
 * without writing to any view.
 */
package com.ik.bm.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

public class FragmentStressHistoryBindingImpl extends FragmentStressHistoryBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // There are no included layouts, so mapBindings resolves nothing through this table.
    sIncludes = null;
    // The value is the view's index in the bindings array; index 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fm_stress_history_banner, 1);
    sViewsWithIds.put(R.id.fm_stress_history_rl_white, 2);
    sViewsWithIds.put(R.id.fm_stress_history_ct_data, 3);
    sViewsWithIds.put(R.id.fm_stress_history_rcv_state, 4);
    sViewsWithIds.put(R.id.fm_stress_history_ct_no_data, 5);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts at -1, all bits set, so a bind is already pending before the constructor's
   * invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  public FragmentStressHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the size of the bindings array: the root plus the five ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentStressHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[1]
        , (LinearLayout) bindings[3]
        , (LinearLayout) bindings[5]
        , (RecyclerView) bindings[4]
        , (RelativeLayout) bindings[2]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // The root's tag is cleared once mapping has read it; setRootTag then stores this binding on
    // root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Leaves hasPendingBindings true until executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1 is the only flag this binding ever sets.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Any id is accepted and ignored.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // This layout declares no variables.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound, so a change never asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // There is nothing to write into views; clearing the flags ends the pending state.
      mDirtyFlags = 0;
    }
  }
}
