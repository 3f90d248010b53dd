/*
 * Builds a new TransactionRepo on each get() call, taking the AppDatabase from the wrapped
 * provider; newInstance can also be called directly when a database is already at hand.
 */
package com.ik.bm.bloodpressure.base.repo;

import com.ik.bm.bloodpressure.base.dataDao.AppDatabase;

import javax.inject.Provider;

public final class TransactionRepo_Factory implements Provider {
  private final Provider dbProvider;

  public TransactionRepo_Factory(Provider dbProvider) {
    this.dbProvider = dbProvider;
  }

  public static TransactionRepo_Factory create(Provider dbProvider) {
      return new TransactionRepo_Factory(dbProvider);
}

  public static TransactionRepo newInstance(AppDatabase db) {
    return new TransactionRepo(db);
  }

  @Override
  public TransactionRepo get() {
    return newInstance((AppDatabase)dbProvider.get());
  }
}
