/*
 * Concrete binding for the BMI analysis layout: its constructor has mapBindings walk the inflated
 * tree into a 20-slot array, placing id-bearing views through sViewsWithIds, then casts each slot
 * to the type the parent constructor expects. It stores no variables and observes no fields, so
 * the dirty-flag methods only record that a rebind was requested, and executeBindings writes
 * nothing to the views.
 */
package com.ik.bm.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

public class FragmentAnalysisBmiBindingImpl extends FragmentAnalysisBmiBinding  {

    /**
     * Maps a view's resource id to its slot in the bindings array; slots 0 and 1 are not listed
     * because mapBindings finds them by their layout tags instead.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pa, 2);
        sViewsWithIds.put(R.id.pv, 3);
        sViewsWithIds.put(R.id.ph, 4);
        sViewsWithIds.put(R.id.pb, 5);
        sViewsWithIds.put(R.id.pm, 6);
        sViewsWithIds.put(R.id.pn, 7);
        sViewsWithIds.put(R.id.po, 8);
        sViewsWithIds.put(R.id.pf, 9);
        sViewsWithIds.put(R.id.pk, 10);
        sViewsWithIds.put(R.id.pl, 11);
        sViewsWithIds.put(R.id.pe, 12);
        sViewsWithIds.put(R.id.pg, 13);
        sViewsWithIds.put(R.id.pd, 14);
        sViewsWithIds.put(R.id.pj, 15);
        sViewsWithIds.put(R.id.pu, 16);
        sViewsWithIds.put(R.id.pc, 17);
        sViewsWithIds.put(R.id.pi, 18);
        sViewsWithIds.put(R.id.p_, 19);
    }

    public FragmentAnalysisBmiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 20 must exceed the largest slot used, 19, or the last mapped view would have
        // no slot; null means the layout has no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }
    private FragmentAnalysisBmiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 because nothing is observed; the casts follow the parent's parameter
        // order, e.g. R.id.pa maps to slot 2, and bindings[2] is the second view argument, which
        // ends up in fmAnalyBmiBanner.
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[19]
            , (android.view.View) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.viewpie.CustomPieChart) bindings[16]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[1]).setTag(null);
        // Tags the root with this binding so it can later be looked up from the root view, then
        // marks the binding dirty.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x1, the only flag bit, replaces any earlier state; requestRebind then
                // schedules executeBindings.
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
        // Reports every variable id as set without storing the object, so passing a value has no
        // effect on the views.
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
            // Clearing the flags under the lock is the whole rebind; hasPendingBindings then
            // returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
