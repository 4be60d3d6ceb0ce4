/*
 * Supplies CommunicationActivity with its ConfigurationManager. injectMembers fetches one from the
 * provider on every call and assigns it directly to the field; this works because the field is
 * package-visible and both classes share a package. injectConfigurationManager makes the same
 * assignment with a manager the caller supplies.
 */
package com.galbenor.controller.activities.configuration.access;

import com.galbenor.core.managers.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommunicationActivity_MembersInjector implements
    MembersInjector<CommunicationActivity> {
  private final Provider<ConfigurationManager> configurationManagerProvider;

  public CommunicationActivity_MembersInjector(
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
  }

  public static MembersInjector<CommunicationActivity> create(
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new CommunicationActivity_MembersInjector(configurationManagerProvider);
  }

  @Override
  public void injectMembers(CommunicationActivity instance) {
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  public static void injectConfigurationManager(
      CommunicationActivity instance,
      ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }
}
