/*
 * Dagger factory for BluetoothManager. get() resolves the Application and calls
 * SingleModule.providesBluetoothManager. The binding is @Singleton in SingleModule, but this class
 * caches nothing, so sharing has to come from the component's scoping around it.
 */
package com.galbenor.core.application;

import android.app.Application;

import com.galbenor.core.managers.BluetoothManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingleModule_ProvidesBluetoothManagerFactory implements Factory<BluetoothManager> {
    private final SingleModule module;
    private final Provider<Application> applicationProvider;

    public SingleModule_ProvidesBluetoothManagerFactory(SingleModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public BluetoothManager get() {
        // The Application is resolved on every call because the module method declares it as a
        // parameter.
        return providesBluetoothManager(module, applicationProvider.get());
    }

    public static SingleModule_ProvidesBluetoothManagerFactory create(SingleModule module, Provider<Application> applicationProvider) {
        return new SingleModule_ProvidesBluetoothManagerFactory(module, applicationProvider);
    }

    public static BluetoothManager providesBluetoothManager(SingleModule instance, Application application) {
        // Fails with NullPointerException and this message if the module method returns null.
        return Preconditions.checkNotNull(instance.providesBluetoothManager(application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
