/*
 * Holds the flash image's layout constants and helpers for the system-log FIFO versions.
 */
package pl.obdafen.cpxlib.memory;

@SuppressWarnings("CanBeFinal")
public class EFlash {

    public static int DEFAULT_FLAGS_VALUE = 0;
    public static int DEFAULT_VERSION_VALUE = 0;
    public static int DEFAULT_PTR_NULL = 0;
    public static int PRI_ADDR = 0;
    public static int SEC_ADDR = 0x100;
    public static int SECTOR_SIZE = 0x1000;
    public static int FIRST_BLOCK_ADDR = 0x200;
    public static int BLOCK_SIZE = 0x3E00;
    public static int BLOCK_START_DATA_LEN =   108;

    public static int CONFIG_CHOICE_SIZE = 16;
    public static int CONFIG_CHOICE_SIZE_TO_CRC = 12;
    public static int MSK_CONF_CHOICE_ENC = 0x01; // LSB
    public static int DEFAULT_MAP_MEMORY_EMPTY_VALUE =  0xff;
    public static int EFIFO_SYSLOG_GUARD_MARK =  0xA5;
    public static int EFIFO_SYSLOG_END_MARK =  0xF5;

    private static int EFIFO_SYSLOG_PAGE_SIZE = 1024;
    private static int EFIFO_SYSLOG_PAGE_SIZE_V2 = 4*1024;

    public static final int CONFIG_HEADER_CRC_ADDRESS = 0;
    public static int CONFIG_HEADER_VERSION_ADDRESS = 4;
    public static int CONFIG_HEADER_END_POOL_ADDRESS = 12;

    public static int CONST_DEVICE_BUFFER_SIZE = 0x100; //256

    /**
     * Evaluated once at class load from the values set at that time: 0x1000*4 - 0x200 = 0x3E00,
     * equal to BLOCK_SIZE. Later changes to SECTOR_SIZE or FIRST_BLOCK_ADDR do not update it.
     */
    public static int MEMORY_SIZE = SECTOR_SIZE * 4 - FIRST_BLOCK_ADDR;

    // FIFO versions 0 and 1 use the small page size, later versions the larger one
    public static int getFifoPageSize(int fifoVersion) {
        return fifoVersion == 0 || fifoVersion == 1
                ? EFIFO_SYSLOG_PAGE_SIZE
                : EFIFO_SYSLOG_PAGE_SIZE_V2;
    }

    /**
     * Only versions 0, 1 and 2 pass. getFifoPageSize maps any other version, such as 3, to the
     * larger page, so check validity first.
     */
    public static boolean isFifoVersionValid(int fifoVersion) {
        return     fifoVersion == 0
                || fifoVersion == 1
                || fifoVersion == 2;
    }
}
