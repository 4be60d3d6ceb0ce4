/*
 * Dagger factory for the unscoped ConfigurationStorageUtil binding. Every get() asks the provider
 * for the Application and passes it to SingleModule.providesConfigurationStorageUtil, so each
 * injection receives a new ConfigurationStorageUtil.
 */
package com.galbenor.core.application;

import android.app.Application;

import com.galbenor.utils.ConfigurationStorageUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingleModule_ProvidesConfigurationStorageUtilFactory implements Factory<ConfigurationStorageUtil> {
    private final SingleModule module;
    private final Provider<Application> applicationProvider;

    public SingleModule_ProvidesConfigurationStorageUtilFactory(SingleModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public ConfigurationStorageUtil get() {
        // No caching: a second call yields a different ConfigurationStorageUtil from the first.
        return providesConfigurationStorageUtil(module, applicationProvider.get());
    }

    public static SingleModule_ProvidesConfigurationStorageUtilFactory create(SingleModule module, Provider<Application> applicationProvider) {
        return new SingleModule_ProvidesConfigurationStorageUtilFactory(module, applicationProvider);
    }

    public static ConfigurationStorageUtil providesConfigurationStorageUtil(SingleModule instance, Application application) {
        // Guards against a null module result by throwing NullPointerException with this message
        // rather than injecting null.
        return Preconditions.checkNotNull(instance.providesConfigurationStorageUtil(application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
