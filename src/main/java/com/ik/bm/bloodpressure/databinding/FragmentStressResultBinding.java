/*
 * Typed handles to the stress result screen: a Lottie animation, a completion container, a banner
 * view, an add-record button, age and gender buttons, a conclusion title, an included header
 * binding, a topic RecyclerView and a CustomArcProgressBar. The constructor passes the binding
 * component, root and observed-field count up to ViewDataBinding. It then stores each resolved
 * view in a final field that stays fixed for the life of the binding.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.CustomArcProgressBar;

public abstract class FragmentStressResultBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView fmEditHeartCompleteAdd;

  @NonNull
  public final LinearLayout fmEditHeartFmComplete;

  @NonNull
  public final View fmStressHistoryBanner;

  @NonNull
  public final TextView fmStressResultAddStressRecord;

  @NonNull
  public final TextView fmStressResultAgeBtn;

  @NonNull
  public final TextView fmStressResultConclusionTitle;

  @NonNull
  public final TextView fmStressResultGenderBtn;

  /**
   * Held as a nested binding, so the header's own rebinds and lifecycle are driven through the
   * concrete subclass.
   */
  @NonNull
  public final BaseHeaderLayoutBinding fmStressResultHeader;

  @NonNull
  public final RecyclerView resultInfoTopicRcv;

  /**
   * The custom arc view type ties this binding to that widget's class; a layout change to another
   * view type breaks the cast in the subclass.
   */
  @NonNull
  public final CustomArcProgressBar resultProgress;

  public FragmentStressResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView fmEditHeartCompleteAdd, LinearLayout fmEditHeartFmComplete,
      View fmStressHistoryBanner, TextView fmStressResultAddStressRecord,
      TextView fmStressResultAgeBtn, TextView fmStressResultConclusionTitle,
      TextView fmStressResultGenderBtn, BaseHeaderLayoutBinding fmStressResultHeader,
      RecyclerView resultInfoTopicRcv, CustomArcProgressBar resultProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fmEditHeartCompleteAdd = fmEditHeartCompleteAdd;
    this.fmEditHeartFmComplete = fmEditHeartFmComplete;
    this.fmStressHistoryBanner = fmStressHistoryBanner;
    this.fmStressResultAddStressRecord = fmStressResultAddStressRecord;
    this.fmStressResultAgeBtn = fmStressResultAgeBtn;
    this.fmStressResultConclusionTitle = fmStressResultConclusionTitle;
    this.fmStressResultGenderBtn = fmStressResultGenderBtn;
    this.fmStressResultHeader = fmStressResultHeader;
    this.resultInfoTopicRcv = resultInfoTopicRcv;
    this.resultProgress = resultProgress;
  }
}
