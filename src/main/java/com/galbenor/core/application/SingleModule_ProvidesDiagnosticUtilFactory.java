/*
 * Produces the DiagnosticUtil binding by calling the module's providesDiagnosticUtil with no
 * arguments on every get, and turns a null result into a NullPointerException.
 */
package com.galbenor.core.application;

import com.galbenor.utils.DiagnosticUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The module method takes no Application, so this factory holds only the module.
 */
public final class SingleModule_ProvidesDiagnosticUtilFactory implements Factory<DiagnosticUtil> {
    private final SingleModule module;

    public SingleModule_ProvidesDiagnosticUtilFactory(SingleModule module) {
        this.module = module;
    }

    /**
     * Nothing is cached, so each call reaches the module again.
     */
    @Override
    public DiagnosticUtil get() {
        return providesDiagnosticUtil(module);
    }

    public static SingleModule_ProvidesDiagnosticUtilFactory create(SingleModule module) {
        return new SingleModule_ProvidesDiagnosticUtilFactory(module);
    }

    /**
     * Usable without a factory instance whenever a module is at hand.
     */
    public static DiagnosticUtil providesDiagnosticUtil(SingleModule instance) {
        return Preconditions.checkNotNull(instance.providesDiagnosticUtil(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
