/*
 * Activity-scoped injection component that keeps the singleton and activity-retained components it
 * was built from. Its one method gives Hilt the view-model factory wiring for an activity. It
 * resolves the Application from the singleton component's application context and requires it to
 * be non-null. It then returns an InternalFactoryFactory whose key set holds only the
 * TransactionViewModel class name, so that is the one view model offered here.
 */
package com.ik.bm.bloodpressure;

import android.app.Activity;
import android.app.Application;

import com.google.common.collect.ImmutableSet;
import com.ik.bm.bloodpressure.ui.actmain.ActBase_GeneratedInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import io.grpc.NameResolver$ResolutionResult$Builder;

import java.util.Objects;

import org.apache.commons.cli.Util;

public final class DaggerMyApp_HiltComponents_SingletonC$ActivityCImpl implements
        MainActivity_GeneratedInjector,
        ActBase_GeneratedInjector,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        DefaultViewModelFactories.ActivityEntryPoint,
        GeneratedComponent {
  public final DaggerMyApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  public final DaggerMyApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

  /**
   * Points at this same instance; the constructor's activity argument is never stored.
   */
  public final DaggerMyApp_HiltComponents_SingletonC$ActivityCImpl activityCImpl = this;

  public DaggerMyApp_HiltComponents_SingletonC$ActivityCImpl(
      DaggerMyApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerMyApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
      Activity activityParam) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    Application application = Util.getApplication(singletonCImpl.applicationContextModule.applicationContext);
    // Throws NullPointerException when Util.getApplication yields null, before a null Application
    // can reach the factory.
    Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
    // The NameResolver$ResolutionResult$Builder is built from the singleton and retained
    // components and passed with a null third argument.
    return new DefaultViewModelFactories.InternalFactoryFactory(application, ImmutableSet.<String>of("com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModel" ), new NameResolver$ResolutionResult$Builder(singletonCImpl, activityRetainedCImpl, null));
  }
}
