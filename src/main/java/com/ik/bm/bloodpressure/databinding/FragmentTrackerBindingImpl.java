/*
 * Binds the tracker fragment's layout to typed view references and declares no data variables. A
 * static table maps each view id to a slot index. The public constructor asks mapBindings to fill
 * a 20-slot array from the root, and the private constructor hands the slots to the parent binding
 * in the parent's own order. After that, state is a one-bit dirty flag: invalidateAll sets it and
 * requests a rebind, hasPendingBindings reports it, and executeBindings clears it without touching
 * any view.
 */
package com.ik.bm.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

public class FragmentTrackerBindingImpl extends FragmentTrackerBinding  {

    /**
     * Id-to-slot table read by mapBindings. Slots 2 to 19 come from it, while slots 0 and 1 are
     * found through their view tags, which the constructor later clears.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cp, 2);
        sViewsWithIds.put(R.id.cv, 3);
        sViewsWithIds.put(R.id.a1k, 4);
        sViewsWithIds.put(R.id.hz, 5);
        sViewsWithIds.put(R.id.zq, 6);
        sViewsWithIds.put(R.id.anh, 7);
        sViewsWithIds.put(R.id.dc, 8);
        sViewsWithIds.put(R.id.de, 9);
        sViewsWithIds.put(R.id.xv, 10);
        sViewsWithIds.put(R.id.ub, 11);
        sViewsWithIds.put(R.id.u0, 12);
        sViewsWithIds.put(R.id.df, 13);
        sViewsWithIds.put(R.id.d2, 14);
        sViewsWithIds.put(R.id.d7, 15);
        sViewsWithIds.put(R.id.d4, 16);
        sViewsWithIds.put(R.id.d3, 17);
        sViewsWithIds.put(R.id.cz, 18);
        sViewsWithIds.put(R.id.cy, 19);
    }

    public FragmentTrackerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the slot count, one more than the highest index, 19, in the table. Null is passed
        // because this layout has no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }
    private FragmentTrackerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count: nothing observable is watched, so onFieldChange gets no
        // events. Arguments follow the parent's parameter list, not slot order; for example, the
        // first view passed is slot 2 and the third is slot 19.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (com.google.android.material.tabs.TabLayout) bindings[9]
            , (androidx.viewpager2.widget.ViewPager2) bindings[13]
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[1]).setTag(null);
        // The root is tagged with this binding before invalidateAll schedules the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag. It is assigned rather than OR-ed, so the all-ones
                // starting value is reduced to exactly 0x1.
                mDirtyFlags = 0x1L;
        }
        // requestRebind is called after the lock on this object has been released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending. After construction the flag is 0x1, so this
            // returns true until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as accepted, and the value is discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No view is bound to an expression, so executing only clears the dirty flag under the same
     * lock the other methods use.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
