package pl.obdafen.cpxlib.filemanagement;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * The .elg event-log file: what is known of the device, the raw log pages and the log rendered as
 * text. The code fixes no layout, so it is the plainest one: big-endian fields in this order,
 * each string and byte block as int32 length (-1 for null) followed by its bytes (strings in
 * UTF-8):
 * deviceTypeAndSN, deviceTypeNamae, firmware, hardware, int32 fifotype, logsData, rtfString.
 * load reads back exactly what save wrote.
 */
public class ElgFormat {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private String deviceTypeAndSN;
    private String deviceTypeNamae;
    private String firmaware;
    private String hardware;
    private int fifotype;
    private byte[] logsData;
    private String rtfString;

    public ElgFormat() {
    }

    public void setDeviceTypeAndSN(String deviceTypeAndSN) {
        this.deviceTypeAndSN = deviceTypeAndSN;
    }

    public String getDeviceTypeAndSN() {
        return deviceTypeAndSN;
    }

    public void setDeviceTypeNamae(String deviceTypeNamae) {
        this.deviceTypeNamae = deviceTypeNamae;
    }

    public String getDeviceTypeNamae() {
        return deviceTypeNamae;
    }

    public void setFirmawareAndHardware(String firmaware, String hardware) {
        this.firmaware = firmaware;
        this.hardware = hardware;
    }

    public String getFirmaware() {
        return firmaware;
    }

    public String getHardware() {
        return hardware;
    }

    public void setFifotype(int fifotype) {
        this.fifotype = fifotype;
    }

    public int getFifotype() {
        return fifotype;
    }

    /**
     * The raw log pages as read from the device.
     */
    public void setLogsData(byte[] logsData) {
        this.logsData = logsData;
    }

    public byte[] getLogsData() {
        return logsData;
    }

    public void setRtfString(String rtfString) {
        this.rtfString = rtfString;
    }

    public String getRtfString() {
        return rtfString;
    }

    public byte[] save() throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(output);
        writeString(dos, deviceTypeAndSN);
        writeString(dos, deviceTypeNamae);
        writeString(dos, firmaware);
        writeString(dos, hardware);
        dos.writeInt(fifotype);
        writeBytes(dos, logsData);
        writeString(dos, rtfString);
        dos.flush();
        return output.toByteArray();
    }

    public void load(byte[] fileBytes) throws IOException {
        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(fileBytes));
        deviceTypeAndSN = readString(dis);
        deviceTypeNamae = readString(dis);
        firmaware = readString(dis);
        hardware = readString(dis);
        fifotype = dis.readInt();
        logsData = readBytes(dis);
        rtfString = readString(dis);
    }

    private static void writeString(DataOutputStream dos, String text) throws IOException {
        writeBytes(dos, text == null ? null : text.getBytes(UTF8));
    }

    private static void writeBytes(DataOutputStream dos, byte[] data) throws IOException {
        if (data == null) {
            dos.writeInt(-1);
            return;
        }
        dos.writeInt(data.length);
        dos.write(data);
    }

    private static String readString(DataInputStream dis) throws IOException {
        byte[] data = readBytes(dis);
        return data == null ? null : new String(data, UTF8);
    }

    /**
     * A length below -1 or past the end of the file is a damaged file.
     */
    private static byte[] readBytes(DataInputStream dis) throws IOException {
        int length = dis.readInt();
        if (length == -1) {
            return null;
        }
        if (length < 0 || length > dis.available()) {
            throw new IOException("Damaged elg file");
        }
        byte[] data = new byte[length];
        dis.readFully(data);
        return data;
    }
}
