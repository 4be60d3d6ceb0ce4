/*
 * Turns system broadcasts matching a filter into an Observable of intents. create() defers
 * construction, so each subscriber gets its own instance and BroadcastReceiver. subscribe()
 * registers that receiver with the application context and ties unregistration to the emitter's
 * disposal. The stream has no completion of its own; it emits until disposed.
 */
package com.galbenor.utils.rx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * Obserwator broadcastów
 */

public class RxBroadcastReceiver implements ObservableOnSubscribe<Intent> {

    /**
     * Weak reference to the application context, so this source does not keep the context
     * reachable.
     */
    protected final WeakReference<Context> contextWeakReference;
    private IntentFilter intentFilter;

    /**
     * Utworzenie Observera, który będzie tworzony za każdym razem przy subskrybji
     * @param context
     * @param intentFilter
     * @return
     */
    public static Observable<Intent> create(Context context, IntentFilter intentFilter) {
        // defer builds a fresh source per subscription. subscribeOn moves registration onto the IO
        // scheduler.
        return Observable.defer(() -> Observable.create(new RxBroadcastReceiver(context, intentFilter)).subscribeOn(Schedulers.io()));
    }

    private RxBroadcastReceiver(Context context, IntentFilter intentFilter) {
        // The application context is stored, so an Activity passed in is not what gets registered
        // with.
        this.contextWeakReference = new WeakReference<>(context.getApplicationContext());
        this.intentFilter = intentFilter;
    }

    @Override
    public void subscribe(ObservableEmitter<Intent> emitter) throws Exception {
        // onReceive runs on the main thread when registered without a Handler, so intents are
        // emitted there, not on the IO scheduler.
        final BroadcastReceiver receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                emitter.onNext(intent);
            }
        };
        // Disposing the subscription unregisters the receiver. If the context is already
        // collected, nothing is done.
        emitter.setDisposable(Disposables.fromRunnable(() -> {
                if (contextWeakReference != null && contextWeakReference.get() != null) {
                    contextWeakReference.get().unregisterReceiver(receiver);
                }
            }));
        // If the context is gone, no receiver is registered and the stream stays silent until
        // disposed.
        if (contextWeakReference != null && contextWeakReference.get() != null) {
            contextWeakReference.get().registerReceiver(receiver, intentFilter);
        }
    }
}
