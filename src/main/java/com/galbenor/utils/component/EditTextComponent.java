/*
 * Binds a header row to the text field found by id in its view hierarchy and configures that field
 * from XML attributes. init reads the IME options and input type, looks up the field, makes
 * gaining focus request the soft keyboard, and subscribes to row clicks so they focus the field.
 * The text accessors use the looked-up field, so they only work after init has run and found it.
 */
package com.galbenor.utils.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.galbenor.R;

/**
 * A header row with a text field. Indices 1 and 2 of the EditTextComponent styleable set the IME
 * options and the input type; without them the phone keypad and "next" are used, as in
 * SwitchEditTextComponent.
 */
public class EditTextComponent extends HeaderTextView {

    private EditText editText;

    public EditTextComponent(Context context) {
        super(context);
    }

    public EditTextComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EditTextComponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public EditText getEditText() {
        return editText;
    }

    public String getValueString() {
        return editText.getText().toString();
    }

    public void setValueString(String text) {
        editText.setText(text);
    }

    @Override
    protected void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super.init(context, attrs, defStyle, defStyleRes);

        // Set here, not in field initialisers: init runs before those.
        int imeOptions = EditorInfo.IME_ACTION_NEXT;
        int inputType = InputType.TYPE_CLASS_PHONE;

        if (attrs != null) {
            TypedArray styledAttributes = context.obtainStyledAttributes(attrs,
                    R.styleable.EditTextComponent, 0, 0);
            // n is post-incremented, so imeOptions is read from index 1 and inputType from index
            // 2. getInt returns the passed default when the attribute is absent.
            int n = 1;
            imeOptions = styledAttributes.getInt(n++, imeOptions);
            inputType = styledAttributes.getInt(n++, inputType);
            styledAttributes.recycle();
        }

        editText = findViewById(R.id.editText);

        editText.setOnFocusChangeListener((view, hasFocus) -> {
            // This checks the whole component, not the hasFocus argument. A ViewGroup reports
            // focus when it or any child holds it, so the keyboard is requested when the field
            // gains focus.
            if (this.hasFocus()) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        editText.setInputType(inputType);
        editText.setImeOptions(imeOptions);

        // A tap anywhere on the row starts editing.
        clickObservable.subscribe(click -> {
            // A disabled field ignores row taps, so disabling the EditText also blocks editing
            // from the row.
            if (editText.isEnabled()) {
                editText.requestFocus();
                editText.performClick();
            }
        });
    }

    @Override
    protected int getDefaultLayoutID() {
        return R.layout.editext_item;
    }
}
