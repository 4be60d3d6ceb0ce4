/*
 * Gives EventActivity its ConfigurationManager: injectMembers takes one value from the stored
 * provider and assigns it directly to the activity's field. EventActivity finishes at once when
 * that manager has no device type, configuration or event list, so the injected instance must hold
 * a loaded configuration for the tabs to show.
 */
package com.galbenor.controller.activities.configuration.smsnotifications;

import com.galbenor.core.managers.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventActivity_MembersInjector implements MembersInjector<EventActivity> {
  private final Provider<ConfigurationManager> configurationManagerProvider;

  public EventActivity_MembersInjector(
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
  }

  public static MembersInjector<EventActivity> create(
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new EventActivity_MembersInjector(configurationManagerProvider);
  }

  @Override
  public void injectMembers(EventActivity instance) {
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  public static void injectConfigurationManager(EventActivity instance,
      ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }
}
