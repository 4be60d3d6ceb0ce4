/*
 * Produces the SharedPreferencesUtil through SingleModule.providesSPUtil, using the Application
 * that the provider yields at get() time. The static create and the constructor are
 * interchangeable, and neither touches the module or the provider until get() is called.
 */
package com.galbenor.core.application;

import android.app.Application;

import com.galbenor.utils.SharedPreferencesUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingleModule_ProvidesSPUtilFactory implements Factory<SharedPreferencesUtil> {
    private final SingleModule module;
    private final Provider<Application> applicationProvider;

    public SingleModule_ProvidesSPUtilFactory(SingleModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public SharedPreferencesUtil get() {
        // Each call asks the provider for the Application and the module for a new result. Nothing
        // here is remembered between calls.
        return providesSPUtil(module, applicationProvider.get());
    }

    public static SingleModule_ProvidesSPUtilFactory create(SingleModule module, Provider<Application> applicationProvider) {
        return new SingleModule_ProvidesSPUtilFactory(module, applicationProvider);
    }

    public static SharedPreferencesUtil providesSPUtil(SingleModule instance, Application application) {
        // Rejecting null here means a module returning null fails at injection time rather than in
        // the code that uses the value.
        return Preconditions.checkNotNull(instance.providesSPUtil(application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
