/*
 * Abstract data-binding holder for a header layout. It exposes seven header views as final,
 * non-null fields that a generated subclass fills from its mapped view array. The binding
 * component, root and observed-field count are passed on to ViewDataBinding.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class BaseHeaderLayoutBinding extends ViewDataBinding {
    @NonNull
    public final View commonToolbarMarginTop;
    @NonNull
    public final ImageView idMenuToolbar;
    @NonNull
    public final ImageView imBackToolbar;
    @NonNull
    public final ConstraintLayout llToolbar;
    @NonNull
    public final ProgressBar questionaryProgressbar;
    @NonNull
    public final TextView tvQuestionNumber;
    @NonNull
    public final TextView tvToolbar;
    /**
     * _localFieldCount tells ViewDataBinding how many observable fields to track, and the subclass
     * passes 0. The view arguments are stored positionally, so their order must match the
     * subclass's slot casts.
     */
    public BaseHeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View commonToolbarMarginTop, ImageView idMenuToolbar, ImageView imBackToolbar, ConstraintLayout llToolbar,
                                      ProgressBar questionaryProgressbar, TextView tvQuestionNumber,
                                      TextView tvToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commonToolbarMarginTop = commonToolbarMarginTop;
        this.idMenuToolbar = idMenuToolbar;
        this.imBackToolbar = imBackToolbar;
        this.llToolbar = llToolbar;
        this.questionaryProgressbar = questionaryProgressbar;
        this.tvQuestionNumber = tvQuestionNumber;
        this.tvToolbar = tvToolbar;
    }

}
