/*
 * Binds the views of one layout to typed references. A static table maps each view id to a slot in
 * a 68-entry array, and the constructor casts those slots to typed views and hands them to the
 * superclass. One slot holds the included header layout as its own binding. The only state is a
 * dirty-flag word guarded by this object's lock, which invalidation, header changes and rebinds
 * all read or write. There are no expression variables, so a rebind only clears the flags and then
 * runs the header binding's own pending work.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

/**
 * Keeps no view fields itself; it passes every typed view to the superclass constructor and keeps
 * only the dirty flags.
 */
public class FragmentDetailInforBindingImpl extends FragmentDetailInforBinding  {

    /**
     * Sized to the same 68 slots that mapBindings is told to fill in the public constructor.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(68);
        // The include found inside the view at slot 0 is recorded in slot 6, which is why the
        // constructor casts bindings[6] to BaseHeaderLayoutBinding rather than to a plain view.
        sIncludes.setIncludes(0, 
            new String[] {"base_header_layout"},
            new int[] {6},
            new int[] {R.layout.ai});
        // Slots 2 to 5 and 7 to 67 come from this table, and slot 6 comes from the include; slots
        // 0 and 1 are not listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: the view with id R.id.qm is stored at slot 2, which the constructor casts to
        // android.view.View and passes as the fourteenth view argument.
        sViewsWithIds.put(R.id.qm, 2);
        sViewsWithIds.put(R.id.r1, 3);
        sViewsWithIds.put(R.id.r2, 4);
        sViewsWithIds.put(R.id.ql, 5);
        // This id comes from the androidx.transition R class, not the app's; slot 7 is cast to
        // NestedScrollView and passed as the last constructor argument.
        sViewsWithIds.put(androidx.transition.R.id.scrollView, 7);
        sViewsWithIds.put(R.id.qp, 8);
        sViewsWithIds.put(R.id.rf, 9);
        sViewsWithIds.put(R.id.r4, 10);
        sViewsWithIds.put(R.id.qn, 11);
        sViewsWithIds.put(R.id.lu, 12);
        sViewsWithIds.put(R.id.m8, 13);
        sViewsWithIds.put(R.id.ls, 14);
        sViewsWithIds.put(R.id.m5, 15);
        sViewsWithIds.put(R.id.lr, 16);
        sViewsWithIds.put(R.id.m4, 17);
        sViewsWithIds.put(R.id.lt, 18);
        sViewsWithIds.put(R.id.m6, 19);
        sViewsWithIds.put(R.id.lv, 20);
        sViewsWithIds.put(R.id.m7, 21);
        sViewsWithIds.put(R.id.lw, 22);
        sViewsWithIds.put(R.id.m9, 23);
        sViewsWithIds.put(R.id.rm, 24);
        sViewsWithIds.put(R.id.rx, 25);
        sViewsWithIds.put(R.id.qq, 26);
        sViewsWithIds.put(R.id.ra, 27);
        sViewsWithIds.put(R.id.rq, 28);
        sViewsWithIds.put(R.id.s1, 29);
        sViewsWithIds.put(R.id.qt, 30);
        sViewsWithIds.put(R.id.re, 31);
        sViewsWithIds.put(R.id.rp, 32);
        sViewsWithIds.put(R.id.s0, 33);
        sViewsWithIds.put(R.id.qu, 34);
        sViewsWithIds.put(R.id.rd, 35);
        sViewsWithIds.put(R.id.rk, 36);
        sViewsWithIds.put(R.id.rv, 37);
        sViewsWithIds.put(R.id.qv, 38);
        sViewsWithIds.put(R.id.r9, 39);
        sViewsWithIds.put(R.id.rj, 40);
        sViewsWithIds.put(R.id.ru, 41);
        sViewsWithIds.put(R.id.qw, 42);
        sViewsWithIds.put(R.id.r8, 43);
        sViewsWithIds.put(R.id.ro, 44);
        sViewsWithIds.put(R.id.rz, 45);
        sViewsWithIds.put(R.id.qx, 46);
        sViewsWithIds.put(R.id.rc, 47);
        sViewsWithIds.put(R.id.rn, 48);
        sViewsWithIds.put(R.id.ry, 49);
        sViewsWithIds.put(R.id.qy, 50);
        sViewsWithIds.put(R.id.rb, 51);
        sViewsWithIds.put(R.id.ri, 52);
        sViewsWithIds.put(R.id.rt, 53);
        sViewsWithIds.put(R.id.qz, 54);
        sViewsWithIds.put(R.id.r7, 55);
        sViewsWithIds.put(R.id.rl, 56);
        sViewsWithIds.put(R.id.rw, 57);
        sViewsWithIds.put(R.id.r0, 58);
        sViewsWithIds.put(R.id.r_, 59);
        sViewsWithIds.put(R.id.rg, 60);
        sViewsWithIds.put(R.id.rr, 61);
        sViewsWithIds.put(R.id.qr, 62);
        sViewsWithIds.put(R.id.r5, 63);
        sViewsWithIds.put(R.id.rh, 64);
        sViewsWithIds.put(R.id.rs, 65);
        sViewsWithIds.put(R.id.qs, 66);
        sViewsWithIds.put(R.id.r6, 67);
    }

    /**
     * Starts at -1L, with all 64 bits set, so the binding counts as pending from the moment it
     * exists; within this class it is read and written only inside synchronized(this) blocks.
     */
    public long mDirtyFlags = -1L;

    public FragmentDetailInforBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the 68 view slots from the root using the include and id tables, then hands
        // that array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 68, sIncludes, sViewsWithIds));
    }
    private FragmentDetailInforBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: the included header, which onFieldChange
        // later receives as localFieldId 0. Arguments are matched purely by position, so each slot
        // and cast must line up with the superclass constructor's parameter order.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[23]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.ik.bm.bloodpressure.databinding.BaseHeaderLayoutBinding) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[62]
            , (android.view.View) bindings[66]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[34]
            , (android.view.View) bindings[38]
            , (android.view.View) bindings[42]
            , (android.view.View) bindings[46]
            , (android.view.View) bindings[50]
            , (android.view.View) bindings[54]
            , (android.view.View) bindings[58]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[67]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[31]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[60]
            , (android.widget.LinearLayout) bindings[64]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[56]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[29]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            );
        // Registers the header as a contained binding of this one, so that executeBindingsOn can
        // later drive the header's pending work from here.
        setContainedBinding(this.fmDetailInforHeader);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[1]).setTag(null);
        // Tags the root with this binding so the binding can be found from the view; just above,
        // the tags on slots 0 and 1 were cleared, since those two slots are not located through
        // either lookup table.
        setRootTag(root);
        // Marks everything dirty and requests a rebind, so the constructor's last step is what
        // schedules the first binding pass.
        invalidateAll();
    }

    /**
     * Assigns 0x2 rather than OR-ing it in, which is enough because any nonzero value counts as
     * pending. The header is invalidated before requestRebind, so when this binding executes, the
     * header also has work to run.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        fmDetailInforHeader.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if either this binding's flags are nonzero or the header still has
     * pending bindings; the lock is released before the header is asked.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (fmDetailInforHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No binding variables exist, so the id and value are ignored and true comes back for any
     * input.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Forwards the owner to the included header so both bindings observe the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        fmDetailInforHeader.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only localFieldId 0, the header, is handled; any other id returns false, telling the caller
     * that no rebind is needed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFmDetailInforHeader((com.ik.bm.bloodpressure.databinding.BaseHeaderLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true tells the caller a rebind is needed; any other field id from the header is
     * ignored.
     */
    private boolean onChangeFmDetailInforHeader(com.ik.bm.bloodpressure.databinding.BaseHeaderLayoutBinding FmDetailInforHeader, int fieldId) {
        // field id 0 means the whole header binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    // ORs the bit in rather than assigning it, so a pending invalidateAll bit is
                    // kept.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears the flags under the lock first, then runs the header's bindings outside it. A header
     * change that arrives in between sets a bit again instead of being wiped.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(fmDetailInforHeader);
    }
    /* flag mapping
        flag 0 (0x1L): fmDetailInforHeader
        flag 1 (0x2L): null
    flag mapping end*/
}
