/*
 * Couples a SwitchCompat with an EditText, so the text field is editable only while the switch is
 * on and the component is enabled. By default the field takes phone-style input with a Next
 * action. init reads IME and input type attributes, wires focus to the soft keyboard, sends
 * component clicks either to the field or to the switch, and builds one shared stream of switch
 * states. That stream enables the field and moves focus into it when the switch turns on, and
 * onEnable applies the same enable rule directly.
 */
package com.galbenor.utils.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.SwitchCompat;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.galbenor.R;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

public class SwitchEditTextComponent extends HeaderTextView {

    /**
     * Default IME action, replaced by the attribute at index 1 when one is set.
     */
    private int imeOptions = EditorInfo.IME_ACTION_NEXT ;
    protected int inputType = InputType.TYPE_CLASS_PHONE;


    private EditText editText;
    private SwitchCompat switchButton;

    private Observable<Boolean> checkedChangesObservable;
    private PublishSubject<Boolean> publishSubject;


    public SwitchEditTextComponent(Context context) {
        super(context);
    }

    public SwitchEditTextComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchEditTextComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SwitchEditTextComponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public Observable<Boolean> getCheckedChangesObservable() {
        return checkedChangesObservable;
    }

    public EditText getEditText() {
        return editText;
    }

    public String getTextValue() {
        return editText.getText().toString();
    }

    public void setTextValue(String text ) {
        editText.setText(text);
    }

    public SwitchCompat getSwitchButton() {
        return switchButton;
    }

    public void setChecked( boolean checked ) {
        getSwitchButton().setChecked(checked);
    }

    /**
     * setChecked runs first, but its checked change reaches the stream on a later main-thread
     * pass, after the text has already been set.
     */
    public void setData( boolean checked, String text ) {
        getSwitchButton().setChecked(checked);
        setTextValue(text);
    }


    public boolean isChecked( ) {
        return getSwitchButton().isChecked();
    }

    @Override
    protected void onEnable(boolean enable) {
        super.onEnable(enable);
        // Example: enable true with the switch off leaves the field disabled; the switch must be
        // on as well.
        editText.setEnabled(switchButton.isChecked() && enable);
    }

    @Override
    protected void init( Context context, AttributeSet attrs, int defStyle, int defStyleRes ) {
        super.init(context, attrs, defStyle, defStyleRes);

        // This value is the fallback handed to getInt below, so without an attribute the field
        // takes phone input.
        inputType = InputType.TYPE_CLASS_PHONE;

        if( attrs != null) {
            // Index 0 of the EditTextComponent styleable is skipped; index 1 gives the IME options
            // and index 2 the input type, each keeping the current value when absent.
            TypedArray styledAttributes = context.obtainStyledAttributes( attrs,
                    R.styleable.EditTextComponent,  0, 0);
            int n = 1;
            imeOptions = styledAttributes.getInt(n++, imeOptions);
            inputType = styledAttributes.getInt(n++, inputType);
            styledAttributes.recycle();
        }

        editText = findViewById(R.id.editText );
        switchButton = findViewById( R.id.switch_item);

        // Tests the component, not the field: hasFocus is true while the component or a child
        // holds focus, so focus moving to a view outside the component shows no keyboard.
        editText.setOnFocusChangeListener( (view, hasFocus) -> {
            if( this.hasFocus() ) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        editText.setInputType( inputType );
        editText.setImeOptions( imeOptions );



        // An editable field gets focus; otherwise the click toggles the switch, which then enables
        // the field through the stream below.
        clickObservable.subscribe( click -> {
            if (editText.isEnabled()) {
                editText.requestFocus();
                editText.performClick();
            } else {
                switchButton.performClick();
            }
        });


        publishSubject = PublishSubject.create();

        checkedChangesObservable = RxCompoundButton.checkedChanges(switchButton);
        checkedChangesObservable = publishSubject.mergeWith(checkedChangesObservable);

        // delay without a scheduler hands values to the computation scheduler, and the last
        // observeOn brings them back to the main thread, which is where subscribers run; share
        // gives all subscribers one upstream subscription.
        checkedChangesObservable = checkedChangesObservable
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .delay(0, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .share();
        // Turning the switch on while the component is enabled enables, focuses and clicks the
        // field so the focus listener can show the keyboard; otherwise the field is just disabled.
        checkedChangesObservable.subscribe(checked2 -> {
            editText.setEnabled(checked2 && isEnabled());
            if( checked2 && isEnabled() ) {
                editText.requestFocus();
                editText.performClick();
            }
        });

        getEditText().setImeOptions(imeOptions);

    }

    @Override
    protected int getDefaultLayoutID() {
        // The layout must provide the editText and switch_item ids used in init.
        return R.layout.editext_item_switch;
    }

}
