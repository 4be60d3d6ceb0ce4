/*
 * Encodes three big-endian 16-bit words through DataInputStream and DataOutputStream:
 * pstnDialtoneFrequency, the PC id of deviceType, and deviceSleepVoltage. deserialize resolves the
 * second word to the first DeviceType whose getPcId matches it. serialize writes all three words,
 * 6 bytes, and needs deviceType set, because it calls getPcId on it directly.
 */
package pl.obdafen.cpxlib.memory.paramscontainers;

import com.annimon.stream.Stream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import pl.obdafen.cpxlib.devices.DeviceType;

public class WordParamsContainer implements ParamsContainer {


    private int pstnDialtoneFrequency;
    private int deviceSleepVoltage;
    private byte[] data;
    private DeviceType deviceType;

    private final int DEV_ID_CPX200N = 16;
    private final int DEV_ID_CPX200NW = 17;
    private final int DEV_ID_CPX200NWB = 22;
    private final int DEV_ID_CPX200NB = 23;
    private final int DEV_ID_EPX400 = 25;
    private final int DEV_ID_LX20B = 26;
    private final int DEV_ID_LX2NB = 20;
    private final int DEV_ID_CPX220NWB = 28;
    private final int DEV_ID_CPX230NWB = 29;

    public WordParamsContainer() {

    }

    public int getDeviceSleepVoltage() {
        return deviceSleepVoltage;
    }

    public void setDeviceSleepVoltage(int deviceSleepVoltage) {
        this.deviceSleepVoltage = deviceSleepVoltage;
    }

    public int getPstnDialtoneFrequency() {
        return pstnDialtoneFrequency;
    }

    public void setPstnDialtoneFrequency(int pstnDialtoneFrequency) {
        this.pstnDialtoneFrequency = pstnDialtoneFrequency;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public void deserialize(byte[] data) {

        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        int tmp;

        try {
            pstnDialtoneFrequency = in.readUnsignedShort();
            // Read as unsigned, so a stored 0xFFFF compares as 65535 rather than -1.
            tmp = in.readUnsignedShort();

            // If no DeviceType has this id, deviceType keeps its previous value, which is null on
            // a fresh container.
            Stream.of(DeviceType.values())
                    .filter(deviceType1 -> deviceType1.getPcId() == tmp)
                    .findFirst()
                    .ifPresent(deviceType -> WordParamsContainer.this.deviceType = deviceType);


            // the sleep voltage word is optional in older data
            if (in.available() > 0) {
                deviceSleepVoltage = in.readUnsignedShort();
            }
        } catch (IOException e) {
            // Input under 4 bytes ends in EOFException, printed here; a word read before it keeps
            // its new value.
            e.printStackTrace();
        }
    }

    @Override
    public byte[] serialize() {

        ByteArrayOutputStream tempOut = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(tempOut);

        try {
            // writeShort keeps only the low 16 bits: 440 is written as 0x01 0xB8, and 70000 would
            // be stored as 4464.
            out.writeShort(pstnDialtoneFrequency);
            out.writeShort(deviceType.getPcId());
            out.writeShort(deviceSleepVoltage);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return tempOut.toByteArray();
    }
}
