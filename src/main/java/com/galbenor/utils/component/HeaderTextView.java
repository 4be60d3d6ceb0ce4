package com.galbenor.utils.component;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbenor.R;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * A row with a header text; on its own it is a section header, and every component builds on it.
 * init runs from the constructor, before any subclass field initialisers, and inflates
 * getDefaultLayoutID() into this row, which must hold a TextView with id header_text. The header
 * text comes from the headerText attribute or from setHeaderText.
 */
public class HeaderTextView extends LinearLayout {

    private TextView headerTextView;
    private PublishSubject<Object> clickSubject;
    private PublishSubject<Boolean> onEnableSubject;

    /**
     * Emits on every click on the row. It does not replace the row's click listener, so
     * setOnClickListener and any number of subscribers can be used together.
     */
    protected Observable<Object> clickObservable;

    public HeaderTextView(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public HeaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public HeaderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public HeaderTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Subclasses call super.init first; clickObservable is ready when it returns.
     */
    protected void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        setOrientation(VERTICAL);
        inflate(context, getDefaultLayoutID(), this);
        headerTextView = findViewById(R.id.header_text);

        if (attrs != null) {
            TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.HeaderTextView, defStyle, defStyleRes);
            String headerText = styledAttributes.getString(R.styleable.HeaderTextView_headerText);
            if (headerText != null) {
                headerTextView.setText(headerText);
            }
            styledAttributes.recycle();
        }

        clickSubject = PublishSubject.create();
        clickObservable = clickSubject.hide();
        onEnableSubject = PublishSubject.create();
        // Without this a row with no click listener would never be clicked.
        setClickable(true);
    }

    protected int getDefaultLayoutID() {
        return R.layout.header_item;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        clickSubject.onNext(this);
        return handled;
    }

    public Observable<Object> getClickObservable() {
        return clickObservable;
    }

    /**
     * Emits the new state after each setEnabled.
     */
    public Observable<Boolean> getOnEnableObservable() {
        return onEnableSubject.hide();
    }

    public void setHeaderText(String text) {
        headerTextView.setText(text);
    }

    /**
     * The row and every view inside it take the state; then onEnable runs and the state is
     * emitted.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setChildrenEnabled(this, enabled);
        // Views set the state during their own construction too; init has not run then.
        if (onEnableSubject != null) {
            onEnable(enabled);
            onEnableSubject.onNext(enabled);
        }
    }

    /**
     * Hook for subclasses, run after the views took the new state.
     */
    protected void onEnable(boolean enable) {

    }

    private static void setChildrenEnabled(ViewGroup group, boolean enabled) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            child.setEnabled(enabled);
            // A nested component spreads the state itself.
            if (child instanceof ViewGroup && !(child instanceof HeaderTextView)) {
                setChildrenEnabled((ViewGroup) child, enabled);
            }
        }
    }
}
