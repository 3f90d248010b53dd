/*
 * Builds the finger-guide binding by mapping a 7-slot view array, slot 0 being the root
 * ConstraintLayout. It has no included layouts, variables or observed fields. Its dirty flag
 * exists only to record that the first pass is pending, and executeBindings only clears it.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

public class FragmentGuideFingerBindingImpl extends FragmentGuideFingerBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 6 are filled by id in the same order as the parent constructor's arguments;
        // slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fm_guide_finger_animation_view, 1);
        sViewsWithIds.put(R.id.fm_guide_finger_close_dialog, 2);
        sViewsWithIds.put(R.id.fm_guide_finger_content, 3);
        sViewsWithIds.put(R.id.fm_guide_finger_get_started, 4);
        sViewsWithIds.put(R.id.fm_guide_finger_message, 5);
        sViewsWithIds.put(R.id.fm_guide_finger_top_title1, 6);
    }

    /**
     * The slot count of 7 covers the root plus the six id'd views, and null means there are no
     * included layouts to map.
     */
    public FragmentGuideFingerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private FragmentGuideFingerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means this binding observes nothing, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Links the root view back to this binding so it can be looked up from the view.
        setRootTag(root);
        // Sets the full-rebind flag and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 alone marks a full rebind, since there is no child binding to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Pending only while the flag is non-zero, that is, between an invalidation and the next
     * executeBindings.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No layout variables exist; every id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observed fields exist, so no change ever triggers a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flag to 0, so hasPendingBindings turns false; there are no expressions to
     * evaluate.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // bit 0: full rebind pending
    public long mDirtyFlags = 0xffffffffffffffffL;
}
