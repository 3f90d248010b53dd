/*
 * Fills the gender dialog binding by mapping the root's nine views into an array, with index 0 as
 * the root LinearLayout and 1 to 8 as the views with ids. Each index is then handed to the parent
 * constructor as the matching field. The layout has no variables or observed fields, so binding
 * does nothing but manage a dirty flag. invalidateAll sets the flag and requests a rebind,
 * executeBindings resets it to zero, and hasPendingBindings reports whether it is set.
 */
package com.ik.bm.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

public class DialogGenderHeartBindingImpl extends DialogGenderHeartBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The value is the view's index in the bindings array; index 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.dlg_gender_male, 1);
    sViewsWithIds.put(R.id.dlg_gender_tick_male, 2);
    sViewsWithIds.put(R.id.dlg_gender_female, 3);
    sViewsWithIds.put(R.id.dlg_gender_tick_female, 4);
    sViewsWithIds.put(R.id.dlg_gender_other, 5);
    sViewsWithIds.put(R.id.dlg_gender_tick_other, 6);
    sViewsWithIds.put(R.id.dlg_gender_cancel, 7);
    sViewsWithIds.put(R.id.dlg_gender_done, 8);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * The flag starts at -1, so the binding counts as pending even before the constructor calls
   * invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public DialogGenderHeartBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  /**
   * The arguments follow the parent's parameter order, not the index order; bindings[7], the
   * cancel text, comes first.
   */
  private DialogGenderHeartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (LinearLayout) bindings[3]
        , (LinearLayout) bindings[1]
        , (LinearLayout) bindings[5]
        , (ImageView) bindings[4]
        , (ImageView) bindings[2]
        , (ImageView) bindings[6]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // The root's own tag is cleared, and setRootTag then stores this binding on root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // mDirtyFlags is read and written only under this object's lock.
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
    // This returns false because there are no observed fields, so no field change triggers a
    // rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
