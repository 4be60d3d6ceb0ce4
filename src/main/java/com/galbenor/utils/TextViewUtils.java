package com.galbenor.utils;

import android.text.InputFilter;
import android.widget.EditText;

import com.galbenor.utils.text.InputFilterDoubleMinMaxFocusChangeListener;
import com.galbenor.utils.text.InputFilterMinMaxFocusChangeListener;

import java.util.Arrays;

/**
 * Static helpers for number fields built on the listeners and filters of utils.text.
 */
public class TextViewUtils {

    /**
     * The text is clamped to min..max whenever the field gains or loses focus. The listener
     * replaces any focus listener set before, so calling this again only keeps the new limits.
     */
    public static void setInputMinMax(EditText editText, int min, int max) {
        editText.setOnFocusChangeListener(new InputFilterMinMaxFocusChangeListener(editText, min, max));
    }

    /**
     * Same as the int version, and the value is rewritten with precision decimals (dot
     * separator), so it still parses with Double.parseDouble.
     */
    public static void setInputMinMax(EditText editText, double min, double max, int precision) {
        editText.setOnFocusChangeListener(new InputFilterDoubleMinMaxFocusChangeListener(editText, min, max, precision));
    }

    /**
     * Appends the filter after the ones the field already has.
     */
    public static void addFilter(EditText editText, InputFilter filter) {
        InputFilter[] filters = editText.getFilters();
        InputFilter[] newFilters = Arrays.copyOf(filters, filters.length + 1);
        newFilters[filters.length] = filter;
        editText.setFilters(newFilters);
    }

    /**
     * Reads the text as an int. Empty or unparsable text, like "2.5", gives defaultValue.
     */
    public static int geIndexFromText(EditText editText, int defaultValue) {
        try {
            return Integer.parseInt(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
