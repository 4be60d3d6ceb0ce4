/*
 * Names the lifecycle stages an activity can be in: create, pause, stop, resume and destroy.
 */
package com.galbenor.controller.enums;

public enum ActivityStatus {
    CREATE,
    PAUSE,
    STOP,
    RESUME,
    DESTROY;

}
