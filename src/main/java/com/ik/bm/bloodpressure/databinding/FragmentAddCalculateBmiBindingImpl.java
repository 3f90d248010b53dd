/*
 * Binds one fragment layout to typed fields. The constructor has mapBindings walk the root view
 * tree once and fill a 29-slot array: sViewsWithIds says which view id goes to which slot, and
 * sIncludes puts the header binding in slot 4. The private constructor then hands the typed slots
 * to the superclass. The only observed field is that header binding, local field 0. Header changes
 * set dirty flag 0x1 and invalidateAll sets 0x2, while executeBindings clears the flags and
 * forwards to the header. setVariable stores nothing, so a rebind here only refreshes the header.
 */
package com.ik.bm.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

public class FragmentAddCalculateBmiBindingImpl extends FragmentAddCalculateBmiBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // 29 is the size of the slot array. It must equal the count passed to mapBindings and must
        // exceed the highest slot used below, 28. Slot 0 is the root, whose include list places
        // layout R.layout.ai, named base_header_layout, into slot 4 as a nested binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(29);
        sIncludes.setIncludes(0, 
            new String[] {"base_header_layout"},
            new int[] {4},
            new int[] {R.layout.ai});
        // Maps each view id to its slot in the array that mapBindings fills. Slots 0, 1 and 4 are
        // absent here because they are filled from binding tags or from the include list.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.p2, 2);
        sViewsWithIds.put(R.id.s5, 3);
        sViewsWithIds.put(R.id.or, 5);
        sViewsWithIds.put(R.id.oq, 6);
        sViewsWithIds.put(R.id.oz, 7);
        sViewsWithIds.put(R.id.ox, 8);
        sViewsWithIds.put(R.id.op, 9);
        sViewsWithIds.put(R.id.oy, 10);
        sViewsWithIds.put(R.id.ot, 11);
        sViewsWithIds.put(R.id.ov, 12);
        sViewsWithIds.put(R.id.ow, 13);
        sViewsWithIds.put(R.id.ou, 14);
        sViewsWithIds.put(R.id.os, 15);
        sViewsWithIds.put(R.id.aw, 16);
        sViewsWithIds.put(R.id.vr, 17);
        sViewsWithIds.put(R.id.b0, 18);
        sViewsWithIds.put(R.id.au, 19);
        sViewsWithIds.put(R.id.ca, 20);
        sViewsWithIds.put(R.id.s4, 21);
        sViewsWithIds.put(R.id.a1q, 22);
        sViewsWithIds.put(R.id.s2, 23);
        sViewsWithIds.put(R.id.s3, 24);
        sViewsWithIds.put(R.id.s6, 25);
        sViewsWithIds.put(R.id.cr, 26);
        sViewsWithIds.put(R.id.p1, 27);
        sViewsWithIds.put(R.id.p0, 28);
    }

    /**
     * Public entry point: mapBindings returns the filled 29-element array, which the private
     * constructor unpacks. A view that is not in the inflated tree leaves its slot null.
     */
    public FragmentAddCalculateBmiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private FragmentAddCalculateBmiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observed local fields, which is the header binding alone. Each cast
        // assumes the view in that slot has that class, so a layout whose view has another class
        // throws ClassCastException here. Slot 3 is a plain included view, so bindItemStateBmi
        // turns it into a binding instead of casting it.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[19]
            , (TextView) bindings[16]
            , (TextView) bindings[18]
            , (NumberPicker) bindings[20]
            , (TextView) bindings[26]
            , (ConstraintLayout) bindings[9]
            , (ConstraintLayout) bindings[6]
            , (LinearLayout) bindings[5]
            , (ConstraintLayout) bindings[15]
            , (EditText) bindings[14]
            , (EditText) bindings[12]
            , (EditText) bindings[13]
            , (EditText) bindings[8]
            , (LinearLayout) bindings[11]
            , (TextView) bindings[10]
            , (TextView) bindings[7]
            , (View) bindings[2]
            , (LottieAnimationView) bindings[28]
            , (LinearLayout) bindings[27]
            , (BaseHeaderLayoutBinding) bindings[4]
            , (NumberPicker) bindings[23]
            , (NumberPicker) bindings[24]
            , (RecyclerView) bindings[21]
            , bindItemStateBmi(bindings[3])
            , (TextView) bindings[25]
            , (TextView) bindings[17]
            , (TextView) bindings[22]
            );
        // Makes this binding the header's parent, so a rebind request from the header is routed
        // through this binding.
        setContainedBinding(this.fmAddCalculateHeader);
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((ConstraintLayout) bindings[1]).setTag(null);
        // Tags the root with this binding, so a later lookup of the binding from the root view
        // returns this object.
        setRootTag(root);
        // By this point the field initializer has already set mDirtyFlags to all ones, so
        // invalidateAll leaves it at 0x2 and schedules the first pass.
        invalidateAll();
    }

    // Binds the included state layout by looking up its child views; fails on a missing one.
    @Nullable
    private static ItemStateBmiBinding bindItemStateBmi(@Nullable Object bound) {
        // A null slot means the included view was not in the tree, so no nested binding is made.
        if (bound == null) {
            return null;
        }
        View rootView = (View) bound;
        // id is assigned before each lookup, so when a lookup fails and breaks out of the block,
        // id still holds the id that was missing. For example, if R.id.b4 is absent, the exception
        // message names that resource.
        int id;
        missingId: {
            id = R.id.ax;
            TextView labelView = ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }
            id = R.id.ay;
            ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }
            id = R.id.b2;
            TextView secondLabelView = ViewBindings.findChildViewById(rootView, id);
            if (secondLabelView == null) {
                break missingId;
            }
            id = R.id.b4;
            LinearLayout iconsLayout = ViewBindings.findChildViewById(rootView, id);
            if (iconsLayout == null) {
                break missingId;
            }
            id = R.id.b6;
            ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }
            id = R.id.b9;
            ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }
            id = R.id.b_;
            ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
            if (thirdIcon == null) {
                break missingId;
            }
            id = R.id.bw;
            View indicatorView = ViewBindings.findChildViewById(rootView, id);
            if (indicatorView == null) {
                break missingId;
            }
            // Reached only when all eight lookups succeed. The cast assumes the included root is a
            // ConstraintLayout.
            return new ItemStateBmiBinding((ConstraintLayout) rootView, labelView, containerLayout, secondLabelView,
                    iconsLayout, firstIcon, secondIcon, thirdIcon, indicatorView);
        }
        // getResourceName turns the numeric id into its package:type/name text for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void executeBindings() {
        // The flags are cleared under the lock before the header binds. A change flagged during
        // that pass therefore leaves a nonzero flag and causes another pass instead of being lost.
        synchronized(this) {
                mDirtyFlags = 0L;
        }
        // This binding has no expressions of its own, so the pass consists only of running the
        // header's pending bindings.
        executeBindingsOn(fmAddCalculateHeader);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1 in the mapping below, which names no field. Any nonzero value
                // keeps hasPendingBindings true until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        fmAddCalculateHeader.invalidateAll();
        // Schedules a pass that will end in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending header also counts, so a caller waiting for this binding to settle also waits
        // for the header.
        if (fmAddCalculateHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and marks nothing dirty: every id and value gives true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The header gets the same owner, so anything it observes follows the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        fmAddCalculateHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the header registered through setContainedBinding. Returning true tells
        // the base class to schedule a rebind.
        switch (localFieldId) {
        case 0 :
            return onChangeFmAddCalculateHeader((BaseHeaderLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFmAddCalculateHeader(BaseHeaderLayoutBinding FmAddCalculateHeader, int fieldId) {
        // field id 0 marks a change of the whole binding
        if (fieldId == 0) {
            synchronized(this) {
                    // OR keeps any flags that are already set, such as 0x2 from invalidateAll.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fmAddCalculateHeader
        flag 1 (0x2L): null
    flag mapping end*/
}
