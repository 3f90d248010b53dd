/*
 * Supplies an ExportCsvService through the javax.inject Provider interface: get() pulls a Context
 * from the wrapped provider and passes it to the static provideExportCSV, which delegates to
 * AppModule.INSTANCE and rejects a null result.
 */
package com.ik.bm.bloodpressure.base.di;

import android.content.Context;

import com.ik.bm.bloodpressure.base.service.exportcsv.ExportCsvService;

import javax.inject.Provider;

public final class AppModule_ProvideExportCSVFactory implements Provider {
  private final Provider contextProvider;

  public AppModule_ProvideExportCSVFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static AppModule_ProvideExportCSVFactory create(Provider contextProvider) {
      return new AppModule_ProvideExportCSVFactory(contextProvider);
}

  public static ExportCsvService provideExportCSV(Context context) {
    ExportCsvService local = AppModule.INSTANCE.provideExportCSV(context);
    // A null from the module fails here with a NullPointerException instead of reaching the caller
    // of get().
    if (local==null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return local;
  }

  @Override
  public ExportCsvService get() {
    return provideExportCSV((Context)contextProvider.get());
  }
}
