/*
 * Clamps an integer EditText to min..max when focus changes, but leaves an empty field empty.
 */
package com.galbenor.utils.text;

import android.view.View;
import android.widget.EditText;

/**
 * Listener do walidacji pol podanych liczbami
 */

public class InputFilterMinMaxOrEmptyFocusChangeListener implements View.OnFocusChangeListener {
    private int max;
    private int min;
    private EditText editText;

    public InputFilterMinMaxOrEmptyFocusChangeListener(EditText editText, int min, int max) {
        this.editText = editText;
        this.min = min;
        this.max = max;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int value;
        try {
            String textFromEdittext = editText.getText().toString();
            // Empty text skips all checks, so the field may stay blank.
            if (!textFromEdittext.isEmpty()) {
                // Integer parsing means text past the int range, like "99999999999", throws and
                // becomes min, not max.
                value = Integer.parseInt(textFromEdittext);
                if (value > max) {
                    editText.setText(String.valueOf(max));
                }
                else if (value < min) {
                    editText.setText(String.valueOf(min));
                }
            }
        } catch (NumberFormatException e) {
            // Any text that does not parse as an int, including "-" or letters, is replaced by
            // min.
            editText.setText(String.valueOf(min));
        }
    }
}
