/*
 * Defines typed view references for a fragment layout: a banner view, a text view, an included
 * header binding, an image and the root ConstraintLayout. The header is held as its own
 * BaseHeaderLayoutBinding rather than a view, so its views are reached through that nested
 * binding; the constructor stores whatever views a subclass has located.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentBmiBinding extends ViewDataBinding {
  @NonNull
  public final View actBmiBanner;

  @NonNull
  public final TextView actBmiBtnAddDataBody;

  @NonNull
  public final BaseHeaderLayoutBinding actBmiHeader;

  @NonNull
  public final ImageView actBmiImageGuide;

  @NonNull
  public final ConstraintLayout phoneBoosterFrame;

  public FragmentBmiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View actBmiBanner, TextView actBmiBtnAddDataBody, BaseHeaderLayoutBinding actBmiHeader,
      ImageView actBmiImageGuide, ConstraintLayout phoneBoosterFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actBmiBanner = actBmiBanner;
    this.actBmiBtnAddDataBody = actBmiBtnAddDataBody;
    this.actBmiHeader = actBmiHeader;
    this.actBmiImageGuide = actBmiImageGuide;
    this.phoneBoosterFrame = phoneBoosterFrame;
  }
}
