/*
 * Builds an IconUtility from the module and the Application. get() first resolves the Application
 * from its provider, then hands both to the static providesIconUtility, which calls the module
 * method and refuses null.
 */
package com.galbenor.core.application;

import android.app.Application;

import com.galbenor.utils.IconUtility;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingleModule_ProvidesIconUtilityFactory implements Factory<IconUtility> {
    private final SingleModule module;
    private final Provider<Application> applicationProvider;

    public SingleModule_ProvidesIconUtilityFactory(SingleModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public IconUtility get() {
        // The Application is looked up on each call rather than at construction, so a factory can
        // be created before the Application is available.
        return providesIconUtility(module, applicationProvider.get());
    }

    public static SingleModule_ProvidesIconUtilityFactory create(SingleModule module, Provider<Application> applicationProvider) {
        return new SingleModule_ProvidesIconUtilityFactory(module, applicationProvider);
    }

    public static IconUtility providesIconUtility(SingleModule instance, Application application) {
        // If the module returns null, checkNotNull throws a NullPointerException with this
        // message, so get() never returns null.
        return Preconditions.checkNotNull(instance.providesIconUtility(application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
