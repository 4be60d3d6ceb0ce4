/*
 * Fills the three injected fields of StatusActivity. create and the constructor store one Provider
 * per field. Each injectMembers call asks every provider for a value and passes it to the matching
 * static setter, in the order DiagnosticsManager, ConfigurationManager, ViewUtil. The setters
 * write the protected fields directly, which works because this class is in the same package, and
 * they can also be called on their own to set a single field.
 */
package com.galbenor.controller.activities.diagnosis;

import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.core.managers.DiagnosticsManager;
import com.galbenor.utils.ViewUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatusActivity_MembersInjector implements MembersInjector<StatusActivity> {
  private final Provider<DiagnosticsManager> diagnosticsManagerProvider;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  private final Provider<ViewUtil> viewUtilProvider;

  public StatusActivity_MembersInjector(Provider<DiagnosticsManager> diagnosticsManagerProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<ViewUtil> viewUtilProvider) {
    this.diagnosticsManagerProvider = diagnosticsManagerProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.viewUtilProvider = viewUtilProvider;
  }

  /**
   * Factory that only forwards to the constructor, with the same argument order.
   */
  public static MembersInjector<StatusActivity> create(
      Provider<DiagnosticsManager> diagnosticsManagerProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<ViewUtil> viewUtilProvider) {
    return new StatusActivity_MembersInjector(diagnosticsManagerProvider, configurationManagerProvider, viewUtilProvider);
  }

  @Override
  public void injectMembers(StatusActivity instance) {
    // Provider.get runs on every injection, so sharing of these objects between activities depends
    // on each provider's scope.
    injectDiagnosticsManager(instance, diagnosticsManagerProvider.get());
    injectConfigurationManager(instance, configurationManagerProvider.get());
    injectViewUtil(instance, viewUtilProvider.get());
  }

  public static void injectDiagnosticsManager(StatusActivity instance,
      DiagnosticsManager diagnosticsManager) {
    instance.diagnosticsManager = diagnosticsManager;
  }

  /**
   * Sets configurationManager, which StatusActivity declares as an injected field.
   */
  public static void injectConfigurationManager(StatusActivity instance,
      ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }

  /**
   * Sets the ViewUtil that StatusActivity uses to resolve its status colors.
   */
  public static void injectViewUtil(StatusActivity instance, ViewUtil viewUtil) {
    instance.viewUtil = viewUtil;
  }
}
