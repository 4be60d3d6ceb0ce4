/*
 * TextView whose text size follows pinch gestures. All touch input goes to a ScaleGestureDetector,
 * which resizes the text within a fixed pixel range.
 */
package com.galbenor.utils.text;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class ScaleTextView extends AppCompatTextView {

    private ScaleGestureDetector mScaleDetector;
    /**
     * Field initializers run before each constructor body after super(), so the listener exists
     * when the detector is built.
     */
    private ScaleGestureDetector.OnScaleGestureListener lister = new ScaleListener();

    public ScaleTextView(Context context) {
        super(context);
        mScaleDetector = new ScaleGestureDetector(context, lister);
    }

    public ScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, lister);
    }

    public ScaleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScaleDetector = new ScaleGestureDetector(context, lister);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the detector sees touches. The TextView's own touch handling is not called.
        return mScaleDetector.onTouchEvent(ev);
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Size in pixels is the current size times the gesture factor, clamped to 12..120. At
            // 40 px a factor of 1.5 gives 60 px; at 100 px it gives 150, clamped to 120.
            float  mScaleFactor = Math.max(12.f, Math.min(getTextSize() * detector.getScaleFactor(), 120.0f));
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mScaleFactor);
            invalidate();
            // Returning true makes the detector treat the factor as consumed, so the next factor
            // is relative to this size.
            return true;
        }
    }
}
