package com.galbenor.core.application;

import android.app.Application;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Supplies the Application that every SingleModule binding is built from.
 */
@dagger.Module
public class AppModule {
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Application providesApplication() {
        return application;
    }
}
