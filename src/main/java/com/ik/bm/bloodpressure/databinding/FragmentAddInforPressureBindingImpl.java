/*
 * Implements the binding for one layout. mapBindings walks the root tree into 17 slots, using
 * sViewsWithIds for views found by id and sIncludes to put the header binding in slot 6. The
 * private constructor casts or converts each slot and passes it to the superclass. Slots 4 and 5
 * hold plain included views, which bindItemAddTimePressureTracker and bindItemStatePressure turn
 * into bindings by looking up child ids. Only the header is observed: its changes and
 * invalidateAll raise dirty flags, and executeBindings clears them and forwards to the header.
 */
package com.ik.bm.bloodpressure.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;
import com.ik.bm.bloodpressure.base.views.tagview.TagView;
import com.shawnlin.numberpicker.NumberPicker;

public class FragmentAddInforPressureBindingImpl extends FragmentAddInforPressureBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // 17 is also the slot count passed to mapBindings. Slot 0 is the root, whose include list
        // puts layout R.layout.ai, named base_header_layout, into slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"base_header_layout"},
            new int[] {6},
            new int[] {R.layout.ai});
        // Maps each view id to its slot. Slots 0, 1, 2 and 6 are absent because they are filled
        // from binding tags or from the include list.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cv, 3);
        sViewsWithIds.put(R.id.d8, 4);
        sViewsWithIds.put(R.id.db, 5);
        sViewsWithIds.put(R.id.a_1, 7);
        sViewsWithIds.put(R.id.aw, 8);
        sViewsWithIds.put(R.id.av, 9);
        sViewsWithIds.put(R.id.b1, 10);
        sViewsWithIds.put(R.id.v0, 11);
        sViewsWithIds.put(R.id.v1, 12);
        sViewsWithIds.put(R.id.az, 13);
        sViewsWithIds.put(R.id.cq, 14);
        sViewsWithIds.put(R.id.ct, 15);
        sViewsWithIds.put(R.id.cs, 16);
    }

    public FragmentAddInforPressureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the filled 17-element array, with null for any view not found in the
        // tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentAddInforPressureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the single observed field, the header. Slots 4 and 5 go through the bind helpers
        // because they are plain included views. Slot 1 becomes actTrackerFramePressure, whose tag
        // is cleared next. A view whose class differs from its cast throws ClassCastException
        // here.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[9]
            , (TextView) bindings[8]
            , (TagView) bindings[13]
            , (TextView) bindings[10]
            , (TextView) bindings[14]
            , (View) bindings[3]
            , (LottieAnimationView) bindings[16]
            , (LinearLayout) bindings[15]
            , (ConstraintLayout) bindings[1]
            , bindItemAddTimePressureTracker(bindings[4])
            , bindItemStatePressure(bindings[5])
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (BaseHeaderLayoutBinding) bindings[6]
            , (ConstraintLayout) bindings[7]
            );
        // The tag on this view existed only so mapBindings could find it. Clearing it, as is done
        // for slots 0 and 2, leaves the tag free for other use.
        this.actTrackerFramePressure.setTag(null);
        // Makes this binding the header's parent, so the header's rebind requests are routed
        // through this binding.
        setContainedBinding(this.llToolbarHeader);
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((ConstraintLayout) bindings[2]).setTag(null);
        // Lets a later lookup from the root view return this binding.
        setRootTag(root);
        // Overwrites the all-ones initial flags with 0x2 and schedules the first pass.
        invalidateAll();
    }

    // Binds the included time picker layout by looking up its child views; fails on a missing one.
    @Nullable
    private static ItemAddTimePressureTrackerBinding bindItemAddTimePressureTracker(@Nullable Object bound) {
        // A null slot means the include was absent, so no nested binding is returned.
        if (bound == null) {
            return null;
        }
        View rootView = (View) bound;
        // id is set before each lookup, so after a break it names the view that was missing. For
        // example, if R.id.ce is absent, the message names R.id.ce.
        int id;
        missingId: {
            id = R.id.cc;
            // This NumberPicker is the com.shawnlin.numberpicker class, not
            // android.widget.NumberPicker. If the view has another class, the assignment throws
            // ClassCastException.
            NumberPicker firstPicker = ViewBindings.findChildViewById(rootView, id);
            if (firstPicker == null) {
                break missingId;
            }
            id = R.id.cd;
            View firstDivider = ViewBindings.findChildViewById(rootView, id);
            if (firstDivider == null) {
                break missingId;
            }
            id = R.id.ce;
            View secondDivider = ViewBindings.findChildViewById(rootView, id);
            if (secondDivider == null) {
                break missingId;
            }
            id = R.id.ch;
            View thirdDivider = ViewBindings.findChildViewById(rootView, id);
            if (thirdDivider == null) {
                break missingId;
            }
            id = R.id.ci;
            NumberPicker secondPicker = ViewBindings.findChildViewById(rootView, id);
            if (secondPicker == null) {
                break missingId;
            }
            id = R.id.cj;
            NumberPicker thirdPicker = ViewBindings.findChildViewById(rootView, id);
            if (thirdPicker == null) {
                break missingId;
            }
            id = R.id.ck;
            TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }
            id = R.id.cl;
            TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }
            id = R.id.cm;
            TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
            if (thirdLabel == null) {
                break missingId;
            }
            id = R.id.cn;
            TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
            if (fourthLabel == null) {
                break missingId;
            }
            id = R.id.co;
            TextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
            if (fifthLabel == null) {
                break missingId;
            }
            // Reached only when all eleven lookups succeed. The cast assumes the included root is
            // a ConstraintLayout.
            return new ItemAddTimePressureTrackerBinding((ConstraintLayout) rootView, firstPicker, firstDivider,
                    secondDivider, thirdDivider, secondPicker, thirdPicker, firstLabel, secondLabel, thirdLabel,
                    fourthLabel, fifthLabel);
        }
        // getResourceName converts the numeric id into readable package:type/name text for the
        // message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Binds the included state layout by looking up its child views; fails on a missing one.
    @Nullable
    private static ItemStatePressureBinding bindItemStatePressure(@Nullable Object bound) {
        // A null slot gives a null binding.
        if (bound == null) {
            return null;
        }
        View rootView = (View) bound;
        // Uses the same scheme: id tracks the current lookup, so the exception can name the first
        // child id that is missing.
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
            id = R.id.b5;
            ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }
            id = R.id.b6;
            ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }
            id = R.id.b7;
            ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
            if (thirdIcon == null) {
                break missingId;
            }
            id = R.id.b8;
            ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
            if (fourthIcon == null) {
                break missingId;
            }
            id = R.id.b9;
            ImageView fifthIcon = ViewBindings.findChildViewById(rootView, id);
            if (fifthIcon == null) {
                break missingId;
            }
            id = R.id.b_;
            ImageView sixthIcon = ViewBindings.findChildViewById(rootView, id);
            if (sixthIcon == null) {
                break missingId;
            }
            id = R.id.bw;
            View indicatorView = ViewBindings.findChildViewById(rootView, id);
            if (indicatorView == null) {
                break missingId;
            }
            // Reached only when all eleven lookups succeed, with the root cast to
            // ConstraintLayout.
            return new ItemStatePressureBinding((ConstraintLayout) rootView, labelView, containerLayout,
                    secondLabelView, iconsLayout, firstIcon, secondIcon, thirdIcon, fourthIcon, fifthIcon, sixthIcon,
                    indicatorView);
        }
        // Builds the message from the id left by the failed lookup.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void executeBindings() {
        // The flags are cleared before the header binds, so a change flagged during that pass
        // survives and causes another one.
        synchronized(this) {
                mDirtyFlags = 0L;
        }
        // There are no expressions here, so the pass only runs the header's pending bindings.
        executeBindingsOn(llToolbarHeader);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1 in the mapping below, which names no field. It only makes a pass
                // pending.
                mDirtyFlags = 0x2L;
        }
        llToolbarHeader.invalidateAll();
        // Schedules a pass that ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending header also counts as pending for this binding.
        if (llToolbarHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and value but stores nothing and sets no flag.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the header the same lifecycle owner.
        llToolbarHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the header. Returning true makes the base class schedule a rebind.
        switch (localFieldId) {
        case 0 :
            return onChangeLlToolbarHeader((BaseHeaderLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLlToolbarHeader(BaseHeaderLayoutBinding LlToolbarHeader, int fieldId) {
        // field id 0 marks a change of the whole binding
        if (fieldId == 0) {
            synchronized(this) {
                    // OR keeps flags already set, such as 0x2.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): llToolbarHeader
        flag 1 (0x2L): null
    flag mapping end*/
}
