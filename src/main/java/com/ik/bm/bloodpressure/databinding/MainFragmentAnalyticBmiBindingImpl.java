/*
 * Completes the BMI analytics binding, which includes a heart header layout as a nested binding.
 * The constructor maps views and the include, registers the header as a contained binding, tags
 * the root and invalidates both bindings. Every lifecycle call forwards to the header:
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each handle this
 * object's dirty flag and then the header's. A change reported for the header's local field sets a
 * dirty bit so the next pass re-executes it.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

public class MainFragmentAnalyticBmiBindingImpl extends MainFragmentAnalyticBmiBinding {

    /**
     * Describes the included layout: under the root, slot 2 is filled with a binding for the heart
     * header layout instead of a view.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to match the nine slots that mapBindings creates.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Index 0 is the root that holds the include; the tag, slot and layout arrays must stay
        // the same length, here one entry each.
        sIncludes.setIncludes(0, 
            new String[] {"base_header_layout_heart"},
            new int[] {2},
            new int[] {R.layout.base_header_layout_heart});
        // Assigns slots 1 and 3 to 8 to plain views; slot 2 is left for the include, so the two
        // maps must not share a slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fm_analytic_bmi_ads, 1);
        sViewsWithIds.put(R.id.fm_analytic_bmi_tab_layout, 3);
        sViewsWithIds.put(R.id.fm_heart_main_ct_calendar, 4);
        sViewsWithIds.put(R.id.fm_heart_main_tv_value_sort, 5);
        sViewsWithIds.put(R.id.fm_heart_main_iv_calendar, 6);
        sViewsWithIds.put(R.id.fm_bmi_main_view_pager, 7);
        sViewsWithIds.put(R.id.fm_analytic_bmi_add_bmi_pulse, 8);
    }

    public MainFragmentAnalyticBmiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes both the include table and the id table so slot 2 is filled with a binding for
        // the header layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MainFragmentAnalyticBmiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared because the contained header is observed as local field 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[1]
            , (com.ik.bm.bloodpressure.databinding.BaseHeaderLayoutHeartBinding) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Registers the header so it is linked to this binding and can report changes through
        // onFieldChange.
        setContainedBinding(this.fmAnalyticBmiHeader);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses bit 0x2 for a full invalidation, separate from bit 0x1 set when the header
                // changes.
                mDirtyFlags = 0x2L;
        }
        // Also invalidates the header so its own pending state is rebuilt.
        fmAnalyticBmiHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending for this binding too.
        if (fmAnalyticBmiHeader.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the header so both observe with one lifecycle.
        fmAnalyticBmiHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the header, is observed; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeFmAnalyticBmiHeader((com.ik.bm.bloodpressure.databinding.BaseHeaderLayoutHeartBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFmAnalyticBmiHeader(com.ik.bm.bloodpressure.databinding.BaseHeaderLayoutHeartBinding FmAnalyticBmiHeader, int fieldId) {
        // field id 0 stands for "all fields changed"
        if (fieldId == 0) {
            synchronized(this) {
                    // Marks the header as changed so a pass is requested for this binding.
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
        // Runs the header's pending bindings after this object's flag is cleared.
        executeBindingsOn(fmAnalyticBmiHeader);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
