/*
 * Sets the configurationManager field of Rs232Activity for Dagger. injectMembers asks the provider
 * for a value on each call and hands it to the static injectConfigurationManager, which can also
 * be called directly with a ready instance; create only wraps the provider.
 */
package com.galbenor.controller.activities.configuration.rs232;

import com.galbenor.core.managers.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Rs232Activity_MembersInjector implements MembersInjector<Rs232Activity> {
  private final Provider<ConfigurationManager> configurationManagerProvider;

  public Rs232Activity_MembersInjector(Provider<ConfigurationManager> configurationManagerProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
  }

  public static MembersInjector<Rs232Activity> create(Provider<ConfigurationManager> configurationManagerProvider) {
    return new Rs232Activity_MembersInjector(configurationManagerProvider);
  }

  @Override
  public void injectMembers(Rs232Activity instance) {
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  public static void injectConfigurationManager(Rs232Activity instance, ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }
}
