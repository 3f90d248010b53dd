/*
 * Binds the home feature layout and its included header, keeping the two in step. The static
 * tables tell mapBindings that slot 3 holds the header's own binding and where 11 other ids go in
 * a 14-slot array. The constructor registers the header as a contained binding and then
 * invalidates both. From then on, invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each also act on the header, and a change the header reports as field 0 sets
 * dirty bit 0x1.
 */
package com.ik.bm.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

public class HomeFeatureFragmentBindingImpl extends HomeFeatureFragmentBinding  {

    /**
     * Describes the single include: inside the view in slot 0, the layout named base_header_layout
     * is bound into slot 3 using the given layout resource.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"base_header_layout"},
            new int[] {3},
            new int[] {R.layout.ai});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.us, 2);
        sViewsWithIds.put(R.id.uj, 4);
        sViewsWithIds.put(R.id.uq, 5);
        sViewsWithIds.put(R.id.un, 6);
        sViewsWithIds.put(R.id.uu, 7);
        sViewsWithIds.put(R.id.uk, 8);
        sViewsWithIds.put(R.id.ut, 9);
        sViewsWithIds.put(R.id.ur, 10);
        sViewsWithIds.put(R.id.um, 11);
        sViewsWithIds.put(R.id.uo, 12);
        sViewsWithIds.put(R.id.ul, 13);
    }

    public HomeFeatureFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots in total: 0 and 1 are found through view tags, 3 comes from the include, and
        // the other 11 come from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private HomeFeatureFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, reserving field 0 for the header binding. The header,
        // from slot 3, is passed in seventh position.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[12]
            , (com.ik.bm.bloodpressure.databinding.BaseHeaderLayoutBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[10]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            );
        // Links the header to this binding as its container. This happens before invalidateAll,
        // which invalidates the header too.
        setContainedBinding(fmHomeHeaderHome);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        ((android.widget.LinearLayout) bindings[1]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit for this layout itself. The header's bit, 0x1, is set only by
                // onChangeFmHomeHeaderHome.
                mDirtyFlags = 0x2L;
        }
        // The header is invalidated as well, so one call refreshes both layouts.
        fmHomeHeaderHome.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent still reports pending work if the header has any, so a single check
        // covers both levels.
        if (fmHomeHeaderHome.hasPendingBindings()) {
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
        // Passing the owner down gives the header the same lifecycle owner as this layout.
        super.setLifecycleOwner(lifecycleOwner);
        fmHomeHeaderHome.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the header, is handled. Any other id returns false and marks nothing
        // dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeFmHomeHeaderHome((com.ik.bm.bloodpressure.databinding.BaseHeaderLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFmHomeHeaderHome(com.ik.bm.bloodpressure.databinding.BaseHeaderLayoutBinding FmHomeHeaderHome, int fieldId) {
        // Only field id 0 from the header sets bit 0x1 and returns true; other ids are ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The flags are cleared first, and then the header runs its own pending bindings, so
        // executing this binding also brings the header up to date.
        executeBindingsOn(fmHomeHeaderHome);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fmHomeHeaderHome
        flag 1 (0x2L): null
    flag mapping end*/
}
