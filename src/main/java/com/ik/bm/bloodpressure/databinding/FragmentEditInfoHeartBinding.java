/*
 * Declares typed references to the views of one layout. FragmentEditInfoHeartBindingImpl looks up
 * each view and passes it into the constructor by position, and this class keeps most of them in
 * final public fields so screen code can reach the views without searching by id. It holds no
 * binding variables, and has no state of its own beyond those fields.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Left abstract so that FragmentEditInfoHeartBindingImpl can supply the ViewDataBinding methods
 * such as executeBindings and invalidateAll.
 */
public abstract class FragmentEditInfoHeartBinding extends ViewDataBinding {
  @NonNull
  public final ImageView actAddItemStateHypertension;

  @NonNull
  public final ImageView actAddItemStateHypertensiveRed;

  @NonNull
  public final ImageView actAddItemStateNormal;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View fmEditHeartBanner;

  @NonNull
  public final TextView fmEditHeartBtnAddHeart;

  @NonNull
  public final LinearLayout fmEditHeartBtnWatch;

  /**
   * A Lottie animation view, so its playback is controlled through the Lottie library's API rather
   * than through image setters.
   */
  @NonNull
  public final LottieAnimationView fmEditHeartCompleteAdd;

  @NonNull
  public final ConstraintLayout fmEditHeartCtOverview;

  @NonNull
  public final ConstraintLayout fmEditHeartCtTitle;

  @NonNull
  public final LinearLayout fmEditHeartFmComplete;

  @NonNull
  public final ImageView fmEditHeartImvBack;

  @NonNull
  public final ImageView fmEditHeartImvDelete;

  @NonNull
  public final ImageView fmEditHeartImvHeart;

  @NonNull
  public final LinearLayout fmEditHeartLlTime;

  @NonNull
  public final TextView fmEditHeartTvAge;

  @NonNull
  public final TextView fmEditHeartTvDate;

  @NonNull
  public final TextView fmEditHeartTvDesResultFive;

  @NonNull
  public final TextView fmEditHeartTvDesResultFour;

  @NonNull
  public final TextView fmEditHeartTvDesResultSecond;

  @NonNull
  public final TextView fmEditHeartTvDesResultThree;

  @NonNull
  public final TextView fmEditHeartTvFirstConclusion;

  @NonNull
  public final TextView fmEditHeartTvGender;

  /**
   * Declared as EditText, so its text can be changed by the user; read the current value through
   * getText().
   */
  @NonNull
  public final EditText fmEditHeartTvHeartBeat;

  @NonNull
  public final TextView fmEditHeartTvNote;

  @NonNull
  public final TextView fmEditHeartTvOverview;

  @NonNull
  public final LinearLayout fmEditHeartTvOverviewDesDetail;

  @NonNull
  public final TextView fmEditHeartTvResultFive;

  @NonNull
  public final TextView fmEditHeartTvResultFour;

  @NonNull
  public final TextView fmEditHeartTvResultSecond;

  @NonNull
  public final TextView fmEditHeartTvResultThree;

  @NonNull
  public final TextView fmEditHeartTvStateDes;

  @NonNull
  public final TextView fmEditHeartTvStatus;

  @NonNull
  public final TextView fmEditHeartTvTime;

  @NonNull
  public final ConstraintLayout fmEditHeartViewDes;

  @NonNull
  public final ImageView fmInforHeartImvEditDate;

  /**
   * A RecyclerView shows nothing until an adapter and a layout manager are set, and this class
   * assigns neither.
   */
  @NonNull
  public final RecyclerView itInfoTopicRcv;

  /**
   * Receives its views strictly by position, so the argument order here and in the subclass's
   * super call must line up exactly. A swap between two parameters of the same type, such as two
   * TextViews, still compiles but binds the wrong view to the field.
   */
  public FragmentEditInfoHeartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout fmEditHeartHeader, ImageView actAddItemStateHypertension,
      ImageView actAddItemStateHypertensiveRed, ImageView actAddItemStateNormal,
      View fmEditHeartBanner, TextView fmEditHeartBtnAddHeart, LinearLayout fmEditHeartBtnWatch,
      LottieAnimationView fmEditHeartCompleteAdd, ConstraintLayout fmEditHeartTitleLayout,
      ConstraintLayout fmEditHeartCtOverview, ConstraintLayout fmEditHeartCtTitle,
      TextView fmEditHeartTvTitle, LinearLayout fmEditHeartFmComplete,
      ImageView fmEditHeartImvTitle, ImageView fmEditHeartImvBack, ImageView fmEditHeartImvDelete,
      ImageView fmEditHeartImvHeart, LinearLayout fmEditHeartLlHeader,
      LinearLayout fmEditHeartLlFooter, LinearLayout fmEditHeartLlTime, TextView fmEditHeartTvAge,
      TextView fmEditHeartTvHeader, TextView fmEditHeartTvDate,
      TextView fmEditHeartTvDesResultFive, TextView fmEditHeartTvDesResultFour,
      TextView fmEditHeartTvDesResultSecond, TextView fmEditHeartTvDesResultThree,
      TextView fmEditHeartTvFirstConclusion, TextView fmEditHeartTvGender,
      EditText fmEditHeartTvHeartBeat, TextView fmEditHeartTvNote, TextView fmEditHeartTvOverview,
      LinearLayout fmEditHeartTvOverviewDesDetail, TextView fmEditHeartTvResultFive,
      TextView fmEditHeartTvResultFour, TextView fmEditHeartTvResultSecond,
      TextView fmEditHeartTvResultThree, TextView fmEditHeartTvStateDes,
      TextView fmEditHeartTvStatus, TextView fmEditHeartTvTime, TextView fmEditHeartTvSubtitle,
      ConstraintLayout fmEditHeartViewDes, TextView fmEditHeartTvFooter,
      ImageView fmInforHeartImvEditDate, RecyclerView itInfoTopicRcv) {
    // Passes the component, the root and the count of observed local fields to ViewDataBinding;
    // the subclass passes 0 because this layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies a constructor argument into its final field, so these references are
    // set once here and never reassigned.
    this.actAddItemStateHypertension = actAddItemStateHypertension;
    this.actAddItemStateHypertensiveRed = actAddItemStateHypertensiveRed;
    this.actAddItemStateNormal = actAddItemStateNormal;
    this.fmEditHeartBanner = fmEditHeartBanner;
    this.fmEditHeartBtnAddHeart = fmEditHeartBtnAddHeart;
    this.fmEditHeartBtnWatch = fmEditHeartBtnWatch;
    this.fmEditHeartCompleteAdd = fmEditHeartCompleteAdd;
    this.fmEditHeartCtOverview = fmEditHeartCtOverview;
    this.fmEditHeartCtTitle = fmEditHeartCtTitle;
    this.fmEditHeartFmComplete = fmEditHeartFmComplete;
    this.fmEditHeartImvBack = fmEditHeartImvBack;
    this.fmEditHeartImvDelete = fmEditHeartImvDelete;
    this.fmEditHeartImvHeart = fmEditHeartImvHeart;
    this.fmEditHeartLlTime = fmEditHeartLlTime;
    this.fmEditHeartTvAge = fmEditHeartTvAge;
    this.fmEditHeartTvDate = fmEditHeartTvDate;
    this.fmEditHeartTvDesResultFive = fmEditHeartTvDesResultFive;
    this.fmEditHeartTvDesResultFour = fmEditHeartTvDesResultFour;
    this.fmEditHeartTvDesResultSecond = fmEditHeartTvDesResultSecond;
    this.fmEditHeartTvDesResultThree = fmEditHeartTvDesResultThree;
    this.fmEditHeartTvFirstConclusion = fmEditHeartTvFirstConclusion;
    this.fmEditHeartTvGender = fmEditHeartTvGender;
    this.fmEditHeartTvHeartBeat = fmEditHeartTvHeartBeat;
    this.fmEditHeartTvNote = fmEditHeartTvNote;
    this.fmEditHeartTvOverview = fmEditHeartTvOverview;
    this.fmEditHeartTvOverviewDesDetail = fmEditHeartTvOverviewDesDetail;
    this.fmEditHeartTvResultFive = fmEditHeartTvResultFive;
    this.fmEditHeartTvResultFour = fmEditHeartTvResultFour;
    this.fmEditHeartTvResultSecond = fmEditHeartTvResultSecond;
    this.fmEditHeartTvResultThree = fmEditHeartTvResultThree;
    this.fmEditHeartTvStateDes = fmEditHeartTvStateDes;
    this.fmEditHeartTvStatus = fmEditHeartTvStatus;
    this.fmEditHeartTvTime = fmEditHeartTvTime;
    this.fmEditHeartViewDes = fmEditHeartViewDes;
    this.fmInforHeartImvEditDate = fmInforHeartImvEditDate;
    this.itInfoTopicRcv = itInfoTopicRcv;
  }
}
