/*
 * Sets the configurationManager field of ApnActivity from a provider kept since construction.
 */
package com.galbenor.controller.activities.configuration.access.communication;

import com.galbenor.core.managers.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApnActivity_MembersInjector implements MembersInjector<ApnActivity> {
  private final Provider<ConfigurationManager> configurationManagerProvider;

  public ApnActivity_MembersInjector(
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
  }

  public static MembersInjector<ApnActivity> create(
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new ApnActivity_MembersInjector(configurationManagerProvider);
  }

  @Override
  public void injectMembers(ApnActivity instance) {
    // The provider is asked on every call, and its result goes straight into the field, which must
    // therefore be visible from this package.
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  /**
   * Lets a caller set the field without going through a provider.
   */
  public static void injectConfigurationManager(ApnActivity instance,
      ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }
}
