/*
 * Builds the stress-record binding from an inflated view tree and keeps it in step with its
 * included header binding. Static tables list which slot each id'd view and the included header
 * occupy. The public constructor maps the tree into a 25-slot array, and the private one casts
 * those slots into the parent's fields. A dirty-flag word tracks pending work. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to the header, so the
 * header is refreshed together with this binding.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

/**
 * The concrete type returned when the layout is inflated with data binding; it binds no variables
 * of its own.
 */
public class FragmentEditItemStressBindingImpl extends FragmentEditItemStressBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The capacity of 25 must match the slot count given to mapBindings below; slots 0 to 24
        // are used.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        // The view in slot 1 contains an include named "base_header_layout" whose binding is
        // placed in slot 2, inflated from the resource R.layout.ai.
        sIncludes.setIncludes(1, 
            new String[] {"base_header_layout"},
            new int[] {2},
            new int[] {com.bloodpressure.tracker.app.bpmonitor.bptracker.R.layout.ai});
        // Maps each view id to its slot in the bindings array; slots 3 to 24 are filled here,
        // while 0, 1 and 2 hold the root FrameLayout, the LinearLayout holding the include, and
        // the header binding.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fm_stress_result_main_layout_inner_ads, 3);
        sViewsWithIds.put(R.id.fm_stress_result_stress_level_img, 4);
        sViewsWithIds.put(R.id.fm_stress_result_stress_level_des, 5);
        sViewsWithIds.put(R.id.fm_stress_result_gender_btn, 6);
        sViewsWithIds.put(R.id.fm_stress_result_age_btn, 7);
        sViewsWithIds.put(R.id.fm_stress_result_stress_level_circle, 8);
        sViewsWithIds.put(R.id.fm_stress_result_stress_level_title, 9);
        sViewsWithIds.put(R.id.fm_stress_result_tv_chance_of_stress, 10);
        sViewsWithIds.put(R.id.fm_stress_result_main_layout_ads, 11);
        sViewsWithIds.put(R.id.fm_stress_result_stress_level_1, 12);
        sViewsWithIds.put(R.id.fm_stress_result_stress_level_2, 13);
        sViewsWithIds.put(R.id.fm_stress_result_stress_level_3, 14);
        sViewsWithIds.put(R.id.fm_stress_result_stress_level_title2, 15);
        sViewsWithIds.put(R.id.fm_stress_result_edit_value_container, 16);
        sViewsWithIds.put(R.id.fm_stress_result_year_picker, 17);
        sViewsWithIds.put(R.id.fm_stress_result_recy_date_month, 18);
        sViewsWithIds.put(R.id.fm_stress_result_tv_mont_day, 19);
        sViewsWithIds.put(R.id.fm_stress_result_hour_picker, 20);
        sViewsWithIds.put(R.id.fm_stress_result_minute_picker, 21);
        sViewsWithIds.put(R.id.fm_stress_result_add_stress_record, 22);
        sViewsWithIds.put(R.id.fm_edit_heart_fm_complete, 23);
        sViewsWithIds.put(R.id.fm_edit_heart_complete_add, 24);
    }
    /**
     * The root FrameLayout taken from slot 0.
     */
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    /**
     * mapBindings walks the root view once and fills a 25-slot array by id and by include, which
     * the private constructor then consumes.
     */
    public FragmentEditItemStressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * The local field count of 1 is the header binding, which is observed as local field 0 and
     * reported through onFieldChange.
     */
    private FragmentEditItemStressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.airbnb.lottie.LottieAnimationView) bindings[24]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (com.ik.bm.bloodpressure.databinding.BaseHeaderLayoutBinding) bindings[2]
            , (android.widget.NumberPicker) bindings[20]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.NumberPicker) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[19]
            , (android.widget.NumberPicker) bindings[17]
            );
        // Registers the header as a child binding so its changes and lifecycle reach this binding.
        setContainedBinding(this.fmStressResultHeader);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tags on the root and on the slot-1 layout, which have no other use here once
        // mapped.
        this.mboundView0.setTag(null);
        ((android.widget.LinearLayout) bindings[1]).setTag(null);
        // Links the root view back to this binding so it can be looked up from the view later.
        setRootTag(root);
        // Schedules the first binding pass; without it the header would not be flagged for its
        // initial bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 marks a full rebind. After construction the flags read 0x2, and a later
                // header change ORs in bit 0 to give 0x3.
                mDirtyFlags = 0x2L;
        }
        // The header is invalidated as well, so a full refresh of this screen also refreshes its
        // own bindings.
        fmStressResultHeader.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding's flags are non-zero or the header still has work. The
     * header check sits outside the lock, so only this object's flags are read under
     * synchronization.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (fmStressResultHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * There are no layout variables; nothing is stored and the method reports true for every id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Forwards the owner to the header so both bindings follow the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        fmStressResultHeader.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local field 0, the header, is observed; any other id is ignored and returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFmStressResultHeader((com.ik.bm.bloodpressure.databinding.BaseHeaderLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Returns true only for a whole-header change (field id 0), which sets bit 0 so the next pass
     * runs. Other field ids leave the flags alone.
     */
    private boolean onChangeFmStressResultHeader(com.ik.bm.bloodpressure.databinding.BaseHeaderLayoutBinding FmStressResultHeader, int fieldId) {
        // field id 0 stands for a change of the whole included header
        if (fieldId == 0) {
            synchronized(this) {
                    // ORing in bit 0 keeps a pending full-rebind bit: 0x2 becomes 0x3 instead of
                    // being overwritten.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears all flags under the lock and then runs the header's pending bindings. This binding
     * has no expressions of its own, so the header is the only work done.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(fmStressResultHeader);
    }
    // bit 0: included header changed, bit 1: full rebind pending
    public long mDirtyFlags = 0xffffffffffffffffL;
}
