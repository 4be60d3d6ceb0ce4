/*
 * Fills the activity's @Inject configurationManager field: injectMembers takes an instance from
 * the provider on each call and passes it to the static setter, which assigns it directly. The
 * direct assignment works only because the field is package-private and this class shares its
 * package, so the field cannot become private.
 */
package com.galbenor.controller.activities.configuration.smsnotifications;

import com.galbenor.core.managers.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmsNotificationsConfigurationActivity_MembersInjector implements MembersInjector<SmsNotificationsConfigurationActivity> {
  private final Provider<ConfigurationManager> configurationManagerProvider;

  public SmsNotificationsConfigurationActivity_MembersInjector(
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
  }

  public static MembersInjector<SmsNotificationsConfigurationActivity> create(
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new SmsNotificationsConfigurationActivity_MembersInjector(configurationManagerProvider);
  }

  @Override
  public void injectMembers(SmsNotificationsConfigurationActivity instance) {
    // The provider is asked on every call, so what the activity receives depends on the provider.
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  public static void injectConfigurationManager(SmsNotificationsConfigurationActivity instance,
      ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }
}
