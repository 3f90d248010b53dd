/*
 * Data-binding implementation for a dialog layout that has no bound variables or expressions. The
 * constructor maps the inflated tree into a seven-slot array, passes six views to
 * AddNoteDialogBinding and marks the binding dirty. After that, a rebind only clears the dirty
 * flag, so this class's real work is locating views, not updating them.
 */
package com.ik.bm.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;
import com.ik.bm.bloodpressure.base.views.tagview.TagView;

public class AddNoteDialogBindingImpl extends AddNoteDialogBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Each id is looked up under the root and stored at the slot number it maps to; slot 0 is
        // reserved for the root view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.jx, 1);
        sViewsWithIds.put(R.id.k3, 2);
        sViewsWithIds.put(R.id.jw, 3);
        sViewsWithIds.put(R.id.k1, 4);
        sViewsWithIds.put(R.id.k2, 5);
        sViewsWithIds.put(R.id.k7, 6);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true before the first pass;
     * afterwards only bit 0x1 is ever set.
     */
    public long mDirtyFlags = -1L;

    public AddNoteDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 7 slots: the root plus the six id lookups from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    // Maps the view tree once and hands the found views to the base class.
    private AddNoteDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 goes to the ConstraintLayout argument, slots 2, 4 and 6 to the TextViews, slot 3
        // to the ImageView and slot 5 to the TagView, following the base constructor's parameter
        // order.
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (ConstraintLayout) bindings[1]
                , (TextView) bindings[4]
                , (TagView) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[6]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Records this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Sets the dirty bit and schedules the first executeBindings pass.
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
        // There are no variables, so any id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // There is nothing to bind, so a pass only clears the flags, after which
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
