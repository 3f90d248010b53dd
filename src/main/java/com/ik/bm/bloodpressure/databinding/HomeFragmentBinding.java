/*
 * Holds the home screen's four bottom navigation items and its ViewPager2 for the code that
 * switches pages. The constructor forwards the binding component, root and watched-field count to
 * ViewDataBinding. It stores each of the five views it receives from the subclass.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ik.bm.bloodpressure.base.views.BottomNavigationItemView;

public abstract class HomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationItemView btnAlarmFragment;

  @NonNull
  public final BottomNavigationItemView btnHomeFragment;

  @NonNull
  public final BottomNavigationItemView btnInforFragment;

  @NonNull
  public final BottomNavigationItemView btnSettingsFragment;

  @NonNull
  public final ViewPager2 homeFmViewpagerHome;

  /**
   * The four BottomNavigationItemView parameters share one type, so swapping their order here or
   * in the subclass would compile yet attach the wrong button to a field.
   */
  public HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationItemView btnAlarmFragment, BottomNavigationItemView btnHomeFragment,
      BottomNavigationItemView btnInforFragment, BottomNavigationItemView btnSettingsFragment,
      ViewPager2 homeFmViewpagerHome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAlarmFragment = btnAlarmFragment;
    this.btnHomeFragment = btnHomeFragment;
    this.btnInforFragment = btnInforFragment;
    this.btnSettingsFragment = btnSettingsFragment;
    this.homeFmViewpagerHome = homeFmViewpagerHome;
  }
}
