/*
 * Builds a TransactionViewModel on every get(), each time over a new TransactionRepo that wraps
 * the singleton database, together with the singleton CSV export service.
 */
package com.ik.bm.bloodpressure;

import com.ik.bm.bloodpressure.base.repo.TransactionRepo;
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModel;

import javax.inject.Provider;

public final class DaggerMyApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider<T> implements Provider<T> {
  public final DaggerMyApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  public final DaggerMyApp_HiltComponents_SingletonC$ViewModelCImpl viewModelCImpl;

  public DaggerMyApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(
      DaggerMyApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerMyApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
      DaggerMyApp_HiltComponents_SingletonC$ViewModelCImpl viewModelCImpl, int id) {
    // The retained-component argument and the id are not stored; get() has no branch, so it
    // ignores the id entirely.
    this.singletonCImpl = singletonCImpl;
    this.viewModelCImpl = viewModelCImpl;
  }

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    // TransactionViewModel is the only view model this component provides
    return (T) new TransactionViewModel(new TransactionRepo(viewModelCImpl.singletonCImpl.provideNoteDatabaseProvider.get()), singletonCImpl.provideExportCSVProvider.get());
  }
}
