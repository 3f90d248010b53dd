/*
 * Abstract data-binding base for the permission dialog. It declares no view fields and passes only
 * the binding component, root and observed-field count on to ViewDataBinding.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DialogAskPermissionBinding extends ViewDataBinding {
  public DialogAskPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView getPhotoFromLibrary, TextView permissionsTv, TextView tvOpenSettings,
      ImageView tvOpenSettingsImg) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
