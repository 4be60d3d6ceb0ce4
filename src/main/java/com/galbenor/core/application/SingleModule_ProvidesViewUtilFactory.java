/*
 * Provides a ViewUtil for injection from SingleModule.providesViewUtil and the Application. get()
 * resolves the Application through its provider and delegates to the static helper, which calls
 * the module and guarantees a non-null result.
 */
package com.galbenor.core.application;

import android.app.Application;

import com.galbenor.utils.ViewUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingleModule_ProvidesViewUtilFactory implements Factory<ViewUtil> {
    private final SingleModule module;
    private final Provider<Application> applicationProvider;

    public SingleModule_ProvidesViewUtilFactory(SingleModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public ViewUtil get() {
        // The lookup happens on every call, so the factory can be built before the Application
        // exists, provided get() comes after.
        return providesViewUtil(module, applicationProvider.get());
    }

    public static SingleModule_ProvidesViewUtilFactory create(SingleModule module, Provider<Application> applicationProvider) {
        return new SingleModule_ProvidesViewUtilFactory(module, applicationProvider);
    }

    public static ViewUtil providesViewUtil(SingleModule instance, Application application) {
        // A null from the module becomes a NullPointerException with this message here.
        return Preconditions.checkNotNull(instance.providesViewUtil(application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
