/*
 * Binds the analysis screen's inflated view tree to typed fields. The static id table tells
 * mapBindings which slot of an eight-element array each id'd view goes into, and the private
 * constructor casts those slots into the base class fields. The layout has no variables or
 * observed fields, so the dirty flag only records whether a rebind was requested. Construction
 * calls invalidateAll, which sets the flag and schedules a rebind, and executeBindings clears it
 * without touching any view; hasPendingBindings reports true between those two steps.
 */
package com.ik.bm.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.viewpie.CustomPieChart;

public class FragmentAnalysisBindingImpl extends FragmentAnalysisBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The value is the view's index in the bindings array; index 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fm_heart_measure_rl_white, 1);
    sViewsWithIds.put(R.id.fm_analysis_ct_data, 2);
    sViewsWithIds.put(R.id.fm_analysis_pie_chart, 3);
    sViewsWithIds.put(R.id.fm_analysis_tv_avg_data, 4);
    sViewsWithIds.put(R.id.fm_analysis_tv_max_data, 5);
    sViewsWithIds.put(R.id.fm_analysis_tv_min_data, 6);
    sViewsWithIds.put(R.id.fm_heart_measure_ct_no_data, 7);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * All bits start set as -1L. invalidateAll narrows this to the single bit 0x1, and
   * executeBindings clears it to 0.
   */
  private long mDirtyFlags = -1L;

  public FragmentAnalysisBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 8 is the length of the bindings array: the root at 0 plus the seven ids mapped to 1
    // through 7. It must exceed the largest index in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private FragmentAnalysisBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means nothing is observed, which is why onFieldChange returns
    // false. Each cast must match the view type at that id in the layout, or construction fails
    // with a ClassCastException.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[2]
        , (CustomPieChart) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (LinearLayout) bindings[7]
        , (RelativeLayout) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Removes the layout tag string that the mapping step read from the root. setRootTag then
    // attaches this binding to the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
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
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
