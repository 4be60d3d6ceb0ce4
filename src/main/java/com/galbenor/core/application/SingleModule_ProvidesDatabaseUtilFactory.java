/*
 * Produces the DatabaseUtil binding. get fetches the Application from applicationProvider and
 * passes it, together with the module, to providesDatabaseUtil. The module method runs again on
 * every get, because this factory keeps no result.
 */
package com.galbenor.core.application;

import android.app.Application;

import com.galbenor.core.database.DatabaseUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingleModule_ProvidesDatabaseUtilFactory implements Factory<DatabaseUtil> {
    private final SingleModule module;
    private final Provider<Application> applicationProvider;

    public SingleModule_ProvidesDatabaseUtilFactory(SingleModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public DatabaseUtil get() {
        return providesDatabaseUtil(module, applicationProvider.get());
    }

    public static SingleModule_ProvidesDatabaseUtilFactory create(SingleModule module, Provider<Application> applicationProvider) {
        return new SingleModule_ProvidesDatabaseUtilFactory(module, applicationProvider);
    }

    /**
     * Static, so a caller that already holds a module and an Application can skip the provider. A
     * null from the module becomes a NullPointerException carrying the message below.
     */
    public static DatabaseUtil providesDatabaseUtil(SingleModule instance, Application application) {
        return Preconditions.checkNotNull(instance.providesDatabaseUtil(application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
