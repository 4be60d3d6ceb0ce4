/*
 * Sets the configurationManager and loader fields of a DefaultConfigurationLoader from two
 * providers. injectMembers takes one value from each provider per call, the configuration manager
 * first and then the assets loader, and passes each to a static setter. Those setters can also be
 * used on their own. The fields are assigned directly, so they must stay visible to this package.
 */
package com.galbenor.utils;

import com.galbenor.core.managers.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DefaultConfigurationLoader_MembersInjector implements MembersInjector<DefaultConfigurationLoader> {
  private final Provider<ConfigurationManager> configurationManagerProvider;

  private final Provider<AssetsLoader> loaderProvider;

  public DefaultConfigurationLoader_MembersInjector(
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<AssetsLoader> loaderProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
    this.loaderProvider = loaderProvider;
  }

  public static MembersInjector<DefaultConfigurationLoader> create(
      Provider<ConfigurationManager> configurationManagerProvider, Provider<AssetsLoader> loaderProvider) {
    return new DefaultConfigurationLoader_MembersInjector(configurationManagerProvider, loaderProvider);
  }

  @Override
  public void injectMembers(DefaultConfigurationLoader instance) {
    // Providers are queried on each call, so repeated injection may hand over new objects,
    // depending on the providers.
    injectConfigurationManager(instance, configurationManagerProvider.get());
    injectLoader(instance, loaderProvider.get());
  }

  public static void injectConfigurationManager(DefaultConfigurationLoader instance,
      ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }

  public static void injectLoader(DefaultConfigurationLoader instance, AssetsLoader loader) {
    instance.loader = loader;
  }
}
