/*
 * A Dagger MembersInjector for NewLoadHistoryFromFileDialog fills its viewUtil and bluetoothUtil
 * fields from two providers. injectMembers queries both providers and hands the instances to the
 * static per-field methods, which assign the protected fields directly from the same package.
 */
package com.galbenor.utils.dialog;

import com.galbenor.utils.BluetoothUtil;
import com.galbenor.utils.ViewUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewLoadHistoryFromFileDialog_MembersInjector implements MembersInjector<NewLoadHistoryFromFileDialog> {
  private final Provider<ViewUtil> viewUtilProvider;

  private final Provider<BluetoothUtil> bluetoothUtilProvider;

  public NewLoadHistoryFromFileDialog_MembersInjector(Provider<ViewUtil> viewUtilProvider,
      Provider<BluetoothUtil> bluetoothUtilProvider) {
    this.viewUtilProvider = viewUtilProvider;
    this.bluetoothUtilProvider = bluetoothUtilProvider;
  }

  public static MembersInjector<NewLoadHistoryFromFileDialog> create(
      Provider<ViewUtil> viewUtilProvider, Provider<BluetoothUtil> bluetoothUtilProvider) {
    return new NewLoadHistoryFromFileDialog_MembersInjector(viewUtilProvider, bluetoothUtilProvider);
  }

  @Override
  public void injectMembers(NewLoadHistoryFromFileDialog instance) {
    // The providers are queried in constructor-argument order. importExportUtil is not injected;
    // the dialog's own constructor sets it.
    injectViewUtil(instance, viewUtilProvider.get());
    injectBluetoothUtil(instance, bluetoothUtilProvider.get());
  }

  public static void injectViewUtil(NewLoadHistoryFromFileDialog instance, ViewUtil viewUtil) {
    instance.viewUtil = viewUtil;
  }

  public static void injectBluetoothUtil(NewLoadHistoryFromFileDialog instance,
      BluetoothUtil bluetoothUtil) {
    instance.bluetoothUtil = bluetoothUtil;
  }
}
