/*
 * Limits an EditText to hexadecimal characters and forces them to upper case. A rejected edit
 * restores the text and cursor captured in beforeTextChanged.
 */
package com.galbenor.utils.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Klasa do walidacji pola wejściowego
 */
public class SimpleTextTextWatcher implements TextWatcher {
    private String regex = "[0-9a-fA-F]*";
    private EditText editText;
    private String oldText = "";
    private int selected = 0;

    public SimpleTextTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Pre-edit snapshot used for rollback.
        oldText = editText.getText().toString();
        selected = editText.getSelectionStart();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // Clearing the field is always allowed.
        if(!text.isEmpty()) {
            if(!text.matches(regex)) {
                editText.removeTextChangedListener(this);
                // Typing "g" after "1A" restores "1A" and the cursor saved before that keystroke.
                editText.setText(oldText);
                editText.setSelection(selected);
                editText.addTextChangedListener(this);
                return;
            }
            String newText = editText.getText().toString().toUpperCase();
            // Lower-case hex such as "ff" is rewritten to "FF". Already upper-case text is not
            // touched, which ends the cycle.
            if(!text.equals(newText)) {
                // The listener is detached because setText would call this watcher again.
                editText.removeTextChangedListener(this);
                int selectionStart = editText.getSelectionStart();
                int selectionEnd = editText.getSelectionEnd();
                editText.setText(newText);
                // The selection captured before setText is restored; a case change does not alter
                // length.
                editText.setSelection(selectionStart, selectionEnd);
                editText.addTextChangedListener(this);
            }
        }
    }
}
