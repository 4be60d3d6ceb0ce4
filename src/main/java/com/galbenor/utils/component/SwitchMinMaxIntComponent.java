/*
 * An integer field gated by a SwitchCompat and bounded by min and max through TextViewUtils. The
 * field, the stream and the subject are open to subclasses, and each switch state passes through
 * acceptCheckedChangedObservable. init reads IME, input type, bounds and a default from
 * attributes, writes the default into the field, and subscribes that hook to a shared stream of
 * switch states. onEnable enables the field directly from the switch state and the enabled flag,
 * and getValue parses the text back to an Integer.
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

public class SwitchMinMaxIntComponent extends HeaderTextView {

    private int imeOptions = EditorInfo.IME_ACTION_NEXT ;
    private int min;
    private int max;
    /**
     * Private to this class; read from attributes in init and written into the field as text.
     */
    private int defaultValue = 0;

    protected int  inputType;


    protected EditText editText;
    private SwitchCompat switchButton;

    /**
     * Shared stream of switch states, also reachable by subclasses.
     */
    protected Observable<Boolean> checkedChangesObservable;
    protected PublishSubject<Boolean> publishSubject;


    public SwitchMinMaxIntComponent(Context context) {
        super(context);
    }

    public SwitchMinMaxIntComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchMinMaxIntComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SwitchMinMaxIntComponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    /**
     * Stores the bounds and reapplies them at once, so it needs the field found in init.
     */
    public void setMinMax( int min, int max ) {
        this.min = min;
        this.max = max ;
        setupInput();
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
        // Example: enable true with the switch off keeps the field disabled.
        editText.setEnabled(isChecked() && enable);
    }

    @Override
    protected void init( Context context, AttributeSet attrs, int defStyle, int defStyleRes ) {
        super.init(context, attrs, defStyle, defStyleRes);

        // Plain number input is the fallback when no attribute sets one.
        inputType = InputType.TYPE_CLASS_NUMBER;

        if( attrs != null) {
            TypedArray styledAttributes = context.obtainStyledAttributes( attrs,
                    R.styleable.EditTextComponent,  0, 0);
            // Index 0 of EditTextComponent is skipped; index 1 gives the IME options and index 2
            // the input type.
            int n = 1;
            imeOptions = styledAttributes.getInt(n++, imeOptions);
            inputType = styledAttributes.getInt(n++, inputType);
            styledAttributes.recycle();
        }
        min = 0;
        max = 9999;
        if( attrs != null) {
            // Read by index from MinMaxIntInputComponent: 2 is min, 0 is the default and 1 is max.
            // Each keeps its previous value when absent, so the bounds fall back to 0..9999 and
            // the default to 0.
            TypedArray styledAttributes = context.obtainStyledAttributes( attrs,
                    R.styleable.MinMaxIntInputComponent,  0, 0);
            min = styledAttributes.getInt(2, min);
            defaultValue = styledAttributes.getInt(0, defaultValue);
            max = styledAttributes.getInt(1, max);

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

        getEditText().setText(""+defaultValue);

        publishSubject = PublishSubject.create();

        checkedChangesObservable = RxCompoundButton.checkedChanges(switchButton);
        checkedChangesObservable = publishSubject.mergeWith(checkedChangesObservable);

        // delay posts each value to a later main-thread pass, so the first state RxBinding sends
        // on subscription reaches the hook only after init has returned on the main thread.
        // Subclass fields assigned after super.init are therefore set when the hook first runs.
        checkedChangesObservable = checkedChangesObservable
                .delay(0, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .share();

        // A method reference, so an override in a subclass receives every state.
        checkedChangesObservable.subscribe(this::acceptCheckedChangedObservable);

        getEditText().setImeOptions(imeOptions);

    }

    private void setupInput() {
        // inputType is set after the limits, so it is the last input type applied to the field.
        TextViewUtils.setInputMinMax(getEditText(), min, max);
        getEditText().setInputType(inputType);
    }

    @SuppressWarnings({"unused", "WeakerAccess"})
    public void setValue(int value ) {
        // String concatenation, so 42 becomes "42".
        getEditText().setText(""+value);
    }

    /**
     * Returns null instead of throwing when the text does not parse, for example empty text,
     * "12.5" or "2147483648", which overflows int; the stack trace is printed.
     */
    public Integer getValue() {
        String text = getEditText().getText().toString();
        try {
            return Integer.parseInt(text);
        } catch (Exception e ) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Overrides should call this first, since it enables, focuses and clicks the field when the
     * switch is on and the component is enabled.
     */
    protected void acceptCheckedChangedObservable(Boolean checked2) {
        editText.setEnabled(checked2 && isEnabled());
        if( checked2 && isEnabled() ) {
            editText.requestFocus();
            editText.performClick();
        }
    }

    @Override
    protected int getDefaultLayoutID() {
        // The layout must provide the editText and switch_item ids used in init.
        return R.layout.editext_item_switch;
    }

}
