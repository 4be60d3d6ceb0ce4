/*
 * Supplies SmsRestrictionsActivity with its ConfigurationManager through Dagger's MembersInjector
 * contract. The provider given at construction is kept, and each injectMembers call takes one
 * value from it and writes it into the activity's configurationManager field.
 */
package com.galbenor.controller.activities.configuration.restrictions;

import com.galbenor.core.managers.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmsRestrictionsActivity_MembersInjector implements MembersInjector<SmsRestrictionsActivity> {
  private final Provider<ConfigurationManager> configurationManagerProvider;

  public SmsRestrictionsActivity_MembersInjector(
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
  }

  public static MembersInjector<SmsRestrictionsActivity> create(
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new SmsRestrictionsActivity_MembersInjector(configurationManagerProvider);
  }

  @Override
  public void injectMembers(SmsRestrictionsActivity instance) {
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  public static void injectConfigurationManager(SmsRestrictionsActivity instance,
      ConfigurationManager configurationManager) {
    // This is a plain field assignment, so the field must stay non-private and the activity must
    // stay in this package, or this line stops compiling.
    instance.configurationManager = configurationManager;
  }
}
