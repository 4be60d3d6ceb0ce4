/*
 * Validates a decimal EditText whenever focus changes. The value is clamped to min..max, or
 * replaced by a default, then rewritten with a fixed number of decimals.
 */
package com.galbenor.utils.text;

import android.view.View;
import android.widget.EditText;

import com.galbenor.utils.LocaleUtil;

/**
 * Listener do walidacji pol podanych liczbami
 */

public class InputFilterDoubleMinMaxFocusChangeListener implements View.OnFocusChangeListener {
    private EditText editText;
    private double min;
    private double max;
    /**
     * Optional fallback. When null, unparsable text falls back to min.
     */
    private Double defaultVaule;

    /**
     * When true, out-of-range values become the default rather than the nearest bound.
     */
    private boolean useDefaultOnMinMax = false;

    private int precision;

    public InputFilterDoubleMinMaxFocusChangeListener(EditText editText, double min, double max, int precesion) {
        this.editText = editText;
        this.min = min;
        this.max = max;
        this.precision = precesion;
    }

    public InputFilterDoubleMinMaxFocusChangeListener(EditText editText, double min, double max, Double defaultValue, int precesion) {
        this.editText = editText;
        this.min = min;
        this.max = max;
        this.defaultVaule = defaultValue;
        this.precision = precesion;
    }

    public InputFilterDoubleMinMaxFocusChangeListener(EditText editText, double min, double max, Double defaultValue, int precesion, boolean useDefaultOnMinMax) {
        this.editText = editText;
        this.min = min;
        this.max = max;
        this.defaultVaule = defaultValue;
        this.precision = precesion;
        // Forced off without a default, so range violations then clamp to min or max.
        this.useDefaultOnMinMax = defaultValue == null ? false : useDefaultOnMinMax;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs on both gaining and losing focus.
        valid(editText);
    }

    public void valid(EditText editText) {
        Double value;
        try {
            // Commas are treated as decimal points, so "12,5" parses as 12.5.
            value = Double.parseDouble(editText.getText().toString().replace(",","."));
            if(value > max) {
                // With max 10 and precision 2, "12,5" becomes "10.0" here and "10.00" after
                // formatting. With default 5.0 and useDefaultOnMinMax it becomes "5.00".
                editText.setText(useDefaultOnMinMax ? String.valueOf(defaultVaule) : String.valueOf(max));
            }
            else if(value < min) {
                editText.setText(useDefaultOnMinMax ? String.valueOf(defaultVaule) : String.valueOf(min));
            }
        } catch (NumberFormatException e) {
            // Empty or unparsable text is replaced by the default, or by min when there is no
            // default.
            if (defaultVaule != null) {
                editText.setText(String.valueOf(defaultVaule));
            } else {
                editText.setText(String.valueOf(min));
            }
        }
        String text = editText.getText().toString();
        try {
            // Formatting in the current locale may write a comma decimal, so commas are turned
            // back into dots for the field.
            text = String.format(LocaleUtil.getCurrentLocale(editText.getResources()),  "%."+precision+"f", Double.parseDouble(text.replace(",", "."))).replace(",", ".");
        } catch (NumberFormatException e) {
        }
        editText.setText(text);
    }
}
