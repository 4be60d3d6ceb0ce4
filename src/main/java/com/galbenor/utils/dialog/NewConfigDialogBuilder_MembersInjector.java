/*
 * A Dagger MembersInjector for NewConfigDialogBuilder holds one Provider for each injected field.
 * On injectMembers it asks each provider for an instance and writes it into the matching field.
 * The static inject methods assign the fields directly from this class, so those fields must stay
 * non-private and in the same package.
 */
package com.galbenor.utils.dialog;

import com.galbenor.core.database.DatabaseUtil;
import com.galbenor.utils.DefaultConfigurationLoader;
import com.galbenor.utils.ViewUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewConfigDialogBuilder_MembersInjector implements MembersInjector<NewConfigDialogBuilder> {
  private final Provider<DefaultConfigurationLoader> defaultConfigurationLoaderProvider;

  private final Provider<DatabaseUtil> databaseUtilProvider;

  private final Provider<ViewUtil> viewUtilsProvider;

  public NewConfigDialogBuilder_MembersInjector(
      Provider<DefaultConfigurationLoader> defaultConfigurationLoaderProvider,
      Provider<DatabaseUtil> databaseUtilProvider,
      Provider<ViewUtil> viewUtilsProvider) {
    this.defaultConfigurationLoaderProvider = defaultConfigurationLoaderProvider;
    this.databaseUtilProvider = databaseUtilProvider;
    this.viewUtilsProvider = viewUtilsProvider;
  }

  /**
   * This static factory takes the same three providers and only calls the constructor.
   */
  public static MembersInjector<NewConfigDialogBuilder> create(
      Provider<DefaultConfigurationLoader> defaultConfigurationLoaderProvider,
      Provider<DatabaseUtil> databaseUtilProvider,
      Provider<ViewUtil> viewUtilsProvider) {
    return new NewConfigDialogBuilder_MembersInjector(defaultConfigurationLoaderProvider, databaseUtilProvider, viewUtilsProvider);
  }

  @Override
  public void injectMembers(NewConfigDialogBuilder instance) {
    // Each provider is queried on every injectMembers call, so the binding's scope decides whether
    // instances are shared. The fields are filled in the order loader, database helper, view
    // helper.
    injectDefaultConfigurationLoader(instance, defaultConfigurationLoaderProvider.get());
    injectDatabaseUtil(instance, databaseUtilProvider.get());
    injectViewUtils(instance, viewUtilsProvider.get());
  }

  public static void injectDefaultConfigurationLoader(NewConfigDialogBuilder instance,
      DefaultConfigurationLoader defaultConfigurationLoader) {
    instance.defaultConfigurationLoader = defaultConfigurationLoader;
  }

  public static void injectDatabaseUtil(NewConfigDialogBuilder instance, DatabaseUtil databaseUtil) {
    instance.databaseUtil = databaseUtil;
  }

  public static void injectViewUtils(NewConfigDialogBuilder instance, ViewUtil viewUtils) {
    instance.viewUtils = viewUtils;
  }
}
