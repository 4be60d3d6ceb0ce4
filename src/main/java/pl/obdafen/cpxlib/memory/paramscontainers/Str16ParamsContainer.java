/*
 * Maps a block of 16-byte text slots to named string fields and back. deserialize splits the input
 * into whole 16-byte blocks and stores each decoded block in map by slot index. It then fills
 * slots 0 to 9 by reading the buffer again from the start, and slots 12 to 20 from map. serialize
 * rebuilds map from the fields: putNext fills slots 0 to 17 in call order, and slots 18 to 20 are
 * put directly. It then writes slots 0 to 20 in index order. map and addPosition carry over
 * between calls, so a slot that the current input does not reach keeps what an earlier call left.
 */
package pl.obdafen.cpxlib.memory.paramscontainers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;

import pl.obdafen.cpxlib.utils.Common;

public class Str16ParamsContainer implements ParamsContainer {

    /**
     * Array fields such as this one are written in place by deserialize, so an array passed to a
     * setter or taken from a getter sees the new values.
     */
    private String[] dns = {"", ""};
    private String smsServer = "";
    private String smsC = "";
    private String clipNumber = "";
    private String[] ptsnNumber = {"", ""};
    private String[] voiceNumber = {"", ""};
    private String energiiSN = "";
    /**
     * Slot index to decoded text, never cleared, so entries from an earlier deserialize or
     * serialize stay until a later call overwrites them.
     */
    private HashMap<Integer, String> map = new HashMap<Integer, String>();
    private String[] dns_eth = {"", ""};
    private String lxGateAccountBalance = "";
    private String ipAdressEth = "";
    private String ipMaskEth = "";
    private String firmawareChangeCode = "";
    private int lenght = 21;
    private String smsServerBack = "";
    private String monitoringChangeCode = "";
    private String ethGate = "";

    public String getClipNumber() {
        return clipNumber;
    }

    public void setClipNumber(String clipNumber) {
        this.clipNumber = clipNumber;
    }

    public String[] getPtsnNumber() {
        return ptsnNumber;
    }

    public void setPtsnNumber(String[] ptsnNumber) {
        this.ptsnNumber = ptsnNumber;
    }

    public String[] getVoiceNumber() {
        return voiceNumber;
    }

    public void setVoiceNumber(String[] voiceNumber) {
        this.voiceNumber = voiceNumber;
    }

    public String getEnergiiSN() {
        return energiiSN;
    }

    public void setEnergiiSN(String energiiSN) {
        this.energiiSN = energiiSN;
    }

    public String[] getDns_eth() {
        return dns_eth;
    }

    public void setDns_eth(String[] dns_eth) {
        this.dns_eth = dns_eth;
    }

    public String getLxGateAccountBalance() {
        return lxGateAccountBalance;
    }

    public void setLxGateAccountBalance(String lxGateAccountBalance) {
        this.lxGateAccountBalance = lxGateAccountBalance;
    }

    public String getIpAdressEth() {
        return ipAdressEth;
    }

    public void setIpAdressEth(String ipAdressEth) {
        this.ipAdressEth = ipAdressEth;
    }

    public String getIpMaskEth() {
        return ipMaskEth;
    }

    public void setIpMaskEth(String ipMaskEth) {
        this.ipMaskEth = ipMaskEth;
    }

    public String getEthGate() {
        return ethGate;
    }

    public void setEthGate(String ethGate) {
        this.ethGate = ethGate;
    }

    public String[] getDns() {
        return dns;
    }

    public void setDns(String[] dns) {
        this.dns = dns;
    }

    public String getSmsServer() {
        return smsServer;
    }

    public void setSmsServer(String smsServer) {
        this.smsServer = smsServer;
    }

    public String getSmsC() {
        return smsC;
    }

    public void setSmsC(String smsC) {
        this.smsC = smsC;
    }

    public String getFirmawareChangeCode() {
        return firmawareChangeCode;
    }

    public void setFirmawareChangeCode(String firmawareChangeCode) {
        this.firmawareChangeCode = firmawareChangeCode;
    }

    public String getMonitoringChangeCode() {
        return monitoringChangeCode;
    }

    public void setMonitoringChangeCode(String monitoringChangeCode) {
        this.monitoringChangeCode = monitoringChangeCode;
    }

    @Override
    public void deserialize(byte[] data) {
        ByteBuffer in = ByteBuffer.wrap(data);

        // Integer division drops a trailing partial block: 40 bytes give items 2, and the last 8
        // bytes are not stored in map.
        int items = data.length / 16;
        byte[] tmp_buf = new byte[16];

        for (int i = 0; i < items; i++) {
            in.get(tmp_buf);
            map.put(i, Common.ConvertBytesToString(tmp_buf, tmp_buf.length));
        }

        try {
            in = ByteBuffer.wrap(data);

            // The buffer was rewrapped at offset 0, so these gets decode slots 0 to 9 a second
            // time; with under 160 bytes a get throws BufferUnderflowException, caught below, and
            // the fields after that point keep their old values.
            in.get(tmp_buf);
            dns[0] = Common.ConvertBytesToString(tmp_buf, tmp_buf.length);
            in.get(tmp_buf);
            dns[1] = Common.ConvertBytesToString(tmp_buf, tmp_buf.length);
            in.get(tmp_buf);
            smsServer = Common.ConvertBytesToString(tmp_buf, tmp_buf.length);
            in.get(tmp_buf);
            clipNumber = Common.ConvertBytesToString(tmp_buf, tmp_buf.length);
            in.get(tmp_buf);
            smsC = Common.ConvertBytesToString(tmp_buf, tmp_buf.length);

            in.get(tmp_buf);
            ptsnNumber[0] = Common.ConvertBytesToString(tmp_buf, tmp_buf.length);
            in.get(tmp_buf);
            ptsnNumber[1] = Common.ConvertBytesToString(tmp_buf, tmp_buf.length);
            in.get(tmp_buf);
            energiiSN = Common.ConvertBytesToString(tmp_buf, tmp_buf.length);
            in.get(tmp_buf);
            voiceNumber[0] = Common.ConvertBytesToString(tmp_buf, tmp_buf.length);
            in.get(tmp_buf);
            voiceNumber[1] = Common.ConvertBytesToString(tmp_buf, tmp_buf.length);

            // Slots 10 and 11 are skipped. Slots 12 to 20 come from map, and a slot neither in
            // this input nor left by an earlier call gives null from HashMap.get. For example, 208
            // bytes give 13 blocks, so only slot 12 is fresh.
            lxGateAccountBalance = map.get(12);

            dns_eth[0] = map.get(13);
            dns_eth[1] = map.get(14);

            ipAdressEth = map.get(15);
            ipMaskEth = map.get(16);
            ethGate = map.get(17);
            smsServerBack = map.get(18);
            firmawareChangeCode = map.get(19);
            monitoringChangeCode = map.get(20);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public byte[] serialize() {
        ByteArrayOutputStream tempOut = new ByteArrayOutputStream();

        try {


            // Resetting the write position makes each call assign slots from 0, so the putNext
            // order below defines slots 0 to 17.
            addPosition = 0;
            putNext(dns[0]);
            putNext(dns[1]);
            putNext(smsServer);
            putNext(clipNumber);
            putNext(smsC);
            putNext(ptsnNumber[0]);
            putNext(ptsnNumber[1]);
            putNext(energiiSN);
            putNext(voiceNumber[0]);
            putNext(voiceNumber[1]);

            // slots 10 and 11 are unused
            putNext("");
            putNext("");

            putNext(lxGateAccountBalance);
            putNext(dns_eth[0]);
            putNext(dns_eth[1]);
            putNext(ipAdressEth);
            putNext(ipMaskEth);
            putNext(ethGate);
            map.put(18, smsServerBack);
            map.put(19, firmawareChangeCode);
            map.put(20, monitoringChangeCode);

            // All 21 keys are present after the puts above, so each slot is passed to
            // ConvertStringToBytes with width 16, in index order.
            for (int i = 0; i < lenght; i++) {
                if (map.containsKey(i))
                    tempOut.write(Common.ConvertStringToBytes(map.get(i), 16));
                else tempOut.write(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return tempOut.toByteArray();
    }

    int addPosition = 0;

    /**
     * Stores the value at addPosition and advances it by one, so successive calls fill consecutive
     * slots; a call outside serialize continues from wherever the last call stopped.
     */
    public void putNext(String number) throws IOException {
        map.put(addPosition, number);
        addPosition++;
    }

    public String getSmsServerBack() {
        return smsServerBack;
    }

    public void setSmsServerBack(String smsServerBack) {
        this.smsServerBack = smsServerBack;
    }
}
