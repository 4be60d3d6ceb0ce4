/*
 * A Dagger members injector that fills the six injectable fields of a BluetoothUtil that already
 * exists. The providers are stored when the injector is built and are asked for values only when
 * injectMembers runs. Whether each get returns a fresh object or a shared one depends on how that
 * provider is scoped. injectMembers sets the fields in a fixed order through the static inject
 * methods, which assign the fields directly, so those fields must be reachable from this package.
 */
package com.galbenor.utils;

import com.galbenor.core.managers.BluetoothManager;
import com.galbenor.core.managers.BroadcastHistoryManager;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.core.managers.DiagnosticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BluetoothUtil_MembersInjector implements MembersInjector<BluetoothUtil> {
  private final Provider<SharedPreferencesUtil> sharedPreferencesUtilProvider;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  private final Provider<BluetoothManager> bluetoothManagerProvider;

  private final Provider<DiagnosticsManager> diagnosticsManagerProvider;

  private final Provider<DefaultConfigurationLoader> defaultConfigurationLoaderProvider;

  private final Provider<BroadcastHistoryManager> broadcastHistoryManagerProvider;

  /**
   * The constructor only keeps the providers; no dependency is created until injection.
   */
  public BluetoothUtil_MembersInjector(
      Provider<SharedPreferencesUtil> sharedPreferencesUtilProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<BluetoothManager> bluetoothManagerProvider,
      Provider<DiagnosticsManager> diagnosticsManagerProvider,
      Provider<DefaultConfigurationLoader> defaultConfigurationLoaderProvider,
      Provider<BroadcastHistoryManager> broadcastHistoryManagerProvider) {
    this.sharedPreferencesUtilProvider = sharedPreferencesUtilProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
    this.diagnosticsManagerProvider = diagnosticsManagerProvider;
    this.defaultConfigurationLoaderProvider = defaultConfigurationLoaderProvider;
    this.broadcastHistoryManagerProvider = broadcastHistoryManagerProvider;
  }

  /**
   * Static factory that returns a new injector; calling it injects nothing by itself.
   */
  public static MembersInjector<BluetoothUtil> create(
      Provider<SharedPreferencesUtil> sharedPreferencesUtilProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<BluetoothManager> bluetoothManagerProvider,
      Provider<DiagnosticsManager> diagnosticsManagerProvider,
      Provider<DefaultConfigurationLoader> defaultConfigurationLoaderProvider,
      Provider<BroadcastHistoryManager> broadcastHistoryManagerProvider) {
    return new BluetoothUtil_MembersInjector(
        sharedPreferencesUtilProvider,
        configurationManagerProvider,
        bluetoothManagerProvider,
        diagnosticsManagerProvider,
        defaultConfigurationLoaderProvider,
        broadcastHistoryManagerProvider);
  }

  @Override
  public void injectMembers(BluetoothUtil instance) {
    // Each call asks every provider again, so injecting the same instance twice can replace its
    // fields with other objects, depending on the providers' scopes.
    injectSharedPreferencesUtil(instance, sharedPreferencesUtilProvider.get());
    injectConfigurationManager(instance, configurationManagerProvider.get());
    injectBluetoothManager(instance, bluetoothManagerProvider.get());
    injectDiagnosticsManager(instance, diagnosticsManagerProvider.get());
    injectDefaultConfigurationLoader(instance, defaultConfigurationLoaderProvider.get());
    injectBroadcastHistoryManager(instance, broadcastHistoryManagerProvider.get());
  }

  /**
   * Each static inject method sets one field and can be used alone, for example to set a single
   * dependency by hand; it stores whatever it is given, null included.
   */
  public static void injectSharedPreferencesUtil(BluetoothUtil instance,
      SharedPreferencesUtil sharedPreferencesUtil) {
    instance.sharedPreferencesUtil = sharedPreferencesUtil;
  }

  public static void injectConfigurationManager(BluetoothUtil instance,
      ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }

  public static void injectBluetoothManager(BluetoothUtil instance,
      BluetoothManager bluetoothManager) {
    instance.bluetoothManager = bluetoothManager;
  }

  public static void injectDiagnosticsManager(BluetoothUtil instance,
      DiagnosticsManager diagnosticsManager) {
    instance.diagnosticsManager = diagnosticsManager;
  }

  public static void injectDefaultConfigurationLoader(BluetoothUtil instance,
      DefaultConfigurationLoader defaultConfigurationLoader) {
    instance.defaultConfigurationLoader = defaultConfigurationLoader;
  }

  public static void injectBroadcastHistoryManager(BluetoothUtil instance,
      BroadcastHistoryManager broadcastHistoryManager) {
    instance.broadcastHistoryManager = broadcastHistoryManager;
  }
}
