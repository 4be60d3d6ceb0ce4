/*
 * Copies five dependencies from Dagger providers into a ConfigurationActivity's fields. The
 * constructor, or the static create factory, stores one Provider per dependency. injectMembers
 * then calls get() on each provider and assigns the result directly to the matching activity
 * field, so it has to run before the activity reads any of them. The static inject methods set a
 * single field from a value the caller already holds, without going through a provider. Because
 * the fields are written directly from this class, none of them can be private in
 * ConfigurationActivity.
 */
package com.galbenor.controller.activities;

import com.galbenor.core.database.DatabaseUtil;
import com.galbenor.core.managers.BroadcastHistoryManager;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.core.managers.DialogUtils;
import com.galbenor.utils.PermissionUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state besides the providers, so one instance can inject any number of activities, and
 * each call asks every provider again.
 */
public final class ConfigurationActivity_MembersInjector implements MembersInjector<ConfigurationActivity> {
  private final Provider<DatabaseUtil> databaseUtilProvider;

  private final Provider<DialogUtils> dialogUtilsProvider;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  private final Provider<PermissionUtil> permissionUtilProvider;

  private final Provider<BroadcastHistoryManager> broadcastHistoryManagerProvider;

  /**
   * Arguments are kept as given, with no null check, so a null provider only fails later, inside
   * injectMembers.
   */
  public ConfigurationActivity_MembersInjector(
      Provider<DatabaseUtil> databaseUtilProvider,
      Provider<DialogUtils> dialogUtilsProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<PermissionUtil> permissionUtilProvider,
      Provider<BroadcastHistoryManager> broadcastHistoryManagerProvider) {
    this.databaseUtilProvider = databaseUtilProvider;
    this.dialogUtilsProvider = dialogUtilsProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.permissionUtilProvider = permissionUtilProvider;
    this.broadcastHistoryManagerProvider = broadcastHistoryManagerProvider;
  }

  public static MembersInjector<ConfigurationActivity> create(
      Provider<DatabaseUtil> databaseUtilProvider,
      Provider<DialogUtils> dialogUtilsProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<PermissionUtil> permissionUtilProvider,
      Provider<BroadcastHistoryManager> broadcastHistoryManagerProvider) {
    return new ConfigurationActivity_MembersInjector(
        databaseUtilProvider,
        dialogUtilsProvider,
        configurationManagerProvider,
        permissionUtilProvider,
        broadcastHistoryManagerProvider);
  }

  /**
   * Whether each get() returns a shared instance or a new one depends on how the component scopes
   * that type, not on this class.
   */
  @Override
  public void injectMembers(ConfigurationActivity instance) {
    instance.databaseUtil = databaseUtilProvider.get();
    instance.dialogUtils = dialogUtilsProvider.get();
    instance.configurationManager = configurationManagerProvider.get();
    instance.permissionUtil = permissionUtilProvider.get();
    instance.broadcastHistoryManager = broadcastHistoryManagerProvider.get();
  }

  /**
   * Sets only databaseUtil and leaves the other four fields as they are; the other static inject
   * methods below follow the same one-field pattern.
   */
  public static void injectDatabaseUtil(
      ConfigurationActivity instance, DatabaseUtil databaseUtil) {
    instance.databaseUtil = databaseUtil;
  }

  public static void injectDialogUtils(
      ConfigurationActivity instance, DialogUtils dialogUtils) {
    instance.dialogUtils = dialogUtils;
  }

  public static void injectConfigurationManager(
      ConfigurationActivity instance, ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }

  public static void injectPermissionUtil(
      ConfigurationActivity instance, PermissionUtil permissionUtil) {
    instance.permissionUtil = permissionUtil;
  }

  public static void injectBroadcastHistoryManager(
      ConfigurationActivity instance,
      BroadcastHistoryManager broadcastHistoryManager) {
    instance.broadcastHistoryManager = broadcastHistoryManager;
  }
}
