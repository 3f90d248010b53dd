/*
 * Builds the stress result binding from an inflated root. The static tables place the included
 * header and eleven views into a 12-entry array, and the private constructor casts each slot into
 * the parent's fields. Only the header is observed: its changes set bit 0x1 in mDirtyFlags,
 * invalidateAll sets 0x2 and cascades, and executeBindings clears the flags and then rebinds the
 * header.
 */
package com.ik.bm.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.CustomArcProgressBar;

public class FragmentStressResultBindingImpl extends FragmentStressResultBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Twelve slots: slot 1 is the container holding the include, whose base_header_layout binding
    // is put at slot 3.
    sIncludes = new ViewDataBinding.IncludedLayouts(12);
    sIncludes.setIncludes(1, 
            new String[] {"base_header_layout"},
            new int[] {3},
            new int[] {R.layout.ai});
    // View ids fill slots 2 and 4 through 11; slot 3 is skipped because the header binding takes
    // it.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.wb, 2);
    sViewsWithIds.put(R.id.aaa, 4);
    sViewsWithIds.put(R.id.x0, 5);
    sViewsWithIds.put(R.id.wy, 6);
    sViewsWithIds.put(R.id.wz, 7);
    sViewsWithIds.put(R.id.aab, 8);
    sViewsWithIds.put(R.id.s8, 9);
    sViewsWithIds.put(R.id.s7, 10);
    sViewsWithIds.put(R.id.ww, 11);
  }
  @NonNull
  public final FrameLayout mboundView0;

  public FragmentStressResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private FragmentStressResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order here must agree with the tables: e.g. the arc progress comes from slot 4, the
    // topic list from slot 8 and the animation from slot 10. A wrong index causes a
    // ClassCastException at construction.
    super(bindingComponent, root, 1
        , (LottieAnimationView) bindings[10]
        , (LinearLayout) bindings[9]
        , (View) bindings[2]
        , (TextView) bindings[11]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[5]
        , (BaseHeaderLayoutBinding) bindings[3]
        , (RecyclerView) bindings[8]
        , (CustomArcProgressBar) bindings[4]
        );
    setContainedBinding(this.fmStressResultHeader);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    ((LinearLayout) bindings[1]).setTag(null);
    setRootTag(root);
    // The field initializer left every flag bit set; this call overwrites it with 0x2, invalidates
    // the header and requests the first bind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    fmStressResultHeader.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // The header's own pending work counts as pending here, so the answer is true until both
    // bindings have run.
    if (fmStressResultHeader.hasPendingBindings()) {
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
    fmStressResultHeader.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeFmStressResultHeader((BaseHeaderLayoutBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Called through onFieldChange for local field 0. Field id 0 sets bit 0x1 and reports the change
   * as handled; other ids return false.
   */
  private boolean onChangeFmStressResultHeader(BaseHeaderLayoutBinding FmStressResultHeader, int fieldId) {
    // field id 0 means any property of the included header changed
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
      // Clearing first means a header change that arrives while executeBindingsOn runs is recorded
      // again, not lost.
      mDirtyFlags = 0;
    }
    executeBindingsOn(fmStressResultHeader);
  }
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): fmStressResultHeader
      flag 1 (0x2L): null
    flag mapping end*/
}
