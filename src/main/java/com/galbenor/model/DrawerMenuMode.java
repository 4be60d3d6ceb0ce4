/*
 * Names the two modes the drawer menu can be in.
 */
package com.galbenor.model;

public enum DrawerMenuMode {
    HOME,
    DIAGNOSIS,
}
