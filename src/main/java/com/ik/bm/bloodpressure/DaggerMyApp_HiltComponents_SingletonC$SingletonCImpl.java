/*
 * Root singleton component that stores the ApplicationContextModule and builds two
 * application-wide providers, one for the database and one for the CSV export service. Each
 * provider is a switching provider with its own id, wrapped in DoubleCheck. The activity, retained
 * and view-model components reach these shared objects through their singletonCImpl field.
 */
package com.ik.bm.bloodpressure;

import com.ik.bm.bloodpressure.base.dataDao.AppDatabase;
import com.ik.bm.bloodpressure.base.service.exportcsv.ExportCsvService;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import kotlinx.coroutines.EventLoopKt;

public final class DaggerMyApp_HiltComponents_SingletonC$SingletonCImpl implements MyApp_GeneratedInjector,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint,
        GeneratedComponent {
  public final ApplicationContextModule applicationContextModule;

  public final DaggerMyApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this;

  public Provider<AppDatabase> provideNoteDatabaseProvider;

  public Provider<ExportCsvService> provideExportCSVProvider;

  public DaggerMyApp_HiltComponents_SingletonC$SingletonCImpl(
      ApplicationContextModule applicationContextModuleParam, EventLoopKt marker) {
    // Set before the providers are built, since the switching providers read the context through
    // this field when get() first runs.
    this.applicationContextModule = applicationContextModuleParam;
    Provider<AppDatabase> databaseProvider = new DaggerMyApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider<>(this, 0);
    // DoubleCheck makes the database lazy and shared: it is built on the first get(), and every
    // later caller gets that same instance.
    provideNoteDatabaseProvider = DoubleCheck.provider(databaseProvider);
    Provider<ExportCsvService> exportProvider = new DaggerMyApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider<>(this, 1);
    provideExportCSVProvider = DoubleCheck.provider(exportProvider);
  }
}
