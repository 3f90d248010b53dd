/*
 * Connects an inflated fragment layout to typed view fields and rebinds an included header layout
 * whenever that header changes. The public constructor has mapBindings fill an eight-slot array
 * from the view tree. The private constructor hands those slots to the superclass and clears the
 * tags used to find them. mDirtyFlags, guarded by synchronized(this), records pending work until
 * executeBindings clears it. The layout has no expressions of its own, so each rebind just
 * forwards to the header.
 */
package com.ik.bm.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

public class FragmentInforBindingImpl extends FragmentInforBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and contains the base_header_layout include, whose binding is stored
        // in slot 4 and inflates R.layout.as.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"base_header_layout"},
            new int[] {4},
            new int[] {R.layout.as});
        // Views found by id fill slots 3, 5, 6 and 7, while slots 1 and 2 are located by tag
        // instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.c2, 3);
        sViewsWithIds.put(R.id.c3, 5);
        sViewsWithIds.put(R.id.c5, 6);
        sViewsWithIds.put(R.id.c4, 7);
    }

    public FragmentInforBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentInforBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, and the header (field 0) is the only one.
        super(bindingComponent, root, 1
            , (View) bindings[3]
            , (FrameLayout) bindings[1]
            , (FrameLayout) bindings[2]
            , (RecyclerView) bindings[5]
            , (RecyclerView) bindings[7]
            , (RecyclerView) bindings[6]
            , (BaseHeaderLayoutBinding) bindings[4]
            );
        this.actInforNativeBannerFirst.setTag(null);
        this.actInforNativeBannerSecond.setTag(null);
        setContainedBinding(this.fmInforHeader);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x2 and schedules the first
        // bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        fmInforHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (fmInforHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and ignores its value, since this layout binds no variables.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        fmInforHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFmInforHeader((BaseHeaderLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFmInforHeader(BaseHeaderLayoutBinding FmInforHeader, int fieldId) {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized(this) {
                    // Example: flags are 0x2 after construction, a header change raises them to
                    // 0x3, and executeBindings resets them to 0.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(fmInforHeader);
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fmInforHeader
        flag 1 (0x2L): null
    flag mapping end*/
}
