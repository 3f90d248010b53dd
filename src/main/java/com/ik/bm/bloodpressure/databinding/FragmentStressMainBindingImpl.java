/*
 * Builds the stress main binding from an inflated root. Static tables say which slot of a 9-entry
 * array each view or the included header goes into, mapBindings fills that array once, and the
 * private constructor casts the slots into the parent's fields. After that, mDirtyFlags records
 * pending work, header changes set a bit in it, and executeBindings clears it and rebinds the
 * header.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;
import com.google.android.material.tabs.TabLayout;

public class FragmentStressMainBindingImpl extends FragmentStressMainBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Nine slots cover the root, its child container, the header and six views with ids; slot 1
    // holds the include, and its base_header_layout binding goes into slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(1, 
            new String[] {"base_header_layout"},
            new int[] {2},
            new int[] {R.layout.ai});
    // Maps each view id to its slot, 3 through 8, so mapBindings puts each found view at the
    // matching index.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.wt, 3);
    sViewsWithIds.put(R.id.ws, 4);
    sViewsWithIds.put(R.id.wu, 5);
    sViewsWithIds.put(R.id.wr, 6);
    sViewsWithIds.put(R.id.wv, 7);
    sViewsWithIds.put(R.id.wp, 8);
  }
  @NonNull
  public final FrameLayout mboundView0;

  public FragmentStressMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private FragmentStressMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1 reserves observed field 0 for the header; these indexes must match the
    // tables above, e.g. the add button comes from slot 8 and the tab layout from slot 3.
    super(bindingComponent, root, 1
        , (TextView) bindings[8]
        , (BaseHeaderLayoutBinding) bindings[2]
        , (ImageView) bindings[6]
        , (LinearLayout) bindings[4]
        , (TabLayout) bindings[3]
        , (TextView) bindings[5]
        , (ViewPager2) bindings[7]
        );
    setContainedBinding(this.fmStressMainHeader);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    ((LinearLayout) bindings[1]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is flag 1, the full-rebind bit in the mapping below; a header change uses 0x1
        // instead.
        mDirtyFlags = 0x2L;
    }
    fmStressMainHeader.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (fmStressMainHeader.hasPendingBindings()) {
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
    fmStressMainHeader.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeFmStressMainHeader((BaseHeaderLayoutBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Example: onFieldChange(0, header, 0) sets bit 0x1 and returns true; any other field id leaves
   * the flags as they were and returns false.
   */
  private boolean onChangeFmStressMainHeader(BaseHeaderLayoutBinding FmStressMainHeader, int fieldId) {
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
      // Flags are cleared under the lock before the header rebinds, so a change that arrives
      // during that rebind sets a new bit and is still pending afterwards.
      mDirtyFlags = 0;
    }
    executeBindingsOn(fmStressMainHeader);
  }
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): fmStressMainHeader
      flag 1 (0x2L): null
    flag mapping end*/
}
