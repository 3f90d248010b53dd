/*
 * Concrete binding for the BMI result layout, which nests a header binding. mapBindings fills a
 * 23-slot array, inflating the included header into slot 2 through sIncludes and placing the other
 * id-bearing views through sViewsWithIds; the constructor then registers the header as local field
 * 0. Header change notices come back through onFieldChange and set bit 0x1, while invalidateAll
 * sets bit 0x2. Invalidation, pending checks, the lifecycle owner and execution are each forwarded
 * to the header so both bindings stay in step.
 */
package com.ik.bm.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

public class FragmentBmiResultBindingImpl extends FragmentBmiResultBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Root slot 0 holds one include: the child tagged base_header_layout is inflated from
    // R.layout.ai and stored as a binding in slot 2, which is why the constructor can cast
    // bindings[2] to BaseHeaderLayoutBinding.
    sIncludes = new ViewDataBinding.IncludedLayouts(23);
    sIncludes.setIncludes(0, new String[] {"base_header_layout"}, new int[] {2}, new int[] {R.layout.ai});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.vd, 1);
    sViewsWithIds.put(androidx.transition.R.id.scrollView, 3);
    sViewsWithIds.put(R.id.vc, 4);
    sViewsWithIds.put(R.id.vt, 5);
    sViewsWithIds.put(R.id.vu, 6);
    sViewsWithIds.put(R.id.vs, 7);
    sViewsWithIds.put(R.id.vr, 8);
    sViewsWithIds.put(R.id.vj, 9);
    sViewsWithIds.put(R.id.vk, 10);
    sViewsWithIds.put(R.id.vq, 11);
    sViewsWithIds.put(R.id.ve, 12);
    sViewsWithIds.put(R.id.vl, 13);
    sViewsWithIds.put(R.id.vi, 14);
    sViewsWithIds.put(R.id.vm, 15);
    sViewsWithIds.put(R.id.vf, 16);
    sViewsWithIds.put(R.id.vn, 17);
    sViewsWithIds.put(R.id.vg, 18);
    sViewsWithIds.put(R.id.vo, 19);
    sViewsWithIds.put(R.id.vh, 20);
    sViewsWithIds.put(R.id.vp, 21);
    sViewsWithIds.put(R.id.d6, 22);
  }

  // dirty flag
  public long mDirtyFlags = -1;

  public FragmentBmiResultBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }

  private FragmentBmiResultBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 1 reserves slot 0 for the header; the casts follow the parent's parameter
    // order, e.g. bindings[22] becomes btnDone and bindings[2] the header.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[14]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (android.view.View) bindings[1]
        , (com.ik.bm.bloodpressure.databinding.BaseHeaderLayoutBinding) bindings[2]
        , (androidx.core.widget.NestedScrollView) bindings[3]
        );
    // Registers the header at local field 0, so its change notices reach onFieldChange with
    // localFieldId 0.
    setContainedBinding(this.fmResultCalculateHeader);
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns 0x2 rather than OR-ing it in, dropping any pending header bit, and then
      // invalidates the header as well.
      mDirtyFlags = 0x2L;
    }
    fmResultCalculateHeader.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The header keeps its own dirty flags, so this binding counts as pending when either binding
    // is.
    if (fmResultCalculateHeader.hasPendingBindings()) {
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
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the header uses the same lifecycle owner as this binding.
    fmResultCalculateHeader.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeFmResultCalculateHeader((com.ik.bm.bloodpressure.databinding.BaseHeaderLayoutBinding) object, fieldId);
    }
    return false;
  }
  /**
   * fieldId 0 reports a change to the whole header; the bit it sets, e.g. turning flags 0 into 1,
   * keeps hasPendingBindings true until executeBindings clears it, and other field ids are
   * ignored.
   */
  private boolean onChangeFmResultCalculateHeader(com.ik.bm.bloodpressure.databinding.BaseHeaderLayoutBinding FmResultCalculateHeader, int fieldId) {
    // field id 0 stands for a change of the whole included binding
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
      mDirtyFlags = 0;
    }
    // Clears this binding's flags and then runs the header's pending bindings, since this layout
    // writes no values of its own.
    executeBindingsOn(fmResultCalculateHeader);
  }
}
