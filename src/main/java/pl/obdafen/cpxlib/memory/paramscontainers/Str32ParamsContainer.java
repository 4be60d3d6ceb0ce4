/*
 * Converts a sequence of 32-byte text slots to named string fields and back, using a TreeMap keyed
 * by slot index as the shared staging area. deserialize clears the map and decodes each whole
 * 32-byte block into it. It then pads slots up to lenght with empty strings and copies slots 0 to
 * 11 into the fields. serialize refills slots 0 to 8 through putNext and puts 9 to 11 directly,
 * then writes slots 0 to 11 in order.
 */
package pl.obdafen.cpxlib.memory.paramscontainers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.TreeMap;

import pl.obdafen.cpxlib.utils.Common;

public class Str32ParamsContainer implements ParamsContainer {

    private String apn = "";
    private String un = "";
    private String pw = "";
    private String[] server = {"", ""};
    private Map<Integer, String> map = new TreeMap<>();
    /**
     * Twelve slots: 0 apn, 1 un, 2 pw, 3 and 4 server, 5 and 6 voiceTestMsg, 7 and 8 serverEth,
     * and 9 to 11 apn2, un2 and pw2.
     */
    private int lenght = 12;
    private String[] voiceTestMsg = {"", ""};
    private String[] serverEth = {"", ""};
    private String apn2 = "";
    private String un2 = "";
    private String pw2 = "";

    public String[] getVoiceTestMsg() {
        return voiceTestMsg;
    }

    public void setVoiceTestMsg(String[] voiceTestMsg) {
        this.voiceTestMsg = voiceTestMsg;
    }

    public String[] getServerEth() {
        return serverEth;
    }

    public void setServerEth(String[] serverEth) {
        this.serverEth = serverEth;
    }

    public String getApn() {
        return apn;
    }

    public String getApn2() {
        return apn2;
    }

    public void setApn2(String apn2) {
        this.apn2 = apn2;
    }

    public String getUn2() {
        return un2;
    }

    public void setUn2(String un2) {
        this.un2 = un2;
    }

    public String getPw2() {
        return pw2;
    }

    public void setPw2(String pw2) {
        this.pw2 = pw2;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public String getUn() {
        return un;
    }

    public void setUn(String un) {
        this.un = un;
    }

    public String getPw() {
        return pw;
    }

    public void setPw(String pw) {
        this.pw = pw;
    }

    public String[] getServer() {
        return server;
    }

    public void setServer(String[] server) {
        this.server = server;
    }

    @Override
    public void deserialize(byte[] data) {
        ByteBuffer in = ByteBuffer.wrap(data);

        // With 100 bytes, items is 3: three slots are decoded, the last 4 bytes are ignored, and
        // the loop below sets slots 3 to 11 to empty strings.
        int items = data.length / 32;
        byte[] tmp_buf = new byte[32];

        // Clearing first stops slots from an earlier call surviving into this one.
        map.clear();
        for (int i = 0; i < items; i++) {
            in.get(tmp_buf);
            map.put(i, Common.ConvertBytesToString(tmp_buf, tmp_buf.length));
        }
        for (int i = items; i < lenght; i++)
            map.put(i, "");

        try {
            // A slot missing from shorter input reads as an empty string.
            apn = map.get(0);
            un = map.get(1);
            pw = map.get(2);
            server[0] = map.get(3);
            server[1] = map.get(4);
            // voiceTestMsg and serverEth are written in place, so an array passed to their setter
            // changes too.
            for (int i = 0; i < voiceTestMsg.length; i++)
                voiceTestMsg[i] = map.get(5 + i);
            for (int i = 0; i < serverEth.length; i++)
                serverEth[i] = map.get(7 + i);

            apn2 = map.get(9);
            un2 = map.get(10);
            pw2 = map.get(11);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public byte[] serialize() {
        ByteArrayOutputStream tempOut = new ByteArrayOutputStream();

        try {
            addPosition = 0;
            putNext(apn);
            putNext(un);
            putNext(pw);
            putNext(server[0]);
            putNext(server[1]);
            for (int i = 0; i < voiceTestMsg.length; i++)
                putNext(voiceTestMsg[i]);
            for (int i = 0; i < serverEth.length; i++)
                putNext(serverEth[i]);


            map.put(9, apn2);
            map.put(10, un2);
            map.put(11, pw2);

            // Slots past index 11 left by a longer input are not written; each of the 12 slots is
            // passed to ConvertStringToBytes with width 32.
            for (int i = 0; i < lenght; i++) {
                if (map.containsKey(i))
                    tempOut.write(Common.ConvertStringToBytes(map.get(i), 32));
                else tempOut.write(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return tempOut.toByteArray();
    }

    int addPosition = 0;

    /**
     * Stores at addPosition and advances it; serialize resets the position to 0 first, so its
     * calls fill slots 0 to 8 in order.
     */
    public void putNext(String number) throws IOException {
        map.put(addPosition, number);
        addPosition++;
    }
}
