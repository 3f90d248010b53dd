/*
 * Typed handles to the stress main screen: an add-item text view, an included header binding, a
 * tab layout, a sort label and a ViewPager2. The constructor takes views a subclass has already
 * found and passes the binding component, root and observed-field count to ViewDataBinding. It
 * then keeps the handles in final fields, so callers reach them without view lookups.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class FragmentStressMainBinding extends ViewDataBinding {
  @NonNull
  public final TextView fmStressMainBtnAddStressItem;

  /**
   * The header is a nested binding, not a view, so the concrete class must pass invalidation,
   * lifecycle and pending checks on to it.
   */
  @NonNull
  public final BaseHeaderLayoutBinding fmStressMainHeader;

  @NonNull
  public final TabLayout fmStressMainTabLayout;

  @NonNull
  public final TextView fmStressMainTvValueSort;

  @NonNull
  public final ViewPager2 fmStressMainViewPager;

  public FragmentStressMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView fmStressMainBtnAddStressItem, BaseHeaderLayoutBinding fmStressMainHeader,
      ImageView newFeatureIcon, LinearLayout newFeatureLayoutHeader, TabLayout fmStressMainTabLayout,
      TextView fmStressMainTvValueSort, ViewPager2 fmStressMainViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fmStressMainBtnAddStressItem = fmStressMainBtnAddStressItem;
    this.fmStressMainHeader = fmStressMainHeader;
    this.fmStressMainTabLayout = fmStressMainTabLayout;
    this.fmStressMainTvValueSort = fmStressMainTvValueSort;
    this.fmStressMainViewPager = fmStressMainViewPager;
  }
}
