/*
 * Shows the header-style view with a second text on the right, from the two-text layout that
 * getDefaultLayoutID names. init copies the XML string into rightString and onto the TextView with
 * id rightTextView; after that the getter and setter read and write that TextView directly, so
 * rightString keeps only the initial value.
 */
package com.galbenor.utils.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galbenor.R;

public class TextViewX2Component extends HeaderTextView {


    private String rightString = "";
    private TextView textView;

    public TextViewX2Component(Context context) {
        super(context);
    }

    public TextViewX2Component(Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewX2Component(Context context,  AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TextViewX2Component(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    protected void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super.init(context, attrs, defStyle, defStyleRes);
        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.TextViewX2Component, 0, 0);
            // getString gives null when the attribute is absent, and setText then shows an empty
            // field.
            rightString = arr.getString(0);
            arr.recycle();
        }
        // textView is assigned only here, so getRightString and setRightString need init to have
        // run first.
        textView = (TextView) findViewById(R.id.rightTextView);
        textView.setText(rightString);
    }

    public String getRightString() {
        return textView.getText().toString();
    }

    public void setRightString(String text) {
        textView.setText(text);
    }

    @Override
    protected int getDefaultLayoutID() {
        return R.layout.component_2_textview;
    }


}
