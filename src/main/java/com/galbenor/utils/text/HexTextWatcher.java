/*
 * Restricts an EditText to hexadecimal digits and shows them upper-case. Each edit is checked as a
 * whole; a rejected edit rolls back to the text and cursor captured just before it.
 */
package com.galbenor.utils.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Klasa do walidacji pola wejściowego
 */
public class HexTextWatcher implements TextWatcher {
    private String regex = "[0-9a-fA-F]*";
    private EditText editText;
    private String oldText = "";
    private int selected = 0;

    public HexTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Captures the pre-edit state that a rejected edit is rolled back to.
        oldText = editText.getText().toString();
        selected = editText.getSelectionStart();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // An empty field is always accepted, so clearing the text needs no check.
        if(!text.isEmpty()) {
            if(!text.matches(regex)) {
                // The listener is detached while rewriting, because setText would otherwise
                // re-enter this method.
                editText.removeTextChangedListener(this);
                editText.setText(oldText);
                editText.setSelection(selected);
                editText.addTextChangedListener(this);
                return;
            }
            String newText = editText.getText().toString().toUpperCase();
            // Typing "ab" yields "AB". Text already upper-case is left alone, which stops a second
            // rewrite.
            if(!text.equals(newText)) {
                editText.removeTextChangedListener(this);
                int selectionStart = editText.getSelectionStart();
                int selectionEnd = editText.getSelectionEnd();
                editText.setText(newText);
                // The old selection is reapplied, since changing only letter case keeps the length
                // the same.
                editText.setSelection(selectionStart, selectionEnd);
                editText.addTextChangedListener(this);
            }
        }
    }
}
