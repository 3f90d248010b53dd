/*
 * Maps R.layout.fragment_alarm, a ConstraintLayout root with an included header at slot 1 and
 * eleven id'd views at slots 2 to 12, and keeps the header in step with this binding. The header
 * is the single observed field, so a change in it sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2. executeBindings clears both bits and runs the header's pass. The
 * lifecycle owner and pending-work checks are also forwarded to the header.
 */
package com.ik.bm.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FragmentAlarmBindingImpl extends FragmentAlarmBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Thirteen slots, matching the size passed to mapBindings; the root at slot 0 contains one
    // include, whose binding lands in slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(13);
    sIncludes.setIncludes(0,
        new String[] {"base_header_layout"},
        new int[] {1},
        new int[] {R.layout.ai});
    // The value is the view's index in the bindings array; index 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.alarms_list, 2);
    sViewsWithIds.put(R.id.fm_alarm_empty_schedule, 3);
    sViewsWithIds.put(R.id.fm_alarm_anim, 4);
    sViewsWithIds.put(R.id.fabBGLayout, 5);
    sViewsWithIds.put(R.id.fab_layout1, 6);
    sViewsWithIds.put(R.id.alarm_fab_heart, 7);
    sViewsWithIds.put(R.id.fab_layout2, 8);
    sViewsWithIds.put(R.id.alarm_fab_blood, 9);
    sViewsWithIds.put(R.id.alarm_fab_main, 10);
    sViewsWithIds.put(R.id.alarm_fab, 11);
    sViewsWithIds.put(R.id.alarm_banner, 12);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;

  public FragmentAlarmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 must equal the slot count above; the include and the ids fill slots 1 to 12.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private FragmentAlarmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's alphabetical parameter order: alarmBanner is slot 12, alarmFab
    // is slot 11, and so on, while the 1 is the count of observed fields.
    super(bindingComponent, root, 1
        , (FrameLayout) bindings[12]
        , (FloatingActionButton) bindings[11]
        , (FloatingActionButton) bindings[9]
        , (FloatingActionButton) bindings[7]
        , (TextView) bindings[10]
        , (BaseHeaderLayoutBinding) bindings[1]
        , (RecyclerView) bindings[2]
        , (View) bindings[5]
        , (LinearLayout) bindings[6]
        , (LinearLayout) bindings[8]
        , (LottieAnimationView) bindings[4]
        , (LinearLayout) bindings[3]
        );
    // Must come after super, which stores alarmHeaderHome; from here on, the header's rebind
    // requests go through this binding.
    setContainedBinding(this.alarmHeaderHome);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets 0x2, invalidates the header and queues the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Overwrites rather than ORs, so a pending 0x1 from the header is folded into the full
      // rebind, which also runs the header.
      mDirtyFlags = 0x2L;
    }
    alarmHeaderHome.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work inside the header counts as pending for this binding, even when this binding's
    // own flags are zero.
    if (alarmHeaderHome.hasPendingBindings()) {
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
    // Keeps the header on the same lifecycle owner as this binding.
    alarmHeaderHome.setLifecycleOwner(lifecycleOwner);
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
    // The header's bindings run after this binding's flags are zeroed, inside the same pass.
    executeBindingsOn(alarmHeaderHome);
  }
}
