/*
 * Gives an OutputActivity its ConfigurationManager. The injector holds a provider, and
 * injectMembers fetches a manager and stores it in the activity's package-visible field.
 */
package com.galbenor.controller.activities.configuration.inputoutput;

import com.galbenor.core.managers.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OutputActivity_MembersInjector implements MembersInjector<OutputActivity> {
  private final Provider<ConfigurationManager> configurationManagerProvider;

  public OutputActivity_MembersInjector(
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
  }

  public static MembersInjector<OutputActivity> create(
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new OutputActivity_MembersInjector(configurationManagerProvider);
  }

  @Override
  public void injectMembers(OutputActivity instance) {
    // get() runs on each injection, so each activity receives what the provider returns at that
    // moment.
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  // Static, so a manager from any source can be assigned without creating an injector.
  public static void injectConfigurationManager(OutputActivity instance,
      ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }
}
