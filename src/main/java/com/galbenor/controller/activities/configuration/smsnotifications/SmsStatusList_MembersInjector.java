/*
 * Fills the two @Inject fields of SmsStatusList: injectMembers takes a ViewUtil and a
 * ConfigurationManager from their providers on every call and assigns them through the static
 * setters, ViewUtil first. The setters write the fields directly, so both fields must stay
 * package-private in this package. The static setters can also be called on their own to set a
 * single field.
 */
package com.galbenor.controller.activities.configuration.smsnotifications;

import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.utils.ViewUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmsStatusList_MembersInjector implements MembersInjector<SmsStatusList> {
  private final Provider<ViewUtil> viewUtilProvider;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  public SmsStatusList_MembersInjector(Provider<ViewUtil> viewUtilProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.viewUtilProvider = viewUtilProvider;
    this.configurationManagerProvider = configurationManagerProvider;
  }

  public static MembersInjector<SmsStatusList> create(Provider<ViewUtil> viewUtilProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new SmsStatusList_MembersInjector(viewUtilProvider, configurationManagerProvider);
  }

  @Override
  public void injectMembers(SmsStatusList instance) {
    // Each call asks both providers again, so what the activity gets depends on those providers.
    injectViewUtil(instance, viewUtilProvider.get());
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  public static void injectViewUtil(SmsStatusList instance, ViewUtil viewUtil) {
    instance.viewUtil = viewUtil;
  }

  public static void injectConfigurationManager(SmsStatusList instance,
      ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }
}
