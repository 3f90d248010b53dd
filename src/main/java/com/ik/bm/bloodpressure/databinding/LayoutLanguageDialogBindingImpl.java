/*
 * Completes the language dialog binding, whose layout has no binding expressions or variables. The
 * constructor maps ids to view slots with sViewsWithIds, passes the slot views to the superclass,
 * tags the root with this binding and schedules a first pass. The dirty flag is its only state:
 * invalidateAll sets it, hasPendingBindings tests it, and executeBindings clears it under the same
 * lock.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

public class LayoutLanguageDialogBindingImpl extends LayoutLanguageDialogBinding {

    /**
     * Maps each view id to a slot in the array mapBindings returns; slot 0 is the root, so ids
     * take slots 1 to 4.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.language_dialog_title, 1);
        sViewsWithIds.put(R.id.language_dialog_rcv, 2);
        sViewsWithIds.put(R.id.language_dialog_continue, 3);
        sViewsWithIds.put(R.id.language_dialog_ok, 4);
    }

    public LayoutLanguageDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for five slots, the root plus four ids, with no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private LayoutLanguageDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of zero means no observable values are tracked, so onFieldChange has
        // nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view so a later bind call on the same tree can find it.
        setRootTag(root);
        // Marks the binding dirty and requests a pass, so pending state is reported until
        // executeBindings first runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings true; one bit is enough because
                // nothing is tracked separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the lock that executeBindings uses to clear it, so a concurrent
        // pass is not missed.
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

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a pass only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
