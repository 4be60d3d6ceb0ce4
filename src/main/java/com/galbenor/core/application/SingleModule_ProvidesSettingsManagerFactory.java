/*
 * Creates the SettingsManager by handing the Application to SingleModule.providesSettingsManager.
 * The flow is constructor or create storing the module and provider, then get() resolving the
 * Application, then the static helper invoking the module and failing on null.
 */
package com.galbenor.core.application;

import android.app.Application;

import com.galbenor.core.managers.SettingsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingleModule_ProvidesSettingsManagerFactory implements Factory<SettingsManager> {
    private final SingleModule module;
    private final Provider<Application> applicationProvider;

    public SingleModule_ProvidesSettingsManagerFactory(SingleModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public SettingsManager get() {
        // The provider is consulted on every call, so a provider that returns different
        // Applications would produce managers built on different ones.
        return providesSettingsManager(module, applicationProvider.get());
    }

    public static SingleModule_ProvidesSettingsManagerFactory create(SingleModule module, Provider<Application> applicationProvider) {
        return new SingleModule_ProvidesSettingsManagerFactory(module, applicationProvider);
    }

    public static SettingsManager providesSettingsManager(SingleModule instance, Application application) {
        // checkNotNull turns a null from the module into a NullPointerException with this message.
        return Preconditions.checkNotNull(instance.providesSettingsManager(application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
