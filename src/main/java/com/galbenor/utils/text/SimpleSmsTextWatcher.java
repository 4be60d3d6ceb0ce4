/*
 * Restricts an EditText to ASCII letters, digits, space and a fixed set of punctuation. Any edit
 * that leaves another character in the field is rolled back to the text and cursor saved just
 * before it.
 */
package com.galbenor.utils.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Klasa do walidacji pola wejściowego
 */
public class SimpleSmsTextWatcher implements TextWatcher {
    private String regex = "[A-Za-z0-9@$_\\/.,\"():;\\-=+&%#!?<>' ]*";
    private EditText editText;
    private String oldText = "";
    private int selected = 0;
    private int lenght = 4;

    public SimpleSmsTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Saves the pre-edit text and cursor that a rejected edit restores.
        oldText = editText.getText().toString();
        selected = editText.getSelectionStart();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // An empty field is always accepted.
        if(!text.isEmpty()) {
            if(!text.matches(regex)) {
                // The listener is detached so restoring the text does not re-trigger validation.
                editText.removeTextChangedListener(this);
                editText.setText(oldText);
                editText.setSelection(selected);
                editText.addTextChangedListener(this);
                return;
            }
        }
    }
}
