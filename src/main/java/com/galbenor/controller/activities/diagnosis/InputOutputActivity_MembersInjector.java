/*
 * Gives InputOutputActivity its DiagnosticsManager through Dagger. injectMembers takes one
 * instance from the provider on each call and writes it straight into the activity's field, which
 * is why that field cannot be private.
 */
package com.galbenor.controller.activities.diagnosis;

import com.galbenor.core.managers.DiagnosticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InputOutputActivity_MembersInjector implements MembersInjector<InputOutputActivity> {
  private final Provider<DiagnosticsManager> diagnosticsManagerProvider;

  public InputOutputActivity_MembersInjector(Provider<DiagnosticsManager> diagnosticsManagerProvider) {
    this.diagnosticsManagerProvider = diagnosticsManagerProvider;
  }

  public static MembersInjector<InputOutputActivity> create(
      Provider<DiagnosticsManager> diagnosticsManagerProvider) {
    return new InputOutputActivity_MembersInjector(diagnosticsManagerProvider);
  }

  @Override
  public void injectMembers(InputOutputActivity instance) {
    // Called from the activity's onCreate through getSingleComponent().inject(this).
    injectDiagnosticsManager(instance, diagnosticsManagerProvider.get());
  }

  public static void injectDiagnosticsManager(InputOutputActivity instance,
      DiagnosticsManager diagnosticsManager) {
    instance.diagnosticsManager = diagnosticsManager;
  }
}
