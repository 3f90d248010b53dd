/*
 * Finds the views of a layout that has no included layouts and no bound expressions. mapBindings
 * walks the root and fills a 21-slot array using sViewsWithIds. The private constructor casts the
 * slots into the base constructor's arguments. mDirtyFlags only records that the first pass is
 * still pending, and executeBindings clears it because there is nothing to set on the views.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

public class FragmentHeartRateMainBindingImpl extends FragmentHeartRateMainBinding {
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  /**
   * Starts with all bits set. The constructor's invalidateAll sets it to 0x1, and executeBindings
   * clears it.
   */
  public long mDirtyFlags = -1L;

  static {
    // Slots 1 to 20 come from this table, and slot 0 is the root.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.a8w, 1);
    sViewsWithIds.put(R.id.tn, 2);
    sViewsWithIds.put(R.id.tq, 3);
    sViewsWithIds.put(R.id.tr, 4);
    sViewsWithIds.put(R.id.tp, 5);
    sViewsWithIds.put(R.id.iu, 6);
    sViewsWithIds.put(R.id.iv, 7);
    sViewsWithIds.put(R.id.iw, 8);
    sViewsWithIds.put(R.id.ix, 9);
    sViewsWithIds.put(R.id.iy, 10);
    sViewsWithIds.put(R.id.line1, 11);
    sViewsWithIds.put(R.id.a1_, 12);
    sViewsWithIds.put(R.id.line3, 13);
    sViewsWithIds.put(R.id.a1b, 14);
    sViewsWithIds.put(R.id.a1c, 15);
    sViewsWithIds.put(R.id.u5, 16);
    sViewsWithIds.put(R.id.u6, 17);
    sViewsWithIds.put(R.id.th, 18);
    sViewsWithIds.put(R.id.u8, 19);
    sViewsWithIds.put(R.id.to, 20);
  }

  public FragmentHeartRateMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The include table is null because this layout includes no other layout. The size 21 covers
    // slots 0 through 20.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
  }
  private FragmentHeartRateMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 observed local fields, which is why onFieldChange just returns false. Each cast must match
    // the view type in the layout.
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[7]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[9]
      , (android.widget.TextView) bindings[10]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
      , (android.view.View) bindings[2]
      , (com.airbnb.lottie.LottieAnimationView) bindings[20]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
      , (android.view.View) bindings[3]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
      , (androidx.recyclerview.widget.RecyclerView) bindings[16]
      , (androidx.recyclerview.widget.RecyclerView) bindings[17]
      , (android.widget.TextView) bindings[19]
      , (android.widget.ImageView) bindings[11]
      , (android.widget.ImageView) bindings[12]
      , (android.widget.ImageView) bindings[13]
      , (android.widget.ImageView) bindings[14]
      , (android.widget.ImageView) bindings[15]
      , (androidx.core.widget.NestedScrollView) bindings[1]
      );
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    // Stores this binding as the root's tag, so DataBindingUtil.getBinding can find it.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, no change can ask for a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    // Only the flag is cleared, because this layout has no expressions to evaluate.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
