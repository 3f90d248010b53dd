/*
 * Builds the stress test binding from an inflated root. The static tables assign a 19-entry array
 * to the root, a ConstraintLayout container, the included header and sixteen views with ids, and
 * mapBindings fills it in one pass. The private constructor casts each slot into the parent's
 * fields. Dirty tracking covers only the header: its changes set 0x1, invalidateAll sets 0x2, and
 * executeBindings clears the flags and rebinds the header.
 */
package com.ik.bm.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

public class FragmentStressTestBindingImpl extends FragmentStressTestBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Nineteen slots; the include lives in the container at slot 1 and its base_header_layout
    // binding goes into slot 3.
    sIncludes = new ViewDataBinding.IncludedLayouts(19);
    sIncludes.setIncludes(1, 
            new String[] {"base_header_layout"},
            new int[] {3},
            new int[] {R.layout.ai});
    // Ids map to slots 2 and 4 through 18; slot 3 stays free for the header binding.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.xh, 2);
    sViewsWithIds.put(R.id.xs, 4);
    sViewsWithIds.put(R.id.xt, 5);
    sViewsWithIds.put(R.id.xo, 6);
    sViewsWithIds.put(R.id.od, 7);
    sViewsWithIds.put(R.id.xp, 8);
    sViewsWithIds.put(R.id.aba, 9);
    sViewsWithIds.put(R.id.xq, 10);
    sViewsWithIds.put(R.id.aex, 11);
    sViewsWithIds.put(R.id.xr, 12);
    sViewsWithIds.put(R.id.xz, 13);
    sViewsWithIds.put(R.id.xk, 14);
    sViewsWithIds.put(R.id.xi, 15);
    sViewsWithIds.put(R.id.xj, 16);
    sViewsWithIds.put(R.id.xm, 17);
    sViewsWithIds.put(R.id.xl, 18);
  }
  @NonNull
  public final FrameLayout mboundView0;

  public FragmentStressTestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private FragmentStressTestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts must match the slot table: answer rows come from slots 6, 8, 10 and 12, and their
    // check boxes from 7, 9, 11 and 13. The countdown frame and label come from 17 and 18, and the
    // question from slot 5. A mismatch causes a ClassCastException at construction.
    super(bindingComponent, root, 1
        , (AppCompatCheckBox) bindings[7]
        , (View) bindings[2]
        , (TextView) bindings[15]
        , (TextView) bindings[16]
        , (TextView) bindings[14]
        , (TextView) bindings[18]
        , (FrameLayout) bindings[17]
        , (BaseHeaderLayoutBinding) bindings[3]
        , (LinearLayout) bindings[6]
        , (LinearLayout) bindings[8]
        , (LinearLayout) bindings[10]
        , (LinearLayout) bindings[12]
        , (ImageView) bindings[4]
        , (TextView) bindings[5]
        , (AppCompatCheckBox) bindings[13]
        , (AppCompatCheckBox) bindings[9]
        , (AppCompatCheckBox) bindings[11]
        );
    setContainedBinding(this.fmStressTestHeader);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    ((ConstraintLayout) bindings[1]).setTag(null);
    setRootTag(root);
    // The field initializer had set all flag bits; this call replaces them with 0x2 and schedules
    // the first bind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    fmStressTestHeader.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // The header's pending state is checked after this binding's own flags, so either one being
    // dirty reports true.
    if (fmStressTestHeader.hasPendingBindings()) {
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
    fmStressTestHeader.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeFmStressTestHeader((BaseHeaderLayoutBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Example: onFieldChange(0, header, 0) sets 0x1 and returns true; any nonzero field id is
   * ignored and returns false.
   */
  private boolean onChangeFmStressTestHeader(BaseHeaderLayoutBinding FmStressTestHeader, int fieldId) {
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
      // Flags are reset under the lock before the header rebind, so changes raised during it set a
      // fresh bit.
      mDirtyFlags = 0;
    }
    executeBindingsOn(fmStressTestHeader);
  }
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): fmStressTestHeader
      flag 1 (0x2L): null
    flag mapping end*/
}
