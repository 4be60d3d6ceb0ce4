/*
 * Gives RsSerialPortSettingsActivity its configurationManager for Dagger. injectMembers takes one
 * value from the provider per call and passes it to the static injectConfigurationManager, which
 * writes the package-visible field; that static method also serves callers already holding an
 * instance, and create just wraps the provider in a new injector.
 */
package com.galbenor.controller.activities.configuration.rs232;

import com.galbenor.core.managers.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RsSerialPortSettingsActivity_MembersInjector implements MembersInjector<RsSerialPortSettingsActivity> {
  private final Provider<ConfigurationManager> configurationManagerProvider;

  public RsSerialPortSettingsActivity_MembersInjector(Provider<ConfigurationManager> configurationManagerProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
  }

  public static MembersInjector<RsSerialPortSettingsActivity> create(Provider<ConfigurationManager> configurationManagerProvider) {
    return new RsSerialPortSettingsActivity_MembersInjector(configurationManagerProvider);
  }

  @Override
  public void injectMembers(RsSerialPortSettingsActivity instance) {
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  public static void injectConfigurationManager(RsSerialPortSettingsActivity instance, ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }
}
