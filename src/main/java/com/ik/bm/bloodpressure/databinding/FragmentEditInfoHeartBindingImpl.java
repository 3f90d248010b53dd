/*
 * Builds the binding for the layout whose view references FragmentEditInfoHeartBinding declares. A
 * static table assigns 45 view ids to slots 1 to 45, mapBindings fills a 46-slot array from the
 * root, and the constructor casts each slot and passes it to the superclass in that class's
 * parameter order. The layout has no variables, no observed fields and no includes, so the
 * dirty-flag word is the only state. Invalidation sets the word, and executeBindings clears it
 * without touching any view.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

public class FragmentEditInfoHeartBindingImpl extends FragmentEditInfoHeartBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is left out of this table; it holds the ConstraintLayout whose tag the
        // constructor clears after mapping.
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: the view with id R.id.s_ lands in slot 1, which the constructor casts to View
        // and passes as the fmEditHeartBanner argument.
        sViewsWithIds.put(R.id.s_, 1);
        sViewsWithIds.put(R.id.sd, 2);
        // R.id.sx lands in slot 3, the only slot cast to EditText, and it becomes
        // fmEditHeartTvHeartBeat.
        sViewsWithIds.put(R.id.sx, 3);
        sViewsWithIds.put(R.id.sl, 4);
        sViewsWithIds.put(R.id.sn, 5);
        sViewsWithIds.put(R.id.sq, 6);
        sViewsWithIds.put(R.id.t7, 7);
        sViewsWithIds.put(R.id.v2, 8);
        sViewsWithIds.put(R.id.sw, 9);
        sViewsWithIds.put(R.id.so, 10);
        sViewsWithIds.put(R.id.sy, 11);
        sViewsWithIds.put(R.id.se, 12);
        sViewsWithIds.put(R.id.sf, 13);
        sViewsWithIds.put(R.id.sk, 14);
        sViewsWithIds.put(R.id.t6, 15);
        sViewsWithIds.put(R.id.t5, 16);
        sViewsWithIds.put(R.id.sm, 17);
        sViewsWithIds.put(R.id.b4, 18);
        sViewsWithIds.put(R.id.b6, 19);
        sViewsWithIds.put(R.id.b_, 20);
        sViewsWithIds.put(R.id.b9, 21);
        sViewsWithIds.put(R.id.t0, 22);
        sViewsWithIds.put(R.id.sz, 23);
        sViewsWithIds.put(R.id.sp, 24);
        sViewsWithIds.put(R.id.sv, 25);
        sViewsWithIds.put(R.id.t3, 26);
        sViewsWithIds.put(R.id.st, 27);
        sViewsWithIds.put(R.id.t4, 28);
        sViewsWithIds.put(R.id.su, 29);
        sViewsWithIds.put(R.id.t2, 30);
        sViewsWithIds.put(R.id.ss, 31);
        sViewsWithIds.put(R.id.t1, 32);
        sViewsWithIds.put(R.id.sr, 33);
        sViewsWithIds.put(R.id.s9, 34);
        sViewsWithIds.put(R.id.sh, 35);
        sViewsWithIds.put(R.id.t9, 36);
        sViewsWithIds.put(R.id.sg, 37);
        sViewsWithIds.put(R.id.sc, 38);
        sViewsWithIds.put(R.id.a0f, 39);
        sViewsWithIds.put(R.id.sa, 40);
        sViewsWithIds.put(R.id.sj, 41);
        sViewsWithIds.put(R.id.s8, 42);
        sViewsWithIds.put(R.id.s7, 43);
        sViewsWithIds.put(R.id.t8, 44);
        sViewsWithIds.put(R.id.si, 45);
    }

    /**
     * Starts at -1L so the binding counts as pending before the constructor's invalidateAll runs;
     * after that, only 0x1 or 0 is ever assigned in this class.
     */
    public long mDirtyFlags = -1L;

    public FragmentEditInfoHeartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The null argument means there are no included layouts; 46 is one more than the highest
        // slot, 45.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, null, sViewsWithIds));
    }
    private FragmentEditInfoHeartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 says this binding observes no local fields, which is why onFieldChange can always
        // return false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[20]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[40]
            , (android.widget.LinearLayout) bindings[38]
            , (com.airbnb.lottie.LottieAnimationView) bindings[43]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[37]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[44]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (android.widget.TextView) bindings[36]
            , (android.widget.ImageView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[39]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Tags the root with this binding once slot 0's tag has been cleared.
        setRootTag(root);
        // Requests a first rebind, even though executeBindings will find no expressions to
        // evaluate.
        invalidateAll();
    }

    /**
     * Assigns 0x1 and requests a rebind; with no included bindings, there is nothing further to
     * invalidate.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings, and again after each invalidateAll
     * until the next rebind.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables are declared, so any id and value are ignored and true is returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * With zero local fields nothing is observed, so no field change can require a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flags under the lock; there are no expressions or child bindings to run, so
     * hasPendingBindings returns false afterwards until the next invalidateAll.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
