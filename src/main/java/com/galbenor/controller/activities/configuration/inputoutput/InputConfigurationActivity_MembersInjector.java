/*
 * Gives an InputConfigurationActivity its ConfigurationManager. The injector keeps a provider, and
 * injectMembers asks the provider for a manager and stores it in the activity's package-visible
 * field.
 */
package com.galbenor.controller.activities.configuration.inputoutput;

import com.galbenor.core.managers.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InputConfigurationActivity_MembersInjector implements MembersInjector<InputConfigurationActivity> {
  private final Provider<ConfigurationManager> configurationManagerProvider;

  public InputConfigurationActivity_MembersInjector(
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
  }

  public static MembersInjector<InputConfigurationActivity> create(
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new InputConfigurationActivity_MembersInjector(configurationManagerProvider);
  }

  @Override
  public void injectMembers(InputConfigurationActivity instance) {
    // get() is called on every injection, so each activity receives whatever the provider returns
    // at that moment.
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  // Being static, this can set the field with a manager obtained elsewhere, without an injector
  // instance.
  public static void injectConfigurationManager(InputConfigurationActivity instance,
      ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }
}
