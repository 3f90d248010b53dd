package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding for the language dialog. It keeps only the list as a field; the subclass supplies
 * all views in constructor order.
 */
public abstract class LayoutLanguageDialogBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView languageDialogRcv;

  public LayoutLanguageDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView languageDialogContinue, TextView languageDialogCancel,
      RecyclerView languageDialogRcv, TextView languageDialogTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.languageDialogRcv = languageDialogRcv;
  }
}
