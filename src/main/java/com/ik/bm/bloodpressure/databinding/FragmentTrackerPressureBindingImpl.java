/*
 * Binds the tracker-pressure layout to its abstract parent's view fields and declares no data
 * variables. The static table places 19 view ids into slots 2 to 20 of a 21-slot array that
 * mapBindings fills from the root. The private constructor casts those slots and passes them to
 * the parent in parameter order. State is a single dirty flag that invalidateAll sets,
 * hasPendingBindings reads and executeBindings clears, with no view updated in between.
 */
package com.ik.bm.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

public class FragmentTrackerPressureBindingImpl extends FragmentTrackerPressureBinding  {

    /**
     * Read by mapBindings to place each view that has an id into its slot of the bindings array.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 20. Slots 0 and 1 are the two ConstraintLayouts cleared in the constructor.
        // The line1 and line3 ids are declared in this layout too.
        sViewsWithIds.put(R.id.cv, 2);
        sViewsWithIds.put(R.id.da, 3);
        sViewsWithIds.put(R.id.d0, 4);
        sViewsWithIds.put(R.id.cw, 5);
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
        sViewsWithIds.put(R.id.d9, 16);
        sViewsWithIds.put(R.id.d_, 17);
        sViewsWithIds.put(R.id.d1, 18);
        sViewsWithIds.put(R.id.dd, 19);
        sViewsWithIds.put(R.id.cu, 20);
    }

    public FragmentTrackerPressureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is one past the highest slot, 20, so every entry in the table fits in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }
    private FragmentTrackerPressureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed out of index order to match the parent's parameter list; for example,
        // slot 20 is the first view passed and slot 2 the second. The 0 means no observable fields
        // are watched.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[20]
            , (android.view.View) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[1]).setTag(null);
        // The root is tagged with this binding before invalidateAll requests the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so the all-ones starting value becomes exactly 0x1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any dirty bit remains, which after construction means until
            // executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and ignores the value, because the layout defines no variables
        // to store it in.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a watched-field count of 0 there is nothing to mark dirty, so every change is
        // declined.
        return false;
    }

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
