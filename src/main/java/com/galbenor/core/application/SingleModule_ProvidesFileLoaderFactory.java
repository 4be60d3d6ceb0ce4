/*
 * Produces the FileLoader binding by passing the Application from applicationProvider to the
 * module's providesFileLoader. A null result throws a NullPointerException. The module method runs
 * once for each get, because nothing is stored here.
 */
package com.galbenor.core.application;

import android.app.Application;

import com.galbenor.utils.FileLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingleModule_ProvidesFileLoaderFactory implements Factory<FileLoader> {
    private final SingleModule module;
    private final Provider<Application> applicationProvider;

    public SingleModule_ProvidesFileLoaderFactory(SingleModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public FileLoader get() {
        return providesFileLoader(module, applicationProvider.get());
    }

    public static SingleModule_ProvidesFileLoaderFactory create(SingleModule module, Provider<Application> applicationProvider) {
        return new SingleModule_ProvidesFileLoaderFactory(module, applicationProvider);
    }

    /**
     * Static so the module call and the null check can run without building a factory.
     */
    public static FileLoader providesFileLoader(SingleModule instance, Application application) {
        return Preconditions.checkNotNull(instance.providesFileLoader(application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
