/*
 * Fills the two injected fields of LogsActivity. Each call to injectMembers pulls a fresh value
 * from each Provider and hands it to a static setter.
 */
package com.galbenor.controller.activities.diagnosis;

import com.galbenor.core.managers.DiagnosticsManager;
import com.galbenor.utils.PermissionUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogsActivity_MembersInjector implements MembersInjector<LogsActivity> {
  private final Provider<DiagnosticsManager> diagnosticsManagerProvider;

  private final Provider<PermissionUtil> permissionUtilProvider;

  public LogsActivity_MembersInjector(Provider<DiagnosticsManager> diagnosticsManagerProvider,
      Provider<PermissionUtil> permissionUtilProvider) {
    this.diagnosticsManagerProvider = diagnosticsManagerProvider;
    this.permissionUtilProvider = permissionUtilProvider;
  }

  /**
   * Factory that only wraps the constructor.
   */
  public static MembersInjector<LogsActivity> create(
      Provider<DiagnosticsManager> diagnosticsManagerProvider,
      Provider<PermissionUtil> permissionUtilProvider) {
    return new LogsActivity_MembersInjector(diagnosticsManagerProvider, permissionUtilProvider);
  }

  @Override
  public void injectMembers(LogsActivity instance) {
    // Both providers are asked on every injection, so whether the instance is shared depends on
    // the provider's scope.
    injectDiagnosticsManager(instance, diagnosticsManagerProvider.get());
    injectPermissionUtil(instance, permissionUtilProvider.get());
  }

  /**
   * Writes the protected field directly, which works because this class is in the same package.
   */
  public static void injectDiagnosticsManager(LogsActivity instance,
      DiagnosticsManager diagnosticsManager) {
    instance.diagnosticsManager = diagnosticsManager;
  }

  public static void injectPermissionUtil(LogsActivity instance, PermissionUtil permissionUtil) {
    instance.permissionUtil = permissionUtil;
  }
}
