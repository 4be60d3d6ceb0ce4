/*
 * Dagger members injector that fills an ApnListActivity's databaseUtil, dialogUtils and
 * configurationManager fields from three providers. injectMembers takes one value from each
 * provider and passes it to a static setter that writes the activity field directly, so those
 * fields must stay visible from this package.
 */
package com.galbenor.controller.activities.configuration.access.communication;

import com.galbenor.core.database.DatabaseUtil;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.core.managers.DialogUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApnListActivity_MembersInjector implements MembersInjector<ApnListActivity> {
  private final Provider<DatabaseUtil> databaseUtilProvider;

  private final Provider<DialogUtils> dialogUtilsProvider;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  public ApnListActivity_MembersInjector(
      Provider<DatabaseUtil> databaseUtilProvider,
      Provider<DialogUtils> dialogUtilsProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.databaseUtilProvider = databaseUtilProvider;
    this.dialogUtilsProvider = dialogUtilsProvider;
    this.configurationManagerProvider = configurationManagerProvider;
  }

  /**
   * Same as the constructor: it keeps the providers and asks none of them for a value until
   * injectMembers runs.
   */
  public static MembersInjector<ApnListActivity> create(
      Provider<DatabaseUtil> databaseUtilProvider,
      Provider<DialogUtils> dialogUtilsProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new ApnListActivity_MembersInjector(
        databaseUtilProvider, dialogUtilsProvider, configurationManagerProvider);
  }

  /**
   * Must run before the activity uses any of these three fields.
   */
  @Override
  public void injectMembers(ApnListActivity instance) {
    // Each call takes a value from its provider, so whether it is shared depends on the provider's
    // scope.
    injectDatabaseUtil(instance, databaseUtilProvider.get());
    // If a provider's get throws, injection stops and the fields not yet set stay as they were.
    injectDialogUtils(instance, dialogUtilsProvider.get());
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  /**
   * The static setters let other code set one field with a given value, without a provider.
   */
  public static void injectDatabaseUtil(ApnListActivity instance, DatabaseUtil databaseUtil) {
    instance.databaseUtil = databaseUtil;
  }

  public static void injectDialogUtils(ApnListActivity instance, DialogUtils dialogUtils) {
    instance.dialogUtils = dialogUtils;
  }

  public static void injectConfigurationManager(
      ApnListActivity instance, ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }
}
