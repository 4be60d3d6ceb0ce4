/*
 * Reformats an EditText's numeric text after each edit into grouped form with a fixed number of
 * decimals. It keeps the cursor at the same distance from the end of the text.
 */
package com.galbenor.utils.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormatSymbols;

public class DecimitralTextWatcher implements TextWatcher {
    private int precesion;
    private EditText editText;
    private String oldText = "";
    private int selected = 0;



    public DecimitralTextWatcher(EditText editText, int precesion) {
        this.editText = editText;
        this.precesion = precesion;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Snapshot of the text and cursor before the edit. afterTextChanged does not read it.
        oldText = editText.getText().toString();
        selected = editText.getSelectionStart();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = null;
        try {
            // With precesion 2, "1234.5" becomes "1,234.50" in an English default locale; the
            // separators of that locale are read back. Text that does not parse is left exactly
            // as typed.
            DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
            text = String.format("%,."+precesion+"f", Double.parseDouble(s.toString()
                    .replace(String.valueOf(symbols.getGroupingSeparator()), "")
                    .replace(symbols.getDecimalSeparator(), '.')));
        } catch (NumberFormatException e) {
        }
        if(text != null) {
            // Cursor distance from the end. Typing "5" into an empty field with precision 2 gives
            // fromEnd 0, so the cursor lands after "5.00", at 4.
            int fromEnd = s.length() - editText.getSelectionEnd();
            // setText would fire this watcher again, so it is detached around the rewrite to avoid
            // recursion.
            editText.removeTextChangedListener(this);
            editText.setText(text);
            // The position is clamped to 0..length in case the new text is shorter than the
            // distance kept.
            editText.setSelection(Math.max(0, Math.min(text.length(), text.length() - fromEnd)));
            editText.addTextChangedListener(this);
        }


    }
}
