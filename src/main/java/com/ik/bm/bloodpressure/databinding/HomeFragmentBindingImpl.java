/*
 * Binds the home layout's pager and four navigation items and declares no data variables.
 * mapBindings fills a 6-slot array. Slot 0 is a tagged SingleTouchLayout whose tag the constructor
 * clears, and slots 1 to 5 come from the id table. The constructor passes the slots to the parent
 * out of index order. A one-bit dirty flag is set by invalidateAll, reported by hasPendingBindings
 * and cleared by executeBindings, which updates no view.
 */
package com.ik.bm.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

public class HomeFragmentBindingImpl extends HomeFragmentBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Table read by mapBindings: the pager goes to slot 1 and the four navigation items to
        // slots 2 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.z1, 1);
        sViewsWithIds.put(R.id.gu, 2);
        sViewsWithIds.put(R.id.gv, 3);
        sViewsWithIds.put(R.id.gt, 4);
        sViewsWithIds.put(R.id.gs, 5);
    }

    public HomeFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private HomeFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 is passed first and slot 5 fourth, while the pager in slot 1 lands in
        // homeFmViewpagerHome. No observable fields are watched (0).
        super(bindingComponent, root, 0
            , (com.ik.bm.bloodpressure.base.views.BottomNavigationItemView) bindings[4]
            , (com.ik.bm.bloodpressure.base.views.BottomNavigationItemView) bindings[2]
            , (com.ik.bm.bloodpressure.base.views.BottomNavigationItemView) bindings[3]
            , (com.ik.bm.bloodpressure.base.views.BottomNavigationItemView) bindings[5]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            );
        ((com.ik.bm.bloodpressure.base.utils.SingleTouchLayout) bindings[0]).setTag(null);
        // The root is tagged with this binding before invalidateAll requests the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment discards the all-ones starting value, leaving only 0x1.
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
        // Every variable id is reported as set and the value is dropped, because the layout
        // declares none.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
