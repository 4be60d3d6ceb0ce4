/*
 * Fills a MonitoringActivity's viewUtil and configurationManager fields from two Providers held
 * since construction. injectMembers fetches from each provider and hands the value to the matching
 * static setter, which writes the field directly; the setters can also be called on their own to
 * set one field without the other.
 */
package com.galbenor.controller.activities.configuration.monitoring;

import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.utils.ViewUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MonitoringActivity_MembersInjector
        implements MembersInjector<MonitoringActivity> {
  private final Provider<ViewUtil> viewUtilProvider;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  public MonitoringActivity_MembersInjector(Provider<ViewUtil> viewUtilProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.viewUtilProvider = viewUtilProvider;
    this.configurationManagerProvider = configurationManagerProvider;
  }

  public static MembersInjector<MonitoringActivity> create(
      Provider<ViewUtil> viewUtilProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new MonitoringActivity_MembersInjector(viewUtilProvider, configurationManagerProvider);
  }

  @Override
  public void injectMembers(MonitoringActivity instance) {
    // Each call queries both providers again, and the providers decide whether that gives shared
    // objects or fresh ones.
    injectViewUtil(instance, viewUtilProvider.get());
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  public static void injectViewUtil(MonitoringActivity instance, ViewUtil viewUtil) {
    instance.viewUtil = viewUtil;
  }

  public static void injectConfigurationManager(
      MonitoringActivity instance, ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }
}
