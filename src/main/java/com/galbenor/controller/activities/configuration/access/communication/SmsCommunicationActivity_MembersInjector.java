/*
 * Supplies a SmsCommunicationActivity with its ConfigurationManager through Dagger's
 * MembersInjector contract. The provider is kept from construction, and each injectMembers call
 * takes one object from it and assigns it straight into the activity's package-visible field.
 */
package com.galbenor.controller.activities.configuration.access.communication;

import com.galbenor.core.managers.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmsCommunicationActivity_MembersInjector implements MembersInjector<SmsCommunicationActivity> {
  private final Provider<ConfigurationManager> configurationManagerProvider;

  public SmsCommunicationActivity_MembersInjector(
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
  }

  public static MembersInjector<SmsCommunicationActivity> create(
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new SmsCommunicationActivity_MembersInjector(configurationManagerProvider);
  }

  @Override
  public void injectMembers(SmsCommunicationActivity instance) {
    // The provider is asked again on every injection, so whether activities share one instance
    // depends on how the provider is bound.
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  public static void injectConfigurationManager(SmsCommunicationActivity instance,
      ConfigurationManager configurationManager) {
    // This direct write from another class in the package is why the activity's field cannot be
    // private.
    instance.configurationManager = configurationManager;
  }
}
