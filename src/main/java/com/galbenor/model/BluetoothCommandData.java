/*
 * Bundles one command request: an integer command code, the Android Intent that goes with it and a
 * status holder for the task it starts.
 */
package com.galbenor.model;

import android.content.Intent;

import pl.obdafen.cpxlib.utils.StatusWarpper;

public class BluetoothCommandData {

    /**
     * Raw int rather than BluetoothCommand; BluetoothCommand.valueOf maps it back and yields null
     * for a code no constant uses.
     */
    private int command;

    private Intent intent;

    /**
     * Each instance starts with its own new status object; setTaskStatus replaces it with one the
     * caller supplies.
     */
    private StatusWarpper taskStatus = new StatusWarpper();

    public BluetoothCommandData(int command, Intent intent) {
        this.command = command;
        this.intent = intent;
    }

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    @Override
    public String toString() {
        return "BluetoothCommandData{" +
                "command=" + command +
                ", intent=" + intent +
                ", taskStatus=" + taskStatus +
                '}';
    }

    public void setTaskStatus(StatusWarpper taskStatus) {
        this.taskStatus = taskStatus;
    }

    public StatusWarpper getTaskStatus() {
        return taskStatus;
    }

}
