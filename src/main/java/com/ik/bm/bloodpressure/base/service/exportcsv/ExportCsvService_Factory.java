/*
 * Creates a new ExportCsvService on each get() call, passing in the Context taken from the wrapped
 * provider; unlike the module-backed factory, it calls the constructor directly and performs no
 * null check.
 */
package com.ik.bm.bloodpressure.base.service.exportcsv;

import android.content.Context;

import javax.inject.Provider;

public final class ExportCsvService_Factory implements Provider {
  private final Provider appContextProvider;

  public ExportCsvService_Factory(Provider appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  public static ExportCsvService_Factory create(Provider appContextProvider) {
      return new ExportCsvService_Factory(appContextProvider);
}

  public static ExportCsvService newInstance(Context appContext) {
    return new ExportCsvService(appContext);
  }

  @Override
  public ExportCsvService get() {
    return newInstance((Context)appContextProvider.get());
  }
}
