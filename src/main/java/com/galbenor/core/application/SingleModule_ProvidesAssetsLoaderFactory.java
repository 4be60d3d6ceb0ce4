/*
 * Dagger factory for the unscoped AssetsLoader binding. get() fetches the Application from its
 * provider and delegates to SingleModule.providesAssetsLoader, producing a new loader on each
 * call.
 */
package com.galbenor.core.application;

import android.app.Application;

import com.galbenor.utils.AssetsLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingleModule_ProvidesAssetsLoaderFactory implements Factory<AssetsLoader> {
    private final SingleModule module;
    private final Provider<Application> applicationProvider;

    public SingleModule_ProvidesAssetsLoaderFactory(SingleModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public AssetsLoader get() {
        // Keeps no instance, so every call builds another AssetsLoader.
        return providesAssetsLoader(module, applicationProvider.get());
    }

    public static SingleModule_ProvidesAssetsLoaderFactory create(SingleModule module, Provider<Application> applicationProvider) {
        return new SingleModule_ProvidesAssetsLoaderFactory(module, applicationProvider);
    }

    public static AssetsLoader providesAssetsLoader(SingleModule instance, Application application) {
        // A null from the module method throws NullPointerException with this message instead of
        // injecting null.
        return Preconditions.checkNotNull(instance.providesAssetsLoader(application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
