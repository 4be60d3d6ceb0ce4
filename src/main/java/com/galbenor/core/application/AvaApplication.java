/*
 * Sets up process-wide state when the app starts. It wraps the base context through LocaleUtil,
 * builds the single Dagger component that screens and helpers reach through
 * getAvaApplication(context).getSingleComponent(), installs a global RxJava error handler and then
 * constructs a SetupProvider. The component exists only after onCreate has run, so
 * getSingleComponent() returns null before that.
 */
package com.galbenor.core.application;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.galbenor.controller.SetupProvider;
import com.galbenor.utils.LocaleUtil;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.net.SocketException;

public class AvaApplication extends Application {

    private SingleComponent singleComponent;

    /**
     * Casts the application context, so it throws ClassCastException if the process's Application
     * is not an AvaApplication.
     */
    public static AvaApplication getAvaApplication(Context context) {
        return (AvaApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Built before the error handler and SetupProvider, so code running while SetupProvider is
        // constructed already gets a non-null component.
        singleComponent = DaggerSingleComponent.builder().appModule(new AppModule(this))
                .singleModule(new SingleModule()).build();

        AddRxjava2ErrorHandler();


        new SetupProvider(this);
    }

    public void AddRxjava2ErrorHandler() {
        RxJavaPlugins.setErrorHandler(e -> {
            // Unwraps one level before the checks below. For example, an UndeliverableException
            // holding a SocketException becomes that SocketException and is then only logged.
            if (e instanceof UndeliverableException) {
                e = e.getCause();
            }
            if ((e instanceof IOException) || (e instanceof SocketException)) {
                Log.w("AvaApplication", "Undeliverable IOException/SocketException", e);
                return;
            }
            if (e instanceof InterruptedException) {
                return;
            }
            if ((e instanceof NullPointerException) || (e instanceof IllegalArgumentException)) {
                // Programming errors go to the thread's uncaught-exception handler, as an uncaught
                // crash would, instead of being dropped.
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                return;
            }
            if (e instanceof IllegalStateException) {
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                return;
            }
            Log.w("AvaApplication", "Undeliverable exception received, not sure what to do", e);
        });
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleUtil.onAttach(base));
    }

    public SingleComponent getSingleComponent() {
        return singleComponent;
    }
}
