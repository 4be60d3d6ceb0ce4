/*
 * Adapts a Maybe result into a wider Emitter chain. A success is handed to a consumer, and errors
 * or completion go to the root emitter.
 */
package com.galbenor.utils.rx;

import io.reactivex.Emitter;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Przekazanie błedów z root emittera
 * @param <T>
 * @param <P>
 */
public class MaybeObserverPassWithRoot<T, P> implements MaybeObserver<T> {
    private final Emitter<P> root;
    /**
     * Receives the success value. Exceptions it throws are routed to the root.
     */
    private final Consumer<T> next;

    public MaybeObserverPassWithRoot(Emitter<P> root, Consumer<T> next) {
        this.root = root;
        this.next = next;
    }

    /**
     * A success does not complete the root; only the consumer can move the chain on.
     */
    @Override
    public void onSuccess(T t) {
        try {
            next.accept(t);
        }
        catch (Exception e) {
            // The consumer's exception is printed and then reported as the root's error.
            e.printStackTrace();
            root.onError(e);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onError(Throwable e) {
        root.onError(e);
    }

    @Override
    public void onComplete() {
        root.onComplete();
    }
}
