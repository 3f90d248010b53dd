/*
 * Concrete binding for the settings layout, which also nests the binding of an included header.
 * The static tables tell mapBindings to build a ten-slot array: the root at 0, the header's
 * binding at 1, and the eight id'd views at 2 through 9, which the constructor passes to the base
 * class. The header takes observed field 0, so its changes set bit 0x1 of mDirtyFlags through
 * onFieldChange, while invalidateAll sets bit 0x2. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each also call the same method on the header, keeping both
 * bindings in step.
 */
package com.ik.bm.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

public class FragmentSettingsBindingImpl extends FragmentSettingsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    // Index 0 is the view that contains the include, here the root. The include tagged
    // base_header_layout goes to slot 1 and is built from the given layout.
    sIncludes.setIncludes(0,
        new String[] {"base_header_layout"},
        new int[] {1},
        new int[] {R.layout.ai});
    // The value is the view's index in the bindings array; index 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fm_settings_banner, 2);
    sViewsWithIds.put(R.id.fm_personal_switch_dark_mode, 3);
    sViewsWithIds.put(R.id.fm_personal_languages, 4);
    sViewsWithIds.put(R.id.fm_personal_rate, 5);
    sViewsWithIds.put(R.id.fm_personal_feedback, 6);
    sViewsWithIds.put(R.id.fm_personal_share, 7);
    sViewsWithIds.put(R.id.fm_personal_privacy, 8);
    sViewsWithIds.put(R.id.fm_personal_native_banner, 9);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public FragmentSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots: the root, the header binding, and eight id'd views. This matches the size given
    // to IncludedLayouts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private FragmentSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves observed field 0 for the header binding.
    super(bindingComponent, root, 1
        , (TextView) bindings[6]
        , (TextView) bindings[4]
        , (FrameLayout) bindings[9]
        , (TextView) bindings[8]
        , (TextView) bindings[5]
        , (TextView) bindings[7]
        , (SwitchCompat) bindings[3]
        , (FrameLayout) bindings[2]
        , (BaseHeaderLayoutBinding) bindings[1]
        );
    // Makes this binding the header's container, so a rebind the header requests is scheduled
    // through this binding.
    setContainedBinding(this.fmSettingsHeader);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is the bit just above the header's field bit 0x1, so a full invalidation and a header
      // change stay distinct.
      mDirtyFlags = 0x2L;
    }
    // Invalidates the header too, so both bindings rebind in the next pass.
    fmSettingsHeader.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the header counts as pending here, even when this binding's own flags are
    // zero.
    if (fmSettingsHeader.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // This layout declares no variables.
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner down so the header observes with the same lifecycle.
    fmSettingsHeader.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each included binding is one observed field; any change marks it dirty.
    if (localFieldId >= 0 && localFieldId < 1 && fieldId == 0 /* BR._all */) {
      synchronized (this) {
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // Runs the header's pending bindings in the same pass, after this binding's flags are cleared.
    executeBindingsOn(fmSettingsHeader);
  }
}
