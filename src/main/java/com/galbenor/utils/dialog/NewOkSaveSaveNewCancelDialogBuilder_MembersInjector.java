/*
 * A Dagger MembersInjector for NewOkSaveSaveNewCancelDialogBuilder holds providers for the view
 * helper, the database helper and the configuration manager. injectMembers pulls one instance from
 * each provider and passes it to a static method that assigns the matching package-private field.
 * Each of those static methods can also set its single field on its own.
 */
package com.galbenor.utils.dialog;

import com.galbenor.core.database.DatabaseUtil;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.utils.ViewUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewOkSaveSaveNewCancelDialogBuilder_MembersInjector implements MembersInjector<NewOkSaveSaveNewCancelDialogBuilder> {
  private final Provider<ViewUtil> viewUtilsProvider;

  private final Provider<DatabaseUtil> databaseUtilProvider;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  /**
   * The providers are only stored here; none is queried until injectMembers runs.
   */
  public NewOkSaveSaveNewCancelDialogBuilder_MembersInjector(Provider<ViewUtil> viewUtilsProvider,
      Provider<DatabaseUtil> databaseUtilProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.viewUtilsProvider = viewUtilsProvider;
    this.databaseUtilProvider = databaseUtilProvider;
    this.configurationManagerProvider = configurationManagerProvider;
  }

  /**
   * This static factory only calls the constructor with the same providers.
   */
  public static MembersInjector<NewOkSaveSaveNewCancelDialogBuilder> create(
      Provider<ViewUtil> viewUtilsProvider, Provider<DatabaseUtil> databaseUtilProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new NewOkSaveSaveNewCancelDialogBuilder_MembersInjector(viewUtilsProvider, databaseUtilProvider, configurationManagerProvider);
  }

  @Override
  public void injectMembers(NewOkSaveSaveNewCancelDialogBuilder instance) {
    // The fields are filled in the order view helper, database helper, configuration manager, and
    // each provider is queried once per call.
    injectViewUtils(instance, viewUtilsProvider.get());
    injectDatabaseUtil(instance, databaseUtilProvider.get());
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  public static void injectViewUtils(NewOkSaveSaveNewCancelDialogBuilder instance,
      ViewUtil viewUtils) {
    instance.viewUtils = viewUtils;
  }

  public static void injectDatabaseUtil(NewOkSaveSaveNewCancelDialogBuilder instance,
      DatabaseUtil databaseUtil) {
    instance.databaseUtil = databaseUtil;
  }

  public static void injectConfigurationManager(NewOkSaveSaveNewCancelDialogBuilder instance,
      ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }
}
