/*
 * Describes each supported device model as an enum constant. Its constructor arguments fix the
 * family, input and output counts, five compatibility flags, a numeric pcId, a parameter set, a
 * user record format and a block size, plus an optional HTML label and an optional list of
 * wireless accessory models. Callers resolve a constant from a display name, a type string or a
 * pcId by linear scans over values(), then query it. Most capability checks compare this against
 * fixed sets of constants rather than reading stored flags. Two checks rank models by comparing
 * pcId with that of CPX230NWB, and integer-to-integer tables are parsed from embedded JSON on each
 * request.
 */
package pl.obdafen.cpxlib.devices;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Constants are declared positionally. The order is: name, optional HTML label, family, input
 * count, output count, then the wireless-inputs, mixed-inputs, extended-diagnostics,
 * remote-controllers and emergency-buttons flags. After those come pcId, parameter set, user
 * format, block size, the edit-input flag, the global quick arming flag and an optional wireless
 * model array. Inserting or swapping an argument of the same type shifts later values without a
 * compile error.
 */
public enum DeviceType {

    /**
     * Built through the overload with neither an HTML label nor an accessory array, so
     * getHtmlDetailName returns null and supportedWirelessDevices stays null for this constant.
     */
    CPX200N(    "CPX200N",      FamilyType.CP,  7,
                3,              false,          false,          false,          false,  false,          0x10,   DeviceParams.CPX200N,
                UsersFormatType.CRC,            0x1e00,         false,          false),
    /**
     * The wireless variant of CPX200N, with 0x10 inputs, pcId 0x11 and a seven-entry accessory
     * list. It still has no HTML label and keeps the CRC user format, which it shares only with
     * CPX200N.
     */
    CPX200NW(   "CPX200NW",     FamilyType.CP,  0x10,
                3,              true,           false,          false,          true,   false,          0x11,   DeviceParams.CPX200NW,
                UsersFormatType.CRC,            0x1e00,         false,          false,
                new WiLessDeviceInfo.DeviceModel[]{
                        WiLessDeviceInfo.DeviceModel.PIR_10,
                        WiLessDeviceInfo.DeviceModel.PIR_11,
                        WiLessDeviceInfo.DeviceModel.MC_10,
                        WiLessDeviceInfo.DeviceModel.MC_11,
                        WiLessDeviceInfo.DeviceModel.SD_10,
                        WiLessDeviceInfo.DeviceModel.P300,
                        WiLessDeviceInfo.DeviceModel.RC_10
                }),
    /**
     * The first declared constant with the NOCRC user format and edit-input enabled; like the two
     * before it, it carries no HTML label.
     */
    CPX200NWB(  "CPX200NWB",    FamilyType.CP,  0x10,
                3,              true,           true,           true,           true,   true,           0x16,   DeviceParams.CPX200NWB,
                UsersFormatType.NOCRC,          0x1e00,         true,           false,
                new WiLessDeviceInfo.DeviceModel[]{
                        WiLessDeviceInfo.DeviceModel.PIR_10,
                        WiLessDeviceInfo.DeviceModel.PIR_11,
                        WiLessDeviceInfo.DeviceModel.MC_10,
                        WiLessDeviceInfo.DeviceModel.MC_11,
                        WiLessDeviceInfo.DeviceModel.GS_10,
                        WiLessDeviceInfo.DeviceModel.SD_10,
                        WiLessDeviceInfo.DeviceModel.SD_20,
                        WiLessDeviceInfo.DeviceModel.FL_10,
                        WiLessDeviceInfo.DeviceModel.P300,
                        WiLessDeviceInfo.DeviceModel.RC_10
                }),
    /**
     * Uses the overload with an HTML label but no accessory array, so the label is an HTML
     * fragment with a line break and nested small text, and supportedWirelessDevices stays null.
     */
    CPX200NB(   "CPX200NB", "CPX200NB <br/><small><small>CPXwired</small></small>",
                                                FamilyType.CP,  7,
                3,              false,          false,          true,           false,  true,           0x17,   DeviceParams.CPX200NB,
                UsersFormatType.NOCRC,          0x1e00,         true,           false),
    /**
     * Has the same flags and block size as CPX200NWB but pcId 0x1c and a longer accessory list
     * ending in KP1W.
     */
    CPX220NWB(  "CPX220NWB", "CPX220NWB <br/><small><small>Callisto 16</small></small>",
                                                FamilyType.CP,  0x10,
                3,              true,           true,           true,           true,   true,           0x1c,   DeviceParams.CPX220NWB,
                UsersFormatType.NOCRC,          0x1e00,         true,           false,
                new WiLessDeviceInfo.DeviceModel[]{
                        WiLessDeviceInfo.DeviceModel.PIR_10,
                        WiLessDeviceInfo.DeviceModel.PIR_11,
                        WiLessDeviceInfo.DeviceModel.MC_10,
                        WiLessDeviceInfo.DeviceModel.MC_11,
                        WiLessDeviceInfo.DeviceModel.GS_10,
                        WiLessDeviceInfo.DeviceModel.GS_11,
                        WiLessDeviceInfo.DeviceModel.GS_12,
                        WiLessDeviceInfo.DeviceModel.GS_12,
                        WiLessDeviceInfo.DeviceModel.GS_21,
                        WiLessDeviceInfo.DeviceModel.GS_22,
                        WiLessDeviceInfo.DeviceModel.SD_10,
                        WiLessDeviceInfo.DeviceModel.SD_20,
                        WiLessDeviceInfo.DeviceModel.FL_10,
                        WiLessDeviceInfo.DeviceModel.P300,
                        WiLessDeviceInfo.DeviceModel.RC_10,
                        WiLessDeviceInfo.DeviceModel.KP1W
                }),
    /**
     * The only constant with 0x20 inputs, block size 0x3e00 and global quick arming. isA1Type,
     * getUserCounts, getRemoteControllerCounts and getReactionModelFilter single it out, and its
     * pcId 0x1d is the threshold for isNewUserFormatType and getCfgVersion.
     */
    CPX230NWB(  "CPX230NWB", "CPX230NWB <br/><small><small>Callisto 32</small></small>",
                                                FamilyType.CP,  0x20,
                3,              true,           true,           true,           true,   true,           0x1d,   DeviceParams.CPX230NWB,
                UsersFormatType.NOCRC,          0x3e00,         true,           true,
                new WiLessDeviceInfo.DeviceModel[]{
                        WiLessDeviceInfo.DeviceModel.PIR_10,
                        WiLessDeviceInfo.DeviceModel.PIR_11,
                        WiLessDeviceInfo.DeviceModel.MC_10,
                        WiLessDeviceInfo.DeviceModel.MC_11,
                        WiLessDeviceInfo.DeviceModel.GS_10,
                        WiLessDeviceInfo.DeviceModel.GS_11,
                        WiLessDeviceInfo.DeviceModel.GS_12,
                        WiLessDeviceInfo.DeviceModel.GS_12,
                        WiLessDeviceInfo.DeviceModel.GS_21,
                        WiLessDeviceInfo.DeviceModel.GS_22,
                        WiLessDeviceInfo.DeviceModel.SD_10,
                        WiLessDeviceInfo.DeviceModel.SD_20,
                        WiLessDeviceInfo.DeviceModel.FL_10,
                        WiLessDeviceInfo.DeviceModel.P300,
                        WiLessDeviceInfo.DeviceModel.RC_10,
                        WiLessDeviceInfo.DeviceModel.KP2W,
                        WiLessDeviceInfo.DeviceModel.GB_10
                }),
    /**
     * The PX and LX constants pass empty accessory arrays, so getSupportedWirelessDevices yields
     * an empty list for them.
     */
    EPX400  (        "EPX400",
            "EPX400",
            FamilyType.PX,  9,
            3,
            false,
            false,
            true,
            false,
            false,
            0x19,   //25
            DeviceParams.EPX400,
            UsersFormatType.NOCRC,
            0x1e00,
            false,
            false,
            new WiLessDeviceInfo.DeviceModel[]{
            }),
    /**
     * Shares DeviceParams.EPX400 and every flag with EPX400 and differs only in pcId. Because 0x22
     * is above CPX230NWB's 0x1d, isNewUserFormatType is true here and false for EPX400.
     */
    EPX400XC  (      "EPX400XC",
            "EPX400XC",
            FamilyType.PX,  9,
            3,
            false,
            false,
            true,
            false,
            false,
            0x22,   //34
            DeviceParams.EPX400,
            UsersFormatType.NOCRC,
            0x1e00,
            false,
            false,
            new WiLessDeviceInfo.DeviceModel[]{
            }),
    /**
     * LX20B has 5 inputs and 2 outputs, and of the five compatibility flags only extended
     * diagnostics is set.
     */
    LX20B(
            "LX20B",
            "LX20B",
            FamilyType.LX,  5,
            2,
            false,
            false,
            true,
            false,
            false,
            0x1a,   //26
            DeviceParams.LX20B,
            UsersFormatType.NOCRC,
            0x1e00,
            false,
            false,
            new WiLessDeviceInfo.DeviceModel[]{
            }),
    /**
     * LX2NB has 4 inputs and 1 output, the fewest of any constant, and otherwise the same flags as
     * LX20B.
     */
    LX2NB(
            "LX2NB",
            "LX2NB",
            FamilyType.LX,  4,
            1,
            false,
            false,
            true,
            false,
            false,
            0x14,   //20
            DeviceParams.LX2NB,
            UsersFormatType.NOCRC,
            0x1e00,
            false,
            false,
            new WiLessDeviceInfo.DeviceModel[]{
            });

    private final String deviceName;
    private final FamilyType deviceTypeFamily;
    private final int inputCount;
    private final int outputCount;
    private final boolean isWirelessInputsCompatible;
    private final boolean isMixedInputsCompatible;
    private final boolean isExtendedDiagnosticsCompatible;
    private final boolean isRemoteControllersCompatible;
    private final boolean isEmergencyButtonsCompatible;
    /**
     * Distinct across all constants, so getDeviceTypeByID finds at most one match; also compared
     * numerically against CPX230NWB's value.
     */
    private final int pcId;
    private final DeviceParams params;
    /**
     * Not final because only two of the four constructors assign it, and Java requires a final
     * field to be set by every constructor; constants built through the others leave it null.
     */
    private String htmlDetailName;
    /**
     * CRC for CPX200N and CPX200NW, NOCRC for all other constants.
     */
    private final UsersFormatType usersFormatType;
    /**
     * 0x1e00 for every constant except CPX230NWB, which uses 0x3e00.
     */
    private int blockSize;
    private final boolean isEditInputEnable;
    private final boolean isGlobalQuickArmingEnable;
    /**
     * Not final for the same reason as htmlDetailName: only the two array-taking constructors
     * assign it.
     */
    private  WiLessDeviceInfo.DeviceModel[] supportedWirelessDevices;
    private int userCounts;
    private boolean supportedDevice;
    private String cfgVersion;

    public String getHtmlDetailName() {
        return htmlDetailName;
    }

    /**
     * Overload with an HTML label but no accessory array; used by CPX200NB.
     */
    DeviceType(final String deviceName,
               final String htmlDetailName,
               final FamilyType deviceTypeFamily,
               final int inputCount,
               final int outputCount,
               final boolean isWirelessInputsCompatible,
               final boolean isMixedInputsCompatible,
               final boolean isExtendedDiagnosticsCompatible,
               final boolean isRemoteControllersCompatible,
               final boolean isEmergencyButtonsCompatible,
               final int pcId,
               final pl.obdafen.cpxlib.devices.DeviceParams params,
               final UsersFormatType usersFormatType,
               final int blockSize,
               final boolean isEditInputEnable,
               final boolean isGlobalQuickArmingEnable) {
        this.deviceName = deviceName;
        this.htmlDetailName = htmlDetailName;
        this.deviceTypeFamily = deviceTypeFamily;
        this.inputCount = inputCount;
        this.outputCount = outputCount;
        this.isWirelessInputsCompatible = isWirelessInputsCompatible;
        this.isMixedInputsCompatible = isMixedInputsCompatible;
        this.isExtendedDiagnosticsCompatible = isExtendedDiagnosticsCompatible;
        this.isRemoteControllersCompatible = isRemoteControllersCompatible;
        this.isEmergencyButtonsCompatible = isEmergencyButtonsCompatible;
        this.pcId = pcId;
        this.params = params;
        this.usersFormatType = usersFormatType;
        this.blockSize = blockSize;
        this.isEditInputEnable = isEditInputEnable;
        this.isGlobalQuickArmingEnable = isGlobalQuickArmingEnable;
    }

    /**
     * Overload with an accessory array but no HTML label; used by CPX200NW and CPX200NWB.
     */
    DeviceType(
            String deviceName,
            FamilyType deviceTypeFamily,
            int inputCount,
            int outputCount,
            boolean isWirelessInputsCompatible,
            boolean isMixedInputsCompatible,
            boolean isExtendedDiagnosticsCompatible,
            boolean isRemoteControllersCompatible,
            boolean isEmergencyButtonsCompatible,
            int pcId,
            DeviceParams params,
            UsersFormatType usersFormatType,
            int blockSize,
            boolean isEditInputEnable,
            boolean isGlobalQuickArmingEnable,
            WiLessDeviceInfo.DeviceModel[] supportedWirelessDevices
            )
    {
        this.deviceName = deviceName;
        this.deviceTypeFamily = deviceTypeFamily;
        this.inputCount = inputCount;
        this.outputCount = outputCount;
        this.isWirelessInputsCompatible = isWirelessInputsCompatible;
        this.isMixedInputsCompatible = isMixedInputsCompatible;
        this.isExtendedDiagnosticsCompatible = isExtendedDiagnosticsCompatible;
        this.isRemoteControllersCompatible = isRemoteControllersCompatible;
        this.isEmergencyButtonsCompatible = isEmergencyButtonsCompatible;
        this.pcId = pcId;
        this.params = params;
        this.usersFormatType = usersFormatType;
        this.blockSize = blockSize;
        this.isEditInputEnable = isEditInputEnable;
        this.isGlobalQuickArmingEnable = isGlobalQuickArmingEnable;
        this.supportedWirelessDevices = supportedWirelessDevices;
    }



    /**
     * Base overload with neither optional value; used by CPX200N.
     */
    DeviceType(
                                                                final String deviceName,
                                                                final FamilyType deviceTypeFamily,
                                                                final int inputCount,
                                                                final int outputCount,
                                                                final boolean isWirelessInputsCompatible,
                                                                final boolean isMixedInputsCompatible,
                                                                final boolean isExtendedDiagnosticsCompatible,
                                                                final boolean isRemoteControllersCompatible,
                                                                final boolean isEmergencyButtonsCompatible,
                                                                final int pcId,
                                                                final pl.obdafen.cpxlib.devices.DeviceParams params,
                                                                final UsersFormatType usersFormatType,
                                                                final int blockSize,
                                                                final boolean isEditInputEnable,
                                                                final boolean isGlobalQuickArmingEnable) {
        this.deviceName = deviceName;
        this.deviceTypeFamily = deviceTypeFamily;
        this.inputCount = inputCount;
        this.outputCount = outputCount;
        this.isWirelessInputsCompatible = isWirelessInputsCompatible;
        this.isMixedInputsCompatible = isMixedInputsCompatible;
        this.isExtendedDiagnosticsCompatible = isExtendedDiagnosticsCompatible;
        this.isRemoteControllersCompatible = isRemoteControllersCompatible;
        this.isEmergencyButtonsCompatible = isEmergencyButtonsCompatible;
        this.pcId = pcId;
        this.params = params;
        this.usersFormatType = usersFormatType;
        this.blockSize = blockSize;
        this.isEditInputEnable = isEditInputEnable;
        this.isGlobalQuickArmingEnable = isGlobalQuickArmingEnable;
    }

    /**
     * Full overload used by CPX220NWB, CPX230NWB and the PX and LX constants. It stores the array
     * reference as given, so the constant keeps the array literal created in its declaration.
     */
    DeviceType(final String deviceName,
               final String htmlDetailName,
               final FamilyType deviceTypeFamily,
               final int inputCount,
               final int outputCount,
               final boolean isWirelessInputsCompatible,
               final boolean isMixedInputsCompatible,
               final boolean isExtendedDiagnosticsCompatible,
               final boolean isRemoteControllersCompatible,
               final boolean isEmergencyButtonsCompatible,
               final int pcId,
               final pl.obdafen.cpxlib.devices.DeviceParams params,
               final UsersFormatType usersFormatType,
               final int blockSize,
               final boolean isEditInputEnable,
               final boolean isGlobalQuickArmingEnable,
               WiLessDeviceInfo.DeviceModel[] supportedWirelessDevices) {
        this.deviceName = deviceName;
        this.deviceTypeFamily = deviceTypeFamily;
        this.htmlDetailName=htmlDetailName;
        this.inputCount = inputCount;
        this.outputCount = outputCount;
        this.isWirelessInputsCompatible = isWirelessInputsCompatible;
        this.isMixedInputsCompatible = isMixedInputsCompatible;
        this.isExtendedDiagnosticsCompatible = isExtendedDiagnosticsCompatible;
        this.isRemoteControllersCompatible = isRemoteControllersCompatible;
        this.isEmergencyButtonsCompatible = isEmergencyButtonsCompatible;
        this.pcId = pcId;
        this.params = params;
        this.usersFormatType = usersFormatType;
        this.blockSize = blockSize;
        this.isEditInputEnable = isEditInputEnable;
        this.isGlobalQuickArmingEnable = isGlobalQuickArmingEnable;
        this.supportedWirelessDevices=supportedWirelessDevices;
    }

    /**
     * Linear scan comparing display names exactly and case-sensitively. It returns null when
     * nothing matches, including for a null name, since equals(null) is false.
     */
    public static DeviceType getDeviceTypeByName(final String name){
        for(DeviceType type : DeviceType.values()){
            if(type.getDeviceName().equals(name)){
                return type;
            }
        }
        return null;
    }

    public int getPcId() {
        return pcId;
    }

    public int getInputCount() {
        return inputCount;
    }

    public boolean isWirelessInputsCompatible() {
        return isWirelessInputsCompatible;
    }

    public boolean isMixedInputsCompatible() {
        return isMixedInputsCompatible;
    }

    public boolean isExtendedDiagnosticsCompatible() {
        return isExtendedDiagnosticsCompatible;
    }

    public String getDeviceName() {
        return deviceName;
    }
    public boolean isRemoteControllersCompatible() {
        return isRemoteControllersCompatible;
    }

    public boolean isEmergencyButtonsCompatible() {
        return isEmergencyButtonsCompatible;
    }

    public DeviceParams getParams() {
        return params;
    }

    public UsersFormatType getUsersFormatType() {
        return usersFormatType;
    }

    public int getBlockSize() {
        return blockSize;
    }
    /**
     * Delegates to isEditInputEnable, so the two accessors always agree.
     */
    public boolean isEditNameInputEnable() {
        return isEditInputEnable();
    }
    public boolean isGlobalQuickArmingEnable() {
        return isGlobalQuickArmingEnable;
    }
    /**
     * True only for CPX230NWB, and getNumericFormat relies on it.
     */
    public boolean isA1Type(){
        return this == CPX230NWB;
    }
    /**
     * For example, CPX230NWB gives 31 and every other constant, PX and LX included, gives 8.
     */
    public int getUserCounts() {
        return this == CPX230NWB? 31 : 8;
    }
    /**
     * Returns 32 for CPX230NWB and 9 otherwise, whatever isRemoteControllersCompatible says.
     */
    public int getRemoteControllerCounts() {
        return this == CPX230NWB ? 32 : 9;
    }
    /**
     * Compares ids rather than identities. With CPX230NWB at 0x1d (29), only CPX230NWB itself and
     * EPX400XC at 0x22 (34) qualify; EPX400 at 0x19 and LX20B at 0x1a do not.
     */
    public boolean isNewUserFormatType() {
        return pcId >= DeviceType.CPX230NWB.pcId;
    }

    /**
     * Uses the same pcId threshold as isNewUserFormatType, so CPX230NWB and EPX400XC get the first
     * string and all other constants the second.
     */
    public String getCfgVersion() {
        if (pcId >= DeviceType.CPX230NWB.getPcId()) {
            return "1.3.73.7";
        }
        return "1.3.66.7";
    }


    /**
     * Chooses the A1 format exactly when isA1Type holds, that is for CPX230NWB.
     */
    public NumericFormat getNumericFormat() {
        return isA1Type()? NumericFormat.A1_A8_D8_FORMAT:NumericFormat.NORMAL;
    }
    /**
     * Returns the first constant whose pcId equals id, or null if none does; because ids are
     * distinct, the order of values() does not change the result.
     */
    public static DeviceType getDeviceTypeByID(int id) {
        for(DeviceType type : DeviceType.values()){
            if(type.getPcId() == id){
                return type;
            }
        }
        return null;

    }

    /**
     * Builds a new 14-entry array on every call, so a caller may modify it without affecting other
     * callers. The default label shares the CPX220NWB branch, so the PX and LX constants get
     * CPX220NWB's filter. For example, CPX200N enables entries 0 to 7, CPX200NW adds entry 10 but
     * not 8 and 9, and CPX230NWB enables all 14.
     */
    public boolean[] getReactionModelFilter(){
        switch (this){
            case CPX230NWB:
                return new boolean[]{true,true,true,true,true,true,true,true,true,true,true,true,true,true};
            default:
            case CPX220NWB:
                return new boolean[]{true,true,true,true,true,true,true,true,true,true,true,true,false,false};
            case CPX200NWB:
                return new boolean[]{true,true,true,true,true,true,true,true,true,true,true,false,false,false};
            case CPX200NW:
                return new boolean[]{true,true,true,true,true,true,true,true,false,false,true,false,false,false};
            case CPX200NB:
                return new boolean[]{true,true,true,true,true,true,true,true,true,true,false,false,false,false};
            case CPX200N:
                return new boolean[]{true,true,true,true,true,true,true,true,false,false,false,false,false,false};
        }


    }
    /**
     * Returns a new map keyed by the integers 0 to 2. CP constants match no case and LX constants
     * break at once, so both get an empty map. The EPX400 branch has no break and runs into the
     * EPX400XC branch, which writes the same three entries again, so both end with {0=30.0,
     * 1=60.0, 2=60.0}.
     */
    public Map<Integer, Double> getDefaultOutputTiming() {
        Map<Integer, Double> timingMap = new HashMap<>();
        switch(this){
            case LX2NB:
                break;
            case LX20B:
                break;
            case EPX400:
                timingMap.put(0, 30.0);
                timingMap.put(1, 60.0);
                timingMap.put(2, 60.0);
            case EPX400XC:
                timingMap.put(0, 30.0);
                timingMap.put(1, 60.0);
                timingMap.put(2, 60.0);
                break;

        }
        return timingMap;
    }

    /**
     * Accepts either the Java constant name or the display name; for every constant here the two
     * are identical. A null typeString throws NullPointerException because equals is called on it.
     */
    public static DeviceType getDeviceTypeByTypeString(String typeString) {
        for(DeviceType type : DeviceType.values()){
            if(typeString.equals(type.name()) || typeString.equals(type.getDeviceName())) return type;
        }
        return null;
    }

    /**
     * Arrays.asList gives a fixed-size list backed by the constant's own array, so set calls on it
     * write through to that array. CPX200N and CPX200NB were built without an array.
     */
    public List<WiLessDeviceInfo.DeviceModel> getSupportedWirelessDevices() {
        return Arrays.asList(supportedWirelessDevices);
    }


    /**
     * True only for the two CRC-format constants, CPX200N and CPX200NW.
     */
    public boolean isHiddenUser(){
        return this == CPX200N || this == CPX200NW;
    }
    /**
     * True for the three wireless CP models that use the NOCRC format; CPX200NW is not among them.
     */
    public boolean supportedWirelessInputLossTimeout(){
        return this == CPX200NWB || this == CPX220NWB || this == CPX230NWB;
    }
    /**
     * Covers every CP constant except CPX200N and CPX200NW, which matches the NOCRC CP models.
     */
    public boolean isUTF8SmsSupported() {
        return this == CPX220NWB || this == CPX230NWB || this == CPX200NB || this == CPX200NWB;
    }

    /**
     * True for EPX400 only.
     */
    public boolean isEpxDeviceType() {return this == EPX400;}

    /**
     * True for the two PX and two LX constants and false for all six CP constants.
     */
    public boolean isSupportedDevice(){return this == EPX400 || this == LX20B || this == LX2NB || this == EPX400XC;}

    /**
     * Delegates to the static dtaAdres helper, passing this constant.
     */
    public Map<Integer,Integer> getDtaAdressMap() {
        return pl.obdafen.cpxlib.devices.DeviceType.dtaAdres(this);
    }
    /**
     * Parses a per-model JSON literal into Map<Integer,Integer>. The anonymous TypeToken subclass
     * keeps the generic key and value types, so Gson turns the quoted JSON keys into Integer. Each
     * call parses again and returns a new map, and CP constants match no case and get the empty
     * HashMap created first.
     */
    static Map<Integer,Integer> dtaAdres(pl.obdafen.cpxlib.devices.DeviceType deviceType){
        Map<Integer, Integer> map = new HashMap<>();
        Gson gson = new Gson();
        Type type = new TypeToken<Map<Integer, Integer>>(){}.getType();

        switch (deviceType){
            case LX2NB:
                // Both LX tables list keys 0 to 34 and hold 0 for keys 18 to 23 and 29 to 31.
                map = gson.fromJson("{\"0\":1069,\"1\":2205,\"2\":2245,\"3\":2277,\"4\":1257,\"5\":1153,\"6\":1165,\"7\":2293,\"8\":1017,\"9\":1057,\"10\":1293,\"11\":1317,\"12\":1381,\"13\":1817,\"14\":2125,\"15\":2309,\"16\":2321,\"17\":2333,\"18\":0,\"19\":0,\"20\":0,\"21\":0,\"22\":0,\"23\":0,\"24\":1097,\"25\":1125,\"26\":1269,\"27\":1281,\"28\":1977,\"29\":0,\"30\":0,\"31\":0,\"32\":1177,\"33\":1965,\"34\":2261}",type);
                break;
            case LX20B:
                map = gson.fromJson("{\"0\":1739,\"1\":3247,\"2\":3287,\"3\":3319,\"4\":1963,\"5\":1835,\"6\":1851,\"7\":3335,\"8\":1679,\"9\":1723,\"10\":2023,\"11\":2047,\"12\":2247,\"13\":2779,\"14\":3151,\"15\":3351,\"16\":3383,\"17\":3399,\"18\":0,\"19\":0,\"20\":0,\"21\":0,\"22\":0,\"23\":0,\"24\":1771,\"25\":1803,\"26\":1979,\"27\":2003,\"28\":2971,\"29\":0,\"30\":0,\"31\":0,\"32\":1867,\"33\":2959,\"34\":3303}",type);
                break;

            // Both EPX constants share one table. It omits keys 18 to 23 and 29, so get returns
            // null for those keys, whereas the LX tables hold 0 there.
            case EPX400:
            case EPX400XC:
                map = gson.fromJson("{\"0\":1623,\"1\":3079,\"2\":3119,\"3\":3151,\"4\":1935,\"5\":1767,\"6\":1787,\"7\":3167,\"8\":1511,\"9\":1555,\"10\":1979,\"11\":2035,\"12\":2099,\"13\":2823,\"14\":3537,\"15\":3183,\"16\":3255,\"17\":3275,\"24\":1671,\"25\":1719,\"26\":1955,\"27\":1967,\"28\":3295,\"30\":1591,\"31\":1607,\"32\":1807,\"33\":3067,\"34\":3135}",type);
                break;
        }
        return  map;

    }

    public int getOutputCount() {
        return outputCount;
    }

    public boolean isEditInputEnable() {
        return isEditInputEnable;
    }

    /**
     * hasEthernt and hasEmbeddedHttpServer use the same test: true for EPX400 and EPX400XC only.
     */
    public boolean hasEthernt(){return  this == DeviceType.EPX400 || this == DeviceType.EPX400XC;}

    public boolean hasEmbeddedHttpServer(){return  this == DeviceType.EPX400 || this == DeviceType.EPX400XC;}

    /**
     * True for both EPX constants and LX20B.
     */
    public boolean hasRS232(){return  this == DeviceType.EPX400 || this == DeviceType.LX20B || this == DeviceType.EPX400XC;}

    /**
     * True only for LX20B.
     */
    public boolean has2SIM(){return this == DeviceType.LX20B;}

    /**
     * A negated test: true for every constant except EPX400 and LX20B, so EPX400XC, LX2NB and all
     * CP models return true.
     */
    public boolean hasModeSwitchCount(){return  this != DeviceType.EPX400 && this != DeviceType.LX20B;}

    /**
     * True only for EPX400XC.
     */
    public boolean hasR3Typpassword(){return  this == DeviceType.EPX400XC;}
}
