/*
 * Injects BufferFlushingActivity's one dependency, a ConfigurationManager. injectMembers reads the
 * stored provider and assigns the result to the activity's package-private field. Nothing is
 * cached here, so the provider is asked again on every injectMembers call.
 */
package com.galbenor.controller.activities.configuration.rs232;

import com.galbenor.core.managers.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BufferFlushingActivity_MembersInjector implements MembersInjector<BufferFlushingActivity> {
  private final Provider<ConfigurationManager> configurationManagerProvider;

  public BufferFlushingActivity_MembersInjector(Provider<ConfigurationManager> configurationManagerProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
  }

  public static MembersInjector<BufferFlushingActivity> create(Provider<ConfigurationManager> configurationManagerProvider) {
    // Does the same as the constructor but returns the interface type.
    return new BufferFlushingActivity_MembersInjector(configurationManagerProvider);
  }

  @Override
  public void injectMembers(BufferFlushingActivity instance) {
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  public static void injectConfigurationManager(BufferFlushingActivity instance, ConfigurationManager configurationManager) {
    // A later injection overwrites whatever the field held.
    instance.configurationManager = configurationManager;
  }
}
