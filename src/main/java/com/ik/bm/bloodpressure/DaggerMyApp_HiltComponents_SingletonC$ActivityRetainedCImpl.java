/*
 * Activity-retained component that keeps the singleton component and, at construction, builds one
 * lifecycle provider for its own scope.
 */
package com.ik.bm.bloodpressure;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import kotlinx.coroutines.EventLoopKt;

public final class DaggerMyApp_HiltComponents_SingletonC$ActivityRetainedCImpl implements
        ActivityRetainedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint,
        GeneratedComponent {
  public final DaggerMyApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  public final DaggerMyApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl = this;

  /**
   * Holds the DoubleCheck wrapper, so the first get() creates the Lifecycle and later calls return
   * that same instance for as long as this component lives.
   */
  public Provider<ActivityRetainedComponentManager.Lifecycle> lifecycleProvider;

  public DaggerMyApp_HiltComponents_SingletonC$ActivityRetainedCImpl(
      DaggerMyApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      EventLoopKt marker) {
    this.singletonCImpl = singletonCImpl;
    Provider<ActivityRetainedComponentManager.Lifecycle> provider = new DaggerMyApp_HiltComponents_SingletonC$ActivityRetainedCImpl$SwitchingProvider<>(singletonCImpl, this, 0);
    // The switching provider caches nothing, so without this wrapper every get() would hand out a
    // different Lifecycle object.
    lifecycleProvider = DoubleCheck.provider(provider);
  }

}
