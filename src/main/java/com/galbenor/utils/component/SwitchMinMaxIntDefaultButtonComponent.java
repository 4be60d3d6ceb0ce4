/*
 * Adds a reset button to SwitchMinMaxIntComponent that writes a fixed default into the field. The
 * button follows the same enable rule as the field. It is found after the parent's init and is
 * switched on or off in the overridden state hook.
 */
package com.galbenor.utils.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.galbenor.R;

public class SwitchMinMaxIntDefaultButtonComponent extends SwitchMinMaxIntComponent {

    private Button button;

    /**
     * Separate from the parent's private attribute default; the button writes this one, 440 unless
     * setDefaultValue changes it.
     */
    private int defaultValue = 440;

    public SwitchMinMaxIntDefaultButtonComponent(Context context) {
        super(context);
    }

    public SwitchMinMaxIntDefaultButtonComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchMinMaxIntDefaultButtonComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SwitchMinMaxIntDefaultButtonComponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    protected void init( Context context, AttributeSet attrs, int defStyle, int defStyleRes ) {

        super.init(context, attrs, defStyle, defStyleRes);
        button = findViewById(R.id.button2);
        // defaultValue is read at click time, so a later setDefaultValue affects the next click.
        button.setOnClickListener( it -> {
            editText.setText( ""+defaultValue);
        });

    }

    /**
     * The parent enables and focuses the field first, and the button then takes the same checked
     * && isEnabled() result; button is already set because states arrive through the parent's
     * delayed stream.
     */
    @Override
    protected void acceptCheckedChangedObservable(Boolean checked2) {
        super.acceptCheckedChangedObservable(checked2);
        button.setEnabled(checked2 && isEnabled());
    }

    @Override
    protected int getDefaultLayoutID() {
        // The layout must also provide the button2 id besides the parent's editText and
        // switch_item.
        return R.layout.editext_item_default_switch;
    }
}
