/*
 * Assigns the ConfigurationManager and ViewUtil fields of SmsExpirationActivity, taking one
 * instance from each provider whenever injectMembers runs. Because the fields are assigned
 * directly, they need package access within the same package. The constructor and create only
 * store the providers. The static inject methods each set one field from a given instance.
 */
package com.galbenor.controller.activities.configuration.restrictions;

import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.utils.ViewUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmsExpirationActivity_MembersInjector implements MembersInjector<SmsExpirationActivity> {
  private final Provider<ConfigurationManager> configurationManagerProvider;

  private final Provider<ViewUtil> viewUtilProvider;

  public SmsExpirationActivity_MembersInjector(
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<ViewUtil> viewUtilProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
    this.viewUtilProvider = viewUtilProvider;
  }

  public static MembersInjector<SmsExpirationActivity> create(
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<ViewUtil> viewUtilProvider) {
    return new SmsExpirationActivity_MembersInjector(
        configurationManagerProvider, viewUtilProvider);
  }

  @Override
  public void injectMembers(SmsExpirationActivity instance) {
    // ConfigurationManager is fetched and assigned before ViewUtil.
    injectConfigurationManager(instance, configurationManagerProvider.get());
    injectViewUtil(instance, viewUtilProvider.get());
  }

  public static void injectConfigurationManager(
      SmsExpirationActivity instance, ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }

  public static void injectViewUtil(
      SmsExpirationActivity instance, ViewUtil viewUtil) {
    instance.viewUtil = viewUtil;
  }
}
