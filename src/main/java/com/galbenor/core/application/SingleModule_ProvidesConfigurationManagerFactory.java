/*
 * Dagger factory for ConfigurationManager. get() obtains the Application from the injected
 * provider and calls SingleModule.providesConfigurationManager. The module marks this binding
 * @Singleton, but the factory itself stores nothing, so sharing relies on the component's scoping
 * around it.
 */
package com.galbenor.core.application;

import android.app.Application;

import com.galbenor.core.managers.ConfigurationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingleModule_ProvidesConfigurationManagerFactory implements Factory<ConfigurationManager> {
    private final SingleModule module;
    private final Provider<Application> applicationProvider;

    public SingleModule_ProvidesConfigurationManagerFactory(SingleModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public ConfigurationManager get() {
        // Every call runs the module method again and returns its result directly.
        return providesConfigurationManager(module, applicationProvider.get());
    }

    public static SingleModule_ProvidesConfigurationManagerFactory create(SingleModule module, Provider<Application> applicationProvider) {
        return new SingleModule_ProvidesConfigurationManagerFactory(module, applicationProvider);
    }

    public static ConfigurationManager providesConfigurationManager(SingleModule instance, Application application) {
        // Converts a null module result into a NullPointerException with this message.
        return Preconditions.checkNotNull(instance.providesConfigurationManager(application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
