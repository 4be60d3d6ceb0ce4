package com.galbenor.core.services;

public class BtStatus {
    /**
     * Extra used as int field. When carries status
     */
    public static final String EXTRA_INT_STATUS = "ExtraBtStatus";
    /**
     * Extra used as int field. When carries different status as constants with prefix
     * M_
     */
    public static final String EXTRA_INT_MODE = "ExtraBtMode";

    /**
     * There is no operaton now
     */
    public static final int S_NONE = 0;
    /**
     * If bit is set Pairing is in progress
     */
    public static final int S_PARING = 1 << 1;
    /**
     * If bit is set Connection is in progress
     */
    public static final int S_CONNECTING = 1 | S_PARING;
    /**
     * If bit is set device is connected
     */
    public static final int S_CONNECTED = 1 << 3;

    /**
     * Pure bluetooth connection.
     */
    public static final int M_NONE = 0;
    /**
     * Active only when programming is in progress
     */
    public static final int M_PROGRAMMING = 1<<1;
    /**
     * Active when debugging
     */
    public static final int M_DEBUG = 1;


    /**
     * Bit value 2 is set in both S_PARING and S_CONNECTING (3), so this is true for both.
     */
    public static boolean isPending(int st){
        return (st&2)!=0;
    }

    /**
     * Mask 3 also matches S_PARING, so a status that is only pairing counts as connecting.
     */
    public static boolean isConnecting(int st){
        return (st&3)!=0;
    }

    /**
     * Only S_CONNECTED uses bit value 8.
     */
    public static boolean isConnected(int st){
        return (st&8)!=0;
    }


}
