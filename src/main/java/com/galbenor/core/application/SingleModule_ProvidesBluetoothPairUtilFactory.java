/*
 * Dagger factory for the BluetoothUtil binding. The class name follows the module method
 * providesBluetoothPairUtil, not the returned type.
 */
package com.galbenor.core.application;

import android.app.Application;

import com.galbenor.utils.BluetoothUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingleModule_ProvidesBluetoothPairUtilFactory implements Factory<BluetoothUtil> {
    private final SingleModule module;
    private final Provider<Application> applicationProvider;

    public SingleModule_ProvidesBluetoothPairUtilFactory(SingleModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public BluetoothUtil get() {
        // Each call resolves the Application and builds a new BluetoothUtil, matching the unscoped
        // provider.
        return providesBluetoothPairUtil(module, applicationProvider.get());
    }

    public static SingleModule_ProvidesBluetoothPairUtilFactory create(SingleModule module, Provider<Application> applicationProvider) {
        // Static way to wire the factory from a module and an Application provider, same as the
        // constructor.
        return new SingleModule_ProvidesBluetoothPairUtilFactory(module, applicationProvider);
    }

    public static BluetoothUtil providesBluetoothPairUtil(SingleModule instance, Application application) {
        // Rejects a null result with NullPointerException carrying this message.
        return Preconditions.checkNotNull(instance.providesBluetoothPairUtil(application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
