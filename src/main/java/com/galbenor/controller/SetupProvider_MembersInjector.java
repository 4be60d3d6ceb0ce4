/*
 * Sets the settingsProvider, databaseUtil and loaded fields of an already built SetupProvider from
 * three providers, as a Dagger MembersInjector. SetupProvider's setup reads all three fields, so
 * they must be set before it runs. Each injectMembers call requests one value from every provider.
 * The static inject methods assign a single field each and can also be called on their own.
 */
package com.galbenor.controller;

import com.galbenor.core.database.DatabaseUtil;
import com.galbenor.utils.AssetsLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetupProvider_MembersInjector implements MembersInjector<SetupProvider> {
  private final Provider<SettingsProvider> settingsProvider;

  private final Provider<DatabaseUtil> databaseUtilProvider;

  private final Provider<AssetsLoader> loadedProvider;

  public SetupProvider_MembersInjector(
      Provider<SettingsProvider> settingsProvider,
      Provider<DatabaseUtil> databaseUtilProvider,
      Provider<AssetsLoader> loadedProvider) {  
    this.settingsProvider = settingsProvider;
    this.databaseUtilProvider = databaseUtilProvider;
    this.loadedProvider = loadedProvider;
  }

  public static MembersInjector<SetupProvider> create(
      Provider<SettingsProvider> settingsProvider,
      Provider<DatabaseUtil> databaseUtilProvider,
      Provider<AssetsLoader> loadedProvider) {  
    return new SetupProvider_MembersInjector(
        settingsProvider, databaseUtilProvider, loadedProvider);
  }

  /**
   * Fields are assigned in the order settingsProvider, databaseUtil, loaded, and the provider
   * get() calls happen in that same order.
   */
  @Override
  public void injectMembers(SetupProvider instance) {  
    injectSettingsProvider(instance, settingsProvider.get());
    injectDatabaseUtil(instance, databaseUtilProvider.get());
    injectLoaded(instance, loadedProvider.get());
  }

  public static void injectSettingsProvider(
      SetupProvider instance, SettingsProvider settingsProvider) {
    instance.settingsProvider = settingsProvider;
  }

  public static void injectDatabaseUtil(
      SetupProvider instance, DatabaseUtil databaseUtil) {
    instance.databaseUtil = databaseUtil;
  }

  public static void injectLoaded(
      SetupProvider instance, AssetsLoader loaded) {
    instance.loaded = loaded;
  }
}
