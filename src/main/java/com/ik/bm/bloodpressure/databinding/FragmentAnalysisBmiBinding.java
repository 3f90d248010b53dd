/*
 * Declares the typed view holder for one BMI analysis layout: a generated subclass inflates the
 * layout, maps the views and passes them to the constructor, which keeps nine of them as final
 * public fields. The class holds only references and binds no values, so filling the text views or
 * the pie chart is left to the code that holds the binding.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.viewpie.CustomPieChart;

/**
 * Abstract, so it can be created only through a subclass that has already mapped the views; each
 * field is assigned once in the constructor and never reassigned.
 */
public abstract class FragmentAnalysisBmiBinding extends ViewDataBinding {
    @NonNull
    public final View fmAnalyBmiBanner;
    @NonNull
    public final ConstraintLayout fmAnalyBmiCtData;
    @NonNull
    public final ConstraintLayout fmAnalyBmiCtNoData;
    @NonNull
    public final TextView fmAnalyBmiMinBmi;
    @NonNull
    public final RelativeLayout fmAnalyBmiRlWhite;
    @NonNull
    public final TextView fmAnalyBmiTvMaxBmi;
    @NonNull
    public final TextView fmAnalyBmiTvMaxWeight;
    @NonNull
    public final TextView fmAnalyBmiWeightMinData;
    @NonNull
    public final CustomPieChart fmAnalysisPieChart;

    /**
     * Views arrive by position, so a subclass must pass them in exactly this parameter order;
     * parameters with no matching field, such as ImageView3, the fmAnalysisBmiCard layouts and the
     * scroll view, are received but not stored.
     */
    public FragmentAnalysisBmiBinding(Object _bindingComponent, View _root, int _localFieldCount, LottieAnimationView ImageView3, View fmAnalyBmiBanner, ConstraintLayout fmAnalyBmiCtData, ConstraintLayout fmAnalyBmiCtNoData, LinearLayout fmAnalysisBmiCard1, LinearLayout fmAnalysisBmiCard2, LinearLayout fmAnalysisBmiCard3, TextView fmAnalyBmiMinBmi, RelativeLayout fmAnalyBmiRlWhite, TextView fmAnalysisBmiDateFm2, TextView fmAnalyBmiTvMaxBmi, TextView fmAnalyBmiTvMaxWeight, TextView fmAnalysisBmiDateFm5, TextView fmAnalysisBmiDateFm7, LinearLayout fmAnalysisBmiDoNomAds, TextView fmAnalyBmiWeightMinData, CustomPieChart fmAnalysisPieChart, NestedScrollView fmBaseNestedScrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fmAnalyBmiBanner = fmAnalyBmiBanner;
        this.fmAnalyBmiCtData = fmAnalyBmiCtData;
        this.fmAnalyBmiCtNoData = fmAnalyBmiCtNoData;
        this.fmAnalyBmiMinBmi = fmAnalyBmiMinBmi;
        this.fmAnalyBmiRlWhite = fmAnalyBmiRlWhite;
        this.fmAnalyBmiTvMaxBmi = fmAnalyBmiTvMaxBmi;
        this.fmAnalyBmiTvMaxWeight = fmAnalyBmiTvMaxWeight;
        this.fmAnalyBmiWeightMinData = fmAnalyBmiWeightMinData;
        this.fmAnalysisPieChart = fmAnalysisPieChart;
    }
}
