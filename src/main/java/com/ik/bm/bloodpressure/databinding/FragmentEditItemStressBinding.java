/*
 * Holds typed references to the views of a stress-record screen: date and time pickers, a
 * RecyclerView, three level images, level and description texts, action texts, a Lottie animation,
 * a completion layout and an included header binding. The subclass inflates and maps the view
 * tree, then passes each view into the constructor, which stores it in a final field. Several
 * passed views (the edit-value container, the two ad layouts and the second title text) are
 * accepted but not kept as fields, so callers can only reach them through the root view.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Abstract; every field is filled only by a subclass constructor that casts slots of a mapped view
 * array into the argument order below.
 */
public abstract class FragmentEditItemStressBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView fmEditHeartCompleteAdd;

  @NonNull
  public final LinearLayout fmEditHeartFmComplete;

  @NonNull
  public final TextView fmStressResultAddStressRecord;

  @NonNull
  public final TextView fmStressResultAgeBtn;

  @NonNull
  public final TextView fmStressResultGenderBtn;

  /**
   * A nested binding for the included header layout, not a plain view; its pending work and
   * lifecycle are forwarded to it by the subclass.
   */
  @NonNull
  public final BaseHeaderLayoutBinding fmStressResultHeader;

  /**
   * Hour, minute and year are each held as a separate NumberPicker, so reading a full date-time
   * means combining these with the month/day views below.
   */
  @NonNull
  public final NumberPicker fmStressResultHourPicker;

  @NonNull
  public final NumberPicker fmStressResultMinutePicker;

  /**
   * A RecyclerView sits between the year picker and the month-day text.
   */
  @NonNull
  public final RecyclerView fmStressResultRecyDateMonth;

  @NonNull
  public final ImageView fmStressResultStressLevel1;

  @NonNull
  public final ImageView fmStressResultStressLevel2;

  @NonNull
  public final ImageView fmStressResultStressLevel3;

  @NonNull
  public final View fmStressResultStressLevelCircle;

  @NonNull
  public final TextView fmStressResultStressLevelDes;

  @NonNull
  public final ImageView fmStressResultStressLevelImg;

  @NonNull
  public final TextView fmStressResultStressLevelTitle;

  @NonNull
  public final TextView fmStressResultTvChanceOfStress;

  @NonNull
  public final TextView fmStressResultTvMontDay;

  @NonNull
  public final NumberPicker fmStressResultYearPicker;

  /**
   * The argument order must match the subclass's casts one for one; a swapped pair of same-typed
   * views (for example two TextViews) would compile and silently bind the wrong view.
   * _localFieldCount is the number of observed local fields handed to ViewDataBinding.
   */
  public FragmentEditItemStressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView fmEditHeartCompleteAdd, LinearLayout fmEditHeartFmComplete,
      TextView fmStressResultAddStressRecord, TextView fmStressResultAgeBtn,
      ConstraintLayout fmStressResultEditValueContainer,
      TextView fmStressResultGenderBtn, BaseHeaderLayoutBinding fmStressResultHeader,
      NumberPicker fmStressResultHourPicker, LinearLayout fmStressResultMainLayoutAds,
      LinearLayout fmStressResultMainLayoutInnerAds, NumberPicker fmStressResultMinutePicker,
      RecyclerView fmStressResultRecyDateMonth, ImageView fmStressResultStressLevel1,
      ImageView fmStressResultStressLevel2, ImageView fmStressResultStressLevel3,
      View fmStressResultStressLevelCircle, TextView fmStressResultStressLevelDes,
      ImageView fmStressResultStressLevelImg, TextView fmStressResultStressLevelTitle,
      TextView fmStressResultStressLevelTitle2, TextView fmStressResultTvChanceOfStress,
      TextView fmStressResultTvMontDay, NumberPicker fmStressResultYearPicker) {
    // The superclass must be set up before any field is assigned, as Java requires.
    super(_bindingComponent, _root, _localFieldCount);
    this.fmEditHeartCompleteAdd = fmEditHeartCompleteAdd;
    this.fmEditHeartFmComplete = fmEditHeartFmComplete;
    this.fmStressResultAddStressRecord = fmStressResultAddStressRecord;
    this.fmStressResultAgeBtn = fmStressResultAgeBtn;
    this.fmStressResultGenderBtn = fmStressResultGenderBtn;
    this.fmStressResultHeader = fmStressResultHeader;
    this.fmStressResultHourPicker = fmStressResultHourPicker;
    this.fmStressResultMinutePicker = fmStressResultMinutePicker;
    this.fmStressResultRecyDateMonth = fmStressResultRecyDateMonth;
    this.fmStressResultStressLevel1 = fmStressResultStressLevel1;
    this.fmStressResultStressLevel2 = fmStressResultStressLevel2;
    this.fmStressResultStressLevel3 = fmStressResultStressLevel3;
    this.fmStressResultStressLevelCircle = fmStressResultStressLevelCircle;
    this.fmStressResultStressLevelDes = fmStressResultStressLevelDes;
    this.fmStressResultStressLevelImg = fmStressResultStressLevelImg;
    this.fmStressResultStressLevelTitle = fmStressResultStressLevelTitle;
    this.fmStressResultTvChanceOfStress = fmStressResultTvChanceOfStress;
    this.fmStressResultTvMontDay = fmStressResultTvMontDay;
    this.fmStressResultYearPicker = fmStressResultYearPicker;
  }
}
