/*
 * Holds three tables of drawable resource ids, each with four entries. All three start with the
 * same tamper0_0 image, and the tamper table runs through 0_0, 0_1, 1_0 and 1_1.
 */
package com.galbenor.model;

import com.galbenor.R;

public class WifiStates {
    public static final int[] TAMPERED_STATES = {R.drawable.wifidevice_state_tamper0_0, R.drawable.wifidevice_state_tamper0_1, R.drawable.wifidevice_state_tamper1_0, R.drawable.wifidevice_state_tamper1_1};
    public static final int[] LOCKED_STATES = {R.drawable.wifidevice_state_tamper0_0, R.drawable.wifidevice_state_lock0_0, R.drawable.wifidevice_state_lock0_1, R.drawable.wifidevice_state_lock1_0};
    public static final int[] ON_STATES = {R.drawable.wifidevice_state_tamper0_0, R.drawable.wifidevice_state_on0_0, R.drawable.wifidevice_state_on0_1, R.drawable.wifidevice_state_on1_0};
}
