/*
 * Fragment-scoped component for the settings, tracker, add-heart, edit-heart and add-pressure
 * fragments, which also serves as the fragment view-model entry point. It declares no methods of
 * its own and keeps only a link to the activity component it was created under.
 */
package com.ik.bm.bloodpressure;

import androidx.fragment.app.Fragment;

import com.ik.bm.bloodpressure.ui.fragmentHome.SettingsFragment_GeneratedInjector;
import com.ik.bm.bloodpressure.ui.fragmentHome.TrackerFragment_GeneratedInjector;
import com.ik.bm.bloodpressure.ui.homefragment.fragmentHeart.AddHeartFragment_GeneratedInjector;
import com.ik.bm.bloodpressure.ui.homefragment.fragmentHeart.EditHeartFragment_GeneratedInjector;
import com.ik.bm.bloodpressure.ui.homefragment.fragmentTracker.view.AddItemPressureFragment_GeneratedInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

public final class DaggerMyApp_HiltComponents_SingletonC$FragmentCImpl implements
        SettingsFragment_GeneratedInjector,
        TrackerFragment_GeneratedInjector,
        AddHeartFragment_GeneratedInjector,
        EditHeartFragment_GeneratedInjector,
        AddItemPressureFragment_GeneratedInjector,
        DefaultViewModelFactories.FragmentEntryPoint,
        GeneratedComponent {
  public final DaggerMyApp_HiltComponents_SingletonC$ActivityCImpl activityCImpl;

  public DaggerMyApp_HiltComponents_SingletonC$FragmentCImpl(
      DaggerMyApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerMyApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
      DaggerMyApp_HiltComponents_SingletonC$ActivityCImpl activityCImpl, Fragment fragmentParam) {
    // Only the activity component is kept; the singleton, retained and fragment arguments are
    // dropped, so anything else must be reached through activityCImpl.
    this.activityCImpl = activityCImpl;
  }
}
