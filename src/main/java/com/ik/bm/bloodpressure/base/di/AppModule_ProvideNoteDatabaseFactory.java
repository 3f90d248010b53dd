/*
 * Supplies the AppDatabase through the javax.inject Provider interface: get() resolves a Context
 * from the wrapped provider and hands it to the static provideNoteDatabase, which delegates to
 * AppModule.INSTANCE.
 */
package com.ik.bm.bloodpressure.base.di;

import android.content.Context;

import com.ik.bm.bloodpressure.base.dataDao.AppDatabase;

import javax.inject.Provider;

public final class AppModule_ProvideNoteDatabaseFactory implements Provider {
  private final Provider contextProvider;

  public AppModule_ProvideNoteDatabaseFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static AppModule_ProvideNoteDatabaseFactory create(Provider contextProvider) {
      return new AppModule_ProvideNoteDatabaseFactory(contextProvider);
}

  public static AppDatabase provideNoteDatabase(Context context) {
    AppDatabase local = AppModule.INSTANCE.provideNoteDatabase(context);
    // Rejects a null database from the module with a NullPointerException, so get() never returns
    // null.
    if (local==null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return local;
  }

  @Override
  public AppDatabase get() {
    return provideNoteDatabase((Context)contextProvider.get());
  }
}
