/*
 * Sets the six injected dependencies of a FirmwareActivity from providers. The providers are
 * captured once, through the constructor or the create factory. injectMembers then pulls one value
 * from each and passes it to a static setter for its field. Those setters write the activity's
 * fields directly and can also be called alone to set a single dependency.
 */
package com.galbenor.controller.activities.library;

import com.galbenor.core.database.DatabaseUtil;
import com.galbenor.core.managers.BroadcastHistoryManager;
import com.galbenor.core.managers.DialogUtils;
import com.galbenor.utils.BluetoothUtil;
import com.galbenor.utils.FirmwareStorageUtil;
import com.galbenor.utils.PermissionUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirmwareActivity_MembersInjector
    implements MembersInjector<FirmwareActivity> {
  /**
   * Held for the injector's lifetime; whether get returns a new object or a shared one depends on
   * how each provider is bound.
   */
  private final Provider<DatabaseUtil> databaseUtilProvider;

  private final Provider<DialogUtils> dialogUtilsProvider;

  private final Provider<FirmwareStorageUtil> firmwareStorageUtilProvider;

  private final Provider<PermissionUtil> permissionUtilProvider;

  private final Provider<BroadcastHistoryManager> broadcastHistoryManagerProvider;

  private final Provider<BluetoothUtil> bluetoothUtilProvider;

  public FirmwareActivity_MembersInjector(
      Provider<DatabaseUtil> databaseUtilProvider,
      Provider<DialogUtils> dialogUtilsProvider,
      Provider<FirmwareStorageUtil> firmwareStorageUtilProvider,
      Provider<PermissionUtil> permissionUtilProvider,
      Provider<BroadcastHistoryManager> broadcastHistoryManagerProvider,
      Provider<BluetoothUtil> bluetoothUtilProvider) {
    this.databaseUtilProvider = databaseUtilProvider;
    this.dialogUtilsProvider = dialogUtilsProvider;
    this.firmwareStorageUtilProvider = firmwareStorageUtilProvider;
    this.permissionUtilProvider = permissionUtilProvider;
    this.broadcastHistoryManagerProvider = broadcastHistoryManagerProvider;
    this.bluetoothUtilProvider = bluetoothUtilProvider;
  }

  /**
   * Only forwards to the constructor and checks no argument, so a null provider shows up later as
   * a NullPointerException in injectMembers.
   */
  public static MembersInjector<FirmwareActivity> create(
      Provider<DatabaseUtil> databaseUtilProvider,
      Provider<DialogUtils> dialogUtilsProvider,
      Provider<FirmwareStorageUtil> firmwareStorageUtilProvider,
      Provider<PermissionUtil> permissionUtilProvider,
      Provider<BroadcastHistoryManager> broadcastHistoryManagerProvider,
      Provider<BluetoothUtil> bluetoothUtilProvider) {
    return new FirmwareActivity_MembersInjector(
        databaseUtilProvider,
        dialogUtilsProvider,
        firmwareStorageUtilProvider,
        permissionUtilProvider,
        broadcastHistoryManagerProvider,
        bluetoothUtilProvider);
  }

  @Override
  public void injectMembers(FirmwareActivity instance) {
    // Each call asks every provider afresh, and all six fields are set before this method
    // returns.
    injectDatabaseUtil(instance, databaseUtilProvider.get());
    injectDialogUtils(instance, dialogUtilsProvider.get());
    injectFirmwareStorageUtil(instance, firmwareStorageUtilProvider.get());
    injectPermissionUtil(instance, permissionUtilProvider.get());
    injectBroadcastHistoryManager(instance, broadcastHistoryManagerProvider.get());
    // The setters are independent assignments, so the order of these calls does not change the
    // result.
    injectBluetoothUtil(instance, bluetoothUtilProvider.get());
  }

  /**
   * Writes the field with no null check, as does each setter below. These assignments reach
   * package-private and protected fields of the activity, which works because both classes share a
   * package.
   */
  public static void injectDatabaseUtil(FirmwareActivity instance, DatabaseUtil databaseUtil) {
    instance.databaseUtil = databaseUtil;
  }

  public static void injectDialogUtils(
      FirmwareActivity instance, DialogUtils dialogUtils) {
    instance.dialogUtils = dialogUtils;
  }

  public static void injectFirmwareStorageUtil(
      FirmwareActivity instance, FirmwareStorageUtil firmwareStorageUtil) {
    instance.firmwareStorageUtil = firmwareStorageUtil;
  }

  public static void injectPermissionUtil(
      FirmwareActivity instance, PermissionUtil permissionUtil) {
    instance.permissionUtil = permissionUtil;
  }

  public static void injectBroadcastHistoryManager(
      FirmwareActivity instance, BroadcastHistoryManager broadcastHistoryManager) {
    instance.broadcastHistoryManager = broadcastHistoryManager;
  }

  public static void injectBluetoothUtil(
      FirmwareActivity instance, BluetoothUtil bluetoothUtil) {
    instance.bluetoothUtil = bluetoothUtil;
  }
}
