package pl.obdafen.cpxlib.memory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import pl.obdafen.cpxlib.devices.WiLessDeviceInfo;
import pl.obdafen.cpxlib.filemanagement.EmiConfig;
import pl.obdafen.cpxlib.filemanagement.EmiConfigExtraData;
import pl.obdafen.cpxlib.filemanagement.EmiConfigHeader;
import pl.obdafen.cpxlib.users.UserData;
import pl.obdafen.cpxlib.utils.CRCError;

/**
 * The .emi configuration file codec. File layout (EmiConfig; numbers little-endian):
 * <ul>
 * <li>int32 size: length of the header plus the extra data;</li>
 * <li>header (EmiConfigHeader): device type name and serial number, NUL-terminated;</li>
 * <li>extra data (EmiConfigExtraData): int32 length + users block, then, when the memory has a
 * wireless list, int32 length + wireless XML, then one 0 byte;</li>
 * <li>int32 CRC-32 of the header and the extra data (the size bytes after the size field);</li>
 * <li>the configuration block (Memory.getFileData()) up to the end of the file.</li>
 * </ul>
 * Choices the code leaves open:
 * <ul>
 * <li>decrypt, decrypt2 and decodeUsers: the code fixes no cipher, key or encoding for the three
 * payloads, so they are stored as they are and each of these returns a copy of its range (the
 * start-data key of decodeUsers is not needed); export writes them as they are;</li>
 * <li>users block: the byte form of UserData (toByteArray / fromByteArray); empty when the memory
 * has no users, which reads back as no users;</li>
 * <li>wireless XML: {@code <Devices>} with one {@code <Device>} per device holding LineNum, Sn and
 * SyncCounter (what WiLessDeviceInfo.fromXml reads);</li>
 * <li>parseMapObjectBase returns null when the bytes have no .emi layout (the size field does not
 * fit the file), so the caller can take them as a plain block.</li>
 * </ul>
 */
public class EmiFormat {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String DEVICES_TAG = "Devices";
    private static final String DEVICE_TAG = "Device";

    /**
     * Reads an .emi file into a Memory holding the block, device type, serial number, users and
     * wireless list. The block is not split yet.
     */
    public static Memory parseMapObjectBase(String fileName, byte[] fileBytes)
            throws CRCError, NoSupportedDeviceException, GeneralSecurityException, IOException {
        if (!hasEmiLayout(fileBytes)) {
            return null;
        }
        EmiConfig emiConfig = new EmiConfig();
        emiConfig.deserialization(fileBytes);
        emiConfig.decode();
        return emiConfig.getDecodedEmiConfig().parse(emiConfig.getHeader());
    }

    /**
     * Builds the .emi file of a memory: its block as written by Memory.getFileData(), its device
     * type, serial number, users and wireless list.
     */
    public static byte[] createFileData(Memory memory) {
        EmiConfig emiConfig = new EmiConfig();
        EmiConfigHeader header = emiConfig.getHeader();
        header.setType(memory.getDeviceType().getDeviceName());
        header.setSerialNumber(String.valueOf(memory.getSerialNumber()));

        EmiConfigExtraData extraData = emiConfig.getExtraData();
        UserData usersData = memory.getUsersData();
        byte[] users = usersData == null ? new byte[0] : usersData.toByteArray(memory.getDeviceType());
        extraData.setUsersData(users);
        if (memory.getWiLessDeviceInfoList() != null) {
            extraData.setWirelessData(createExtraDataXml(memory.getWiLessDeviceInfoList()));
        }

        emiConfig.setConfig(memory.getFileData());
        return emiConfig.serialization();
    }

    private static boolean hasEmiLayout(byte[] fileBytes) {
        if (fileBytes == null || fileBytes.length < 8) {
            return false;
        }
        int size = ByteBuffer.wrap(fileBytes).order(ByteOrder.LITTLE_ENDIAN).getInt();
        return size > 0 && size <= fileBytes.length - 8;
    }

    /**
     * Configuration payload to block image.
     */
    public static byte[] decrypt(byte[] data, int offset, int length) {
        return Arrays.copyOfRange(data, offset, offset + length);
    }

    /**
     * Wireless payload to XML.
     */
    public static byte[] decrypt2(byte[] data, int offset, int length) {
        return Arrays.copyOfRange(data, offset, offset + length);
    }

    /**
     * Users payload to the UserData byte form.
     */
    public static byte[] decodeUsers(byte[] encodedUsers, int startData) {
        return Arrays.copyOf(encodedUsers, encodedUsers.length);
    }

    /**
     * Reads the {@code <Device>} elements of the wireless XML into the memory's wireless list.
     */
    public static void parseExtraDataXml(Memory memory, byte[] xml, int offset, int length)
            throws ParserConfigurationException, SAXException, IOException {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml, offset, length));
        NodeList devices = document.getElementsByTagName(DEVICE_TAG);
        List<WiLessDeviceInfo> list = new ArrayList<>();
        for (int i = 0; i < devices.getLength(); i++) {
            WiLessDeviceInfo info = WiLessDeviceInfo.fromXml((Element) devices.item(i));
            if (info != null) {
                list.add(info);
            }
        }
        memory.setWiLessDeviceInfoList(list);
    }

    private static byte[] createExtraDataXml(List<WiLessDeviceInfo> devices) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        xml.append('<').append(DEVICES_TAG).append('>');
        for (WiLessDeviceInfo device : devices) {
            xml.append('<').append(DEVICE_TAG).append('>')
                    .append("<LineNum>").append(device.id).append("</LineNum>")
                    .append("<Sn>").append(device.serialNumber).append("</Sn>")
                    .append("<SyncCounter>").append(device.syncCounter).append("</SyncCounter>")
                    .append("</").append(DEVICE_TAG).append('>');
        }
        xml.append("</").append(DEVICES_TAG).append('>');
        return xml.toString().getBytes(UTF8);
    }
}
