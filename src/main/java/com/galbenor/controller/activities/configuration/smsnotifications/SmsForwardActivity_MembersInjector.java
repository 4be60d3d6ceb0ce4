/*
 * Fills SmsForwardActivity's two injected fields. injectMembers takes one value from each
 * provider, the dialog utilities first and then the configuration manager, and assigns them
 * directly to the activity's package-visible fields. The static inject methods assign a single
 * field from a value the caller already holds, and create builds an injector from the two
 * providers.
 */
package com.galbenor.controller.activities.configuration.smsnotifications;

import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.core.managers.DialogUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmsForwardActivity_MembersInjector implements MembersInjector<SmsForwardActivity> {
  private final Provider<DialogUtils> dialogUtilsProvider;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  public SmsForwardActivity_MembersInjector(
      Provider<DialogUtils> dialogUtilsProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.dialogUtilsProvider = dialogUtilsProvider;
    this.configurationManagerProvider = configurationManagerProvider;
  }

  public static MembersInjector<SmsForwardActivity> create(
      Provider<DialogUtils> dialogUtilsProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new SmsForwardActivity_MembersInjector(dialogUtilsProvider, configurationManagerProvider);
  }

  @Override
  public void injectMembers(SmsForwardActivity instance) {
    // Each provider is queried at injection time, so every call receives whatever instance the
    // provider supplies at that moment.
    injectDialogUtils(instance, dialogUtilsProvider.get());
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  public static void injectDialogUtils(SmsForwardActivity instance, DialogUtils dialogUtils) {
    instance.dialogUtils = dialogUtils;
  }

  public static void injectConfigurationManager(
      SmsForwardActivity instance, ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }
}
