/*
 * Sets the two injected fields of SmsAuthorizationActivity, fetching one DialogUtils and one
 * ConfigurationManager from their providers on each injectMembers call. The fields are written
 * directly, so they must stay non-private and in the same package. The constructor and create only
 * store the providers, so nothing is fetched until injection. The static inject methods each set a
 * single field from an instance that has already been obtained.
 */
package com.galbenor.controller.activities.configuration.restrictions;

import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.core.managers.DialogUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmsAuthorizationActivity_MembersInjector implements MembersInjector<SmsAuthorizationActivity> {
  private final Provider<DialogUtils> dialogUtilsProvider;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  public SmsAuthorizationActivity_MembersInjector(
      Provider<DialogUtils> dialogUtilsProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.dialogUtilsProvider = dialogUtilsProvider;
    this.configurationManagerProvider = configurationManagerProvider;
  }

  public static MembersInjector<SmsAuthorizationActivity> create(
      Provider<DialogUtils> dialogUtilsProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new SmsAuthorizationActivity_MembersInjector(
        dialogUtilsProvider, configurationManagerProvider);
  }

  @Override
  public void injectMembers(SmsAuthorizationActivity instance) {
    // DialogUtils is fetched and assigned before ConfigurationManager.
    injectDialogUtils(instance, dialogUtilsProvider.get());
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  public static void injectDialogUtils(
      SmsAuthorizationActivity instance, DialogUtils dialogUtils) {
    instance.dialogUtils = dialogUtils;
  }

  public static void injectConfigurationManager(
      SmsAuthorizationActivity instance, ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }
}
