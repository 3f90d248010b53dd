/*
 * Abstract binding that exposes eleven views as public final fields: a header view, an EditText
 * comment box, six TextViews, two Buttons and the parent FrameLayout. The constructor takes all
 * seventeen mapped views from ActivityErrorBindingImpl by position, delegates the binding
 * component, root and field count to ViewDataBinding, and then assigns the fields.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.ik.bm.bloodpressure.base.widget.header.BaseHeaderView;

public abstract class ActivityErrorBinding extends ViewDataBinding {
  @NonNull
  public final BaseHeaderView crashHeaderView;

  @NonNull
  public final EditText errorCommentBox;

  @NonNull
  public final TextView errorInfoLabelsView;

  @NonNull
  public final TextView errorInfosView;

  @NonNull
  public final TextView errorMessageView;

  @NonNull
  public final Button errorReportCopyButton;

  @NonNull
  public final Button errorReportEmailButton;

  @NonNull
  public final TextView errorSorryView;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final TextView messageWhatHappenedView;

  /**
   * Filled from slot 0 in the implementation, which is the layout root, so this field is the
   * outermost view.
   */
  @NonNull
  public final FrameLayout parentView;

  /**
   * Parameter order must match the implementation's positional casts; many parameters share the
   * TextView type, so a swap would still compile yet bind the wrong views.
   */
  public ActivityErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BaseHeaderView crashHeaderView, EditText errorCommentBox, TextView errorInfoHeaderView,
      TextView errorInfoTitleView, TextView errorInfoLabelsView, LinearLayout errorInfoContainer,
      TextView errorInfosView, TextView errorMessageView, Button errorReportCopyButton,
      Button errorReportEmailButton, TextView errorSorryView, TextView errorView,
      TextView errorHintView, HorizontalScrollView errorScrollContainer,
      TextView messageWhatHappenedView, FrameLayout parentView, NestedScrollView mainScrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.crashHeaderView = crashHeaderView;
    this.errorCommentBox = errorCommentBox;
    this.errorInfoLabelsView = errorInfoLabelsView;
    this.errorInfosView = errorInfosView;
    this.errorMessageView = errorMessageView;
    this.errorReportCopyButton = errorReportCopyButton;
    this.errorReportEmailButton = errorReportEmailButton;
    this.errorSorryView = errorSorryView;
    this.errorView = errorView;
    this.messageWhatHappenedView = messageWhatHappenedView;
    this.parentView = parentView;
  }
}
