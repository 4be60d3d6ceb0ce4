package pl.obdafen.cpxlib.devices;

/**
 * How line numbers (inputs, remote controllers) are written for a device. NORMAL writes the
 * decimal number. A1_A8_D8_FORMAT writes groups of eight as a letter and a position: 1..8 give
 * "A1".."A8", 9 gives "B1", and 32 gives "D8".
 */
public enum NumericFormat {
    NORMAL,
    A1_A8_D8_FORMAT;

    private static final int GROUP_SIZE = 8;

    /**
     * Numbers below 1 have no group and are written in decimal in either format.
     */
    public String getNumberString(int oneBasedNumber) {
        if (this == NORMAL || oneBasedNumber < 1) {
            return String.valueOf(oneBasedNumber);
        }
        int index = oneBasedNumber - 1;
        return "" + (char) ('A' + index / GROUP_SIZE) + (index % GROUP_SIZE + 1);
    }
}
