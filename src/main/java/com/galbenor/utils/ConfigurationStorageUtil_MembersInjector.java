/*
 * Sets the configurationManager and databaseUtil fields of a ConfigurationStorageUtil from two
 * providers. injectMembers takes one value from each provider per call, the configuration manager
 * first and then the database util, and passes each to a static setter. Those setters can also be
 * called directly with ready values. The fields are assigned directly, so ConfigurationStorageUtil
 * must keep them visible to this package.
 */
package com.galbenor.utils;

import com.galbenor.core.database.DatabaseUtil;
import com.galbenor.core.managers.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfigurationStorageUtil_MembersInjector implements MembersInjector<ConfigurationStorageUtil> {
  private final Provider<ConfigurationManager> configurationManagerProvider;

  private final Provider<DatabaseUtil> databaseUtilProvider;

  public ConfigurationStorageUtil_MembersInjector(
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<DatabaseUtil> databaseUtilProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
    this.databaseUtilProvider = databaseUtilProvider;
  }

  public static MembersInjector<ConfigurationStorageUtil> create(
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<DatabaseUtil> databaseUtilProvider) {
    return new ConfigurationStorageUtil_MembersInjector(configurationManagerProvider, databaseUtilProvider);
  }

  @Override
  public void injectMembers(ConfigurationStorageUtil instance) {
    // Each call asks the providers again, so whether instances share one object or get new ones
    // depends on how the providers were built.
    injectConfigurationManager(instance, configurationManagerProvider.get());
    injectDatabaseUtil(instance, databaseUtilProvider.get());
  }

  public static void injectConfigurationManager(ConfigurationStorageUtil instance,
      ConfigurationManager configurationManager) {
    // A direct field write with no check, so a null from the provider is stored as null.
    instance.configurationManager = configurationManager;
  }

  public static void injectDatabaseUtil(ConfigurationStorageUtil instance,
      DatabaseUtil databaseUtil) {
    instance.databaseUtil = databaseUtil;
  }
}
