/*
 * Wraps a Switch under a HeaderTextView header, forwarding clicks on the component to the switch
 * and exposing its state as an RxJava stream. init merges RxBinding's checked changes with a
 * subject. onEnable uses that subject to re-send the current state whenever the component is
 * enabled. Each call to the getter builds a new delayed, main-thread chain on that merged stream.
 */
package com.galbenor.utils.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

import com.galbenor.R;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

public class SwitchComponent extends HeaderTextView {

    private Switch mSwitch;
    /**
     * Not shared: every subscription made through the getter subscribes to checkedChanges again
     * and so first receives the switch's current state.
     */
    private Observable<Boolean> checkedChangesObservable;
    private PublishSubject<Boolean>  publishSubject;

    public Switch getmSwitch() {
        return mSwitch;
    }

    public Observable<Boolean> getCheckedChangesObservable() {
        // delay with no scheduler moves each value to the computation scheduler, and observeOn
        // returns it to the main thread, so subscribers run on the UI thread on a later pass.
        return checkedChangesObservable
                .delay(0, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public SwitchComponent(Context context) {
        super(context);
    }

    public SwitchComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SwitchComponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onEnable(boolean enable) {
        super.onEnable(enable);
        // Only enabling pushes the current state, so subscribers can reapply it; disabling sends
        // nothing.
        if( enable) {
            publishSubject.onNext(isChecked() );
        }
    }

    public boolean isChecked() {
        return mSwitch.isChecked();
    }

    public void setChecked( boolean checked  ) {
        mSwitch.setChecked(checked );
    }

    @Override
    protected void init( Context context, AttributeSet attrs, int defStyle, int defStyleRes ) {
        super.init(context, attrs, defStyle, defStyleRes);

        publishSubject = PublishSubject.create();

        mSwitch = findViewById(R.id.switch_item);

        // A click anywhere on the component toggles the switch through performClick, which also
        // produces a checked change on the stream.
        clickObservable.subscribe( click -> {
            mSwitch.performClick();
        });

        checkedChangesObservable = RxCompoundButton.checkedChanges(mSwitch);
        checkedChangesObservable = publishSubject.mergeWith(checkedChangesObservable);

    }

    @Override
    protected int getDefaultLayoutID() {
        return R.layout.switch_config_item;
    }
}
