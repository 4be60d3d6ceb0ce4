/*
 * Delivers a SettingsProvider from SingleModule.providesSettingsProvider, fed with the Application
 * resolved through the stored provider. Instance get() and the static providesSettingsProvider
 * share one path, so tests can call the static form directly with a ready Application and get the
 * same null check.
 */
package com.galbenor.core.application;

import android.app.Application;

import com.galbenor.controller.SettingsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingleModule_ProvidesSettingsProviderFactory implements Factory<SettingsProvider> {
    private final SingleModule module;
    private final Provider<Application> applicationProvider;

    public SingleModule_ProvidesSettingsProviderFactory(SingleModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public SettingsProvider get() {
        // The Application is resolved lazily here, not in the constructor, and the module method
        // runs anew on every invocation.
        return providesSettingsProvider(module, applicationProvider.get());
    }

    public static SingleModule_ProvidesSettingsProviderFactory create(SingleModule module, Provider<Application> applicationProvider) {
        return new SingleModule_ProvidesSettingsProviderFactory(module, applicationProvider);
    }

    public static SettingsProvider providesSettingsProvider(SingleModule instance, Application application) {
        // If the module gives null, this throws a NullPointerException carrying the message
        // instead of returning it.
        return Preconditions.checkNotNull(instance.providesSettingsProvider(application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
