/*
 * Wires a layout whose only bound part is an included header. mapBindings fills a 2-slot array,
 * with the root at 0 and the header binding at 1, and the private constructor passes slot 1 up.
 * Invalidation, pending checks and the lifecycle owner are all passed on to the header.
 * mDirtyFlags uses 0x2 for a full invalidate and 0x1 for a header change. executeBindings clears
 * both bits and runs the header's pending bindings.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

public class FragmentHeartRateBindingImpl extends FragmentHeartRateBinding {
  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * All bits are set until the constructor's invalidateAll narrows the value to 0x2.
   */
  public long mDirtyFlags = -1L;

  static {
    // Two slots: 0 for the root and 1 for the header. No view ids need mapping, so null is passed
    // in place of an id table.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
    sIncludes.setIncludes(0, 
        new String[] {"base_header_layout"},
        new int[] {1},
        new int[] {R.layout.ai});
  }

  public FragmentHeartRateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, null));
  }
  private FragmentHeartRateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
      , (com.ik.bm.bloodpressure.databinding.BaseHeaderLayoutBinding) bindings[1]
      );
    // Makes this binding the header's container, so the header's rebind requests are routed
    // through it.
    setContainedBinding(this.fmHomeHeaderHome);
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    fmHomeHeaderHome.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (fmHomeHeaderHome.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    fmHomeHeaderHome.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the header, is observed.
    switch (localFieldId) {
      case 0 :
        return onChangeFmHomeHeaderHome((com.ik.bm.bloodpressure.databinding.BaseHeaderLayoutBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeFmHomeHeaderHome(com.ik.bm.bloodpressure.databinding.BaseHeaderLayoutBinding FmHomeHeaderHome, int fieldId) {
    // field id 0 marks a change of the whole included binding
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Cleared before the pass, so changes that arrive during it mark the binding dirty again.
      mDirtyFlags = 0;
    }
    executeBindingsOn(fmHomeHeaderHome);
  }
}
