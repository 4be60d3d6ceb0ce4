package com.galbenor.utils.text;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Filtr pozwalający ograniczyć zakres wprowadzanych liczb
 */
public class MinMaxInputFilter implements InputFilter {

    private int mIntMin;
    private int mIntMax;

    public MinMaxInputFilter(int min, int max) {
        mIntMin = min;
        mIntMax = max;
    }

    public MinMaxInputFilter(String min, String max) {
        mIntMin = Integer.parseInt(min);
        mIntMax = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try
        {
            // The check uses the current text with the new input appended at the end, not inserted
            // at the cursor. With dest "1" and source "5", it tests 15.
            int input = Integer.parseInt(dest.toString() + source.toString());
            if (isInRange(mIntMin, mIntMax, input))
                return null;
        }
        catch (NumberFormatException nfe) { }
        // Returning "" drops the whole rejected input.
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        // The bounds may be given in either order.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
