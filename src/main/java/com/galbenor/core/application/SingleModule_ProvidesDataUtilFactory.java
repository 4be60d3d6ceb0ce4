/*
 * Builds the DateUtil binding by handing the Application from applicationProvider to the module's
 * providesDataUtil method and refusing a null result. Nothing is cached here: every get fetches
 * the Application and calls the module method again, so any sharing has to come from whatever
 * wraps this factory.
 */
package com.galbenor.core.application;

import android.app.Application;

import com.galbenor.utils.DateUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingleModule_ProvidesDataUtilFactory implements Factory<DateUtil> {
    private final SingleModule module;
    private final Provider<Application> applicationProvider;

    public SingleModule_ProvidesDataUtilFactory(SingleModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public DateUtil get() {
        return providesDataUtil(module, applicationProvider.get());
    }

    public static SingleModule_ProvidesDataUtilFactory create(SingleModule module, Provider<Application> applicationProvider) {
        return new SingleModule_ProvidesDataUtilFactory(module, applicationProvider);
    }

    /**
     * Preconditions.checkNotNull throws a NullPointerException with this message when the module
     * returns null.
     */
    public static DateUtil providesDataUtil(SingleModule instance, Application application) {
        return Preconditions.checkNotNull(instance.providesDataUtil(application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
