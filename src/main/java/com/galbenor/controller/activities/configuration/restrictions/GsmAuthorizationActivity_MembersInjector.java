/*
 * Supplies the activity's DialogUtils and ConfigurationManager. injectMembers draws one value from
 * each provider per call and assigns it through the matching static setter. The setters write
 * package-private fields directly, which is why this class shares the activity's package and those
 * fields are not private.
 */
package com.galbenor.controller.activities.configuration.restrictions;

import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.core.managers.DialogUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GsmAuthorizationActivity_MembersInjector implements MembersInjector<GsmAuthorizationActivity> {
  private final Provider<DialogUtils> dialogUtilsProvider;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  public GsmAuthorizationActivity_MembersInjector(Provider<DialogUtils> dialogUtilsProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.dialogUtilsProvider = dialogUtilsProvider;
    this.configurationManagerProvider = configurationManagerProvider;
  }

  public static MembersInjector<GsmAuthorizationActivity> create(
      Provider<DialogUtils> dialogUtilsProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new GsmAuthorizationActivity_MembersInjector(dialogUtilsProvider, configurationManagerProvider);
  }

  @Override
  public void injectMembers(GsmAuthorizationActivity instance) {
    // Both fields are read only after inject returns in onCreate, so the order of these two
    // assignments does not matter there.
    injectDialogUtils(instance, dialogUtilsProvider.get());
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  public static void injectDialogUtils(GsmAuthorizationActivity instance, DialogUtils dialogUtils) {
    instance.dialogUtils = dialogUtils;
  }

  public static void injectConfigurationManager(GsmAuthorizationActivity instance,
      ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }
}
