/*
 * Supplies the DiagnosticsManager binding: get reads the Application from applicationProvider and
 * passes it with the module to providesDiagnosticsManager. A null result throws instead of being
 * returned, and every get calls the module afresh because this factory keeps nothing.
 */
package com.galbenor.core.application;

import android.app.Application;

import com.galbenor.core.managers.DiagnosticsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingleModule_ProvidesDiagnosticsManagerFactory implements Factory<DiagnosticsManager> {
    private final SingleModule module;
    private final Provider<Application> applicationProvider;

    /**
     * Neither argument is checked here, so a null one fails only once get runs.
     */
    public SingleModule_ProvidesDiagnosticsManagerFactory(SingleModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public DiagnosticsManager get() {
        return providesDiagnosticsManager(module, applicationProvider.get());
    }

    public static SingleModule_ProvidesDiagnosticsManagerFactory create(SingleModule module, Provider<Application> applicationProvider) {
        return new SingleModule_ProvidesDiagnosticsManagerFactory(module, applicationProvider);
    }

    /**
     * Static entry that skips the provider when an Application is already in hand.
     */
    public static DiagnosticsManager providesDiagnosticsManager(SingleModule instance, Application application) {
        return Preconditions.checkNotNull(instance.providesDiagnosticsManager(application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
