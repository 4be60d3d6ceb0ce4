package pl.obdafen.cpxlib.devices;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * <h3>WiLess device info.</h3>
 */

public class WiLessDeviceInfo {

    /**
     * Length of the device info structure in bytes.
     */
    public static final int deviceInfoLength = 12;
    /**
     * device line number
     */
    public long id = 0;
    /**
     * device serial number
     */
    public long serialNumber = 0;

    /**
     * device counter
     */
    public long syncCounter = 0;

    /**
     * Class constructor
     */
    public WiLessDeviceInfo() {
    }

    /**
     * Class constructor
     *
     * @param wiLessData object holding serial number and sync counter
     */
    public WiLessDeviceInfo(WiLessData wiLessData) {
        // id is not set here and stays 0.
        serialNumber = wiLessData.getSerial();
        syncCounter = wiLessData.getCounter();
    }

    /**
     * Class constructor
     *
     * @param data byte array holding {@link WiLessDeviceInfo} bytes
     * @param offset offset start position in given array
     * @param length length of {@link WiLessDeviceInfo} data
     */
    public WiLessDeviceInfo(byte[] data, int offset, int length) {
        parseFromDevice(data, offset, length);
    }

    /**
     * Method for parsing a deviceInfo structure from a device buffer.
     *
     * @param data byte array from which to parse {@link WiLessDeviceInfo} objects
     * @param offset offset start position in given array
     * @param length length of {@link WiLessDeviceInfo} data
     */
    protected void parseFromDevice(byte[] data, int offset, int length) {
        // Reads from offset up to offset+length only. Fewer than 8 bytes, or 9 to 11, throw
        // BufferUnderflowException.
        ByteBuffer buf = ByteBuffer.wrap(data, offset, length);
        buf.order(ByteOrder.LITTLE_ENDIAN);

        // getInt is signed, so a stored value of 2^31 or more widens to a negative long; FF FF FF
        // FF reads as -1.
        id = buf.getInt();
        serialNumber = buf.getInt();

        // An 8-byte record has no counter, and syncCounter keeps its prior value (0 when called
        // from the constructor).
        if (buf.hasRemaining()) {
            syncCounter = buf.getInt();
        }
    }

    /**
     * Method to parse an XML specifying a WiLessDevice. It's required to provide at least
     * LineNum value, or SerialNumber together with Sync Counter ot parse a device.
     *
     * @param el XML description of the Device.
     * @return {@link WiLessDeviceInfo} object or null if neither LineNum nor Serial with Counter came from XML.
     */
    //example input:
    //<Device>
    //<LineNum>4</LineNum>
    //<TypeName>0</TypeName>
    //<TypeIndex>16</TypeIndex>
    //<Desc />
    //<GroupId>-1</GroupId>
    //<Sn>262145</Sn>
    //<SyncCounter>0</SyncCounter>

    public static WiLessDeviceInfo fromXml(Element el) {
        Long id = extractNode(el, "LineNum");
        Long serial = extractNode(el, "Sn");
        Long counter = extractNode(el, "SyncCounter");

        // LineNum alone is enough; without it, both Sn and SyncCounter are required, so Sn alone
        // returns null. Absent fields stay 0.
        if (id == null && (serial == null || counter == null)) {
            return null;
        }

        WiLessDeviceInfo ret = new WiLessDeviceInfo();
        if (serial != null) {
            ret.serialNumber = serial;
        }
        if (counter != null) {
            ret.syncCounter = counter;
        }
        if (id != null) {
            ret.id = id;
        }

        return ret;
    }

    private static Long extractNode(Element el, String nodeId) {
        // Searches all descendants and takes the first match in document order.
        NodeList result = el.getElementsByTagName(nodeId);
        if (result.getLength() < 1){
            return null;
        }
        // Empty or non-numeric text throws NumberFormatException instead of returning null.
        return Long.parseLong(result.item(0).getTextContent().trim());
    }

    /**
     * Method for packing a deviceInfo structure into a device buffer.
     *
     * @return deviceInfo structure represented as de byte array
     */
    public byte[] ToByteArray() {
        // Writes the same little-endian layout parseFromDevice reads and keeps only the low 32
        // bits of each field. For example, id 4 gives 04 00 00 00, and serial 262145 (0x40001)
        // gives 01 00 04 00. A -1 read back is written as FF FF FF FF.
        byte[] ret = new byte[deviceInfoLength];
        ByteBuffer bb = ByteBuffer.wrap(ret);

        for (int i = 0; i < 4; i++) {
            bb.put((byte) ((id >> (i * 8)) & 0xFF));
        }

        for (int i = 0; i < 4; i++) {
            bb.put((byte) ((serialNumber >> (i * 8)) & 0xFF));
        }

        // The counter is always written, so output is 12 bytes even for data parsed from an 8-byte
        // record.
        for (int i = 0; i < 4; i++) {
            bb.put((byte) ((syncCounter >> (i * 8)) & 0xFF));
        }

        return ret;
    }

    @Override
    public String toString() {
        return "WiLessDeviceInfo{" +
                "id=" + id +
                ", serialNumber=" + serialNumber +
                ", syncCounter=" + syncCounter +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        WiLessDeviceInfo that = (WiLessDeviceInfo) o;

        if (id != that.id) {
            return false;
        }
        if (serialNumber != that.serialNumber) {
            return false;
        }
        return syncCounter == that.syncCounter;
    }

    @Override
    public int hashCode() {
        // Folds each long to 32 bits over the same three fields equals compares, keeping equal
        // objects' hashes equal.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (int) (serialNumber ^ (serialNumber >>> 32));
        result = 31 * result + (int) (syncCounter ^ (syncCounter >>> 32));
        return result;
    }

    /**
     * Device types.
     */
    public enum DeviceType {
        WIRELESS_INPUT,
        REMOTE_CONTROLLER
    }

    /**
     * All wireless device models
     */
    public enum DeviceModel {

        PIR_10(DeviceType.WIRELESS_INPUT, 16, "Pir10DeviceInfo", "PIR-10", "pir_10_decryption"),
        PIR_11(DeviceType.WIRELESS_INPUT, 17, "Pir11DeviceInfo", "PIR-11 (PET)", "pir_11_decryption"),
        MC_10(DeviceType.WIRELESS_INPUT, 32, "Mc10DeviceInfo", "MC-10", "mc_10_decryption"),
        MC_11(DeviceType.WIRELESS_INPUT, 33, "Mc11DeviceInfo", "MC-11", "mc_11_decryption"),
        P300(DeviceType.REMOTE_CONTROLLER, 48, "P300DeviceInfo", "P300","" ),
        RC_10(DeviceType.REMOTE_CONTROLLER, 49, "Rc10DeviceInfo", "RC-10","" ),
        GS_10(DeviceType.WIRELESS_INPUT, 64, "Gs10DeviceInfo", "GS-10", "gs_10_decryption"),
        GS_11(DeviceType.WIRELESS_INPUT, 65, "Gs10DeviceInfo", "GS-11", "gs_11_decryption"),
        GS_12(DeviceType.WIRELESS_INPUT, 66, "Gs10DeviceInfo", "GS-12", "gs_12_decryption"),
        GS_21(DeviceType.WIRELESS_INPUT, 67, "Gs10DeviceInfo", "GS-21", "gs_21_decryption"),
        GS_22(DeviceType.WIRELESS_INPUT, 68, "Gs10DeviceInfo", "GS-22", "gs_22_decryption"),
        SD_10(DeviceType.WIRELESS_INPUT, 80, "Sd10DeviceInfo", "SD-10","" ),
        SD_20(DeviceType.WIRELESS_INPUT, 81, "Sd20DeviceInfo", "SD-20", "sd_20_decryption"),
        FL_10(DeviceType.WIRELESS_INPUT, 96, "Fl10DeviceInfo", "FL-10", "fl_10_decryption"),
        GB_10(DeviceType.WIRELESS_INPUT, 128, "GB10DeviceInfo", "GB-10", "gb_10_decryption"),
        KP1W(DeviceType.WIRELESS_INPUT, 144, "Kp1wDeviceInfo", "KP1W", ""),
        KP2W(DeviceType.WIRELESS_INPUT, 145, "Kp2wDeviceInfo", "KP2W", ""),
        None(null, 0, null, "_decryption","");

        /**
         * Device model to tag mapping
         */
        private static final Map<Integer, DeviceModel> modelMap = new HashMap<>();

        static {
            // Tag 0 is left out, so fromSerialNumber never yields None.
            for (DeviceModel instance : DeviceModel.values()) {
                if (instance.tag != 0) {
                    modelMap.put(instance.tag, instance);
                }
            }
        }

        /**
         * Device type
         */
        private final DeviceType type;
        /**
         * Device tag
         */
        private final int tag;
        /**
         * Possible device tag name
         */
        private final String tagName;
        /**
         * Device type name
         */
        private final String typeName;
        /**
         * Description identification name
         */
        private String descriptionIdentificationName;

        public String getDescriptionIdentificationName() {
            return descriptionIdentificationName;
        }

        /**
         * Return the Device type name
         * @param longNumber long type
         * @return Device type name
         */
        public static String getTypeFromString(long longNumber) {
            // Bits 16..31 then a signed short shift by 4 select the same bits 20..31; serial
            // 0x01000000 gives 0x100 >> 4 = 16, "PIR-10". Tags of 0x800 or more would sign-extend
            // and never match.
            long temp = longNumber >> 16;
            String typeName = "None";
            int newValue = (int) (temp & 0xFFFF);
            short newValue2 = (short) newValue;
            newValue2 = (short) (newValue2 >> 4);
            for (DeviceModel d : DeviceModel.values()
                    ) {
                if (d.getTag() != 0 && d.getTag() == newValue2) {
                    typeName = d.getTypeName();
                }
            }
            return typeName;
        }

        /**
         * Constructor
         * @param type device type
         * @param tag possible tag
         * @param tagName possible tag name
         * @param typeName type name
         */
        DeviceModel(DeviceType type, int tag, String tagName, String typeName, String descriptionIdentificationName) {
            this.type = type;
            this.tag = tag;
            this.tagName = tagName;
            this.typeName = typeName;
            this.descriptionIdentificationName = descriptionIdentificationName;
        }

        /**
         * Method that returns device type
         * @return device type
         */
        public DeviceType getType() {
            return type;
        }

        /**
         * Method that returns device tag
         * @return device tag
         */
        public int getTag() {
            return tag;
        }

        /**
         * Method that returns possible device tag name
         * @return possible device tag name
         */
        public String getTagName() {
            return tagName;
        }

        /**
         * Method that returns device type name
         * @return device type name
         */
        public String getTypeName() {
            return typeName;
        }

        /**
         * Method that returns {@link DeviceModel} from serial number
         * @param serialNumber device serial from which a {@link DeviceModel} will be resolved
         * @return {@link DeviceModel} equivalent to the given serial number
         */
        public static DeviceModel fromSerialNumber(long serialNumber) {
            // Tag is bits 20..31 of the serial; 0x01000000 gives 16 (PIR_10). Returns null for
            // unknown tags and for tag 0.
            return modelMap.get((int) ((serialNumber >> 20) & 0xFFF));
        }

    }

}
