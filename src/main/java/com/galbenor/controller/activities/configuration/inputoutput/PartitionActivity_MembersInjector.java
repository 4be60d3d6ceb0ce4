/*
 * Supplies a PartitionActivity with its ConfigurationManager: the injector holds a Provider, and
 * injectMembers asks it for an instance and writes that directly into the activity's field through
 * the static injectConfigurationManager, which callers can also use on its own.
 */
package com.galbenor.controller.activities.configuration.inputoutput;

import com.galbenor.core.managers.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PartitionActivity_MembersInjector
        implements MembersInjector<PartitionActivity> {
  private final Provider<ConfigurationManager> configurationManagerProvider;

  public PartitionActivity_MembersInjector(
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
  }

  public static MembersInjector<PartitionActivity> create(
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new PartitionActivity_MembersInjector(configurationManagerProvider);
  }

  @Override
  public void injectMembers(PartitionActivity instance) {
    // The provider is queried on every injection, and the provider alone decides whether that
    // returns a shared manager or a new one.
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  public static void injectConfigurationManager(
      PartitionActivity instance, ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }
}
