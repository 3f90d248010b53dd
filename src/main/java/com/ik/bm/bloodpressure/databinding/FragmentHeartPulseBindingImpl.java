/*
 * Wires the pulse layout to its views when the layout is inflated. The static block records which
 * layout is included at which slot and which view id maps to which slot. The public constructor
 * lets mapBindings walk the root view and fill a 17-slot array, and the private constructor casts
 * those slots into the base fields. mDirtyFlags holds the pending state: bit 0x1 is set when the
 * included header reports a change, and invalidateAll sets 0x2. executeBindings clears the flags
 * and runs the header's pending bindings, because this layout sets no values on its own views.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

public class FragmentHeartPulseBindingImpl extends FragmentHeartPulseBinding {
  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  /**
   * Starts with all bits set, so the binding counts as pending until the first executeBindings.
   * The constructor's invalidateAll then narrows the value to 0x2.
   */
  public long mDirtyFlags = -1L;

  static {
    // 17 matches the array size passed to mapBindings. Slot 0 is the root, slot 2 is the included
    // header and the other slots come from sViewsWithIds.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
    // The first argument is the slot of the parent that holds the include, here the root at 0. The
    // header layout's binding is placed in slot 2.
    sIncludes.setIncludes(0, 
        new String[] {"base_header_measure_heart"},
        new int[] {2},
        new int[] {R.layout.ak});
    // mapBindings puts each view found with one of these ids into the slot paired with it, and the
    // private constructor then reads that slot.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.bb, 1);
    sViewsWithIds.put(R.id.i4, 3);
    sViewsWithIds.put(R.id.tv, 4);
    sViewsWithIds.put(R.id.tx, 5);
    sViewsWithIds.put(R.id.tt, 6);
    sViewsWithIds.put(R.id.tw, 7);
    sViewsWithIds.put(R.id.u3, 8);
    sViewsWithIds.put(R.id.ua, 9);
    sViewsWithIds.put(R.id.tu, 10);
    sViewsWithIds.put(R.id.u4, 11);
    sViewsWithIds.put(R.id.u1, 12);
    sViewsWithIds.put(R.id.u_, 13);
    sViewsWithIds.put(R.id.u9, 14);
    sViewsWithIds.put(R.id.ty, 15);
    sViewsWithIds.put(R.id.on, 16);
  }

  public FragmentHeartPulseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings has to run before the fields can be filled, so its result goes through a
    // delegating constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private FragmentHeartPulseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 is the number of observed local fields, and its single slot 0 belongs to the header. A
    // cast that does not match the layout's view type throws ClassCastException here.
    super(bindingComponent, root, 1
      , (android.view.View) bindings[1]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
      , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[16]
      , (com.airbnb.lottie.LottieAnimationView) bindings[6]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
      , (android.widget.LinearLayout) bindings[15]
      , (com.ik.bm.bloodpressure.databinding.BaseHeaderMeasureHeartBinding) bindings[2]
      , (android.widget.ImageView) bindings[12]
      , (com.ik.bm.bloodpressure.base.utils.circularpercentageview.CircularPercentageView) bindings[8]
      , (androidx.camera.view.PreviewView) bindings[11]
      , (android.widget.TextView) bindings[14]
      , (android.widget.TextView) bindings[13]
      , (android.widget.TextView) bindings[9]
      );
    // Makes this binding the header's container, so the header's rebind requests are routed
    // through this one.
    setContainedBinding(this.fmHeartMeasureHeaderHome);
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    // The root's layout tag was cleared on the line above. Storing this binding as the root's tag
    // lets DataBindingUtil.getBinding find it later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only the full-invalidate bit 0x2 is kept, and a pending 0x1 is dropped because a full
        // rebind covers it.
        mDirtyFlags = 0x2L;
    }
    // The header is invalidated as well, so that one rebind refreshes both layouts.
    fmHeartMeasureHeaderHome.invalidateAll();
    // Schedules a rebind instead of running it now.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // When this binding has nothing pending, the header can still make the whole binding pending.
    if (fmHeartMeasureHeaderHome.hasPendingBindings()) {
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
    // Passed on so that the header uses the same lifecycle owner as this binding.
    fmHeartMeasureHeaderHome.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the header, is observed. Any other id returns false, which asks for no
    // rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeFmHeartMeasureHeaderHome((com.ik.bm.bloodpressure.databinding.BaseHeaderMeasureHeartBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeFmHeartMeasureHeaderHome(com.ik.bm.bloodpressure.databinding.BaseHeaderMeasureHeartBinding FmHeartMeasureHeaderHome, int fieldId) {
    // field id 0 marks a change of the whole included binding
    if (fieldId == 0) {
      synchronized(this) {
          // Records the change; returning true tells the caller that a rebind is needed.
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // The flags are cleared before the pass, so a change that arrives during the pass marks the
      // binding dirty again.
      mDirtyFlags = 0;
    }
    // Runs the header's pending bindings right away, within this pass.
    executeBindingsOn(fmHeartMeasureHeaderHome);
  }
}
