/*
 * Supplies MainActivity's injected dependencies. The constructor, or create, stores one provider
 * per dependency; injectMembers later takes an instance from each and writes it into the matching
 * activity field. The static inject methods each write one given instance instead. MainActivity
 * calls its component's inject in onCreate, right after super.onCreate and before setupReceiver
 * and setup, so the fields are filled before any of them are used.
 */
package com.galbenor.controller.activities;

import com.galbenor.core.managers.BluetoothManager;
import com.galbenor.core.managers.DialogUtils;
import com.galbenor.utils.BluetoothUtil;
import com.galbenor.utils.PermissionUtil;
import com.galbenor.utils.ViewUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the five dependency fields of a MainActivity straight from providers, so those fields must
 * stay non-private and non-final.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * One provider per injected field, each set once in the constructor and never replaced.
   */
  private final Provider<DialogUtils> dialogUtilsProvider;

  private final Provider<BluetoothUtil> bluetoothUtilProvider;

  private final Provider<PermissionUtil> permissionUtilProvider;

  private final Provider<BluetoothManager> bluetoothManagerProvider;

  private final Provider<ViewUtil> viewUtilProvider;

  /**
   * Providers are stored, not resolved, so nothing is created until injectMembers runs.
   */
  public MainActivity_MembersInjector(
      Provider<DialogUtils> dialogUtilsProvider,
      Provider<BluetoothUtil> bluetoothUtilProvider,
      Provider<PermissionUtil> permissionUtilProvider,
      Provider<BluetoothManager> bluetoothManagerProvider,
      Provider<ViewUtil> viewUtilProvider) {
    this.dialogUtilsProvider = dialogUtilsProvider;
    this.bluetoothUtilProvider = bluetoothUtilProvider;
    this.permissionUtilProvider = permissionUtilProvider;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
    this.viewUtilProvider = viewUtilProvider;
  }

  /**
   * Only forwards to the constructor; each provider goes to the field of its own type.
   */
  public static MembersInjector<MainActivity> create(
      Provider<DialogUtils> dialogUtilsProvider,
      Provider<BluetoothUtil> bluetoothUtilProvider,
      Provider<PermissionUtil> permissionUtilProvider,
      Provider<BluetoothManager> bluetoothManagerProvider,
      Provider<ViewUtil> viewUtilProvider) {
    return new MainActivity_MembersInjector(
        dialogUtilsProvider,
        bluetoothUtilProvider,
        permissionUtilProvider,
        bluetoothManagerProvider,
        viewUtilProvider);
  }

  /**
   * Runs on every injection, so injecting the same activity twice overwrites all five fields with
   * whatever the providers hand back then.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    // Each provider is asked once per injection.
    instance.dialogUtils = dialogUtilsProvider.get();
    instance.bluetoothUtil = bluetoothUtilProvider.get();
    instance.permissionUtil = permissionUtilProvider.get();
    instance.bluetoothManager = bluetoothManagerProvider.get();
    instance.viewUtil = viewUtilProvider.get();
  }

  /**
   * The static setters fill one field without needing a provider; DaggerSingleComponent calls
   * these.
   */
  public static void injectDialogUtils(MainActivity instance, DialogUtils dialogUtils) {
    // The value is written as given, with no null check, so a null argument leaves the field null.
    instance.dialogUtils = dialogUtils;
  }

  public static void injectBluetoothUtil(MainActivity instance, BluetoothUtil bluetoothUtil) {
    instance.bluetoothUtil = bluetoothUtil;
  }

  public static void injectPermissionUtil(MainActivity instance, PermissionUtil permissionUtil) {
    instance.permissionUtil = permissionUtil;
  }

  public static void injectBluetoothManager(
      MainActivity instance, BluetoothManager bluetoothManager) {
    instance.bluetoothManager = bluetoothManager;
  }

  public static void injectViewUtil(MainActivity instance, ViewUtil viewUtil) {
    instance.viewUtil = viewUtil;
  }
}
