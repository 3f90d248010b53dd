/*
 * Builds the heart main binding from a 10-slot view array and keeps it in step with its included
 * heart header. The include sits directly on the root, slot 0, and its binding lands in slot 2.
 * The dirty flags, invalidation, pending checks, lifecycle owner and executeBindings are each
 * passed on to the header, so both are refreshed as one.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

public class FragmentHeartMainBindingImpl extends FragmentHeartMainBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include is declared on slot 0, the root ConstraintLayout itself, and places the
        // base_header_layout_heart binding in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"base_header_layout_heart"},
            new int[] {2},
            new int[] {com.bloodpressure.tracker.app.bpmonitor.bptracker.R.layout.base_header_layout_heart});
        // Slot 2 is skipped here because it holds the header binding rather than an id'd view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fm_heart_main_ads, 1);
        sViewsWithIds.put(R.id.fm_heart_main_tab_layout, 3);
        sViewsWithIds.put(R.id.fm_heart_main_ct_calendar, 4);
        sViewsWithIds.put(R.id.fm_heart_main_tv_value_sort, 5);
        sViewsWithIds.put(R.id.fm_heart_main_icon, 6);
        sViewsWithIds.put(R.id.fm_heart_main_view_pager, 7);
        sViewsWithIds.put(R.id.fm_heart_measure_mesuare_now, 8);
        sViewsWithIds.put(R.id.act_tracker_btn_add_heart_pulse, 9);
    }

    /**
     * mapBindings fills 10 slots: the root, the header binding and eight id'd views.
     */
    public FragmentHeartMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentHeartMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means only the header is observed, as local field 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (com.ik.bm.bloodpressure.databinding.BaseHeaderLayoutHeartBinding) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (androidx.viewpager2.widget.ViewPager2) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            );
        // Registers the header as a child binding so its field changes arrive at onFieldChange.
        setContainedBinding(this.fmHeartMainHeader);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit and cascades invalidation to the header before the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 marks a full rebind. A header change later ORs in bit 0, giving 0x3 until
                // executeBindings clears both bits.
                mDirtyFlags = 0x2L;
        }
        fmHeartMainHeader.invalidateAll();
        requestRebind();
    }

    /**
     * True while either this binding's flags or the header's bindings are pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (fmHeartMainHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Forwards the lifecycle owner so the header observes under the same owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        fmHeartMainHeader.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local field 0, the header, is handled; any other id returns false and no rebind is
     * scheduled.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFmHeartMainHeader((com.ik.bm.bloodpressure.databinding.BaseHeaderLayoutHeartBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A whole-header change (field id 0) sets bit 0 and returns true so a pass is scheduled. Other
     * field ids are ignored.
     */
    private boolean onChangeFmHeartMainHeader(com.ik.bm.bloodpressure.databinding.BaseHeaderLayoutHeartBinding FmHeartMainHeader, int fieldId) {
        // field id 0 stands for a change of the whole included header
        if (fieldId == 0) {
            synchronized(this) {
                    // The OR keeps a full-rebind bit that is still pending.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Resets all flags, then runs any bindings the header still has pending, which is the only
     * work this binding does.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(fmHeartMainHeader);
    }
    // bit 0: included header changed, bit 1: full rebind pending
    public long mDirtyFlags = 0xffffffffffffffffL;
}
