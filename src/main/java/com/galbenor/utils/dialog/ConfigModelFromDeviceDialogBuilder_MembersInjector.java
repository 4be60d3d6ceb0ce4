/*
 * Dagger members injector that fills the four @Inject fields of ConfigModelFromDeviceDialogBuilder
 * from the providers it is given at creation. injectMembers pulls one value from each provider and
 * hands it to a static setter that assigns the field directly.
 */
package com.galbenor.utils.dialog;

import com.galbenor.core.managers.BroadcastHistoryManager;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.utils.BluetoothUtil;
import com.galbenor.utils.ViewUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfigModelFromDeviceDialogBuilder_MembersInjector implements MembersInjector<ConfigModelFromDeviceDialogBuilder> {
  private final Provider<BroadcastHistoryManager> broadcastHistoryManagerProvider;

  private final Provider<ViewUtil> viewUtilProvider;

  private final Provider<BluetoothUtil> bluetoothUtilProvider;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  /**
   * Only stores the providers; values are fetched later, when injectMembers runs.
   */
  public ConfigModelFromDeviceDialogBuilder_MembersInjector(
      Provider<BroadcastHistoryManager> broadcastHistoryManagerProvider,
      Provider<ViewUtil> viewUtilProvider, Provider<BluetoothUtil> bluetoothUtilProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.broadcastHistoryManagerProvider = broadcastHistoryManagerProvider;
    this.viewUtilProvider = viewUtilProvider;
    this.bluetoothUtilProvider = bluetoothUtilProvider;
    this.configurationManagerProvider = configurationManagerProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<ConfigModelFromDeviceDialogBuilder> create(
      Provider<BroadcastHistoryManager> broadcastHistoryManagerProvider,
      Provider<ViewUtil> viewUtilProvider, Provider<BluetoothUtil> bluetoothUtilProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new ConfigModelFromDeviceDialogBuilder_MembersInjector(broadcastHistoryManagerProvider, viewUtilProvider, bluetoothUtilProvider, configurationManagerProvider);
  }

  @Override
  public void injectMembers(ConfigModelFromDeviceDialogBuilder instance) {
    injectBroadcastHistoryManager(instance, broadcastHistoryManagerProvider.get());
    injectViewUtil(instance, viewUtilProvider.get());
    injectBluetoothUtil(instance, bluetoothUtilProvider.get());
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  /**
   * These direct field writes compile because the target fields are protected or package-private
   * and this class is in the same package; a private field could not be set this way.
   */
  public static void injectBroadcastHistoryManager(ConfigModelFromDeviceDialogBuilder instance,
      BroadcastHistoryManager broadcastHistoryManager) {
    instance.broadcastHistoryManager = broadcastHistoryManager;
  }

  public static void injectViewUtil(ConfigModelFromDeviceDialogBuilder instance,
      ViewUtil viewUtil) {
    instance.viewUtil = viewUtil;
  }

  public static void injectBluetoothUtil(ConfigModelFromDeviceDialogBuilder instance,
      BluetoothUtil bluetoothUtil) {
    instance.bluetoothUtil = bluetoothUtil;
  }

  public static void injectConfigurationManager(ConfigModelFromDeviceDialogBuilder instance,
      ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }
}
