/*
 * Data-binding implementation for the header layout, which has no bound expressions. It maps the
 * root and six id-matched views into a seven-slot array, passes them to BaseHeaderLayoutBinding
 * and marks itself dirty. A later rebind only clears the dirty flag.
 */
package com.ik.bm.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

public class BaseHeaderLayoutBindingImpl extends BaseHeaderLayoutBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Six ids, each stored at its slot; slot 0 holds the root, which becomes llToolbar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hz, 1);
        sViewsWithIds.put(R.id.zq, 2);
        sViewsWithIds.put(R.id.anh, 3);
        sViewsWithIds.put(R.id.a_j, 4);
        sViewsWithIds.put(R.id.and, 5);
        sViewsWithIds.put(R.id.zf, 6);
    }

    /**
     * Starts at all ones, so a pending bind is reported until the first pass; invalidateAll
     * narrows the value to 0x1.
     */
    public long mDirtyFlags = -1L;

    public BaseHeaderLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    // Maps the view tree once and hands the found views to the base class.
    private BaseHeaderLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root ConstraintLayout, doubles as llToolbar. The other slots map as follows:
        // 1 commonToolbarMarginTop, 2 imBackToolbar, 3 tvToolbar, 4 questionaryProgressbar, 5
        // tvQuestionNumber and 6 idMenuToolbar.
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (ImageView) bindings[6]
                , (ImageView) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (ProgressBar) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
        );
        // Clears the tag on the root view, reached here through llToolbar because slot 0 and
        // llToolbar are the same view.
        this.llToolbar.setTag(null);
        setRootTag(root);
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
        // There are no variables, so every id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no expressions to evaluate, so clearing the flags ends the pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
