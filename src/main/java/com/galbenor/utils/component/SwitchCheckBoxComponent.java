/*
 * Pairs a Switch with a CheckBox under a HeaderTextView header, so the check box is usable only
 * while the switch is on and the component is enabled. init reads the check box label from
 * attributes. It then builds one shared stream of switch states that drives the check box and is
 * also exposed to callers. onEnable applies the same rule when the component's enabled state
 * changes.
 */
package com.galbenor.utils.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.Switch;

import com.galbenor.R;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

public class SwitchCheckBoxComponent extends HeaderTextView {

    private Switch switchButton;
    private CheckBox checkBox;
    /**
     * Shared stream of switch states. The subscription in init connects it first, so a caller
     * subscribing through the getter later does not get the initial state RxBinding sends on
     * connection, only later changes.
     */
    private Observable<Boolean> checkedSwitchChangesObservable;
    private PublishSubject<Boolean>  publishSubject;

    @SuppressWarnings({"unused", "WeakerAccess"})
    public Observable<Boolean> getCheckedSwitchChangesObservable() {
        return checkedSwitchChangesObservable;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public Switch getSwitchButton() {
        return switchButton;
    }

    public SwitchCheckBoxComponent(Context context) {
        super(context);
    }

    public SwitchCheckBoxComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchCheckBoxComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SwitchCheckBoxComponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected void onEnable(boolean enable) {
        super.onEnable(enable);
        // Example: with the switch off and enable true the check box is disabled; with the switch
        // on and enable false it is disabled too.
        checkBox.setEnabled(switchButton.isChecked() && enable);
    }

    @Override
    protected void init( Context context, AttributeSet attrs, int defStyle, int defStyleRes ) {
        super.init(context, attrs, defStyle, defStyleRes);

        switchButton = findViewById(R.id.switch_item);
        checkBox = findViewById(R.id.checkBox);

        if( attrs != null ) {
            // Index 0 of the SwitchCheckBoxComponent styleable is the check box text, and
            // getString gives null when it is not set. The TypedArray is recycled right after, so
            // it must not be read later.
            TypedArray styledAttributes = context.obtainStyledAttributes( attrs,
                    R.styleable.SwitchCheckBoxComponent,  0, 0);
            int n = 0;
            String checkBoxText = styledAttributes.getString(n++);
            checkBox.setText(checkBoxText);

            styledAttributes.recycle();
        }

        publishSubject = PublishSubject.create();

        // checkedChanges emits the switch's current state on subscribe and then each change;
        // merged with publishSubject, anything pushed there takes the same path.
        checkedSwitchChangesObservable = RxCompoundButton.checkedChanges(switchButton);
        checkedSwitchChangesObservable = publishSubject.mergeWith(checkedSwitchChangesObservable);


        // delay without a scheduler hands each value to the computation scheduler, and observeOn
        // brings it back to the main thread, so the check box is touched on the UI thread on a
        // later loop pass.
        checkedSwitchChangesObservable = checkedSwitchChangesObservable.delay(0, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());

        // share keeps one upstream subscription for all subscribers, so the switch gets a single
        // RxBinding listener however many callers subscribe.
        checkedSwitchChangesObservable = checkedSwitchChangesObservable.share();

        // isEnabled is read when the delayed value arrives, not when the switch changed.
        checkedSwitchChangesObservable.subscribe(checked2 -> {
                checkBox.setEnabled(checked2 && isEnabled());
        });
    }

    @Override
    protected int getDefaultLayoutID() {
        // The layout must provide the switch_item and checkBox ids used in init.
        return R.layout.editext_item_checker;
    }
}
