/*
 * Declares the public, final references to one layout's views, to its tag view and to its header
 * binding. The constructor forwards the binding component, root and observed-field count to
 * ViewDataBinding and stores the views in the fields.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ik.bm.bloodpressure.base.views.tagview.TagView;

public abstract class FragmentAddSurveyBinding extends ViewDataBinding {
  @NonNull
  public final View actAddSurveyBanner;

  @NonNull
  public final TextView fmAddNewSurveyAddNew;

  @NonNull
  public final EditText fmAddNewSurveyEdtValue;

  @NonNull
  public final TextView fmAddNewSurveyTvSave;

  @NonNull
  public final TagView fmSurveyTagViewImprove;

  @NonNull
  public final BaseHeaderLayoutBinding llToolbarHeader;

  @NonNull
  public final ConstraintLayout phoneBoosterFrame;

  /**
   * Arguments are positional, so an implementation must pass the views in exactly this order. Two
   * views of the same type in swapped positions would still compile.
   */
  public FragmentAddSurveyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View actAddSurveyBanner, TextView fmAddNewSurveyAddNew, EditText fmAddNewSurveyEdtValue,
      TextView fmAddNewSurveyTvCancel,
      TextView fmAddNewSurveyTvSave, TagView fmSurveyTagViewImprove, BaseHeaderLayoutBinding llToolbarHeader,
      ConstraintLayout phoneBoosterFrame) {
    // Must run before the fields are set. _localFieldCount sizes the base class's table of
    // observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.actAddSurveyBanner = actAddSurveyBanner;
    this.fmAddNewSurveyAddNew = fmAddNewSurveyAddNew;
    this.fmAddNewSurveyEdtValue = fmAddNewSurveyEdtValue;
    this.fmAddNewSurveyTvSave = fmAddNewSurveyTvSave;
    this.fmSurveyTagViewImprove = fmSurveyTagViewImprove;
    this.llToolbarHeader = llToolbarHeader;
    this.phoneBoosterFrame = phoneBoosterFrame;
  }
}
