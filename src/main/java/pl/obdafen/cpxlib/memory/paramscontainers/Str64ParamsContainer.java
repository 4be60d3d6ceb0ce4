/*
 * Holds three key strings as 64-byte text slots. serialize writes gprsKey, smsKey and ethKey in
 * that order, each passed to ConvertStringToBytes with width 64, and deserialize reads them back
 * from slots 0, 1 and 2.
 */
package pl.obdafen.cpxlib.memory.paramscontainers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;

import pl.obdafen.cpxlib.utils.Common;

public class Str64ParamsContainer implements ParamsContainer {

    private String gprsKey = "000102030405060708090A0B0C0D0E0F101112131415161718191A1B1C1D1E1";
    private String ethKey = "000102030405060708090A0B0C0D0E0F101112131415161718191A1B1C1D1E1";
    private String smsKey = "000102030405060708090A0B0C0D0E0F101112131415161718191A1B1C1D1E1";
    /**
     * Staging map from slot index to decoded text, filled only by deserialize.
     */
    private HashMap<Integer, String> map = new HashMap<Integer, String>();

    public String getEthKey() {
        return ethKey;
    }

    public void setEthKey(String ethKey) {
        this.ethKey = ethKey;
    }
    public String getGprsKey() {
        return gprsKey;
    }

    public void setGprsKey(String gprsKey) {
        this.gprsKey = gprsKey;
    }

    public String getSmsKey() {
        return smsKey;
    }

    public void setSmsKey(String smsKey) {
        this.smsKey = smsKey;
    }

    @Override
    public void deserialize(byte[] data) {
        ByteBuffer in = ByteBuffer.wrap(data);

        // Only whole 64-byte blocks are decoded. The map is not cleared, so with fewer than three
        // blocks a missing slot yields its value from an earlier call, or null.
        int items = data.length / 64;
        byte[] tmp_buf = new byte[64];

        for (int i = 0; i < items; i++) {
            in.get(tmp_buf);
            map.put(i, Common.ConvertBytesToString(tmp_buf, tmp_buf.length));
        }

        try {
            gprsKey = map.get(0);
            smsKey = map.get(1);
            ethKey = map.get(2);
        } catch (Exception e) {
            // A failure is only printed, and the keys assigned before it keep their new values.
            e.printStackTrace();
        }

    }

    @Override
    public byte[] serialize() {
        ByteArrayOutputStream tempOut = new ByteArrayOutputStream();

        try {
            tempOut.write(Common.ConvertStringToBytes(gprsKey, 64));
            tempOut.write(Common.ConvertStringToBytes(smsKey, 64));
            tempOut.write(Common.ConvertStringToBytes(ethKey, 64));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return tempOut.toByteArray();
    }
}
