/*
 * Provider for the activity-retained lifecycle object; the constructor ignores all its arguments,
 * including the id, and each get() builds a new ActivityRetainedComponentManager.Lifecycle.
 */
package com.ik.bm.bloodpressure;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;

import javax.inject.Provider;

public final class DaggerMyApp_HiltComponents_SingletonC$ActivityRetainedCImpl$SwitchingProvider<T> implements Provider<T> {
  public DaggerMyApp_HiltComponents_SingletonC$ActivityRetainedCImpl$SwitchingProvider(DaggerMyApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl, DaggerMyApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl, int id) {

  }

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
        return (T) new ActivityRetainedComponentManager.Lifecycle();

  }
}
