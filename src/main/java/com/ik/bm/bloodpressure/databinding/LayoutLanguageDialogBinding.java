/*
 * Declares the data-binding type for the language dialog layout, exposing only its RecyclerView as
 * a field. The static inflate and bind methods pass the dialog's layout id and a binding component
 * to the data-binding library, which returns the concrete subclass tied to the view tree. The
 * one-argument overloads use the default component.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

/**
 * Only the RecyclerView is kept as a field; the other views given to the constructor can be
 * reached only through the view tree.
 */
public abstract class LayoutLanguageDialogBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView languageDialogRcv;

  /**
   * The three TextView arguments are received from the subclass but not stored here.
   */
  public LayoutLanguageDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView languageDialogContinue, TextView languageDialogCancel,
      RecyclerView languageDialogRcv, TextView languageDialogTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.languageDialogRcv = languageDialogRcv;
  }

  @NonNull
  public static LayoutLanguageDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Substitutes the process-wide default component set through DataBindingUtil, which may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutLanguageDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the language dialog layout and returns the binding created for it,
    // attaching to root only if attachToRoot is true.
    return ViewDataBinding.<LayoutLanguageDialogBinding>inflateInternal(inflater, R.layout.layout_language_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLanguageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent-derived layout
    // params.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutLanguageDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutLanguageDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view tree, which must have been inflated from the language dialog layout
    // for the cast to hold.
    return (LayoutLanguageDialogBinding) bind(component, view, R.layout.layout_language_dialog);
  }
}
