/*
 * Fills the two injected fields of a PhoneActivity, dialogUtils and configurationManager, from the
 * providers given at construction. injectMembers takes the dialogUtils value first and then the
 * configurationManager value, and passes each to its static setter. The setters only assign, so
 * they can also be called directly with values already at hand. Injection has to finish before
 * onCreate reads configurationManager or a click handler reaches dialogUtils.
 */
package com.galbenor.controller.activities.configuration.smsnotifications;

import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.core.managers.DialogUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneActivity_MembersInjector implements MembersInjector<PhoneActivity> {
  private final Provider<DialogUtils> dialogUtilsProvider;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  /**
   * create and this constructor do the same thing, and neither checks the providers for null.
   */
  public PhoneActivity_MembersInjector(
      Provider<DialogUtils> dialogUtilsProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.dialogUtilsProvider = dialogUtilsProvider;
    this.configurationManagerProvider = configurationManagerProvider;
  }

  public static MembersInjector<PhoneActivity> create(
      Provider<DialogUtils> dialogUtilsProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new PhoneActivity_MembersInjector(dialogUtilsProvider, configurationManagerProvider);
  }

  @Override
  public void injectMembers(PhoneActivity instance) {
    // Each call takes a value from its provider, so whether it is shared depends on the provider's
    // scope.
    injectDialogUtils(instance, dialogUtilsProvider.get());
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  public static void injectDialogUtils(PhoneActivity instance, DialogUtils dialogUtils) {
    instance.dialogUtils = dialogUtils;
  }

  public static void injectConfigurationManager(
      PhoneActivity instance, ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }
}
