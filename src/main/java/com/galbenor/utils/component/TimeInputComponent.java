/*
 * Edits a duration as text and keeps it in date. Focus changes and editor actions parse the text
 * back into date; text that does not parse is rewritten from the last good value. getDate parses
 * the current text first, so edits count even before focus leaves the field.
 */
package com.galbenor.utils.component;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Edits day, hour and minute as text like "01 , 05 : 30". The stored Date's time is that duration
 * in milliseconds.
 */
public class TimeInputComponent extends SwitchEditTextComponent {


    private final int MAX_VALUE = 9999;
    private final int MIN_VALUE = 0;

    private Date date = new Date(0);
    /**
     * DD is day of year. Parsing uses the default time zone.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("DD,HH:mm");

    public TimeInputComponent(Context context) {
        super(context);
    }

    public TimeInputComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeInputComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TimeInputComponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public Date getDate() {
        validText(getEditText().getText().toString());
        return this.date;
    }

    /**
     * date must not be null: refreshText formats it with getTime at once.
     */
    public void setDate(Date date) {
        this.date = date;
        refreshText(this.date);
    }

    @Override
    protected void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super.init(context, attrs, defStyle, defStyleRes);
        // When init runs during the superclass constructor, the field initializers have not run
        // yet, so both fields can still be null here.
        if (date == null) date = new Date(0);
        if (simpleDateFormat == null) simpleDateFormat = new SimpleDateFormat("DD,HH:mm");
        // A plain text class lets the user type the comma and colon that the pattern needs.
        inputType = InputType.TYPE_CLASS_TEXT;
        setupInput();
        refreshText(date);
    }

    private void setupInput() {
        getEditText().setInputType(this.inputType);
        // focusChanges also emits the current focus on subscribe, so validText runs once now on
        // the existing text before refreshText below sets it; gaining and losing focus both
        // trigger it later.
        RxView.focusChanges(getEditText()).map(b -> getEditText().getText().toString())
                .subscribe(this::validText);
        RxTextView.editorActions(getEditText()).map(i -> getEditText().getText().toString())
                .subscribe(this::validText);
    }

    private void validText(String s) {
        try {
            // Removing spaces turns the shown form "01 , 05 : 30" into "01,05:30", which the
            // pattern expects.
            s = s.replace(" ", "");
            Date date = simpleDateFormat.parse(s);
            // "01,05:30" parses to 1 Jan 05:30 local time; the zone offset and one day more give
            // 1 day 5 h 30 min, which formatString shows as "01 , 05 : 30" again.
            this.date = new Date(date.getTime() + simpleDateFormat.getTimeZone().getOffset(date.getTime()) + 1000 * 60 * 60 * 24);
        } catch (ParseException e) {
            e.printStackTrace();
            refreshText(date);
        }
    }

    private void refreshText(Date date) {
        getEditText().setText(formatString(date));
    }

    /**
     * Splits millis into whole days, hours and minutes: 106200000 ms is 1 day, 5 h and 30 min,
     * giving "01 , 05 : 30".
     */
    public String formatString(Date date) {
        final long millis = date.getTime();
        final long day = millis / (1000 * 60 * 60 * 24);
        final long hour = (millis % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        final long minute = ((millis % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) / (1000 * 60);
        final long second = (((millis % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) % (1000 * 60)) / 1000;

        return validLength((int) day) + " , " + validLength((int) hour) + " : " + validLength((int) minute);

    }

    /**
     * Pads single digits only: 5 becomes "05", while 123 stays "123".
     */
    private String validLength(int i) {
        String s = i + "";
        if (s.length() == 1)
            return "0" + s;
        else
            return s;
    }
}
