/*
 * Fills the seven injectable fields of an EventLogLoginActivity from Dagger providers. The
 * constructor or the static create factory stores one Provider per dependency. injectMembers asks
 * every provider for a value and writes it straight into the activity field of the same name, so
 * it has to run before the activity uses any of them. The static inject methods instead set a
 * single field from a value supplied by the caller. Since assignment is direct, none of the seven
 * fields may be private in EventLogLoginActivity.
 */
package com.galbenor.controller.activities;

import com.galbenor.core.managers.DiagnosticsManager;
import com.galbenor.utils.BluetoothUtil;
import com.galbenor.utils.DiagnosticUtil;
import com.galbenor.utils.HistoryPageCacheUtil;
import com.galbenor.utils.PermissionUtil;
import com.galbenor.utils.ViewUtil;
import com.galbenor.utils.rx.TimerUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Final and stateless beyond the seven providers, so the same injector can serve every
 * EventLogLoginActivity instance.
 */
public final class EventLogLoginActivity_MembersInjector implements MembersInjector<EventLogLoginActivity> {
  private final Provider<BluetoothUtil> bluetoothUtilProvider;

  private final Provider<DiagnosticsManager> diagnosticsManagerProvider;

  private final Provider<PermissionUtil> permissionUtilProvider;

  private final Provider<TimerUtil> timerUtilProvider;

  private final Provider<DiagnosticUtil> diagnosticUtilProvider;

  private final Provider<ViewUtil> viewUtilProvider;

  private final Provider<HistoryPageCacheUtil> historyPageCacheUtilProvider;

  /**
   * The constructor and create take the providers in the same order; the distinct generic types
   * turn a mix-up into a compile error rather than a wrong assignment.
   */
  public EventLogLoginActivity_MembersInjector(
      Provider<BluetoothUtil> bluetoothUtilProvider,
      Provider<DiagnosticsManager> diagnosticsManagerProvider,
      Provider<PermissionUtil> permissionUtilProvider,
      Provider<TimerUtil> timerUtilProvider,
      Provider<DiagnosticUtil> diagnosticUtilProvider,
      Provider<ViewUtil> viewUtilProvider,
      Provider<HistoryPageCacheUtil> historyPageCacheUtilProvider) {
    this.bluetoothUtilProvider = bluetoothUtilProvider;
    this.diagnosticsManagerProvider = diagnosticsManagerProvider;
    this.permissionUtilProvider = permissionUtilProvider;
    this.timerUtilProvider = timerUtilProvider;
    this.diagnosticUtilProvider = diagnosticUtilProvider;
    this.viewUtilProvider = viewUtilProvider;
    this.historyPageCacheUtilProvider = historyPageCacheUtilProvider;
  }

  /**
   * Adds nothing over the constructor except returning the injector typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<EventLogLoginActivity> create(
      Provider<BluetoothUtil> bluetoothUtilProvider,
      Provider<DiagnosticsManager> diagnosticsManagerProvider,
      Provider<PermissionUtil> permissionUtilProvider,
      Provider<TimerUtil> timerUtilProvider,
      Provider<DiagnosticUtil> diagnosticUtilProvider,
      Provider<ViewUtil> viewUtilProvider,
      Provider<HistoryPageCacheUtil> historyPageCacheUtilProvider) {
    return new EventLogLoginActivity_MembersInjector(
        bluetoothUtilProvider,
        diagnosticsManagerProvider,
        permissionUtilProvider,
        timerUtilProvider,
        diagnosticUtilProvider,
        viewUtilProvider,
        historyPageCacheUtilProvider);
  }

  /**
   * Each call fetches values from the providers again, so injecting the same activity twice may
   * replace its fields with different instances unless a type is scoped.
   */
  @Override
  public void injectMembers(EventLogLoginActivity instance) {
    instance.bluetoothUtil = bluetoothUtilProvider.get();
    instance.diagnosticsManager = diagnosticsManagerProvider.get();
    instance.permissionUtil = permissionUtilProvider.get();
    instance.timerUtil = timerUtilProvider.get();
    instance.diagnosticUtil = diagnosticUtilProvider.get();
    instance.viewUtil = viewUtilProvider.get();
    instance.historyPageCacheUtil = historyPageCacheUtilProvider.get();
  }

  /**
   * Sets bluetoothUtil alone; this method and the six after it each touch exactly one field and
   * never consult the providers.
   */
  public static void injectBluetoothUtil(
      EventLogLoginActivity instance, BluetoothUtil bluetoothUtil) {
    instance.bluetoothUtil = bluetoothUtil;
  }

  public static void injectDiagnosticsManager(
      EventLogLoginActivity instance, DiagnosticsManager diagnosticsManager) {
    instance.diagnosticsManager = diagnosticsManager;
  }

  public static void injectPermissionUtil(
      EventLogLoginActivity instance, PermissionUtil permissionUtil) {
    instance.permissionUtil = permissionUtil;
  }

  public static void injectTimerUtil(
      EventLogLoginActivity instance, TimerUtil timerUtil) {
    instance.timerUtil = timerUtil;
  }

  public static void injectDiagnosticUtil(
      EventLogLoginActivity instance, DiagnosticUtil diagnosticUtil) {
    instance.diagnosticUtil = diagnosticUtil;
  }

  public static void injectViewUtil(
      EventLogLoginActivity instance, ViewUtil viewUtil) {
    instance.viewUtil = viewUtil;
  }

  public static void injectHistoryPageCacheUtil(
      EventLogLoginActivity instance, HistoryPageCacheUtil historyPageCacheUtil) {
    instance.historyPageCacheUtil = historyPageCacheUtil;
  }
}
