/*
 * Fills the four injected fields of StartConfigurationActivity from Dagger providers.
 * injectMembers calls get() once on each provider per call, in field order, and hands each result
 * to a static setter. The setters can also be called on their own, for example to place a test
 * double. They assign package-private fields directly, so they must stay in the activity's
 * package.
 */
package com.galbenor.controller.activities.configuration;

import com.galbenor.core.managers.BroadcastHistoryManager;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.core.managers.DialogUtils;
import com.galbenor.utils.BluetoothUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Each provider stays held for the injector's lifetime, so repeated injectMembers calls reuse
 * them.
 */
public final class StartConfigurationActivity_MembersInjector implements MembersInjector<StartConfigurationActivity> {
  private final Provider<ConfigurationManager> configurationManagerProvider;

  private final Provider<DialogUtils> dialogUtilsProvider;

  private final Provider<BluetoothUtil> bluetoothUtilProvider;

  private final Provider<BroadcastHistoryManager> broadcastHistoryManagerProvider;

  public StartConfigurationActivity_MembersInjector(
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<DialogUtils> dialogUtilsProvider,
      Provider<BluetoothUtil> bluetoothUtilProvider,
      Provider<BroadcastHistoryManager> broadcastHistoryManagerProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
    this.dialogUtilsProvider = dialogUtilsProvider;
    this.bluetoothUtilProvider = bluetoothUtilProvider;
    this.broadcastHistoryManagerProvider = broadcastHistoryManagerProvider;
  }

  public static MembersInjector<StartConfigurationActivity> create(
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<DialogUtils> dialogUtilsProvider,
      Provider<BluetoothUtil> bluetoothUtilProvider,
      Provider<BroadcastHistoryManager> broadcastHistoryManagerProvider) {
    return new StartConfigurationActivity_MembersInjector(
        configurationManagerProvider, dialogUtilsProvider, bluetoothUtilProvider, broadcastHistoryManagerProvider);
  }

  @Override
  public void injectMembers(StartConfigurationActivity instance) {
    // Whether get() returns a shared or a fresh instance depends on how the component binds each
    // type.
    injectConfigurationManager(instance, configurationManagerProvider.get());
    injectDialogUtils(instance, dialogUtilsProvider.get());
    injectBluetoothUtil(instance, bluetoothUtilProvider.get());
    injectBroadcastHistoryManager(instance, broadcastHistoryManagerProvider.get());
  }

  public static void injectConfigurationManager(
      StartConfigurationActivity instance, ConfigurationManager configurationManager) {
    // Only assigns the field; the activity must be injected before onCreate reads the
    // configuration.
    instance.configurationManager = configurationManager;
  }

  public static void injectDialogUtils(
      StartConfigurationActivity instance, DialogUtils dialogUtils) {
    instance.dialogUtils = dialogUtils;
  }

  public static void injectBluetoothUtil(
      StartConfigurationActivity instance, BluetoothUtil bluetoothUtil) {
    instance.bluetoothUtil = bluetoothUtil;
  }

  public static void injectBroadcastHistoryManager(
      StartConfigurationActivity instance, BroadcastHistoryManager broadcastHistoryManager) {
    instance.broadcastHistoryManager = broadcastHistoryManager;
  }
}
