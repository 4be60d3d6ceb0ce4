/*
 * Gives an InputSelectionActivity its ConfigurationManager. The injector holds a provider, and
 * injectMembers fetches a manager from it and assigns it to the activity's package-visible field.
 */
package com.galbenor.controller.activities.configuration.inputoutput;

import com.galbenor.core.managers.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InputSelectionActivity_MembersInjector implements MembersInjector<InputSelectionActivity> {
  private final Provider<ConfigurationManager> configurationManagerProvider;

  public InputSelectionActivity_MembersInjector(
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
  }

  public static MembersInjector<InputSelectionActivity> create(
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new InputSelectionActivity_MembersInjector(configurationManagerProvider);
  }

  @Override
  public void injectMembers(InputSelectionActivity instance) {
    // A fresh get() on each call, so every activity receives what the provider returns at that
    // moment.
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  // Static, so the field can be set directly with any manager, without an injector instance.
  public static void injectConfigurationManager(InputSelectionActivity instance,
      ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }
}
