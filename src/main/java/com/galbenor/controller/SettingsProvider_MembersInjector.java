/*
 * Fills the loaded, manager and sharedPreferencesUtil fields of an existing SettingsProvider from
 * three javax.inject providers, as a Dagger MembersInjector. The providers are captured once at
 * construction. Each injectMembers call asks every provider for a value, so whether instances are
 * shared depends on how those providers were bound. The static inject methods set one field each,
 * and injectMembers calls them in the order loaded, manager, sharedPreferencesUtil.
 */
package com.galbenor.controller;

import com.galbenor.core.managers.SettingsManager;
import com.galbenor.utils.AssetsLoader;
import com.galbenor.utils.SharedPreferencesUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsProvider_MembersInjector implements MembersInjector<SettingsProvider> {
  private final Provider<AssetsLoader> loadedProvider;

  private final Provider<SettingsManager> managerProvider;

  private final Provider<SharedPreferencesUtil> sharedPreferencesUtilProvider;

  public SettingsProvider_MembersInjector(Provider<AssetsLoader> loadedProvider,
      Provider<SettingsManager> managerProvider,
      Provider<SharedPreferencesUtil> sharedPreferencesUtilProvider) {  
    this.loadedProvider = loadedProvider;
    this.managerProvider = managerProvider;
    this.sharedPreferencesUtilProvider = sharedPreferencesUtilProvider;
  }

  public static MembersInjector<SettingsProvider> create(
      Provider<AssetsLoader> loadedProvider,
      Provider<SettingsManager> managerProvider,
      Provider<SharedPreferencesUtil> sharedPreferencesUtilProvider) {  
    return new SettingsProvider_MembersInjector(
        loadedProvider, managerProvider, sharedPreferencesUtilProvider);
  }

  /**
   * Each call pulls one get() from every provider, so injecting the same instance twice overwrites
   * all three fields with whatever the providers return the second time.
   */
  @Override
  public void injectMembers(SettingsProvider instance) {  
    injectLoaded(instance, loadedProvider.get());
    injectManager(instance, managerProvider.get());
    injectSharedPreferencesUtil(instance, sharedPreferencesUtilProvider.get());
  }

  public static void injectLoaded(SettingsProvider instance, AssetsLoader loaded) {
    instance.loaded = loaded;
  }

  public static void injectManager(
      SettingsProvider instance, SettingsManager manager) {
    instance.manager = manager;
  }

  public static void injectSharedPreferencesUtil(
      SettingsProvider instance,
      SharedPreferencesUtil sharedPreferencesUtil) {
    instance.sharedPreferencesUtil = sharedPreferencesUtil;
  }
}
