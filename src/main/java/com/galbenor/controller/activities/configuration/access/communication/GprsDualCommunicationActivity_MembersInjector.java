/*
 * Supplies the activity's configurationManager field from a Provider: injectMembers pulls an
 * instance from the provider on each call and hands it to the static injectConfigurationManager,
 * which assigns the package-private field directly.
 */
package com.galbenor.controller.activities.configuration.access.communication;

import com.galbenor.core.managers.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GprsDualCommunicationActivity_MembersInjector
    implements MembersInjector<GprsDualCommunicationActivity> {
  /**
   * Consulted once per injectMembers call, not at construction.
   */
  private final Provider<ConfigurationManager> configurationManagerProvider;

  public GprsDualCommunicationActivity_MembersInjector(
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
  }

  public static MembersInjector<GprsDualCommunicationActivity> create(
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new GprsDualCommunicationActivity_MembersInjector(configurationManagerProvider);
  }

  @Override
  public void injectMembers(GprsDualCommunicationActivity instance) {
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  /**
   * Static so a caller that already holds a ConfigurationManager can assign it without a Provider.
   */
  public static void injectConfigurationManager(GprsDualCommunicationActivity instance,
      ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }
}
