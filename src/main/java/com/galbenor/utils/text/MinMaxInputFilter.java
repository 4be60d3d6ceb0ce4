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
            // The check uses the text as it will look after the new input replaces the range
            // dstart..dend. An unfinished number is kept if more digits can still bring it into range.
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            int input = Integer.parseInt(result);
            if (isInRange(mIntMin, mIntMax, input) || canReachRange(result))
                return null;
        }
        catch (NumberFormatException nfe) { }
        // Returning "" drops the whole rejected input.
        return "";
    }

    private boolean canReachRange(String text) {
        int lo = Math.min(mIntMin, mIntMax);
        int hi = Math.max(mIntMin, mIntMax);
        if (text.startsWith("-"))
            return false;
        long low = Long.parseLong(text);
        long high = low;
        while (low <= hi) {
            if (high >= lo)
                return true;
            low *= 10;
            high = high * 10 + 9;
        }
        return false;
    }

    private boolean isInRange(int a, int b, int c) {
        // The bounds may be given in either order.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
