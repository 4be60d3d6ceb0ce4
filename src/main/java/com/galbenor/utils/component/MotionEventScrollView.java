package com.galbenor.utils.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import io.reactivex.functions.Consumer;

/**
 * A ScrollView that first hands every touch event to a handler (for example a pinch-zoom
 * detector) and then scrolls as usual.
 */
public class MotionEventScrollView extends ScrollView {

    private Consumer<MotionEvent> motionEventHandler;

    public MotionEventScrollView(Context context) {
        super(context);
    }

    public MotionEventScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MotionEventScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMotionEventHandler(Consumer<MotionEvent> motionEventHandler) {
        this.motionEventHandler = motionEventHandler;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (motionEventHandler != null) {
            // A failing handler must not stop the scrolling.
            try {
                motionEventHandler.accept(ev);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
