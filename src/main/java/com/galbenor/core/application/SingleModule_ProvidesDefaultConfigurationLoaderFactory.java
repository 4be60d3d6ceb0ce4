/*
 * Creates the DefaultConfigurationLoader binding from the module and the Application. get asks
 * applicationProvider for the Application, hands it to providesDefaultConfigurationLoader and
 * returns the result only if it is not null. No value is stored between calls.
 */
package com.galbenor.core.application;

import android.app.Application;

import com.galbenor.utils.DefaultConfigurationLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingleModule_ProvidesDefaultConfigurationLoaderFactory implements Factory<DefaultConfigurationLoader> {
    private final SingleModule module;
    /**
     * This provider is asked only inside get and not at construction, so the Application does not
     * have to be available yet when create runs.
     */
    private final Provider<Application> applicationProvider;

    public SingleModule_ProvidesDefaultConfigurationLoaderFactory(SingleModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public DefaultConfigurationLoader get() {
        return providesDefaultConfigurationLoader(module, applicationProvider.get());
    }

    public static SingleModule_ProvidesDefaultConfigurationLoaderFactory create(SingleModule module, Provider<Application> applicationProvider) {
        return new SingleModule_ProvidesDefaultConfigurationLoaderFactory(module, applicationProvider);
    }

    /**
     * A null from the module method is turned into a NullPointerException with this message rather
     * than being returned.
     */
    public static DefaultConfigurationLoader providesDefaultConfigurationLoader(SingleModule instance, Application application) {
        return Preconditions.checkNotNull(instance.providesDefaultConfigurationLoader(application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
