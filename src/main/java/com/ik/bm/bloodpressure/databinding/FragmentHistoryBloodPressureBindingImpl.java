/*
 * Implements that binding around one nested header binding. mapBindings fills four slots,
 * inflating the header into slot 2 through sIncludes and finding the banner and RecyclerView by
 * id; the header is registered as a contained binding so its field changes and lifecycle owner
 * pass through this parent. mDirtyFlags uses 0x1 for a header change and 0x2 for a full
 * invalidation, and invalidation, pending checks and execution each reach the header as well.
 */
package com.ik.bm.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

public class FragmentHistoryBloodPressureBindingImpl extends FragmentHistoryBloodPressureBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The include sits inside slot 0, the root ConstraintLayout, and its binding is placed in
        // slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"base_header_layout"},
            new int[] {2},
            new int[] {R.layout.as});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bo, 1);
        sViewsWithIds.put(R.id.bs, 3);
    }

    public FragmentHistoryBloodPressureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentHistoryBloodPressureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, the header, which onFieldChange reads as local field 0; the casts
        // must follow the slot numbers set above.
        super(bindingComponent, root, 1
            , (View) bindings[1]
            , (RecyclerView) bindings[3]
            , (BaseHeaderLayoutBinding) bindings[2]
            );
        setContainedBinding(this.fmHistoryHeader);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The root slot has no typed field, so it is only cast to clear its tag before setRootTag
        // tags the root with this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the header as well makes both layouts rebind on the next pass.
        fmHistoryHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (fmHistoryHeader.hasPendingBindings()) {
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
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on lets the header observe LiveData with the same lifecycle as this
        // binding.
        fmHistoryHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFmHistoryHeader((BaseHeaderLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFmHistoryHeader(BaseHeaderLayoutBinding FmHistoryHeader, int fieldId) {
        // field id 0 stands for any change of the included binding
        if (fieldId == 0) {
            synchronized(this) {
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
        // Runs the header's own pending bindings, since this layout binds no values itself.
        executeBindingsOn(fmHistoryHeader);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fmHistoryHeader
        flag 1 (0x2L): null
    flag mapping end*/
}
