/*
 * Supplies the ConfigurationManager that EthCommunicationActivity uses, for Dagger. injectMembers
 * takes a value from the held provider on each call and assigns it to the activity's
 * package-visible field through the static helper; create is a factory with the same effect as the
 * constructor.
 */
package com.galbenor.controller.activities.configuration.access.communication;

import com.galbenor.core.managers.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EthCommunicationActivity_MembersInjector implements MembersInjector<EthCommunicationActivity> {
  private final Provider<ConfigurationManager> configurationManagerProvider;

  public EthCommunicationActivity_MembersInjector(Provider<ConfigurationManager> configurationManagerProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
  }

  public static MembersInjector<EthCommunicationActivity> create(Provider<ConfigurationManager> configurationManagerProvider) {
    return new EthCommunicationActivity_MembersInjector(configurationManagerProvider);
  }

  @Override
  public void injectMembers(EthCommunicationActivity instance) {
    // Calls get on the provider for each injection; whether that yields a shared or a new manager
    // depends on the provider.
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  public static void injectConfigurationManager(EthCommunicationActivity instance,
      ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }
}
