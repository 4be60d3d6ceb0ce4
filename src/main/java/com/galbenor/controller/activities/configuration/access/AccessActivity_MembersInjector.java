/*
 * Supplies AccessActivity with its ConfigurationManager. injectMembers asks the provider for an
 * instance on every call and assigns it straight to the activity's package-visible field. The
 * static injectConfigurationManager makes the same assignment for a caller that already holds a
 * manager.
 */
package com.galbenor.controller.activities.configuration.access;

import com.galbenor.core.managers.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccessActivity_MembersInjector implements
    MembersInjector<AccessActivity> {
  private final Provider<ConfigurationManager> configurationManagerProvider;

  public AccessActivity_MembersInjector(
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
  }

  public static MembersInjector<AccessActivity> create(
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new AccessActivity_MembersInjector(configurationManagerProvider);
  }

  @Override
  public void injectMembers(AccessActivity instance) {
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  public static void injectConfigurationManager(
      AccessActivity instance, ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }
}
