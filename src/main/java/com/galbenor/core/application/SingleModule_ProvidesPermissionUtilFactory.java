/*
 * Supplies a PermissionUtil by passing the module and an Application to
 * SingleModule.providesPermissionUtil. The constructor only stores the two, and all work happens
 * in get(). The static form lets callers that already hold an Application skip the provider.
 */
package com.galbenor.core.application;

import android.app.Application;

import com.galbenor.utils.PermissionUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingleModule_ProvidesPermissionUtilFactory implements Factory<PermissionUtil> {
    private final SingleModule module;
    /**
     * This is kept as a Provider, not a plain Application, so the lookup waits until get() runs
     * and is repeated on every call.
     */
    private final Provider<Application> applicationProvider;

    public SingleModule_ProvidesPermissionUtilFactory(SingleModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public PermissionUtil get() {
        return providesPermissionUtil(module, applicationProvider.get());
    }

    public static SingleModule_ProvidesPermissionUtilFactory create(SingleModule module, Provider<Application> applicationProvider) {
        return new SingleModule_ProvidesPermissionUtilFactory(module, applicationProvider);
    }

    public static PermissionUtil providesPermissionUtil(SingleModule instance, Application application) {
        // A null from the module stops here with a NullPointerException carrying this message.
        return Preconditions.checkNotNull(instance.providesPermissionUtil(application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
