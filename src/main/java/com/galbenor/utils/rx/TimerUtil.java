/*
 * Keeps at most one pending one-shot timer per string key. Starting a timer under a key first
 * cancels the one already there.
 */
package com.galbenor.utils.rx;

import android.app.Application;

import io.reactivex.Maybe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TimerUtil {
    private Application application;
    /**
     * Holds the last disposable per key. An entry stays after its timer fires, until cancel or a
     * new timer replaces it.
     */
    private Map<String, Disposable> mapDisposableMap = new HashMap<>();

    public TimerUtil(Application application){
        this.application = application;
    }

    public Disposable createTimer(String mapkey, long ms, Consumer<Object> consumer) {
        cancel(mapkey);
        // Maybe.timer emits 0L once after ms milliseconds on the computation scheduler, and the
        // consumer receives it there.
        Disposable disposable =  Maybe.timer(ms, TimeUnit.MILLISECONDS).subscribe(consumer);
        mapDisposableMap.put(mapkey, disposable);
        return disposable;
    }

    /**
     * An unknown key is ignored. A known key is removed, and its timer is disposed if still
     * pending.
     */
    public void cancel(String mapkey) {
        if (mapDisposableMap.containsKey(mapkey)) {
            Disposable disposable = mapDisposableMap.remove(mapkey);
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }
}
