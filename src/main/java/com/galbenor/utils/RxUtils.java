/*
 * Merges the click streams of several views into one Observable that emits whichever view was
 * clicked, so one subscriber can tell them apart. NULL_INTENT is a single shared empty Intent.
 */
package com.galbenor.utils;

import android.content.Intent;
import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;

public class RxUtils {
    public static final Intent NULL_INTENT = new Intent();

    public static Observable<View> clickViews(View... views) {
        return Observable.merge(
                Observable
                        .fromArray(views)
                        .map(view ->
                                RxView.clicks(view).map(x -> view)
                        )
        );
    }
}
