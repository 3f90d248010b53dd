/*
 * View-model component that HiltViewModelFactory queries to learn how to build view models. It
 * holds the singleton and retained components and one provider, for TransactionViewModel, which it
 * exposes in a one-entry map.
 */
package com.ik.bm.bloodpressure;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;

import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Map;

import javax.inject.Provider;

import kotlinx.coroutines.EventLoopKt;

public final class DaggerMyApp_HiltComponents_SingletonC$ViewModelCImpl implements HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        GeneratedComponent {

  public final DaggerMyApp_HiltComponents_SingletonC$ViewModelCImpl viewModelCImpl = this;

  public final DaggerMyApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  public final DaggerMyApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

  /**
   * Not wrapped in DoubleCheck, so each get() yields a new view model and repository, while the
   * database and export service inside them are the shared singletons.
   */
  public Provider<TransactionViewModel> transactionViewModelProvider;

  public DaggerMyApp_HiltComponents_SingletonC$ViewModelCImpl(
      DaggerMyApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerMyApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
      SavedStateHandle savedStateHandleParam, EventLoopKt marker) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
    transactionViewModelProvider = new DaggerMyApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, this, 0);
  }

  /**
   * The map key is the same class name that the activity component lists in its key set.
   */
  @Override
  public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
    // The factory finds the view model's provider under its class name.
    return ImmutableMap.<String, Provider<ViewModel>>of("com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModel", (Provider) transactionViewModelProvider);
  }
}
