/*
 * Dagger MembersInjector for BluetoothConnectionService. It keeps one Provider for each injected
 * field, and injectMembers takes a value from each provider and writes it to the service's
 * protected fields in the order util, bluetoothManager, broadcastHistoryManager, settingsProvider.
 * The static inject methods each set a single field and can be called on their own; they reach the
 * protected fields because this class is in the same package.
 */
package com.galbenor.core.services;

import com.galbenor.controller.SettingsProvider;
import com.galbenor.core.managers.BluetoothManager;
import com.galbenor.core.managers.BroadcastHistoryManager;
import com.galbenor.utils.BluetoothUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BluetoothConnectionService_MembersInjector implements MembersInjector<BluetoothConnectionService> {
  /**
   * Each Provider's get is called once per injectMembers call, so whether instances are shared
   * depends on the provider passed in.
   */
  private final Provider<BluetoothUtil> utilProvider;

  private final Provider<BluetoothManager> bluetoothManagerProvider;

  private final Provider<BroadcastHistoryManager> broadcastHistoryManagerProvider;

  private final Provider<SettingsProvider> settingsProvider;

  public BluetoothConnectionService_MembersInjector(Provider<BluetoothUtil> utilProvider,
      Provider<BluetoothManager> bluetoothManagerProvider,
      Provider<BroadcastHistoryManager> broadcastHistoryManagerProvider,
      Provider<SettingsProvider> settingsProvider) {
    this.utilProvider = utilProvider;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
    this.broadcastHistoryManagerProvider = broadcastHistoryManagerProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Static factory that only forwards its four providers to the constructor.
   */
  public static MembersInjector<BluetoothConnectionService> create(
      Provider<BluetoothUtil> utilProvider, Provider<BluetoothManager> bluetoothManagerProvider,
      Provider<BroadcastHistoryManager> broadcastHistoryManagerProvider,
      Provider<SettingsProvider> settingsProvider) {
    return new BluetoothConnectionService_MembersInjector(utilProvider, bluetoothManagerProvider, broadcastHistoryManagerProvider, settingsProvider);
  }

  @Override
  public void injectMembers(BluetoothConnectionService instance) {
    // A provider that throws stops injection partway, leaving the later fields unset.
    injectUtil(instance, utilProvider.get());
    injectBluetoothManager(instance, bluetoothManagerProvider.get());
    injectBroadcastHistoryManager(instance, broadcastHistoryManagerProvider.get());
    injectSettingsProvider(instance, settingsProvider.get());
  }

  public static void injectUtil(BluetoothConnectionService instance, BluetoothUtil util) {
    instance.util = util;
  }

  public static void injectBluetoothManager(BluetoothConnectionService instance,
      BluetoothManager bluetoothManager) {
    instance.bluetoothManager = bluetoothManager;
  }

  public static void injectBroadcastHistoryManager(BluetoothConnectionService instance,
      BroadcastHistoryManager broadcastHistoryManager) {
    instance.broadcastHistoryManager = broadcastHistoryManager;
  }

  public static void injectSettingsProvider(BluetoothConnectionService instance,
      SettingsProvider settingsProvider) {
    instance.settingsProvider = settingsProvider;
  }
}
