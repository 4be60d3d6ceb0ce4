/*
 * Shows an item from the header-style view family with an icon next to its content: init reads a
 * drawable reference from the view's XML attributes, keeps the pdf drawable when none is set or
 * attrs is null, and puts it on the ImageView with id icon in the help item layout that
 * getDefaultLayoutID names.
 */
package com.galbenor.utils.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galbenor.R;

public class TextViewIconComponent extends HeaderTextView {

    public TextViewIconComponent(Context context) {
        super(context);
    }

    public TextViewIconComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewIconComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextViewIconComponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private int resourceId = R.drawable.pdf_icon;

    @Override
    protected void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super.init(context, attrs, defStyle, defStyleRes);
        if (attrs != null) {
            // Both default style arguments are 0, so the style arguments passed to init are not
            // applied here, only what the XML attributes give.
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.TextViewIconComponent, 0, 0);
            resourceId = arr.getResourceId(0, R.drawable.pdf_icon);
            arr.recycle();
        }
        ((ImageView) findViewById(R.id.icon)).setImageResource(resourceId);
    }

    @Override
    protected int getDefaultLayoutID() {
        return R.layout.help_item;
    }
}
