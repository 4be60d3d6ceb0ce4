/*
 * Dagger members injector for FirmwareStorageUtil. It fills the protected databaseUtil field,
 * which this class can reach because it is in the same package.
 */
package com.galbenor.utils;

import com.galbenor.core.database.DatabaseUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirmwareStorageUtil_MembersInjector implements MembersInjector<FirmwareStorageUtil> {
  private final Provider<DatabaseUtil> databaseUtilProvider;

  public FirmwareStorageUtil_MembersInjector(Provider<DatabaseUtil> databaseUtilProvider) {
    this.databaseUtilProvider = databaseUtilProvider;
  }

  public static MembersInjector<FirmwareStorageUtil> create(
      Provider<DatabaseUtil> databaseUtilProvider) {
      return new FirmwareStorageUtil_MembersInjector(databaseUtilProvider);
  }

  @Override
  public void injectMembers(FirmwareStorageUtil instance) {
    // A fresh value is taken from the provider on every call, so scoping depends on how the
    // provider is bound.
    injectDatabaseUtil(instance, databaseUtilProvider.get());
  }

  public static void injectDatabaseUtil(
      FirmwareStorageUtil instance, DatabaseUtil databaseUtil) {
      instance.databaseUtil = databaseUtil;
  }
}
