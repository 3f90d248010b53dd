/*
 * Maps a ConstraintLayout-rooted layout with one included header layout and seven id'd views,
 * including a TagView and an EditText, into FragmentAddSurveyBinding. Unlike the plain bindings,
 * it tracks the included header as observed field 0. It forwards invalidation, pending checks, the
 * lifecycle owner and binding passes to the header, and it marks itself dirty when the header
 * reports a change.
 */
package com.ik.bm.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;
import com.ik.bm.bloodpressure.base.views.tagview.TagView;

public class FragmentAddSurveyBindingImpl extends FragmentAddSurveyBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Nine slots; setIncludes on slot 0 says the root holds one include tagged base_header_layout,
    // whose binding goes to slot 1 and whose layout is R.layout.ai.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(0,
        new String[] {"base_header_layout"},
        new int[] {1},
        new int[] {R.layout.ai});
    // The value is the view's index in the bindings array; index 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.phone_booster_frame, 2);
    sViewsWithIds.put(R.id.fm_survey_tag_view_improve, 3);
    sViewsWithIds.put(R.id.fm_add_new_survey_edt_value, 4);
    sViewsWithIds.put(R.id.fm_add_new_survey_add_new, 5);
    sViewsWithIds.put(R.id.fm_add_new_survey_tv_cancel, 6);
    sViewsWithIds.put(R.id.fm_add_new_survey_tv_save, 7);
    sViewsWithIds.put(R.id.act_add_survey_banner, 8);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;

  public FragmentAddSurveyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Must be 9 to match the IncludedLayouts size and the highest slot, 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private FragmentAddSurveyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the local field count: the header binding is observed field 0, which onFieldChange
    // checks.
    super(bindingComponent, root, 1
        , (View) bindings[8]
        , (TextView) bindings[5]
        , (EditText) bindings[4]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (TagView) bindings[3]
        , (BaseHeaderLayoutBinding) bindings[1]
        , (ConstraintLayout) bindings[2]
        );
    // Registers this binding as the header's container, so the header's rebind requests go through
    // this one; it must follow the super call, which sets llToolbarHeader.
    setContainedBinding(this.llToolbarHeader);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x2 is the whole-layout flag; bit 0x1 belongs to header changes set in onFieldChange.
      mDirtyFlags = 0x2L;
    }
    // Invalidates the header too, so a full rebind also refreshes its bindings.
    llToolbarHeader.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Checked after this binding's own flags, so pending work inside the header alone still counts
    // as pending here.
    if (llToolbarHeader.hasPendingBindings()) {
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
    // Passes the owner down so the header observes the same lifecycle.
    llToolbarHeader.setLifecycleOwner(lifecycleOwner);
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
    // Runs the header's pending bindings within this pass, after this binding's flags have been
    // cleared.
    executeBindingsOn(llToolbarHeader);
  }
}
