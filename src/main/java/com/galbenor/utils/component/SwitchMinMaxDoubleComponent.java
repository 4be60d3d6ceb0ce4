/*
 * A decimal number field gated by a SwitchCompat: the EditText is enabled only while the switch is
 * on and the component is enabled. Its input is bounded by min, max and precision through
 * TextViewUtils. init reads IME, input type, default, precision and bounds from attributes, writes
 * the default into the field, and builds a shared stream of switch states that enables and focuses
 * the field. onEnable feeds the current switch state into that stream, and getValue parses the
 * text back to a Double.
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
import com.galbenor.utils.TextViewUtils;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

public class SwitchMinMaxDoubleComponent extends HeaderTextView {

    private int imeOptions = EditorInfo.IME_ACTION_NEXT ;
    private double min;
    private double max;
    /**
     * Read as an int attribute and written as whole-number text, such as "0", during init.
     */
    private int defaultValue = 0;
    /**
     * Passed to TextViewUtils together with the bounds; 1 unless an attribute sets it.
     */
    private int precision;


    protected int  inputType;


    private EditText editText;
    private SwitchCompat switchButton;

    private Observable<Boolean> checkedChangesObservable;
    private PublishSubject<Boolean> publishSubject;


    public SwitchMinMaxDoubleComponent(Context context) {
        super(context);
    }

    public SwitchMinMaxDoubleComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchMinMaxDoubleComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SwitchMinMaxDoubleComponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public double getMin() {
        return min;
    }

    /**
     * Stores both bounds and reapplies the input setup at once, so it needs the field found in
     * init.
     */
    public void setMinMax( double min, double max ) {
        this.min = min;
        this.max = max ;
        setupInput();
    }

    public double getMax() {
        return max;
    }

    public Observable<Boolean> getCheckedChangesObservable() {
        return checkedChangesObservable;
    }

    public EditText getEditText() {
        return editText;
    }

    public SwitchCompat getSwitchButton() {
        return switchButton;
    }

    public void setChecked( boolean checked ) {
        getSwitchButton().setChecked(checked);
    }

    public boolean isChecked( ) {
        return getSwitchButton().isChecked();
    }

    @Override
    protected void onEnable(boolean enable) {
        super.onEnable(enable);
        // Both enabling and disabling go through the stream; the subscriber computes checked &&
        // isEnabled() and only then enables and focuses the field.
        publishSubject.onNext(isChecked());
    }

    @Override
    protected void init( Context context, AttributeSet attrs, int defStyle, int defStyleRes ) {
        super.init(context, attrs, defStyle, defStyleRes);

        // Decimal number input is the fallback when no attribute overrides it.
        inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL ;

        if( attrs != null) {
            TypedArray styledAttributes = context.obtainStyledAttributes( attrs,
                    R.styleable.EditTextComponent,  0, 0);
            int n = 1;
            imeOptions = styledAttributes.getInt(n++, imeOptions);
            inputType = styledAttributes.getInt(n++, inputType);
            styledAttributes.recycle();
        }
        // Bounds fall back to 0..9999 and precision to 1 when the attributes below are absent.
        min = 0;
        max = 9999;
        precision = 1;
        if( attrs != null) {
            // Index 0 of MinMaxIntInputComponent is the default value. MinMaxInputComponent is
            // then read by index: 0 is max, 1 is min and 2 is precision. Bounds pass through
            // getFloat, so an attribute of 0.1 is stored as the nearest float widened to double,
            // 0.10000000149011612.
            TypedArray styledAttributes = context.obtainStyledAttributes( attrs,
                    R.styleable.MinMaxIntInputComponent,  0, 0);
            int n = 0;
            defaultValue = styledAttributes.getInt(n++, defaultValue);
            styledAttributes.recycle();
            styledAttributes = context.obtainStyledAttributes( attrs,
                    R.styleable.MinMaxInputComponent,  0, 0);
            precision = styledAttributes.getInt(2, precision );
            max = styledAttributes.getFloat(0, (float) max);
            min = styledAttributes.getFloat(1, (float) min);
            styledAttributes.recycle();
        }

        editText = findViewById(R.id.editText );
        switchButton = findViewById( R.id.switch_item);


        // Shows the soft keyboard only while this component or a child has focus.
        editText.setOnFocusChangeListener( (view, hasFocus) -> {
            if( this.hasFocus() ) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        editText.setInputType( inputType );
        editText.setImeOptions( imeOptions );

        // An editable field gets focus; otherwise the click toggles the switch, which then enables
        // the field through the stream.
        clickObservable.subscribe( click -> {
            if (editText.isEnabled()) {
                editText.requestFocus();
                editText.performClick();
            } else {
                switchButton.performClick();
            }
        });

        // Bounds and input type are applied before the default text is written.
        setupInput();

        // String concatenation of the int default, so 0 becomes "0".
        getEditText().setText(""+defaultValue);

        publishSubject = PublishSubject.create();

        checkedChangesObservable = RxCompoundButton.checkedChanges(switchButton);
        checkedChangesObservable = publishSubject.mergeWith(checkedChangesObservable);

        // delay on the main-thread scheduler posts each value to a later main-loop pass; share
        // gives the subscription below and any caller one upstream subscription to the switch.
        checkedChangesObservable = checkedChangesObservable
                .delay(0, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .share();

        // Enables the field only when the switch is on and the component enabled, then focuses and
        // clicks it.
        checkedChangesObservable.subscribe(checked2 -> {
            editText.setEnabled(checked2 && isEnabled());
            if( checked2 && isEnabled() ) {
                editText.requestFocus();
                editText.performClick();
            }
        });

        getEditText().setImeOptions(imeOptions);

    }

    private void setupInput() {
        // inputType is set after the limits, so it is the last input type applied to the field.
        TextViewUtils.setInputMinMax(getEditText(), min, max,precision);
        getEditText().setInputType(inputType);
    }

    public void setValue(Double value ) {
        // Text is the Double's toString, so 2 is shown as "2.0".
        getEditText().setText(""+value);
    }

    /**
     * Returns null instead of throwing when the text does not parse, for example empty text or
     * "1,5", after printing the stack trace; Double.parseDouble does accept surrounding spaces
     * such as " 2.5 ".
     */
    public Double getValue() {
        String text = getEditText().getText().toString();
        try {
            return Double.parseDouble(text);
        } catch (Exception e ) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected int getDefaultLayoutID() {
        return R.layout.editext_item_switch;
    }

}
