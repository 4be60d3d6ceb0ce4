package pl.obdafen.cpxlib.devices;

/**
 * How a device stores its user records (see users.UserData): CRC adds a CRC-8 byte after each
 * record, NOCRC stores the records alone.
 */
public enum UsersFormatType {
    CRC,
    NOCRC
}
