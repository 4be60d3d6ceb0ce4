/*
 * Hands out a HistoryPageCacheUtil for injection by calling
 * SingleModule.providesHistoryPageCacheUtil. Both get() and the static helper take that same path,
 * so both reject a null result from the module.
 */
package com.galbenor.core.application;

import com.galbenor.utils.HistoryPageCacheUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The module method takes no Application, so this factory holds only the module.
 */
public final class SingleModule_ProvidesHistoryPageCacheUtilFactory implements Factory<HistoryPageCacheUtil> {
    private final SingleModule module;

    public SingleModule_ProvidesHistoryPageCacheUtilFactory(SingleModule module) {
        this.module = module;
    }

    @Override
    public HistoryPageCacheUtil get() {
        // The module is called again on every get(). This factory caches nothing, so whether
        // callers share one instance depends on the module alone.
        return providesHistoryPageCacheUtil(module);
    }

    public static SingleModule_ProvidesHistoryPageCacheUtilFactory create(SingleModule module) {
        return new SingleModule_ProvidesHistoryPageCacheUtilFactory(module);
    }

    public static HistoryPageCacheUtil providesHistoryPageCacheUtil(SingleModule instance) {
        return Preconditions.checkNotNull(instance.providesHistoryPageCacheUtil(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
