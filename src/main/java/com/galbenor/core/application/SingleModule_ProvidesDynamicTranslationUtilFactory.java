/*
 * Supplies the DynamicTranslationUtil binding. get obtains the Application from
 * applicationProvider, hands it to the module's providesDynamicTranslationUtil, and returns the
 * result after a null check. The factory keeps no state besides its two constructor arguments, so
 * repeated gets call the module repeatedly.
 */
package com.galbenor.core.application;

import android.app.Application;

import com.galbenor.utils.DynamicTranslationUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingleModule_ProvidesDynamicTranslationUtilFactory implements Factory<DynamicTranslationUtil> {
    private final SingleModule module;
    private final Provider<Application> applicationProvider;

    public SingleModule_ProvidesDynamicTranslationUtilFactory(SingleModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public DynamicTranslationUtil get() {
        return providesDynamicTranslationUtil(module, applicationProvider.get());
    }

    public static SingleModule_ProvidesDynamicTranslationUtilFactory create(SingleModule module, Provider<Application> applicationProvider) {
        return new SingleModule_ProvidesDynamicTranslationUtilFactory(module, applicationProvider);
    }

    /**
     * Callers holding a module and an Application can use this directly. A null from the module
     * raises a NullPointerException with the message below.
     */
    public static DynamicTranslationUtil providesDynamicTranslationUtil(SingleModule instance, Application application) {
        return Preconditions.checkNotNull(instance.providesDynamicTranslationUtil(application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
