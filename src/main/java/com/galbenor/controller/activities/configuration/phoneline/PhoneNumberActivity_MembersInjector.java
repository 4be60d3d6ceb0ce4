/*
 * Sets the activity's injected ConfigurationManager. injectMembers takes one value from the
 * provider on each call and assigns it through the static setter. That setter writes the
 * package-private field directly, so this class must live in the activity's package.
 */
package com.galbenor.controller.activities.configuration.phoneline;

import com.galbenor.core.managers.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneNumberActivity_MembersInjector implements MembersInjector<PhoneNumberActivity> {
  private final Provider<ConfigurationManager> configurationManagerProvider;

  public PhoneNumberActivity_MembersInjector(
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
  }

  public static MembersInjector<PhoneNumberActivity> create(
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new PhoneNumberActivity_MembersInjector(configurationManagerProvider);
  }

  @Override
  public void injectMembers(PhoneNumberActivity instance) {
    // get() is called once per injected instance, so whether activities share one manager depends
    // on the provider's scope.
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  public static void injectConfigurationManager(PhoneNumberActivity instance,
      ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }
}
