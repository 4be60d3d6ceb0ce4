package pl.obdafen.cpxlib.filemanagement;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import pl.obdafen.cpxlib.utils.Common;

/**
 * Plain-text header of an .emi file. It follows the 4-byte size field and holds NUL-terminated
 * ASCII strings in this order: the device type name, then the device serial number in decimal.
 * The code fixes no other header field, so these two are all it holds.
 * <p>
 * startData is not stored: it is the index in the file of the first byte after the header
 * (4 + header length), where the extra data starts.
 */
public class EmiConfigHeader {

    private static final int SIZE_FIELD_LENGTH = 4;
    private static final int FIELD_COUNT = 2;
    private static final Charset ASCII = Charset.forName("US-ASCII");

    private String type = "";
    private String serialNumber = "";
    private int startData;

    public EmiConfigHeader() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public int getStartData() {
        return startData;
    }

    public byte[] serialization() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String field : new String[]{type, serialNumber}) {
            byte[] bytes = (field == null ? "" : field).getBytes(ASCII);
            out.write(bytes, 0, bytes.length);
            out.write(0);
        }
        return out.toByteArray();
    }

    /**
     * Reads the header bytes, i.e. the file bytes [4, findLastIndex(file)).
     */
    public void deserialization(byte[] headerBytes) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(headerBytes);
        type = orEmpty(Common.readString(byteBuffer));
        serialNumber = orEmpty(Common.readString(byteBuffer));
        startData = SIZE_FIELD_LENGTH + headerBytes.length;
    }

    /**
     * Index in the whole file of the first byte after the header, i.e. one past the NUL that ends
     * its last field.
     */
    public int findLastIndex(byte[] wholeFile) {
        return Common.findlastIndex(wholeFile, (byte) 0, SIZE_FIELD_LENGTH, FIELD_COUNT) + 1;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    @Override
    public String toString() {
        return "EmiConfigHeader{" +
                "type='" + type + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", startData=" + startData +
                '}';
    }
}
