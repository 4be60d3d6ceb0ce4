package pl.obdafen.cpxlib.users;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.devices.UsersFormatType;
import pl.obdafen.cpxlib.utils.Common;
import pl.obdafen.cpxlib.utils.Logger;

/**
 * The device's user table: the decoded users block of the additional data. The code leaves the
 * byte layout open; this class takes the plainest one. The table is a sequence of fixed-size
 * records, admin first:
 * <pre>
 * byte 0     id: 0 admin, 1..N user slot, 0xFF no user (-1)
 * bytes 1-8  code, ASCII, up to 8 characters, the rest 0x00
 * byte 9     permissions: bit 0 partition 1, bit 1 partition 2
 * byte 10    UserCategory ordinal
 * byte 11    CRC format only: CRC-8 over bytes 0-10 (Common.crc_8 with polynomial 24 and start 0,
 *            as the history frames use)
 * </pre>
 * A record of only 0xFF bytes is erased flash and holds no user. Records are CpxUserNew for the
 * CPX230NWB and CpxUser otherwise, as UserController creates them.
 */
public class UserData {

    private static final String TAG = "UserData";
    private static final int CODE_LENGTH = 8;
    private static final int RECORD_LENGTH = 1 + CODE_LENGTH + 1 + 1;
    private static final int CRC_LENGTH = 1;
    private static final int CRC8_POLYNOMIAL = 24;
    private static final int EMPTY_ID = -1;

    /**
     * The admin alone, with an empty code, no partition permissions and the REGULAR category. The
     * list cannot be changed, because it is shared by every caller that falls back to it.
     */
    public static final List<CpxUser> DEFAULT_USERS = Collections.unmodifiableList(
            Collections.singletonList(new CpxUser()));

    /**
     * May be null when not known; the device type passed to fromByteArray or toByteArray then
     * decides, and without either the records carry no CRC.
     */
    private final UsersFormatType formatType;
    private List<CpxUser> users;

    public UserData(UsersFormatType formatType) {
        this.formatType = formatType;
    }

    /**
     * Null until set or read; callers then fall back to DEFAULT_USERS.
     */
    public List<CpxUser> getUsers() {
        return users;
    }

    public void setUsers(List<CpxUser> users) {
        this.users = users;
    }

    /**
     * Replaces the users with the records in the block. A trailing partial record is ignored, and
     * a record whose CRC does not match is logged and skipped. When no record holds a user, the
     * users stay null.
     */
    public void fromByteArray(byte[] decodedUsersBlock, DeviceType deviceType) {
        boolean withCrc = getFormat(deviceType) == UsersFormatType.CRC;
        int size = RECORD_LENGTH + (withCrc ? CRC_LENGTH : 0);
        List<CpxUser> read = new ArrayList<>();

        for (int offset = 0; decodedUsersBlock != null && offset + size <= decodedUsersBlock.length; offset += size) {
            if (isErased(decodedUsersBlock, offset, size)) {
                continue;
            }
            if (withCrc && Common.crc_8(decodedUsersBlock, offset, RECORD_LENGTH, CRC8_POLYNOMIAL, 0)
                    != (decodedUsersBlock[offset + RECORD_LENGTH] & 0xFF)) {
                Logger.e(TAG, "Wrong user record CRC at " + offset);
                continue;
            }
            read.add(readRecord(decodedUsersBlock, offset, deviceType));
        }
        users = read.isEmpty() ? null : read;
    }

    /**
     * The inverse of fromByteArray: one record per user, in list order, in the format of this
     * table or, when that is not known, of the device type. Empty when there are no users.
     */
    public byte[] toByteArray(DeviceType deviceType) {
        boolean withCrc = getFormat(deviceType) == UsersFormatType.CRC;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (users == null) {
            return out.toByteArray();
        }
        for (CpxUser user : users) {
            byte[] record = writeRecord(user);
            out.write(record, 0, record.length);
            if (withCrc) {
                out.write(Common.crc_8(record, 0, record.length, CRC8_POLYNOMIAL, 0));
            }
        }
        return out.toByteArray();
    }

    private UsersFormatType getFormat(DeviceType deviceType) {
        if (formatType != null || deviceType == null) {
            return formatType;
        }
        return deviceType.getUsersFormatType();
    }

    private static boolean isErased(byte[] data, int offset, int size) {
        for (int i = offset; i < offset + size; i++) {
            if (data[i] != (byte) 0xFF)
                return false;
        }
        return true;
    }

    private static CpxUser readRecord(byte[] data, int offset, DeviceType deviceType) {
        CpxUser user = deviceType == DeviceType.CPX230NWB ? new CpxUserNew() : new CpxUser();
        int id = data[offset] & 0xFF;
        user.setId(id == 0xFF ? EMPTY_ID : id);

        int codeStart = offset + 1;
        int codeLength = 0;
        while (codeLength < CODE_LENGTH && data[codeStart + codeLength] != 0x00
                && data[codeStart + codeLength] != (byte) 0xFF) {
            codeLength++;
        }
        user.setCode(new String(data, codeStart, codeLength, StandardCharsets.US_ASCII));

        int permissions = data[offset + 1 + CODE_LENGTH];
        user.setPart1permissions((permissions & 0x01) != 0);
        user.setPart2permissions((permissions & 0x02) != 0);

        // An unknown category value reads as REGULAR.
        int category = data[offset + 2 + CODE_LENGTH] & 0xFF;
        UserCategory[] categories = UserCategory.values();
        user.setUserCategory(category < categories.length ? categories[category] : UserCategory.REGULAR);
        return user;
    }

    private static byte[] writeRecord(CpxUser user) {
        byte[] record = new byte[RECORD_LENGTH];
        record[0] = (byte) (user.getId() < 0 ? 0xFF : user.getId());

        // Codes longer than 8 characters are cut to 8.
        byte[] code = user.getCode() == null ? new byte[0] : user.getCode().getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(code, 0, record, 1, Math.min(code.length, CODE_LENGTH));

        record[1 + CODE_LENGTH] = (byte) ((user.isPart1permissions() ? 0x01 : 0) | (user.isPart2permissions() ? 0x02 : 0));
        UserCategory category = user.getUserCategory() == null ? UserCategory.REGULAR : user.getUserCategory();
        record[2 + CODE_LENGTH] = (byte) category.ordinal();
        return record;
    }
}
