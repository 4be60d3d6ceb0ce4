/*
 * Maps sixteen 8-byte text slots to named string fields and back. deserialize decodes every whole
 * 8-byte block into map by index. It then reads slots 0 to 7 again directly from a rewound buffer
 * and takes slots 8 to 15 from map. serialize writes the sixteen fields in that same slot order,
 * each through ConvertStringToBytes with width 8.
 */
package pl.obdafen.cpxlib.memory.paramscontainers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import pl.obdafen.cpxlib.utils.Common;

public class Str8ParamsContainer implements ParamsContainer {


    /**
     * Slot indices of the second eight fields, the same positions deserialize reads from map and
     * serialize writes at.
     */
    public static final int EF_INSTALLER_CODE_IDX = 8;
    public static final int EF_PREFIX_AUTO_IDX = 9;
    public static final int EF_PREFIX_PSTN_IDX = 10;
    public static final int EF_PREFIX_GSM_IDX = 11;
    public static final int EF_PREFIX_SERVER_IDX = 12;
    public static final int EF_ETH_PORT_NUMBER_IDX = 13;
    public static final int EF_ETH_PORT_NUMBER_SECONDARY_IDX = 14;
    public static final int EF_PIN_CODE_BACKUP_SIM_IDX = 15;
    /**
     * Slot index to decoded text, package-private and never cleared, so entries from an earlier
     * deserialize remain for slots the current input does not reach.
     */
    Map<Integer, String> map = new HashMap<>();
    private String serviceCode = "";
    private String pinCode = "";
    private String userCode = "";
    /**
     * portNumber and ethPortNumber are filled in place by deserialize, so arrays passed to their
     * setters or taken from their getters change with it.
     */
    private String[] portNumber = {"", ""};
    private String testVP = "";
    private String eventVP = "";
    private String userVP = "";
    private String responseVP = "";
    private String autoPrefix = "";
    private String pstnLinePrefix = "";
    private String gsmLinePrefix = "";
    private String serverLine = "";
    private String[] ethPortNumber = {"", ""};
    private String pinCodeBackup = "";
    private String instalatorCode = "";

    public String getPstnLinePrefix() {
        return pstnLinePrefix;
    }

    public void setPstnLinePrefix(String pstnLinePrefix) {
        this.pstnLinePrefix = pstnLinePrefix;
    }

    public String getGsmLinePrefix() {
        return gsmLinePrefix;
    }

    public void setGsmLinePrefix(String gsmLinePrefix) {
        this.gsmLinePrefix = gsmLinePrefix;
    }

    public String getServerLine() {
        return serverLine;
    }

    public void setServerLine(String serverLine) {
        this.serverLine = serverLine;
    }

    public String[] getEthPortNumber() {
        return ethPortNumber;
    }

    public void setEthPortNumber(String[] ethPortNumber) {
        this.ethPortNumber = ethPortNumber;
    }

    public String getPinCodeBackup() {
        return pinCodeBackup;
    }

    public void setPinCodeBackup(String pinCodeBackup) {
        this.pinCodeBackup = pinCodeBackup;
    }

    public String getInstalatorCode() {
        return instalatorCode;
    }

    /**
     * Returns the same field as getInstalatorCode; there is no matching setInstallerCode.
     */
    public String getInstallerCode() {
        return instalatorCode;
    }

    public void setInstalatorCode(String instalatorCode) {
        this.instalatorCode = instalatorCode;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String[] getPortNumber() {
        return portNumber;
    }

    public void setPortNumber(String[] portNumber) {
        this.portNumber = portNumber;
    }

    public String getTestVP() {
        return testVP;
    }

    public void setTestVP(String testVP) {
        this.testVP = testVP;
    }

    public String getEventVP() {
        return eventVP;
    }

    public void setEventVP(String eventVP) {
        this.eventVP = eventVP;
    }

    public String getUserVP() {
        return userVP;
    }

    public void setUserVP(String userVP) {
        this.userVP = userVP;
    }

    public String getResponseVP() {
        return responseVP;
    }

    public void setResponseVP(String responseVP) {
        this.responseVP = responseVP;
    }

    @Override
    public void deserialize(byte[] data) {
        ByteBuffer in = ByteBuffer.wrap(data);

        // Integer division keeps whole blocks: 130 bytes give 16 slots, and the last 2 bytes are
        // dropped.
        int items = data.length / 8;
        byte[] tmp_buf = new byte[8];

        for (int i = 0; i < items; i++) {
            in.get(tmp_buf);
            map.put(i, Common.ConvertBytesToString(tmp_buf, tmp_buf.length));
        }

        in = ByteBuffer.wrap(data);
        // The buffer was rewrapped at offset 0, so these eight gets decode slots 0 to 7 a second
        // time. They are not in a try block: input under 64 bytes makes a get throw
        // BufferUnderflowException out of deserialize, after the earlier fields were already set.
        byte[] t_buf = new byte[8];
        in.get(t_buf);
        serviceCode = Common.ConvertBytesToString(t_buf, t_buf.length);
        in.get(t_buf);
        pinCode = Common.ConvertBytesToString(t_buf, t_buf.length);
        in.get(t_buf);
        portNumber[0] = Common.ConvertBytesToString(t_buf, t_buf.length);
        in.get(t_buf);
        portNumber[1] = Common.ConvertBytesToString(t_buf, t_buf.length);
        in.get(t_buf);
        testVP = Common.ConvertBytesToString(t_buf, t_buf.length);
        in.get(t_buf);
        eventVP = Common.ConvertBytesToString(t_buf, t_buf.length);
        in.get(t_buf);
        userVP = Common.ConvertBytesToString(t_buf, t_buf.length);
        in.get(t_buf);
        responseVP = Common.ConvertBytesToString(t_buf, t_buf.length);

        // Slots that this input does not reach come from an earlier call's map entry or are null.
        // For 96 bytes, slots 8 to 11 are fresh and 12 to 15 are not.
        instalatorCode = map.get(8);
        autoPrefix = map.get(9);
        pstnLinePrefix = map.get(10);
        gsmLinePrefix = map.get(11);
        serverLine = map.get(12);
        ethPortNumber[0] = map.get(13);
        ethPortNumber[1] = map.get(14);
        pinCodeBackup = map.get(15);
    }

    @Override
    public byte[] serialize() {

        ByteArrayOutputStream tempOut = new ByteArrayOutputStream();

        try {
            // The write order is the slot order, so moving a line here changes which field
            // deserialize maps to each slot. Sixteen slots of width 8 give 128 bytes when each
            // conversion returns 8 bytes.
            tempOut.write(Common.ConvertStringToBytes(serviceCode, 8));
            tempOut.write(Common.ConvertStringToBytes(pinCode, 8));
            tempOut.write(Common.ConvertStringToBytes(portNumber[0], 8));
            tempOut.write(Common.ConvertStringToBytes(portNumber[1], 8));
            tempOut.write(Common.ConvertStringToBytes(testVP, 8));
            tempOut.write(Common.ConvertStringToBytes(eventVP, 8));
            tempOut.write(Common.ConvertStringToBytes(userVP, 8));
            tempOut.write(Common.ConvertStringToBytes(responseVP, 8));
            tempOut.write(Common.ConvertStringToBytes(instalatorCode, 8));
            tempOut.write(Common.ConvertStringToBytes(autoPrefix, 8));
            tempOut.write(Common.ConvertStringToBytes(pstnLinePrefix, 8));
            tempOut.write(Common.ConvertStringToBytes(gsmLinePrefix, 8));
            tempOut.write(Common.ConvertStringToBytes(serverLine, 8));
            tempOut.write(Common.ConvertStringToBytes(ethPortNumber[0], 8));
            tempOut.write(Common.ConvertStringToBytes(ethPortNumber[1], 8));
            tempOut.write(Common.ConvertStringToBytes(pinCodeBackup, 8));
        } catch (IOException e) {
            // An IOException is only printed, and the bytes written so far are returned.
            e.printStackTrace();
        }

        return tempOut.toByteArray();
    }
}
