/*
 * Keeps typed references to the views of one input row so callers reach them without lookups.
 * These are a gender label and RecyclerView, two NumberPickers for age and heart rate, and three
 * plain Views, all under a ConstraintLayout root.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ItemAddInforHeartBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView actAddInfoHeartGender;

    @NonNull
    public final NumberPicker actHeartAge;

    @NonNull
    public final NumberPicker actHeartBpm;

    @NonNull
    public final RecyclerView actTimeAddRecyGender;

    @NonNull
    public final View actTimeLineAge;

    @NonNull
    public final View actTimeLineGender;

    @NonNull
    public final View actTimeLineHeart;

    /**
     * Only assigns the given views to the final fields and searches nothing, so each argument must
     * already be the matching view from the inflated layout.
     */
    public ItemAddInforHeartBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView actAddInfoHeartGender, @NonNull NumberPicker actHeartAge,
            @NonNull NumberPicker actHeartBpm, @NonNull RecyclerView actTimeAddRecyGender,
            @NonNull View actTimeLineAge, @NonNull View actTimeLineGender,
            @NonNull View actTimeLineHeart, @NonNull TextView unitAge, @NonNull TextView unitBpm,
            @NonNull TextView unitGender) {
        this.rootView = rootView;
        this.actAddInfoHeartGender = actAddInfoHeartGender;
        this.actHeartAge = actHeartAge;
        this.actHeartBpm = actHeartBpm;
        this.actTimeAddRecyGender = actTimeAddRecyGender;
        this.actTimeLineAge = actTimeLineAge;
        this.actTimeLineGender = actTimeLineGender;
        this.actTimeLineHeart = actTimeLineHeart;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the ConstraintLayout passed to the constructor, the top of all the held views.
        return rootView;
    }

}
