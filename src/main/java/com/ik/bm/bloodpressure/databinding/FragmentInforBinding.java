/*
 * Defines typed references for a layout holding a banner view, two FrameLayout containers, three
 * RecyclerViews and an included header kept as a nested BaseHeaderLayoutBinding. The constructor
 * passes the binding component, root and observed-field count to ViewDataBinding and then stores
 * each located view in a final field, so callers reach every view directly and the header's views
 * through its own binding.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentInforBinding extends ViewDataBinding {
  @NonNull
  public final View actInforBanner;

  @NonNull
  public final FrameLayout actInforNativeBannerFirst;

  @NonNull
  public final FrameLayout actInforNativeBannerSecond;

  @NonNull
  public final RecyclerView actInforRecyRemind;

  @NonNull
  public final RecyclerView actInforRecyRemindThree;

  @NonNull
  public final RecyclerView actInforRecyRemindTwo;

  @NonNull
  public final BaseHeaderLayoutBinding fmInforHeader;

  public FragmentInforBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View actInforBanner, FrameLayout actInforNativeBannerFirst,
      FrameLayout actInforNativeBannerSecond, RecyclerView actInforRecyRemind,
      RecyclerView actInforRecyRemindThree, RecyclerView actInforRecyRemindTwo,
      BaseHeaderLayoutBinding fmInforHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actInforBanner = actInforBanner;
    this.actInforNativeBannerFirst = actInforNativeBannerFirst;
    this.actInforNativeBannerSecond = actInforNativeBannerSecond;
    this.actInforRecyRemind = actInforRecyRemind;
    this.actInforRecyRemindThree = actInforRecyRemindThree;
    this.actInforRecyRemindTwo = actInforRecyRemindTwo;
    this.fmInforHeader = fmInforHeader;
  }
}
