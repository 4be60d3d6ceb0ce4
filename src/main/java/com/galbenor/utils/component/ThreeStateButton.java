/*
 * Shows a button that cycles through four output actions, each with its own tint and label. Each
 * click moves state to States.next, which wraps from TURN_OFF_OUTPUT back to DO_NOTHING, then
 * updateIcone retints the background and sets the label before click listeners run. States also
 * converts to and from the library's output notification values, so a stored setting can be shown
 * with setState and read back with getState.
 */
package com.galbenor.utils.component;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.galbenor.R;

import pl.obdafen.cpxlib.memory.paramscontainers.dta.DtaParamOutputNotification;

public class ThreeStateButton extends AppCompatButton {

    /**
     * Each constant carries its index, a color resource used as the background tint and a string
     * resource used as the label; indexes run 0 to 3 in declaration order.
     */
    public enum States {
        DO_NOTHING(0, R.color.primary_color,R.string.do_nothing),
        TURN_ON_OUTPUT(1, R.color.status_ok_color,R.string.turn_on),
        TURN_ON_OUTPUT_TEMPORARILY(2, R.color.blue_light, R.string.turn_on_temporarily),
        TURN_OFF_OUTPUT(3, R.color.delete_grey, R.string.turn_off);

        /**
         * Searches by index; an unknown id such as 4 or -1 falls back to DO_NOTHING.
         */
        public static States valueOf(int id) {
            for (States state : States.values()) {
                if (state.getIndex() == id) {
                    return state;
                }
            }
            return DO_NOTHING;
        }

        /**
         * Example: TURN_OFF_OUTPUT has index 3, valueOf(4) finds nothing and returns DO_NOTHING,
         * which closes the cycle.
         */
        public States next() {
            return States.valueOf(index + 1);
        }

        private int index;
        private final int colorId;
        private final int stringId;

        States(int index, int color,int stringId) {
            this.index = index;
            this.colorId = color;
            this.stringId = stringId;
        }


        /**
         * Every constant has its own case, so the VAL_NOP start value is returned only for
         * DO_NOTHING.
         */
        public DtaParamOutputNotification.OutputNotificationValue toOutputNotificationValue() {
            DtaParamOutputNotification.OutputNotificationValue value = DtaParamOutputNotification.OutputNotificationValue.VAL_NOP;
            switch (this) {
                case DO_NOTHING:
                    value = DtaParamOutputNotification.OutputNotificationValue.VAL_NOP;
                    break;
                case TURN_ON_OUTPUT:
                    value = DtaParamOutputNotification.OutputNotificationValue.OVAL_ON_BISTABLE;
                    break;
                case TURN_ON_OUTPUT_TEMPORARILY:
                    value = DtaParamOutputNotification.OutputNotificationValue.AL_ON_MONOSTABLE;
                    break;
                case TURN_OFF_OUTPUT:
                    value = DtaParamOutputNotification.OutputNotificationValue.VAL_OFF;
                    break;
            }
            return value;

        }

        /**
         * Values outside these four cases give DO_NOTHING; a null value throws
         * NullPointerException at the switch.
         */
        public static States valueOf(DtaParamOutputNotification.OutputNotificationValue value) {
            switch (value) {
                case VAL_NOP:
                    return States.DO_NOTHING;
                case VAL_OFF:
                    return States.TURN_OFF_OUTPUT;
                case OVAL_ON_BISTABLE:
                    return States.TURN_ON_OUTPUT;
                case AL_ON_MONOSTABLE:
                    return States.TURN_ON_OUTPUT_TEMPORARILY;
                default:
                    return States.DO_NOTHING;
            }
        }

        public int getColorId() {
            return colorId;
        }

        public int getStringId() {
            return stringId;
        }

        public int getIndex() {
            return index;
        }
    }

    States state = States.DO_NOTHING;

    public States getState() {
        return state;
    }

    public void setState(States state) {
        this.state = state;
        updateIcone();
    }

    public ThreeStateButton(Context context) {
        super(context);
    }

    public ThreeStateButton(Context context,  AttributeSet attrs) {
        super(context, attrs);
    }


    public ThreeStateButton(Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Delegates only; callOnClick runs the listener without performClick, so it does not advance
     * the state.
     */
    @Override
    public boolean callOnClick() {
        return super.callOnClick();
    }

    private void init() {
        updateIcone();
    }

    private void updateIcone() {
        ViewCompat.setBackgroundTintList(this, ContextCompat.getColorStateList(getContext(), state.getColorId()));
        this.setText(state.getStringId()) ;
    }


    @Override
    public boolean performClick() {
        // The state moves before super.performClick, so a click listener reading getState sees the
        // new action.
        state = state.next();
        updateIcone();
        return super.performClick();
    }
}
