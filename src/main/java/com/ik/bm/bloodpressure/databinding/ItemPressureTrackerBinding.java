/*
 * Holds the three value TextViews for the systolic, diastolic and pulse readings of one tracker
 * row, plus its ConstraintLayout root. Callers can then write the numbers straight into the row.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemPressureTrackerBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvValueDiastolicTracker;

    @NonNull
    public final TextView tvValuePulseTracker;

    @NonNull
    public final TextView tvValueSystolicTracker;

    /**
     * Stores the root and the three value views exactly as given, with no lookup or null check
     * here.
     */
    public ItemPressureTrackerBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvLabelDiastolicTracker, @NonNull TextView tvLabelPulseTracker,
            @NonNull TextView tvLabelSystolicTracker, @NonNull TextView tvUnitDiastolicTracker,
            @NonNull TextView tvUnitPulseTracker, @NonNull TextView tvUnitSystolicTracker,
            @NonNull TextView tvValueDiastolicTracker, @NonNull TextView tvValuePulseTracker,
            @NonNull TextView tvValueSystolicTracker) {
        this.rootView = rootView;
        this.tvValueDiastolicTracker = tvValueDiastolicTracker;
        this.tvValuePulseTracker = tvValuePulseTracker;
        this.tvValueSystolicTracker = tvValueSystolicTracker;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Gives any ViewBinding caller the row's ConstraintLayout root.
        return rootView;
    }

}
