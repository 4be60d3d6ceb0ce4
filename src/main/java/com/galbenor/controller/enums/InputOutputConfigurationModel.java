/*
 * Lists the input/output configuration sub-screens (inputs, partitions, outputs, advanced output
 * control). Each holds a display string resource, a drawer action and the activity class to open.
 * Every constant uses the three-argument constructor.
 */
package com.galbenor.controller.enums;

import com.galbenor.R;
import com.galbenor.controller.activities.configuration.inputoutput.AdvOutputControlActivity;
import com.galbenor.controller.activities.configuration.inputoutput.InputSelectionActivity;
import com.galbenor.controller.activities.configuration.inputoutput.OutputActivity;
import com.galbenor.controller.activities.configuration.inputoutput.PartitionActivity;

public enum InputOutputConfigurationModel {
    INPUTS(R.string.inputs, DrawerAction.OPEN_ACTIVITY, InputSelectionActivity.class),
    PARTITION(R.string.partitions, DrawerAction.OPEN_ACTIVITY, PartitionActivity.class),
    OUTPUT(R.string.outputs, DrawerAction.OPEN_ACTIVITY, OutputActivity.class),
    ADVANCED_OUTPUT_CONTROL(R.string.advanced_output_control, DrawerAction.OPEN_ACTIVITY, AdvOutputControlActivity.class);

    private int textResId;
    private DrawerAction drawerAction;
    /**
     * The activity Class to launch when drawerAction is OPEN_ACTIVITY.
     */
    private Object actionObject;

    /**
     * This constructor leaves drawerAction and actionObject null, whereas DrawerMainItem falls
     * back to NONE.
     */
    InputOutputConfigurationModel(int textResId) {
        this.textResId = textResId;
    }

    /**
     * Leaves actionObject null.
     */
    InputOutputConfigurationModel(int textResId, DrawerAction drawerAction) {
        this.textResId = textResId;
        this.drawerAction = drawerAction;
    }

    InputOutputConfigurationModel(int textResId, DrawerAction drawerAction, Object actionObject) {
        this.textResId = textResId;
        this.drawerAction = drawerAction;
        this.actionObject = actionObject;
    }

    public int getTextResId() {
        return textResId;
    }

    public DrawerAction getDrawerAction() {
        return drawerAction;
    }

    public Object getActionObject() {
        return actionObject;
    }
}
