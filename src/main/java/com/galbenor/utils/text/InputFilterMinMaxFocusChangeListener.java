/*
 * Validates an integer EditText when focus changes. The value is clamped to min..max, and text
 * that cannot be parsed is replaced.
 */
package com.galbenor.utils.text;

import android.view.View;
import android.widget.EditText;

/**
 * Listener do walidacji pol podanych liczbami
 */

public class InputFilterMinMaxFocusChangeListener implements View.OnFocusChangeListener {
    private int max;
    private int min;
    private EditText editText;
    /**
     * Optional replacement for unparsable text, such as an empty field. It is written as is,
     * without range checking.
     */
    private Integer defaultVaule;

    public InputFilterMinMaxFocusChangeListener(EditText editText, int min, int max) {
        this.editText = editText;
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMaxFocusChangeListener(EditText editText, int min, int max, int defaultValue) {
        this.editText = editText;
        this.min = min;
        this.max = max;
        this.defaultVaule = defaultValue;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs on both gaining and losing focus.
        valid(editText);
    }

    public void valid(EditText editText) {
        long value;
        try {
            // Long parsing lets digit strings past the int range, like "99999999999", still
            // compare and clamp to max. Text beyond the long range goes to the fallback.
            value = Long.parseLong(editText.getText().toString());
            if(value > max) {
                editText.setText(String.valueOf(max));
            }
            else if(value < min) {
                editText.setText(String.valueOf(min));
            }
        } catch (NumberFormatException e) {
            // Empty or unparsable text takes the default, or min when none was given.
            if (defaultVaule != null) {
                editText.setText(String.valueOf(defaultVaule));
            } else {
                editText.setText(String.valueOf(min));
            }
        }
    }
}
