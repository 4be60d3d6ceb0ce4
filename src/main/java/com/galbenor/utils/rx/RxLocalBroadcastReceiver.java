package com.galbenor.utils.rx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * Obserwator broadcastów
 */

public class RxLocalBroadcastReceiver implements ObservableOnSubscribe<Intent> {

    /**
     * Same pattern as RxBroadcastReceiver, but through LocalBroadcastManager, so only in-process
     * broadcasts arrive.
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
        return Observable.defer(() -> Observable.create(new RxLocalBroadcastReceiver(context, intentFilter)).subscribeOn(Schedulers.io()));
    }

    private RxLocalBroadcastReceiver(Context context, IntentFilter intentFilter) {
        // The application context is held, so an Activity passed here is not retained and
        // unregistration still reaches the local manager after the Activity is collected.
        this.contextWeakReference = new WeakReference<>(context.getApplicationContext());
        this.intentFilter = intentFilter;
    }

    @Override
    public void subscribe(ObservableEmitter<Intent> emitter) throws Exception {
        final BroadcastReceiver receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                emitter.onNext(intent);
            }
        };
        // Disposal is set before registering, so unsubscribing removes this receiver from the
        // local manager.
        emitter.setDisposable(Disposables.fromRunnable(() -> {
                if (contextWeakReference != null && contextWeakReference.get() != null) {
                    LocalBroadcastManager.getInstance(contextWeakReference.get()).unregisterReceiver(receiver);
                }
            }));
        // A collected context means nothing is registered and no intents are emitted.
        if (contextWeakReference != null && contextWeakReference.get() != null) {
            LocalBroadcastManager.getInstance(contextWeakReference.get()).registerReceiver(receiver, intentFilter);
        }
    }
}
