/*
 * Typed handles to the stress test screen: a question text, four answer rows, each with a check
 * box, back, next and first-next buttons, a countdown label in its frame, an ad container view and
 * an included header binding. The constructor passes the binding component, root and
 * observed-field count to ViewDataBinding. It then keeps the views in final fields for the owner
 * to wire up.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentStressTestBinding extends ViewDataBinding {
  /**
   * The four check boxes, first through forth, pair with fmStressTestTestAnswer1 through 4; the
   * constructor fills them from separate slots.
   */
  @NonNull
  public final AppCompatCheckBox firstAnswerCheck;

  @NonNull
  public final View fmStressTestBottomAds;

  @NonNull
  public final TextView fmStressTestBtnContinueBack;

  @NonNull
  public final TextView fmStressTestBtnContinueNext;

  @NonNull
  public final TextView fmStressTestBtnFirstNext;

  /**
   * The countdown label sits inside fmStressTestFlCountDown, so the frame is the handle used to
   * show or hide the whole countdown.
   */
  @NonNull
  public final TextView fmStressTestCountDownText;

  @NonNull
  public final FrameLayout fmStressTestFlCountDown;

  /**
   * A nested binding, not a view; its invalidation and lifecycle are forwarded by the concrete
   * subclass.
   */
  @NonNull
  public final BaseHeaderLayoutBinding fmStressTestHeader;

  @NonNull
  public final LinearLayout fmStressTestTestAnswer1;

  @NonNull
  public final LinearLayout fmStressTestTestAnswer2;

  @NonNull
  public final LinearLayout fmStressTestTestAnswer3;

  @NonNull
  public final LinearLayout fmStressTestTestAnswer4;

  @NonNull
  public final TextView fmStressTestTestQuestion;

  @NonNull
  public final AppCompatCheckBox forthAnswerCheck;

  @NonNull
  public final AppCompatCheckBox secondAnswerCheck;

  @NonNull
  public final AppCompatCheckBox thirdAnswerCheck;

  public FragmentStressTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox firstAnswerCheck, View fmStressTestBottomAds,
      TextView fmStressTestBtnContinueBack, TextView fmStressTestBtnContinueNext,
      TextView fmStressTestBtnFirstNext, TextView fmStressTestCountDownText,
      FrameLayout fmStressTestFlCountDown, BaseHeaderLayoutBinding fmStressTestHeader,
      LinearLayout fmStressTestTestAnswer1, LinearLayout fmStressTestTestAnswer2,
      LinearLayout fmStressTestTestAnswer3, LinearLayout fmStressTestTestAnswer4,
      ImageView fmStressTestTestImage, TextView fmStressTestTestQuestion,
      AppCompatCheckBox forthAnswerCheck, AppCompatCheckBox secondAnswerCheck,
      AppCompatCheckBox thirdAnswerCheck) {
    // The parameter order differs from the field order, so callers must pass views exactly in the
    // declared parameter sequence.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstAnswerCheck = firstAnswerCheck;
    this.fmStressTestBottomAds = fmStressTestBottomAds;
    this.fmStressTestBtnContinueBack = fmStressTestBtnContinueBack;
    this.fmStressTestBtnContinueNext = fmStressTestBtnContinueNext;
    this.fmStressTestBtnFirstNext = fmStressTestBtnFirstNext;
    this.fmStressTestCountDownText = fmStressTestCountDownText;
    this.fmStressTestFlCountDown = fmStressTestFlCountDown;
    this.fmStressTestHeader = fmStressTestHeader;
    this.fmStressTestTestAnswer1 = fmStressTestTestAnswer1;
    this.fmStressTestTestAnswer2 = fmStressTestTestAnswer2;
    this.fmStressTestTestAnswer3 = fmStressTestTestAnswer3;
    this.fmStressTestTestAnswer4 = fmStressTestTestAnswer4;
    this.fmStressTestTestQuestion = fmStressTestTestQuestion;
    this.forthAnswerCheck = forthAnswerCheck;
    this.secondAnswerCheck = secondAnswerCheck;
    this.thirdAnswerCheck = thirdAnswerCheck;
  }
}
