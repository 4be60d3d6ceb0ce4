/*
 * Reads and writes a binary configuration container, then decrypts its parts into a device memory
 * model. The container is a little-endian size, a header, an extra-data block, a little-endian
 * CRC-32 and a trailing config payload. Serialization and deserialization pass the header and
 * extra data to their own classes. Both use the size field to slice the buffer and to bound the
 * CRC, so size must be current before any CRC is taken. decode() builds a DecodedEmiConfig from
 * the stored encrypted blocks, and its parse() turns that into a Memory using the header's type
 * and serial number.
 */
package pl.obdafen.cpxlib.filemanagement;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.zip.CRC32;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.memory.EmiFormat;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.memory.NoSupportedDeviceException;
import pl.obdafen.cpxlib.users.UserData;
import pl.obdafen.cpxlib.utils.CRCError;
import pl.obdafen.cpxlib.utils.Common;
import pl.obdafen.cpxlib.utils.Logger;

public class EmiConfig {

    /**
     * Byte count of the serialized header plus extra data; it excludes the 4-byte size field, the
     * CRC and the config payload.
     */
    private int size;
    private EmiConfigHeader header;
    private EmiConfigExtraData extraData;
    private long crc32;
    /**
     * The payload after the CRC, kept as read; decode() decrypts a copy of it.
     */
    private byte[] config;

    /**
     * Set by decode(); null until decode() has run.
     */
    DecodedEmiConfig decodedEmiConfig;

    public DecodedEmiConfig getDecodedEmiConfig() {
        return decodedEmiConfig;
    }

    public EmiConfig() {
        header = new EmiConfigHeader();
        extraData = new EmiConfigExtraData();
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public EmiConfigHeader getHeader() {
        return header;
    }

    public void setHeader(EmiConfigHeader header) {
        this.header = header;
    }

    public EmiConfigExtraData getExtraData() {
        return extraData;
    }

    public void setExtraData(EmiConfigExtraData extraData) {
        this.extraData = extraData;
    }

    public long getCrc32() {
        return crc32;
    }

    public void setCrc32(long crc32) {
        this.crc32 = crc32;
    }

    public byte[] getConfig() {
        return config;
    }

    public void setConfig(byte[] config) {
        this.config = config;
    }

    /**
     * Size and CRC are byte-reversed because DataOutputStream writes big-endian, so a size of
     * 0x0102 lands as bytes 02 01 00 00. Updates the size and crc32 fields as a side effect, and
     * returns an empty array on IOException.
     */
    public byte[] serialization() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream =  new DataOutputStream(byteArrayOutputStream);
        byte[] result = new byte[0];
        try {
            byte[] headerSerial = header.serialization();
            byte[] extraDataSerial= extraData.serialization();
            byte[] configToCrc = Common.joinByteArrays(headerSerial, extraDataSerial);
            // Size must be set before the CRC, because getCrc32 hashes only the first size bytes
            // of its input, which here are exactly the joined header and extra data.
            size = headerSerial.length + extraDataSerial.length;
            setCrc32(getCrc(configToCrc));
            dataOutputStream.writeInt(Integer.reverseBytes(size));
            dataOutputStream.write(headerSerial);
            dataOutputStream.write(extraDataSerial);
            dataOutputStream.writeInt(Integer.reverseBytes((int) crc32));
            dataOutputStream.write(config);
            result = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;

    }

    public long getCrc(byte[] data) {
        return getCrc32(data).getValue();
    }

    // CRC is computed over the first "size" bytes only
    public CRC32 getCrc32(byte[] data) {
        CRC32 crc = new CRC32();
        // Throws ArrayIndexOutOfBoundsException if data holds fewer than size bytes.
        crc.update(data,0,size);
        return crc;
    }

    /**
     * The device type is checked before the CRC, so an unsupported type is reported even when the
     * CRC is also wrong.
     */
    public void deserialization(byte[] data) throws CRCError, NoSupportedDeviceException {
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        setSize(byteBuffer.getInt());
        // offset is an index into the whole buffer, so the header gets offset-4 bytes after the
        // size field. For example, size 100 and offset 40 give a 36-byte header and a 100+4-40 =
        // 64-byte extra block.
        int offset = this.header.findLastIndex(data);
        this.header.deserialization(Common.getByteArray(byteBuffer, offset-4));
        // The extra data fills the rest of the size bytes after the size field.
        this.extraData.deserialization(Common.getByteArray(byteBuffer, size + 4 - offset));
        DeviceType deviceType = DeviceType.getDeviceTypeByTypeString(this.header.getType());
        if (deviceType == null || !deviceType.isSupportedDevice()) {
            throw new NoSupportedDeviceException(this.header.getType());
        }

        crc32 = byteBuffer.getInt();
        // The CRC runs over the size bytes after the size field: header and extra data.
        if((int) getCrc(Arrays.copyOfRange(data, 4, 4 + size)) != crc32) {
            Logger.d("EmiConfig", "Wrong Crc");
            throw new CRCError();
        }

        config = Common.getByteArray(byteBuffer, byteBuffer.remaining());


    }

    @Override
    public String toString() {
        return "EmiConfig{" +
                "size=" + size +
                ", header=" + header +
                ", extraData=" + extraData +
                ", crc32=" + crc32 +
                ", config=" + Arrays.toString(config) +
                '}';
    }

    public static class DecodedEmiConfig {
        Memory memory;

        private byte[] usersData;
        private byte[] wirelessData;
        private byte[] config;

        private UserData userData;


        public void setUsersData(byte[] usersData) {
            this.usersData = usersData;
        }

        public byte[] getUsersData() {
            return usersData;
        }

        public void setWirelessData(byte[] wirelessData) {
            this.wirelessData = wirelessData;
        }

        public byte[] getWirelessData() {
            return wirelessData;
        }

        public void setConfig(byte[] config) {
            this.config = config;
        }

        public byte[] getConfig() {
            return config;
        }

        /**
         * Builds a new Memory on each call, and a serial number that is not a decimal long becomes
         * 0. Users data is parsed only when present; otherwise userData keeps its current value,
         * which is null on a fresh instance. A SAX error in the wireless XML is logged and the
         * Memory is returned without that data, while a parser configuration error is rethrown
         * unchecked.
         */
        public Memory parse(EmiConfigHeader header) throws IOException {
            memory = new Memory();
            memory.setDeviceType(header.getType());
            long serialNo = 0L;
            try{
                serialNo = Long.parseLong(header.getSerialNumber());
            }catch (NumberFormatException ignore){

            }
            memory.setSerialNumber(serialNo);
            memory.setBlockBuffer(config);
            if (usersData != null) {
                userData = new UserData(memory.getDeviceType().getUsersFormatType());
                userData.fromByteArray(usersData, memory.getDeviceType());
            }
            memory.setUsersData(userData);
            if (wirelessData!=null) {
                try {
                    EmiFormat.parseExtraDataXml(memory, wirelessData, 0, wirelessData.length);
                } catch (ParserConfigurationException e) {
                    throw new RuntimeException(e);
                } catch (SAXException e) {
                    Logger.e("EMI", "parse error in extraData2", e);
                }
            } else {
                Logger.w("EMI", "wirelessData  is missing, skip");
            }
            return memory;
        }


        @Override
        public String toString() {
            return "DecodedEmiConfig{" +
                    "memory=" + memory +
                    ", usersData=" + Arrays.toString(usersData) +
                    ", wirelessData=" + Arrays.toString(wirelessData) +
                    ", config=" + Arrays.toString(config) +
                    '}';
        }
    }


    /**
     * Replaces decodedEmiConfig on each call, and wireless data is decrypted only when users data
     * is present. Each decrypt gets a copy, so the stored arrays stay unchanged. config must be
     * non-null, so call this after deserialization or setConfig.
     */
    public DecodedEmiConfig decode() throws GeneralSecurityException {

        decodedEmiConfig = new DecodedEmiConfig();

        if (extraData!=null && extraData.getUsersData()!=null) {
            decodedEmiConfig.setUsersData(EmiFormat.decodeUsers(extraData.getUsersData(), header.getStartData()));
            Log.d("deserialization","User data decoded");

            if (extraData.getWirelessData()!=null) {
                byte[] enc = extraData.getWirelessData();
                decodedEmiConfig.setWirelessData(EmiFormat.decrypt2(Arrays.copyOf(enc, enc.length), 0, enc.length));
            }
        }

        decodedEmiConfig.setConfig(EmiFormat.decrypt(Arrays.copyOf(config, config.length), 0, config.length));


        return decodedEmiConfig;
    }

}
