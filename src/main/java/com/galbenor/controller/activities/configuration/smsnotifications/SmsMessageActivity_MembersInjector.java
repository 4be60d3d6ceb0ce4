/*
 * Fills SmsMessageActivity's single injected field. injectMembers takes a configuration manager
 * from the provider at call time and assigns it through injectConfigurationManager, which callers
 * can also use directly with a value they already hold. create builds the injector from the
 * provider.
 */
package com.galbenor.controller.activities.configuration.smsnotifications;

import com.galbenor.core.managers.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmsMessageActivity_MembersInjector implements MembersInjector<SmsMessageActivity> {
  private final Provider<ConfigurationManager> configurationManagerProvider;

  public SmsMessageActivity_MembersInjector(
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
  }

  public static MembersInjector<SmsMessageActivity> create(
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new SmsMessageActivity_MembersInjector(configurationManagerProvider);
  }

  @Override
  public void injectMembers(SmsMessageActivity instance) {
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  public static void injectConfigurationManager(
      SmsMessageActivity instance, ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }
}
