/*
 * Encodes the block between the header and the CRC: a little-endian users length and users bytes,
 * then an optional little-endian wireless length and bytes, then one trailing byte.
 */
package pl.obdafen.cpxlib.filemanagement;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class EmiConfigExtraData {

    /**
     * Serialization writes this as it is, so it must match usersData; setUsersData and
     * deserialization keep the two in step.
     */
    int usersDataLength;
    byte[] usersData;
    /**
     * Boxed so that null can mark an absent wireless block; serialization then omits both its
     * length and its bytes.
     */
    Integer wirelessDataLength;
    byte[] wirelessData;
    byte zeroValue = 0;

    public EmiConfigExtraData() {

    }

    public byte[] serialization() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream =  new DataOutputStream(byteArrayOutputStream);

        try {
            dataOutputStream.writeInt(Integer.reverseBytes(usersDataLength));
            dataOutputStream.write(usersData);
            if (wirelessDataLength!=null) {
                dataOutputStream.writeInt(Integer.reverseBytes(wirelessDataLength));
                dataOutputStream.write(wirelessData);
            }

            dataOutputStream.write(zeroValue);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteArrayOutputStream.toByteArray();
    }

    public void deserialization(byte[] data) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        usersDataLength = byteBuffer.getInt();
        byte[] tempData = readBlock(byteBuffer, usersDataLength);
        Log.d("deserialization", "User data read");
        usersData = tempData;


        decodeUserDate(usersData);
        // More than 4 bytes must remain for a wireless block, because the trailing byte always
        // follows; with exactly 1 byte left, only that byte is read.
        if (byteBuffer.remaining()>4) {
            wirelessDataLength = byteBuffer.getInt();
            tempData = readBlock(byteBuffer, wirelessDataLength);
            wirelessData = tempData;
        }
        zeroValue = byteBuffer.get();
    }

    /**
     * Rejects a negative or too-large length before allocating, so a corrupt length fails with
     * BufferUnderflowException instead of producing an oversized array.
     */
    private static byte[] readBlock(ByteBuffer byteBuffer, int length) {
        if (length < 0 || length > byteBuffer.remaining()) {
            throw new BufferUnderflowException();
        }
        byte[] block = new byte[length];
        byteBuffer.get(block);
        return block;
    }

    private void decodeUserDate(byte[] data) {

    }

    @Override
    public String toString() {
        return "EmiConfigExtraData{" +
                "usersDataLength=" + usersDataLength +
                ", usersData=" + Arrays.toString(usersData) +
                ", wirelessDataLength=" + wirelessDataLength +
                ", wirelessData=" + Arrays.toString(wirelessData) +
                ", zeroValue=" + zeroValue +
                '}';
    }

    public byte[] getUsersData() {
        return usersData;
    }

    public void setUsersData(byte[] usersData) {
        this.usersData = usersData;
        this.usersDataLength = usersData.length;
    }

    public byte[] getWirelessData() {
        return wirelessData;
    }

    public void setWirelessData(byte[] wirelessData) {
        this.wirelessData = wirelessData;
        // Passing null also clears the length, which drops the wireless block from serialization.
        this.wirelessDataLength = wirelessData == null ? null : wirelessData.length;
    }
}
