/*
 * Fills the four injected fields of ToolbarActivity.InnerToolbarActivity from providers given at
 * construction. create and the constructor only store the providers, and nothing is fetched until
 * injectMembers runs. injectMembers asks each provider once and hands the result to the matching
 * static inject method. Each static method writes one field, so a caller can set a single
 * dependency without a provider. The fields are assigned directly, so they cannot be private in
 * the target class.
 */
package com.galbenor.controller.activities;

import com.galbenor.core.database.DatabaseUtil;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.core.managers.DialogUtils;
import com.galbenor.utils.ViewUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ToolbarActivity_InnerToolbarActivity_MembersInjector
    implements MembersInjector<ToolbarActivity.InnerToolbarActivity> {
  private final Provider<ConfigurationManager> configurationManagerProvider;

  private final Provider<DialogUtils> dialogUtilsProvider;

  private final Provider<ViewUtil> viewUtilProvider;

  private final Provider<DatabaseUtil> databaseUtilProvider;

  public ToolbarActivity_InnerToolbarActivity_MembersInjector(
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<DialogUtils> dialogUtilsProvider,
      Provider<ViewUtil> viewUtilProvider,
      Provider<DatabaseUtil> databaseUtilProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
    this.dialogUtilsProvider = dialogUtilsProvider;
    this.viewUtilProvider = viewUtilProvider;
    this.databaseUtilProvider = databaseUtilProvider;
  }

  public static MembersInjector<ToolbarActivity.InnerToolbarActivity> create(
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<DialogUtils> dialogUtilsProvider,
      Provider<ViewUtil> viewUtilProvider,
      Provider<DatabaseUtil> databaseUtilProvider) {
    return new ToolbarActivity_InnerToolbarActivity_MembersInjector(configurationManagerProvider, dialogUtilsProvider, viewUtilProvider, databaseUtilProvider);
  }

  @Override
  public void injectMembers(ToolbarActivity.InnerToolbarActivity instance) {
    // The four dependencies are fetched and assigned one at a time in this order. If a provider
    // throws, the fields before it are already set and the ones after it are left untouched. A
    // provider may return a new or a shared object on each call, so a second injectMembers call
    // can replace the earlier values.
    injectConfigurationManager(instance, configurationManagerProvider.get());
    injectDialogUtils(instance, dialogUtilsProvider.get());
    injectViewUtil(instance, viewUtilProvider.get());
    injectDatabaseUtil(instance, databaseUtilProvider.get());
  }

  public static void injectConfigurationManager(ToolbarActivity.InnerToolbarActivity instance,
      ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }

  public static void injectDialogUtils(ToolbarActivity.InnerToolbarActivity instance,
      DialogUtils dialogUtils) {
    instance.dialogUtils = dialogUtils;
  }

  public static void injectViewUtil(ToolbarActivity.InnerToolbarActivity instance,
      ViewUtil viewUtil) {
    instance.viewUtil = viewUtil;
  }

  public static void injectDatabaseUtil(ToolbarActivity.InnerToolbarActivity instance,
      DatabaseUtil databaseUtil) {
    instance.databaseUtil = databaseUtil;
  }
}
