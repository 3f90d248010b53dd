/*
 * One provider class serves two singleton bindings, chosen by the integer id set at construction.
 * Id 0 builds the app database and id 1 builds the CSV export service, each from the application
 * context held by the singleton component's ApplicationContextModule. It caches nothing itself;
 * the singleton component wraps each instance in DoubleCheck.
 */
package com.ik.bm.bloodpressure;

import com.ik.bm.bloodpressure.base.di.AppModule_ProvideExportCSVFactory;
import com.ik.bm.bloodpressure.base.di.AppModule_ProvideNoteDatabaseFactory;

import java.util.Objects;

import javax.inject.Provider;

public final class DaggerMyApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider<T> implements Provider<T> {
  public final DaggerMyApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  public final int id;

  public DaggerMyApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(
      DaggerMyApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl, int id) {
    this.singletonCImpl = singletonCImpl;
    this.id = id;
  }

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    switch (id) {
      case 0: // com.ik.bm.bloodpressure.base.dataDao.AppDatabase 
        Objects.requireNonNull(singletonCImpl.applicationContextModule.applicationContext, "Cannot return null from a non-@Nullable @Provides method");
        return (T) AppModule_ProvideNoteDatabaseFactory.provideNoteDatabase(singletonCImpl.applicationContextModule.applicationContext);

      case 1: // com.ik.bm.bloodpressure.base.service.exportcsv.ExportCsvService 
        Objects.requireNonNull(singletonCImpl.applicationContextModule.applicationContext, "Cannot return null from a non-@Nullable @Provides method");
        return (T) AppModule_ProvideExportCSVFactory.provideExportCSV(singletonCImpl.applicationContextModule.applicationContext);

      // Any other id throws AssertionError carrying that id; for example, an instance built with
      // id 2 fails on its first get().
      default: throw new AssertionError(id);
    }
  }
}
