/*
 * Holds typed references to the gender dialog's views: a cancel text, a done text, and a male,
 * female and other row, each with its own tick image. Static factories either inflate the layout
 * or bind a view that is already inflated. Each factory overload ends in the one that passes the
 * layout id and a binding component, using the default component when none is given. The class is
 * abstract, and a subclass constructor supplies the views.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

/**
 * Binding of layout dialog_gender_heart (R.layout.dialog_gender_heart): each field is the view whose id is its snake_case.
 */
public abstract class DialogGenderHeartBinding extends ViewDataBinding {
  @NonNull
  public final TextView dlgGenderCancel;

  @NonNull
  public final TextView dlgGenderDone;

  @NonNull
  public final LinearLayout dlgGenderFemale;

  @NonNull
  public final LinearLayout dlgGenderMale;

  @NonNull
  public final LinearLayout dlgGenderOther;

  @NonNull
  public final ImageView dlgGenderTickFemale;

  @NonNull
  public final ImageView dlgGenderTickMale;

  @NonNull
  public final ImageView dlgGenderTickOther;

  /**
   * Several arguments share a type, such as the three tick ImageViews. A swapped argument or
   * assignment would therefore still compile while pointing a field at the wrong view.
   */
  protected DialogGenderHeartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dlgGenderCancel,
      TextView dlgGenderDone,
      LinearLayout dlgGenderFemale,
      LinearLayout dlgGenderMale,
      LinearLayout dlgGenderOther,
      ImageView dlgGenderTickFemale,
      ImageView dlgGenderTickMale,
      ImageView dlgGenderTickOther) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dlgGenderCancel = dlgGenderCancel;
    this.dlgGenderDone = dlgGenderDone;
    this.dlgGenderFemale = dlgGenderFemale;
    this.dlgGenderMale = dlgGenderMale;
    this.dlgGenderOther = dlgGenderOther;
    this.dlgGenderTickFemale = dlgGenderTickFemale;
    this.dlgGenderTickMale = dlgGenderTickMale;
    this.dlgGenderTickOther = dlgGenderTickOther;
  }

  /**
   * With attachToRoot true, the inflated layout is added to root. With false, root only supplies
   * layout params.
   */
  @NonNull
  public static DialogGenderHeartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogGenderHeartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<DialogGenderHeartBinding>inflateInternal(inflater, R.layout.dialog_gender_heart, root, attachToRoot, component);
  }

  /**
   * There is no parent here, so the root element's layout_ attributes are not applied until the
   * caller attaches the view. This suits BaseDialog.initBinding, whose root onCreateView returns.
   */
  @NonNull
  public static DialogGenderHeartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogGenderHeartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes view is the root of dialog_gender_heart.
   */
  public static DialogGenderHeartBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogGenderHeartBinding) bind(component, view, R.layout.dialog_gender_heart);
  }

}
