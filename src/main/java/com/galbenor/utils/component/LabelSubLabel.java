/*
 * Adds a second text line to the header row: init looks up second_label in the layout that the
 * overridden getDefaultLayoutID makes the base init inflate, and setSecondLabel writes into it.
 */
package com.galbenor.utils.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galbenor.R;

/**
 * A header with a second, smaller label under it, set from code.
 */
public class LabelSubLabel extends HeaderTextView {

    private TextView secondLabel;

    public LabelSubLabel(Context context) {
        super(context);
    }

    public LabelSubLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelSubLabel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LabelSubLabel(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    protected void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super.init(context, attrs, defStyle, defStyleRes);
        // Must come after super.init, which inflates the layout. The field has no initialiser, so
        // this value stays after the subclass fields are initialised.
        secondLabel = findViewById(R.id.second_label);
    }

    public void setSecondLabel(String text) {
        secondLabel.setText(text);
    }

    /**
     * label_sub_label must contain a TextView with id second_label.
     */
    @Override
    protected int getDefaultLayoutID() {
        return R.layout.label_sub_label;
    }
}
