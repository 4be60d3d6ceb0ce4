/*
 * InputFilter that accepts an insertion only when the inserted text as a whole matches a regular
 * expression.
 */
package com.galbenor.utils.text;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Filtr rozszerzony o walidację za pomocą wyrażena regularnego
 */
public class RegexInputFilter implements InputFilter {

    private Pattern mPattern;

    public RegexInputFilter(String pattern) {
        mPattern = Pattern.compile(pattern);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Only the inserted text is tested, not the resulting field. A deletion has empty source,
        // so either return value still deletes.
        if (!mPattern.matcher(source).matches())
            return "";
        // Null tells the framework to keep the insertion unchanged.
        return null;
    }
}
