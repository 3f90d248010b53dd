/*
 * Completes the rate-app dialog binding, whose layout has no expressions or variables. Its
 * constructor resolves nine view slots through sViewsWithIds, hands them to the superclass in its
 * parameter order, tags the root and schedules a first pass. The dirty flag is its only state, set
 * by invalidateAll, tested by hasPendingBindings and cleared by executeBindings, each under a lock
 * on this object.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

public class LayoutRateAppNewDialogBindingImpl extends LayoutRateAppNewDialogBinding {

    /**
     * Slot numbers here are array indexes, not view order in the layout; slot 0 is the root, so
     * eight ids fill slots 1 to 8.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dialog_rate_icon_status, 1);
        sViewsWithIds.put(R.id.dialog_rate_tvtitle, 2);
        sViewsWithIds.put(R.id.dialog_rate_tv_des, 3);
        sViewsWithIds.put(R.id.dialog_rate_tv_subtitle, 4);
        sViewsWithIds.put(R.id.dialog_rate_rating, 5);
        sViewsWithIds.put(R.id.dialog_rate_tittle_container, 6);
        sViewsWithIds.put(R.id.dialog_rate_tv_subtitle_extra, 7);
        sViewsWithIds.put(R.id.language_dialog_ok, 8);
    }

    public LayoutRateAppNewDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover the root plus the eight ids above; no included layouts are passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private LayoutRateAppNewDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order, for example slot 5 for the
        // RatingBar second and slot 6 for the container third.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RatingBar) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // Tags the root with this binding so a later bind on the same tree can find it.
        setRootTag(root);
        // Leaves the binding dirty until the first executeBindings call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is set because there are no separate expressions to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Locks on this object, as executeBindings does when clearing the flag.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * A pass only clears the flag, since the layout binds no values.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
