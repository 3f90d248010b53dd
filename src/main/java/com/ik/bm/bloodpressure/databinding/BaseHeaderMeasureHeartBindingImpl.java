/*
 * Data-binding implementation for the measurement header. It uses the same four ids and five slots
 * as the heart header, passes the mapped views to BaseHeaderMeasureHeartBinding and marks itself
 * dirty. Since there are no expressions, each rebind only clears the flag.
 */
package com.ik.bm.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

public class BaseHeaderMeasureHeartBindingImpl extends BaseHeaderMeasureHeartBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slot numbers match the heart header's table: slot 0 is the root and slots 1 to 4 are these
    // ids.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.hz, 1);
    sViewsWithIds.put(R.id.zq, 2);
    sViewsWithIds.put(R.id.anh, 3);
    sViewsWithIds.put(R.id.zf, 4);
  }

  /**
   * All ones until the first pass; afterwards the value is 0x1 or 0.
   */
  public long mDirtyFlags = -1L;

  public BaseHeaderMeasureHeartBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  // Maps the view tree once and hands the found views to the base class.
  private BaseHeaderMeasureHeartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Uses the same slot order as the heart header, but slot 4 is cast to ImageView, so the view
    // with that id must be an ImageView in this layout.
    super(bindingComponent, root, 0, (View) bindings[1], (ImageView) bindings[4], (ImageView) bindings[2], (ConstraintLayout) bindings[0], (TextView) bindings[3]);
    // llToolbar is slot 0, the root, and its tag is cleared once the view has been mapped.
    this.llToolbar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts any id without storing anything.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
