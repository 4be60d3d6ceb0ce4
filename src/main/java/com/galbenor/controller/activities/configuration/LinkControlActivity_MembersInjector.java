/*
 * Writes a ConfigurationManager from a stored provider into LinkControlActivity's package-private
 * field, asking the provider once per injectMembers call.
 */
package com.galbenor.controller.activities.configuration;

import com.galbenor.core.managers.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LinkControlActivity_MembersInjector implements MembersInjector<LinkControlActivity> {
  private final Provider<ConfigurationManager> configurationManagerProvider;

  public LinkControlActivity_MembersInjector(
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
  }

  public static MembersInjector<LinkControlActivity> create(
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new LinkControlActivity_MembersInjector(configurationManagerProvider);
  }

  @Override
  public void injectMembers(LinkControlActivity instance) {
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  /**
   * Static, so a single instance can be given a manager without building an injector; a null
   * argument is stored as is, and LinkControlActivity's onCreate then finishes.
   */
  public static void injectConfigurationManager(LinkControlActivity instance,
      ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }
}
