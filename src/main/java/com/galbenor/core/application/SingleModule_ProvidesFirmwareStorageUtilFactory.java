/*
 * Creates the FirmwareStorageUtil binding. get reads the Application from applicationProvider and
 * calls the module's providesFirmwareStorageUtil with it. A null return becomes a
 * NullPointerException. The factory holds only the module and the provider, so every get asks both
 * again.
 */
package com.galbenor.core.application;

import android.app.Application;

import com.galbenor.utils.FirmwareStorageUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingleModule_ProvidesFirmwareStorageUtilFactory implements Factory<FirmwareStorageUtil> {
    private final SingleModule module;
    private final Provider<Application> applicationProvider;

    public SingleModule_ProvidesFirmwareStorageUtilFactory(SingleModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public FirmwareStorageUtil get() {
        return providesFirmwareStorageUtil(module, applicationProvider.get());
    }

    /**
     * Same as the constructor. Neither argument is validated, so a null module or provider
     * surfaces only when get is called.
     */
    public static SingleModule_ProvidesFirmwareStorageUtilFactory create(SingleModule module, Provider<Application> applicationProvider) {
        return new SingleModule_ProvidesFirmwareStorageUtilFactory(module, applicationProvider);
    }

    public static FirmwareStorageUtil providesFirmwareStorageUtil(SingleModule instance, Application application) {
        return Preconditions.checkNotNull(instance.providesFirmwareStorageUtil(application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
