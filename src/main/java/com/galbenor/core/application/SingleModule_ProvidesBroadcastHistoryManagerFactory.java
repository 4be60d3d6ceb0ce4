/*
 * Dagger factory for BroadcastHistoryManager. get() pulls the Application from its provider and
 * delegates to SingleModule.providesBroadcastHistoryManager. The binding is @Singleton in the
 * module, yet this class holds no instance, so the one-per-component guarantee depends on the
 * component's scoping.
 */
package com.galbenor.core.application;

import android.app.Application;

import com.galbenor.core.managers.BroadcastHistoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingleModule_ProvidesBroadcastHistoryManagerFactory implements Factory<BroadcastHistoryManager> {
    private final SingleModule module;
    private final Provider<Application> applicationProvider;

    public SingleModule_ProvidesBroadcastHistoryManagerFactory(SingleModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public BroadcastHistoryManager get() {
        // Calls the module method anew each time; nothing is cached here.
        return providesBroadcastHistoryManager(module, applicationProvider.get());
    }

    public static SingleModule_ProvidesBroadcastHistoryManagerFactory create(SingleModule module, Provider<Application> applicationProvider) {
        return new SingleModule_ProvidesBroadcastHistoryManagerFactory(module, applicationProvider);
    }

    public static BroadcastHistoryManager providesBroadcastHistoryManager(SingleModule instance, Application application) {
        // Throws NullPointerException with this message if the module method returns null.
        return Preconditions.checkNotNull(instance.providesBroadcastHistoryManager(application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
