/*
 * A header row whose inflated editText holds a whole number. init reads the attributes, makes a
 * tap on the row focus the field, applies the limits through TextViewUtils.setInputMinMax and then
 * writes the default. setValue and getValue pass the value through the field's text.
 */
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
 * A header row with a whole-number field limited to min..max, 0 to 9999 unless the
 * MinMaxIntInputComponent attributes say otherwise (index 0 default, 1 max, 2 min). Indices 1 and
 * 2 of EditTextComponent set the IME options and input type.
 */
public class MinMaxIntInputComponent extends HeaderTextView {

    private EditText editText;

    public MinMaxIntInputComponent(Context context) {
        super(context);
    }

    public MinMaxIntInputComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinMaxIntInputComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MinMaxIntInputComponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        // super.init must run first: it inflates editext_item, which holds the editText looked up
        // below, and it creates the clickObservable subscribed to below.
        super.init(context, attrs, defStyle, defStyleRes);

        // Set here, not in field initialisers: init runs before those.
        int imeOptions = EditorInfo.IME_ACTION_NEXT;
        int inputType = InputType.TYPE_CLASS_NUMBER;
        int min = 0;
        int max = 9999;
        int defaultValue = 0;

        if (attrs != null) {
            TypedArray styledAttributes = context.obtainStyledAttributes(attrs,
                    R.styleable.EditTextComponent, 0, 0);
            // n starts at 1, so index 0 of EditTextComponent is not read; index 1 gives the IME
            // options and index 2 the input type.
            int n = 1;
            imeOptions = styledAttributes.getInt(n++, imeOptions);
            inputType = styledAttributes.getInt(n++, inputType);
            styledAttributes.recycle();

            styledAttributes = context.obtainStyledAttributes(attrs,
                    R.styleable.MinMaxIntInputComponent, 0, 0);
            defaultValue = styledAttributes.getInt(0, defaultValue);
            // Here index 1 is max and 2 is min, while MinMaxInputComponent reads max from 0 and
            // min from 1 of its own attributes.
            max = styledAttributes.getInt(1, max);
            min = styledAttributes.getInt(2, min);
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

        // The int overload takes no precision, unlike the decimal component.
        TextViewUtils.setInputMinMax(editText, min, max);
        editText.setText("" + defaultValue);
    }

    public void setValue(int value) {
        // setValue(42) writes "42", which getValue reads back as 42.
        editText.setText("" + value);
    }

    /**
     * Returns null for empty or non-numeric text.
     */
    public Integer getValue() {
        String text = editText.getText().toString();
        try {
            // Integer.parseInt throws for "", "12.5" or text beyond int range such as
            // "3000000000"; each case ends in the catch and returns null.
            return Integer.parseInt(text);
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
