/*
 * Builds the DialogUtils binding from the module and the Application supplied by
 * applicationProvider. The null check makes a module that returns null fail with a
 * NullPointerException. Nothing is kept between calls, so each get produces whatever the module
 * returns at that moment.
 */
package com.galbenor.core.application;

import android.app.Application;

import com.galbenor.core.managers.DialogUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingleModule_ProvidesDialogUtilsFactory implements Factory<DialogUtils> {
    private final SingleModule module;
    private final Provider<Application> applicationProvider;

    public SingleModule_ProvidesDialogUtilsFactory(SingleModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public DialogUtils get() {
        // The Application is fetched before the module method runs, so a failing
        // applicationProvider stops the call before the module is reached.
        return providesDialogUtils(module, applicationProvider.get());
    }

    public static SingleModule_ProvidesDialogUtilsFactory create(SingleModule module, Provider<Application> applicationProvider) {
        return new SingleModule_ProvidesDialogUtilsFactory(module, applicationProvider);
    }

    public static DialogUtils providesDialogUtils(SingleModule instance, Application application) {
        return Preconditions.checkNotNull(instance.providesDialogUtils(application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
