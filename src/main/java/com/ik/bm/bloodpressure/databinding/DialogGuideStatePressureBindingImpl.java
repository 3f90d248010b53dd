/*
 * Maps the six id'd TextViews of R.layout.dialog_guide_state_pressure, plus its LinearLayout root,
 * into the abstract binding's fields. With no variables and no observed fields, the dirty-flag
 * cycle is trivial: invalidateAll sets one bit and schedules a pass, and executeBindings only
 * clears that bit.
 */
package com.ik.bm.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

public class DialogGuideStatePressureBindingImpl extends DialogGuideStatePressureBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The value is the view's index in the bindings array; index 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.dlg_state_layout_hypotension, 1);
    sViewsWithIds.put(R.id.dlg_state_layout_normal, 2);
    sViewsWithIds.put(R.id.dlg_state_layout_elevated, 3);
    sViewsWithIds.put(R.id.dlg_state_layout_hypertension_state_1, 4);
    sViewsWithIds.put(R.id.dlg_state_layout_hypertension_state_2, 5);
    sViewsWithIds.put(R.id.dlg_state_layout_hypotensive, 6);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public DialogGuideStatePressureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 slots: the root at 0 and the six ids at 1 to 6, as put above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private DialogGuideStatePressureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order; the first,
    // dlgStateLayoutElevated, comes from slot 3 because R.id.dlg_state_layout_elevated was put at
    // 3.
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[1]
        , (TextView) bindings[6]
        , (TextView) bindings[2]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Called last, so the first pass is queued only after every field has been assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // The flags are read under the same lock that invalidateAll and executeBindings write under,
      // so a flag set on another thread is seen here.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // This layout declares no variables.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false for any change because nothing is observed, and the base class then requests
    // no rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
