/*
 * Supplies a PhoneLineActivity with its ConfigurationManager: injectMembers asks the held Provider
 * for an instance and writes it into the activity's field through the static
 * injectConfigurationManager, which can also be called on its own.
 */
package com.galbenor.controller.activities.configuration.phoneline;

import com.galbenor.core.managers.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneLineActivity_MembersInjector
        implements MembersInjector<PhoneLineActivity> {
  private final Provider<ConfigurationManager> configurationManagerProvider;

  public PhoneLineActivity_MembersInjector(
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
  }

  public static MembersInjector<PhoneLineActivity> create(
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new PhoneLineActivity_MembersInjector(configurationManagerProvider);
  }

  @Override
  public void injectMembers(PhoneLineActivity instance) {
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  public static void injectConfigurationManager(
      PhoneLineActivity instance, ConfigurationManager configurationManager) {
    // A direct field write, possible because this class shares the activity's package and the
    // field has no access modifier.
    instance.configurationManager = configurationManager;
  }
}
