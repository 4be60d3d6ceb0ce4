package com.galbenor.utils.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.galbenor.R;
import com.galbenor.utils.TextViewUtils;

/**
 * A header row with a decimal field limited to min..max, 0 to 9999 unless the
 * MinMaxInputComponent attributes (index 0 max, 1 min, 2 precision) or setMinMaxDefault say
 * otherwise. The field starts at index 0 of MinMaxIntInputComponent (default 0), and indices 1
 * and 2 of EditTextComponent set the IME options and input type.
 */
public class MinMaxInputComponent extends HeaderTextView {

    private EditText editText;
    private int precision;

    public MinMaxInputComponent(Context context) {
        super(context);
    }

    public MinMaxInputComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinMaxInputComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MinMaxInputComponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super.init(context, attrs, defStyle, defStyleRes);

        // Set here, not in field initialisers: init runs before those, and precision keeps what
        // init wrote because it has no initialiser.
        int imeOptions = EditorInfo.IME_ACTION_NEXT;
        int inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        double min = 0;
        double max = 9999;
        precision = 1;
        int defaultValue = 0;

        if (attrs != null) {
            TypedArray styledAttributes = context.obtainStyledAttributes(attrs,
                    R.styleable.EditTextComponent, 0, 0);
            int n = 1;
            imeOptions = styledAttributes.getInt(n++, imeOptions);
            inputType = styledAttributes.getInt(n++, inputType);
            styledAttributes.recycle();

            // Index 0 of MinMaxIntInputComponent is the default value, as in
            // SwitchMinMaxDoubleComponent.
            styledAttributes = context.obtainStyledAttributes(attrs,
                    R.styleable.MinMaxIntInputComponent, 0, 0);
            defaultValue = styledAttributes.getInt(0, defaultValue);
            styledAttributes.recycle();

            styledAttributes = context.obtainStyledAttributes(attrs,
                    R.styleable.MinMaxInputComponent, 0, 0);
            precision = styledAttributes.getInt(2, precision);
            max = styledAttributes.getFloat(0, (float) max);
            min = styledAttributes.getFloat(1, (float) min);
            styledAttributes.recycle();
        }

        editText = findViewById(R.id.editText);
        editText.setInputType(inputType);
        editText.setImeOptions(imeOptions);

        // A tap anywhere on the row starts editing.
        clickObservable.subscribe(click -> {
            if (editText.isEnabled()) {
                editText.requestFocus();
                editText.performClick();
            }
        });

        // The limits are set before the default text is written.
        TextViewUtils.setInputMinMax(editText, min, max, precision);
        editText.setText("" + defaultValue);
    }

    /**
     * New limits; the default is written only when the field holds no number, so a value set
     * before stays.
     */
    public void setMinMaxDefault(double min, double max, double defaultValue) {
        TextViewUtils.setInputMinMax(editText, min, max, precision);
        if (getValue() == null) {
            setValue(defaultValue);
        }
    }

    /**
     * Uses Double's string form, so 3.0 shows as "3.0"; null shows as "null", which getValue
     * reads back as null.
     */
    public void setValue(Double value) {
        editText.setText("" + value);
    }

    /**
     * Returns null when the text is not a number.
     */
    public Double getValue() {
        String text = editText.getText().toString();
        try {
            return Double.parseDouble(text);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected int getDefaultLayoutID() {
        return R.layout.editext_item;
    }
}
