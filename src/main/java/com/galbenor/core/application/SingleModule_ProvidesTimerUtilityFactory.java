/*
 * Supplies a TimerUtil by calling SingleModule.providesTimerUtility with the Application taken
 * from the provider. Construction only stores references, and get() does the lookup and the module
 * call, then rejects a null result before returning.
 */
package com.galbenor.core.application;

import android.app.Application;

import com.galbenor.utils.rx.TimerUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingleModule_ProvidesTimerUtilityFactory implements Factory<TimerUtil> {
    private final SingleModule module;
    private final Provider<Application> applicationProvider;

    public SingleModule_ProvidesTimerUtilityFactory(SingleModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public TimerUtil get() {
        // Each get() repeats both the provider lookup and the module call. Nothing is cached in
        // this factory.
        return providesTimerUtility(module, applicationProvider.get());
    }

    public static SingleModule_ProvidesTimerUtilityFactory create(SingleModule module, Provider<Application> applicationProvider) {
        return new SingleModule_ProvidesTimerUtilityFactory(module, applicationProvider);
    }

    public static TimerUtil providesTimerUtility(SingleModule instance, Application application) {
        // The null check is the only addition to the module method: a null result becomes a
        // NullPointerException with this message.
        return Preconditions.checkNotNull(instance.providesTimerUtility(application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
