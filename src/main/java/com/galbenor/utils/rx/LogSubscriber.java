/*
 * Observer that reports each signal through Logger.d, labelled with a tag fixed at construction.
 */
package com.galbenor.utils.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import pl.obdafen.cpxlib.utils.Logger;

public class LogSubscriber implements Observer<Object> {
    private String tag;

    public LogSubscriber(String tag) {
        this.tag = tag;
    }

    @Override
    public void onComplete() {
        Logger.d(tag, "onCompleted: ");
    }

    @Override
    public void onError(Throwable e) {
        Logger.d(tag, "onError: " + e.toString());
    }

    @Override
    public void onNext(Object value) {
        // A null value is shown as the text "null", so logging never dereferences it.
        Logger.d(tag, "onNext: " + (value != null ? value.toString() : "null"));
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }
}
