/*
 * Holds a parameter block as a list of big-endian 32-bit words and converts it to and from typed
 * Java settings. deserialize copies every whole word into an index-keyed map, then fills scalar
 * fields and option objects from fixed indices; serialize writes the fields back into that same
 * map and emits it as words again. Words this class does not decode stay in the map between the
 * two calls, so a read–modify–write cycle carries them through. Each nested option class turns one
 * word into named flags with split and rebuilds that word from those flags with merge.
 */
package pl.obdafen.cpxlib.memory.paramscontainers;

import com.annimon.stream.Stream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import pl.obdafen.cpxlib.utils.Common;

/**
 * Each instance owns one map and one set of option objects. The inner classes are non-static, so
 * every InputOptions, SchedParam and the like is bound to a container as its outer instance.
 * serialize and deserialize both change map, and serialize also changes addPosition, so neither is
 * a read-only operation.
 */
public class DWordParamsContainer implements ParamsContainer {
    /**
     * Bytes per stored word. deserialize divides the input length by it, so 334 bytes give 83
     * words and the last 2 bytes never reach the map.
     */
    private final int PARAM_SIZE = 4;
    private static final int EF_INPUT32_OPTIONS_IDX = 149;
    private static final int EF_KEYSWITCH10_BUTTONS_IDX = 95;
    private static final int EF_ALARM_HISTORY_CLEARING_DELAY_IDX = 150;
    private static final int EF_INPUT17_DELAY_IDX = 118;
    private static final int EF_KEYSWITCH32_BUTTONS_IDX = 117;
    private static final int CPX_WIRELESS_INPUT_LOSS_TIMEOUT = 95;
    private static final int EF_INPUT17_OPTIONS_IDX = 133;
    private static final int EF_WIRELESS_INPUT_LOSS_TIMEOUT_IDX = 151;
    public static final int INPUT_DELAY_SIZE = 7;
    /**
     * From here down, each long field holds one word. After deserialize each value lies between 0
     * and 0xFFFFFFFF, and serialize writes only the low 32 bits, so a setter value above that
     * range loses its high bits.
     */
    private long SMSLimitTimeout;
    private long SMSLimitCNT;
    private long powerlostDelay;
    private long connectionDelay;
    private long connectionDelaySecondary;
    private long SMSModeDelay;
    private long SMSTestPeriod;
    private long GPRSTestPeriod;
    private long efUartBr;
    private long IPDisconnectTimeout;
    private long IPDisconnectTimeoutSecondary;
    private long connectionRPT;
    private long connectionRPTSecondary;
    private long pstnExtFailureTimeout;
    private long pstnOffhookIdleTimeout;
    private long pstnOffhookTimeout;
    /**
     * Holds words 30 and 31 in that order. Both deserialize and serialize index slots 0 and 1, so
     * an array shorter than two makes deserialize stop early and makes serialize throw
     * ArrayIndexOutOfBoundsException.
     */
    private long[] pstnHandshakeDelay = new long[]{0, 0};
    /**
     * This default of 60000 lasts only until a deserialize reaches word 10, which replaces it.
     */
    private long GSMWatchdogTimeout = 60000;
    private long GPRSWatchdogTimeout;
    private long pstnHandshakePostpone;
    private long pstnOffhookDetectTimeout;
    private long ethTestPeriod;
    private long ethConnectionDelay;
    private long ethConnectionDelaySecondary;
    private long ethConnectionRPT;
    private long ethConnectionRPTSecondary;
    private long ethDisconnectTimeoutSecondary;
    private long uartSendTimeout;
    private long uartSendLen;
    private long uartTestTimeout;
    private long chirpDuration;
    private long chirpInterval;
    private long wirelessInputLossTimeOut;
    /**
     * Stored as an int, unlike the long timing fields around it, and starts at 6000.
     */
    private int alarmHistoryClearingDelay = 6000;

    /**
     * Fills the object arrays with fresh objects. The arrays themselves come from field
     * initializers declared further down, and Java runs those before this body no matter where
     * they stand in the class. pstnTelnumOptions and the single-object fields are set up by their
     * own initializers.
     */
    public DWordParamsContainer() {
        for (int i = 0; i < inputOptions.length; i++) {
            inputOptions[i] = new InputOptions();
        }
        for (int i = 0; i < outputOptions.length; i++) {
            outputOptions[i] = new OutputOptions();
        }
        for (int i = 0; i < partitionsOptions.length; i++) {
            partitionsOptions[i] = new PartitionsOptions();
        }
        // This loop is bounded by keyswitchButtonsFirstChunkSize rather than by the array length.
        // Both are 9 here, and the array must have at least that many slots or construction throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyswitchButtonsFirstChunkSize; i++) {
            keyswitchButtons[i] = new KeyswitchButtons();
        }
        for (int i = 0; i < wirelessInputOptions.length; i++) {
            wirelessInputOptions[i] = new WirelessInputOptions();
        }
        for (int i = 0; i < autoarmSched.length; i++) {
            autoarmSched[i] = new SchedParam();
        }
        for (int i = 0; i < autodisarmSched.length; i++) {
            autodisarmSched[i] = new SchedParam();
        }
    }

    /**
     * Returns the live object. deserialize updates it in place from word 81 and does not replace
     * it, so a reference kept by the caller shows the new value.
     */
    public Option81 getIsFirmwareChangeCode() {
        return isFirmwareChangeCode;
    }

    public void setIsFirmwareChangeCode(Option81 isFirmwareChangeCode) {
        this.isFirmwareChangeCode = isFirmwareChangeCode;
    }

    public Option81 getIsMonitoringChangeCode() {
        return isMonitoringChangeCode;
    }

    public void setIsMonitoringChangeCode(Option81 isMonitoringChangeCode) {
        this.isMonitoringChangeCode = isMonitoringChangeCode;
    }

    public long getUartSendTimeout() {
        return uartSendTimeout;
    }

    public void setUartSendTimeout(long uartSendTimeout) {
        this.uartSendTimeout = uartSendTimeout;
    }

    public long getUartSendLen() {
        return uartSendLen;
    }

    public void setUartSendLen(long uartSendLen) {
        this.uartSendLen = uartSendLen;
    }

    public long getUartTestTimeout() {
        return uartTestTimeout;
    }

    public void setUartTestTimeout(long uartTestTimeout) {
        this.uartTestTimeout = uartTestTimeout;
    }

    public long getUsersmsTestTimeout() {
        return usersmsTestTimeout;
    }

    public void setUsersmsTestTimeout(long usersmsTestTimeout) {
        this.usersmsTestTimeout = usersmsTestTimeout;
    }

    public long getEthTestPeriod() {
        return ethTestPeriod;
    }

    public void setEthTestPeriod(long ethTestPeriod) {
        this.ethTestPeriod = ethTestPeriod;
    }

    public long getEthDisconnectTimeoutSecondary() {
        return ethDisconnectTimeoutSecondary;
    }

    public void setEthDisconnectTimeoutSecondary(long ethDisconnectTimeoutSecondary) {
        this.ethDisconnectTimeoutSecondary = ethDisconnectTimeoutSecondary;
    }


    public long getEthConnectionDelay() {
        return ethConnectionDelay;
    }

    public void setEthConnectionDelay(long ethConnectionDelay) {
        this.ethConnectionDelay = ethConnectionDelay;
    }

    public long getEthConnectionDelaySecondary() {
        return ethConnectionDelaySecondary;
    }

    public void setEthConnectionDelaySecondary(long ethConnectionDelaySecondary) {
        this.ethConnectionDelaySecondary = ethConnectionDelaySecondary;
    }

    public long getEthConnectionRPT() {
        return ethConnectionRPT;
    }

    public void setEthConnectionRPT(long ethConnectionRPT) {
        this.ethConnectionRPT = ethConnectionRPT;
    }

    public long getEthConnectionRPTSecondary() {
        return ethConnectionRPTSecondary;
    }

    public void setEthConnectionRPTSecondary(long ethConnectionRPTSecondary) {
        this.ethConnectionRPTSecondary = ethConnectionRPTSecondary;
    }

    public PstnTelnumOptions[] getPstnTelnumOptions() {
        return pstnTelnumOptions;
    }

    /**
     * The array is stored as given, not copied. deserialize and serialize use slots 0 and 1 for
     * words 32 and 33, so it needs two non-null entries.
     */
    public void setPstnTelnumOptions(PstnTelnumOptions[] pstnTelnumOptions) {
        this.pstnTelnumOptions = pstnTelnumOptions;
    }

    public long getPstnHandshakePostpone() {
        return pstnHandshakePostpone;
    }

    public void setPstnHandshakePostpone(long pstnHandshakePostpone) {
        this.pstnHandshakePostpone = pstnHandshakePostpone;
    }

    public long getPstnOffhookDetectTimeout() {
        return pstnOffhookDetectTimeout;
    }

    public void setPstnOffhookDetectTimeout(long pstnOffhookDetectTimeout) {
        this.pstnOffhookDetectTimeout = pstnOffhookDetectTimeout;
    }

    public long getPstnExtFailureTimeout() {
        return pstnExtFailureTimeout;
    }

    public void setPstnExtFailureTimeout(long pstnExtFailureTimeout) {
        this.pstnExtFailureTimeout = pstnExtFailureTimeout;
    }

    public long getPstnOffhookIdleTimeout() {
        return pstnOffhookIdleTimeout;
    }

    public void setPstnOffhookIdleTimeout(long pstnOffhookIdleTimeout) {
        this.pstnOffhookIdleTimeout = pstnOffhookIdleTimeout;
    }

    public long getPstnOffhookTimeout() {
        return pstnOffhookTimeout;
    }

    public void setPstnOffhookTimeout(long pstnOffhookTimeout) {
        this.pstnOffhookTimeout = pstnOffhookTimeout;
    }

    private PstnTelnumOptions[] pstnTelnumOptions = new PstnTelnumOptions[]{new PstnTelnumOptions(), new PstnTelnumOptions()};
    /**
     * Empty until deserialize assigns it from word 56. Before any read, serialize passes this
     * empty array to Common.booleanArrayToInt.
     */
    private boolean[] isDelayedInput = new boolean[0];

    public boolean[] getIsDelayedInput() {
        return isDelayedInput;
    }

    public void setIsDelayedInput(boolean[] isDelayedInput) {
        this.isDelayedInput = isDelayedInput;
    }

    /**
     * Maps word index to word value, kept in key order by TreeMap. deserialize clears and refills
     * it. serialize overwrites the indices it knows and leaves every other entry in place, so
     * undecoded words survive a read–write round trip. Before any deserialize those words are
     * absent and are written as zeros.
     */
    private Map<Integer, Long> map = new TreeMap<>();

    /**
     * Filled by deserialize; see the note at its add call.
     */
    private List<Map<Integer, Long>> mapHistory = new ArrayList<>();

    /**
     * Like the other array getters here, returns the field itself rather than a copy, so edits to
     * its elements show up in the next serialize.
     */
    public boolean[] getInputTypeNCNO() {
        return inputTypeNCNO;
    }

    public void setInputTypeNCNO(boolean[] inputTypeNCNO) {
        this.inputTypeNCNO = inputTypeNCNO;
    }

    /**
     * Starts with 32 slots. deserialize replaces the array with whatever Common.intToBoolArr
     * returns for word 1.
     */
    private boolean[] inputTypeNCNO = new boolean[32];
    private boolean[] inputLock = new boolean[32];

    public boolean[] getInputLock() {
        return inputLock;
    }

    public void setInputLock(boolean[] inputLock) {
        this.inputLock = inputLock;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Long getEfUartBr() {
        return efUartBr;
    }

    /**
     * Unboxes the argument, so passing null throws NullPointerException here.
     */
    public void setEfUartBr(Long efUartBr) {
        this.efUartBr = efUartBr;
    }

    public boolean[] getEolInput() {
        return eolInput;
    }

    public void setEolInput(boolean[] eolInput) {
        this.eolInput = eolInput;
    }

    private boolean[] eolInput = new boolean[32];

    public boolean[] getDeolInput() {
        return deolInput;
    }

    public void setDeolInput(boolean[] deolInput) {
        this.deolInput = deolInput;
    }

    private boolean[] deolInput = new boolean[32];

    /**
     * Also boxes a primitive long, so the result is never null. The setter takes a primitive.
     */
    public Long getOutputNotificationTimeout() {
        return outputNotificationTimeout;
    }

    public void setOutputNotificationTimeout(long outputNotificationTimeout) {
        this.outputNotificationTimeout = outputNotificationTimeout;
    }

    private long outputNotificationTimeout = 0;

    public PstnOptions getPstnOptions() {
        return pstnOptions;
    }

    public void setPstnOptions(PstnOptions pstnOptions) {
        this.pstnOptions = pstnOptions;
    }

    private PstnOptions pstnOptions = new PstnOptions();

    public int getAlarmHistoryClearingDelay() {
        return alarmHistoryClearingDelay;
    }

    public void setAlarmHistoryClearingDelay(int alarmHistoryClearingDelay) {
        this.alarmHistoryClearingDelay = alarmHistoryClearingDelay;
    }

    public KeyswitchButtons[] getKeyswitchButtons() {
        return keyswitchButtons;
    }

    public void setKeyswitchButtons(KeyswitchButtons[] keyswitchButtons) {
        this.keyswitchButtons = keyswitchButtons;
    }

    public GlobalOptions getGlobalOptions() {
        return globalOptions;
    }

    /**
     * deserialize splits word 0 into whatever object is set here, and serialize merges from it.
     * With null, deserialize stops at its first field step and leaves every field unchanged, while
     * serialize throws NullPointerException to its caller.
     */
    public void setGlobalOptions(GlobalOptions globalOptions) {
        this.globalOptions = globalOptions;
    }

    private GlobalOptions globalOptions = new GlobalOptions();

    public long getGPRSTestPeriod() {
        return GPRSTestPeriod;
    }

    public void setGPRSTestPeriod(long GPRSTestPeriod) {
        this.GPRSTestPeriod = GPRSTestPeriod;
    }

    public long getSMSTestPeriod() {
        return SMSTestPeriod;
    }

    public void setSMSTestPeriod(long SMSTestPeriod) {
        this.SMSTestPeriod = SMSTestPeriod;
    }

    public long getConnectionDelay() {
        return connectionDelay;
    }

    public void setConnectionDelay(long connectionDelay) {
        this.connectionDelay = connectionDelay;
    }

    public long getSMSModeDelay() {
        return SMSModeDelay;
    }

    public void setSMSModeDelay(long SMSModeDelay) {
        this.SMSModeDelay = SMSModeDelay;
    }

    public long getIPDisconnectTimeout() {
        return IPDisconnectTimeout;
    }

    public void setIPDisconnectTimeout(long IPDisconnectTimeout) {
        this.IPDisconnectTimeout = IPDisconnectTimeout;
    }

    public long getIPDisconnectTimeoutSecondary() {
        return IPDisconnectTimeoutSecondary;
    }

    public void setIPDisconnectTimeoutSecondary(long IPDisconnectTimeoutSecondary) {
        this.IPDisconnectTimeoutSecondary = IPDisconnectTimeoutSecondary;
    }

    public long getConnectionDelaySecondary() {
        return connectionDelaySecondary;
    }

    public void setConnectionDelaySecondary(long connectionDelaySecondary) {
        this.connectionDelaySecondary = connectionDelaySecondary;
    }

    public long getConnectionRPT() {
        return connectionRPT;
    }

    public void setConnectionRPT(long connectionRPT) {
        this.connectionRPT = connectionRPT;
    }

    public long getConnectionRPTSecondary() {
        return connectionRPTSecondary;
    }

    public void setConnectionRPTSecondary(long connectionRPTSecondary) {
        this.connectionRPTSecondary = connectionRPTSecondary;
    }

    public long getPowerlostDelay() {
        return powerlostDelay;
    }

    public void setPowerlostDelay(long powerlostDelay) {
        this.powerlostDelay = powerlostDelay;
    }

    public long getSMSLimitCNT() {
        return SMSLimitCNT;
    }

    public void setSMSLimitCNT(long SMSLimitCNT) {
        this.SMSLimitCNT = SMSLimitCNT;
    }

    public long getSMSLimitTimeout() {
        return SMSLimitTimeout;
    }

    public void setSMSLimitTimeout(long SMSLimitTimeout) {
        this.SMSLimitTimeout = SMSLimitTimeout;
    }

    public long getGSMWatchdogTimeout() {
        return GSMWatchdogTimeout;
    }

    public void setGSMWatchdogTimeout(long GSMWatchdogTimeout) {
        this.GSMWatchdogTimeout = GSMWatchdogTimeout;
    }

    public long getGPRSWatchdogTimeout() {
        return GPRSWatchdogTimeout;
    }

    public void setGPRSWatchdogTimeout(long GPRSWatchdogTimeout) {
        this.GPRSWatchdogTimeout = GPRSWatchdogTimeout;
    }


    public WatchdogOptions getGSMWatchdogOptions() {
        return GSMWatchdogOptions;
    }

    public void setGSMWatchdogOptions(WatchdogOptions GSMWatchdogOptions) {
        this.GSMWatchdogOptions = GSMWatchdogOptions;
    }

    public WatchdogOptions getGPRSWatchdogOptions() {
        return GPRSWatchdogOptions;
    }

    public void setGPRSWatchdogOptions(WatchdogOptions GPRSWatchdogOptions) {
        this.GPRSWatchdogOptions = GPRSWatchdogOptions;
    }

    public EventModifier getTestModifiers() {
        return testModifiers;
    }

    public void setTestModifiers(EventModifier testModifiers) {
        this.testModifiers = testModifiers;
    }

    public EventModifier getEventModifiers() {
        return eventModifiers;
    }

    public void setEventModifiers(EventModifier eventModifiers) {
        this.eventModifiers = eventModifiers;
    }

    public SystemOptions getSystemOptions() {
        return systemOptions;
    }

    public void setSystemOptions(SystemOptions systemOptions) {
        this.systemOptions = systemOptions;
    }

    public long[] getInputSensitivity() {
        return inputSensitivity;
    }

    public void setInputSensitivity(long[] inputSensitivity) {
        this.inputSensitivity = inputSensitivity;
    }

    public long[] getInputDelay() {
        return inputDelay;
    }

    public void setInputDelay(long[] inputDelay) {
        this.inputDelay = inputDelay;
    }

    public InputOptions[] getInputOptions() {
        return inputOptions;
    }

    public void setInputOptions(InputOptions[] inputOptions) {
        this.inputOptions = inputOptions;
    }

    public OutputOptions[] getOutputOptions() {
        return outputOptions;
    }

    public void setOutputOptions(OutputOptions[] outputOptions) {
        this.outputOptions = outputOptions;
    }

    public long[] getOutputDuration() {
        return outputDuration;
    }

    public void setOutputDuration(long[] outputDuration) {
        this.outputDuration = outputDuration;
    }

    public long[] getPartitionsExitTime() {
        return partitionsExitTime;
    }

    public void setPartitionsExitTime(long[] partitionsExitTime) {
        this.partitionsExitTime = partitionsExitTime;
    }

    public PartitionsOptions[] getPartitionsOptions() {
        return partitionsOptions;
    }

    public void setPartitionsOptions(PartitionsOptions[] partitionsOptions) {
        this.partitionsOptions = partitionsOptions;
    }

    public long[] getPartitionsAlarmDuration() {
        return partitionsAlarmDuration;
    }

    public void setPartitionsAlarmDuration(long[] partitionsAlarmDuration) {
        this.partitionsAlarmDuration = partitionsAlarmDuration;
    }

    public RcmdEnableParam getRcmdEnableParam() {
        return rcmdEnableParam;
    }

    public void setRcmdEnableParam(RcmdEnableParam rcmdEnableParam) {
        this.rcmdEnableParam = rcmdEnableParam;
    }

    public long[] getWirelessInputDelay() {
        return wirelessInputDelay;
    }

    public void setWirelessInputDelay(long[] wirelessInputDelay) {
        this.wirelessInputDelay = wirelessInputDelay;
    }

    public WirelessInputOptions[] getWirelessInputOptions() {
        return wirelessInputOptions;
    }

    public void setWirelessInputOptions(WirelessInputOptions[] wirelessInputOptions) {
        this.wirelessInputOptions = wirelessInputOptions;
    }

    public long getChirpDuration() {
        return chirpDuration;
    }

    public void setChirpDuration(long chirpDuration) {
        this.chirpDuration = chirpDuration;
    }

    public long getChirpInterval() {
        return chirpInterval;
    }

    public void setChirpInterval(long chirpInterval) {
        this.chirpInterval = chirpInterval;
    }

    public SchedParam[] getAutodisarmSched() {
        return autodisarmSched;
    }

    public void setAutodisarmSched(SchedParam[] autodisarmSched) {
        this.autodisarmSched = autodisarmSched;
    }

    public SchedParam[] getAutoarmSched() {
        return autoarmSched;
    }

    public void setAutoarmSched(SchedParam[] autoarmSched) {
        this.autoarmSched = autoarmSched;
    }

    public long getWirelessInputLossTimeOut() {
        return wirelessInputLossTimeOut;
    }

    public void setWirelessInputLossTimeOut(long wirelessInputLossTimeOut) {
        this.wirelessInputLossTimeOut = wirelessInputLossTimeOut;
    }

    public long getInactiveSimTestTimeout() {
        return inactiveSimTestTimeout;
    }

    public void setInactiveSimTestTimeout(long inactiveSimTestTimeout) {
        this.inactiveSimTestTimeout = inactiveSimTestTimeout;
    }

    /**
     * Each factory returns a new object whose outer instance is this container. Nothing here
     * stores it, so the caller must put it into a setter or an array slot for serialize to see it.
     */
    public GlobalOptions getGlobalOptionsInstance() {
        return new GlobalOptions();
    }

    /**
     * The false argument sets only the starting modemReset flag; a later split overwrites it.
     */
    public WatchdogOptions getWatchdogOptionsInstance() {
        return new WatchdogOptions(false);
    }

    public EventModifier getEventModifierInstance() {
        return new EventModifier();
    }

    public SystemOptions getSystemOptionsInstance() {
        return new SystemOptions();
    }

    public InputOptions getInputOptionsInstance() {
        return new InputOptions();
    }

    public OutputOptions getOutputOptionsInstance() {
        return new OutputOptions();
    }

    public PartitionsOptions getPartitionsOptionsInstance() {
        return new PartitionsOptions();
    }

    public RcmdEnableParam getRcmdEnableParamInstance() {
        return new RcmdEnableParam();
    }

    public KeyswitchButtons getKeyswitchButtonsInstance() {
        return new KeyswitchButtons();
    }

    public WirelessInputOptions getWirelessInputOptionsInstance() {
        return new WirelessInputOptions();
    }

    public SchedParam getSchedParamInstance() {
        return new SchedParam();
    }

    /**
     * Runs two passes over the same bytes. First every whole word goes into map. Then a second
     * stream reads words 0 to 13 in order, and words from 17 upward are looked up in map by index.
     * Any failure is caught and printed, and every field not yet reached keeps its old value.
     * Example: a 100-byte input gives words 0 to 24, so the lookup of word 25 unboxes null and
     * throws; connectionRPTSecondary and every field after it keep their earlier values.
     */
    @Override
    public void deserialize(byte[] bytes) {
        // A null argument throws NullPointerException here, before the try, so the exception
        // reaches the caller.
        DataInputStream dsAll = new DataInputStream(new ByteArrayInputStream(bytes));
        int count = bytes.length / PARAM_SIZE;
        int i = 0;
        try {
            // Cleared first so that words from a longer earlier input do not stay past the new
            // length and get written back by serialize.
            map.clear();
            // every dword stored as unsigned value under its index
            while (i < count) {
                map.put(i, 0xFFFFFFFFL & dsAll.readInt());
                i++;
            }

            // Appends the map field itself. That field is never reassigned, so every entry in
            // mapHistory is the same object that later calls clear and refill.
            mapHistory.add(map);


            // the leading dwords are read sequentially from the start of the buffer
            DataInputStream ds = new DataInputStream(new ByteArrayInputStream(bytes));

            // Words 0 to 13 must be read in exactly this order, because each readInt advances the
            // stream; serialize rebuilds them with addNext in the same order. An input shorter
            // than 56 bytes throws EOFException partway through this list.
            globalOptions.split(ds.readInt() & 0xFFFFFFFFL);
            // The raw int goes to Common.intToBoolArr without the unsigned mask used on the
            // neighbouring words.
            inputTypeNCNO = Common.intToBoolArr(ds.readInt());
            inputLock = Common.intToBoolArr(ds.readInt());
            GPRSTestPeriod = ds.readInt() & 0xFFFFFFFFL;
            SMSTestPeriod = ds.readInt() & 0xFFFFFFFFL;
            connectionDelay = ds.readInt() & 0xFFFFFFFFL;
            SMSModeDelay = ds.readInt() & 0xFFFFFFFFL;
            powerlostDelay = ds.readInt() & 0xFFFFFFFFL;
            SMSLimitCNT = ds.readInt() & 0xFFFFFFFFL;
            SMSLimitTimeout = ds.readInt() & 0xFFFFFFFFL;
            GSMWatchdogTimeout = ds.readInt() & 0xFFFFFFFFL;
            GPRSWatchdogTimeout = ds.readInt() & 0xFFFFFFFFL;
            // split only changes flags on the existing objects, so references handed out by the
            // watchdog getters keep seeing the new values.
            GSMWatchdogOptions.split(ds.readInt() & 0xFFFFFFFFL);
            GPRSWatchdogOptions.split(ds.readInt() & 0xFFFFFFFFL);


            // From here on, values come from map by index. A word past the end of the input gives
            // null, and unboxing that null into a long field throws NullPointerException, which
            // the catch absorbs. Words 14 to 16 are not decoded but stay in map.
            efUartBr = map.get(17);
            uartSendTimeout = map.get(18);
            uartSendLen = map.get(19);
            uartTestTimeout = map.get(20);
            /*
             * 21 Rozlaczenie polaczenia IP po ostatnim
             * zdarzeniu.
             */
            IPDisconnectTimeout = map.get(21);
            /*
             * 22 Rozlaczenie polaczenia IP_SECOND po ostatnim
             * zdarzeniu.
             */
            IPDisconnectTimeoutSecondary = map.get(22);
            connectionDelaySecondary = map.get(23);
            /*
             * 24 Opóźnienie między ponawianiami połączeń w trybie IP.
             */
            connectionRPT = map.get(24);
            /*
             * 25 Opóźnienie między ponawianiami połączeń secondary w trybie IP.
             */
            connectionRPTSecondary = map.get(25);
            // Word 26 is split into the existing PstnOptions object rather than a new one.
            pstnOptions.split(map.get(26));
            pstnExtFailureTimeout = map.get(27) ;
            pstnOffhookIdleTimeout = map.get(28);
            pstnOffhookTimeout = map.get(29);
            /*
             * 30 opóźnienie hand-shake-u
             */
            pstnHandshakeDelay[0] = map.get(30);
            /*
             * 31 opóznienie hand-shake-u secondary
             */
            pstnHandshakeDelay[1] = map.get(31);
            // Words 32 and 33 feed the two PstnTelnumOptions slots. Words 34 to 50 are kept only
            // in map.
            pstnTelnumOptions[0].split(map.get(32)) ;
            pstnTelnumOptions[1].split(map.get(33)) ;
            outputNotificationTimeout = map.get(51);

            outputNotificationTimeout = map.get(51);

            usersmsTestTimeout = map.get(52);
            /*
             * 56 input impulse/delay type
             */
            isDelayedInput = Common.intToBoolArr(map.get(56));
            /*
             * 57 input EOL
             */
            eolInput = Common.intToBoolArr(map.get(57));
            /*
             * 58 input DEOL
             */
            deolInput = Common.intToBoolArr(map.get(58));
            // Words 53 to 55 and 59 to 62 are kept only in map.
            pstnHandshakePostpone = map.get(63);
            /*
             * 64 czas wykrywania podniesionej słuchawki
             */
            pstnOffhookDetectTimeout = map.get(64);
            // Reads words 70 to 75, then 78 and 79. Words 65 to 69, 76 and 77 are kept only in
            // map.
            ETHWatchdogTimeout = map.get(70);
            ETHWatchdogOptions.split(map.get(71));
            ethConnectionRPT = map.get(72);
            ethConnectionRPTSecondary = map.get(73);
            /*
             *  74 test cyclic time
             */
            ethTestPeriod = map.get(74);
            ethConnectionDelay = map.get(75);
            ethConnectionDelaySecondary = map.get(78);
            ethDisconnectTimeoutSecondary = map.get(79);
            // Words 80 to 82 end the decoded range. Any index beyond 82 from a longer input stays
            // in map and is written back by serialize.
            inactiveSimTestTimeout = map.get(80);
            isFirmwareChangeCode.split(map.get(81));
            isMonitoringChangeCode.split(map.get(82));


        } catch (Exception e) {
            // Catches every exception, including EOFException from short input and
            // NullPointerException from missing words. It prints the exception and returns
            // normally, so the caller gets no sign that the read was partial.
            e.printStackTrace();
        }

    }

    /**
     * Next index that addNext fills. serialize resets it to 0 so the sequential values land on
     * words 0 to 13.
     */
    int addPosition = 0;

    /**
     * Java picks this overload for long arguments. The value is stored unchanged, so a negative
     * long from a merge that sets bit 31 through an int mask stays negative in map. serialize
     * writes only the low 32 bits, so the word that is written is still correct.
     */
    void addNext(long lon) {
        map.put(addPosition, lon);
        addPosition = addPosition + 1;
    }

    public long getETHWatchdogTimeout() {
        return ETHWatchdogTimeout;
    }

    public void setETHWatchdogTimeout(long ETHWatchdogTimeout) {
        this.ETHWatchdogTimeout = ETHWatchdogTimeout;
    }

    public WatchdogOptions getETHWatchdogOptions() {
        return ETHWatchdogOptions;
    }

    public void setETHWatchdogOptions(WatchdogOptions ETHWatchdogOptions) {
        this.ETHWatchdogOptions = ETHWatchdogOptions;
    }

    /**
     * Picked for int arguments. The mask turns a negative int into its unsigned value, for example
     * -1 into 4294967295, so map holds the same non-negative form that deserialize produces.
     */
    void addNext(int i) {
        map.put(addPosition, i & 0xFFFFFFFFL);
        addPosition = addPosition + 1;
    }

    public long[] getPstnHandshakeDelay() {
        return pstnHandshakeDelay;
    }

    public void setPstnHandshakeDelay(long[] pstnHandshakeDelay) {
        this.pstnHandshakeDelay = pstnHandshakeDelay;
    }

    /**
     * Updates map from the current fields, then writes each word from index 0 up to the highest
     * index present, but at least baseLenght words, as a big-endian int; indices with no entry
     * become 0. Only IOException is caught, so a null option object or a short array throws out to
     * the caller. Example: a fresh container with no earlier deserialize produces 83 words (332
     * bytes), with zeros at every undecoded index.
     */
    @Override
    public byte[] serialize() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream ds = new DataOutputStream(bos);
        try {
            // Without this reset, a second call would start where the first one stopped and put
            // the sequential values at index 14 onward.
            addPosition = 0;
            // The order of these calls must match the readInt order in deserialize word for word.
            // merge rebuilds each option word only from its known flags, so any bit without a mask
            // is written as 0.
            addNext(globalOptions.merge());
            addNext(Common.booleanArrayToInt(inputTypeNCNO));
            addNext(Common.booleanArrayToInt(inputLock));
            addNext(GPRSTestPeriod);
            addNext(SMSTestPeriod);
            addNext(connectionDelay);
            addNext(SMSModeDelay);
            addNext(powerlostDelay);
            addNext(SMSLimitCNT);
            addNext(SMSLimitTimeout);
            addNext(GSMWatchdogTimeout);
            addNext(GPRSWatchdogTimeout);
            addNext(GSMWatchdogOptions.merge());
            addNext(GPRSWatchdogOptions.merge());

            // These fixed indices mirror the map.get calls in deserialize. An index written here
            // but read at a different index there breaks the round trip.
            map.put(17, efUartBr);
            map.put(18, uartSendTimeout);
            map.put(19, uartSendLen);
            map.put(20, uartTestTimeout);
            map.put(21, IPDisconnectTimeout);
            map.put(22, IPDisconnectTimeoutSecondary);
            map.put(23, connectionDelaySecondary);
            map.put(24, connectionRPT);
            map.put(25, connectionRPTSecondary);
            map.put(26, pstnOptions.merge());
            map.put(27, pstnExtFailureTimeout);
            map.put(28, pstnOffhookIdleTimeout);
            map.put(29, pstnOffhookTimeout);
            map.put(30, pstnHandshakeDelay[0]);
            map.put(31, pstnHandshakeDelay[1]);
            map.put(32, pstnTelnumOptions[0].merge());
            map.put(33, pstnTelnumOptions[1].merge());
            map.put(51, outputNotificationTimeout);
            map.put(52, usersmsTestTimeout);
            // The mask keeps only the low 32 bits as a non-negative long, matching the unsigned
            // form that deserialize stores.
            map.put(56, Common.booleanArrayToInt(isDelayedInput) & 0xFFFFFFFFL);
            map.put(57, Common.booleanArrayToInt(eolInput) & 0xFFFFFFFFL);
            map.put(58, Common.booleanArrayToInt(deolInput) & 0xFFFFFFFFL);
            map.put(63, pstnHandshakePostpone);
            map.put(64, pstnOffhookDetectTimeout);
            map.put(70, ETHWatchdogTimeout);
            map.put(71, ETHWatchdogOptions.merge());
            map.put(72, ethConnectionRPT);
            map.put(73, ethConnectionRPTSecondary);
            map.put(74, ethTestPeriod);
            map.put(75, ethConnectionDelay);
            map.put(78, ethConnectionDelaySecondary);
            map.put(79, ethDisconnectTimeoutSecondary);
            map.put(80, inactiveSimTestTimeout);
            map.put(81, isFirmwareChangeCode.merge());
            map.put(82, isMonitoringChangeCode.merge());

            // write up to the highest used index, but never fewer than baseLenght dwords
            int count = Stream.of(map.keySet())
                    .max((x, y) -> x < y ? -1 : x == y ? 0 : 1)
                    .orElse(0) + 1;
            // Because index 82 is always put above, count is already at least 83 when this check
            // runs. After an earlier longer input of, say, 120 words, count stays 120.
            if (count < baseLenght) {
                count = baseLenght;
            }

            for (int i = 0; i < count; i++) {
                // Indices inside the range that have no entry, such as 14 to 16 before any
                // deserialize, are written as zero.
                if (map.containsKey(i) && map.get(i) != null) {
                    // The cast keeps the low 32 bits, so 0xFFFFFFFF80000000L and 0x80000000L both
                    // write the bytes 80 00 00 00.
                    ds.writeInt((int) map.get(i).longValue());
                } else {
                    ds.writeInt(0);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns everything written up to that point. If the IOException path is taken, this may
        // be fewer words than count.
        return bos.toByteArray();
    }

    /**
     * GSM starts with modemReset set and the other two start without it. These defaults last only
     * until deserialize splits words 12, 13 and 71.
     */
    private WatchdogOptions GSMWatchdogOptions = new WatchdogOptions(true);
    private WatchdogOptions GPRSWatchdogOptions = new WatchdogOptions(false);
    private WatchdogOptions ETHWatchdogOptions = new WatchdogOptions(false);

    private EventModifier testModifiers = new EventModifier();
    private EventModifier eventModifiers = new EventModifier();

    private SystemOptions systemOptions = new SystemOptions();

    /**
     * These arrays have fixed lengths here, and the object arrays among them are filled by the
     * constructor. Setters replace them without any length check.
     */
    private long[] inputSensitivity = new long[7];
    private long[] inputDelay = new long[7];

    private InputOptions[] inputOptions = new InputOptions[7];

    private OutputOptions[] outputOptions = new OutputOptions[3];

    private  long[] outputDuration = new long[3];

    private long[] partitionsExitTime = new long[2];

    private PartitionsOptions[] partitionsOptions = new PartitionsOptions[2];

    private long[] partitionsAlarmDuration = new long[2];

    private RcmdEnableParam rcmdEnableParam = new RcmdEnableParam();

    private long[] wirelessInputDelay = new long[9];
    private long[] wirelessInputDelay17To32 = new long[16];


    /**
     * Number of keyswitchButtons slots that the constructor fills. It must not exceed the array
     * length.
     */
    private int keyswitchButtonsFirstChunkSize = 9;
    private KeyswitchButtons[] keyswitchButtons = new KeyswitchButtons[9];


    private WirelessInputOptions[] wirelessInputOptions = new WirelessInputOptions[9];
    private WirelessInputOptions[] wirelessInputOptions17To32 = new WirelessInputOptions[16];

    private SchedParam[] autoarmSched = new SchedParam[2];
    private SchedParam[] autodisarmSched = new SchedParam[2];
    private long ETHWatchdogTimeout = 0;
    /**
     * Minimum number of words that serialize writes.
     */
    private int baseLenght = 83;

    /*pin zmiany Firmware'u*/
    private Option81 isFirmwareChangeCode = new Option81();
    /*pin zmiany monitoring station*/
    private Option81 isMonitoringChangeCode = new Option81();

    /**
     * Word 80; starts at 0. The field below is word 52.
     */
    private long inactiveSimTestTimeout = 0;
    private long usersmsTestTimeout = 0;

    /**
     * Turns one input option word into six flags and back. Bits 0 and 1 hold the two partition
     * flags, and bits 28 to 31 hold the other four. merge drops every bit outside those six masks.
     */
    public class InputOptions {

        private final long MSK_PART1_ENABLED = 1;
        private final long MSK_PART2_ENABLED = 2;
        /**
         * The L suffix keeps this mask positive as a long, so the equality test in split works for
         * bit 31. The other masks are below 0x80000000 and widen without a change of sign.
         */
        private final long MSK_ALARM_WHEN_ARMED = 0x80000000L;
        private final long MSK_IGNORE_DURING_ARMING = 0x40000000;
        private final long MSK_LOCK_WHEN_ARMED = 0x20000000;
        private final long EF_INPUT_OPTIONS_MSK_CHIME_ENABLE = 0x10000000;

        private boolean chimeEnable;

        public boolean getChimeEnable() {
            return chimeEnable;
        }

        public void setChimeEnable(boolean chimeEnable) {
            this.chimeEnable = chimeEnable;
        }

        public boolean isPartition1Enabled() {
            return partition1Enabled;
        }

        public void setPartition1Enabled(boolean partition1Enabled) {
            this.partition1Enabled = partition1Enabled;
        }

        public boolean isPartition2Enabled() {
            return partition2Enabled;
        }

        public void setPartition2Enabled(boolean partition2Enabled) {
            this.partition2Enabled = partition2Enabled;
        }

        private boolean partition1Enabled;
        private boolean partition2Enabled;
        private boolean alarmWhenArmed;
        private boolean ignoreDuringArming;



        private boolean lockWhenArmed;

        public boolean getAlarmWhenArmed() {
            return alarmWhenArmed;
        }

        public void setAlarmWhenArmed(boolean alarmWhenArmed) {
            this.alarmWhenArmed = alarmWhenArmed;
        }

        public boolean getIgnoreDuringArming() {
            return ignoreDuringArming;
        }

        public void setIgnoreDuringArming(boolean ignoreDuringArming) {
            this.ignoreDuringArming = ignoreDuringArming;
        }

        public boolean getLockWhenArmed() {
            return lockWhenArmed;
        }

        public void setLockWhenArmed(boolean lockWhenArmed) {
            this.lockWhenArmed = lockWhenArmed;
        }

        /**
         * Each flag is true only when its whole mask is present. For 0x90000001,
         * partition1Enabled, alarmWhenArmed and chimeEnable become true, and the other three
         * become false.
         */
        public void split(long opt) {
            partition1Enabled = (opt & MSK_PART1_ENABLED) == MSK_PART1_ENABLED;
            partition2Enabled = (opt & MSK_PART2_ENABLED) == MSK_PART2_ENABLED;
            alarmWhenArmed = (opt & MSK_ALARM_WHEN_ARMED) == MSK_ALARM_WHEN_ARMED;
            chimeEnable = (opt & EF_INPUT_OPTIONS_MSK_CHIME_ENABLE) == EF_INPUT_OPTIONS_MSK_CHIME_ENABLE;

            ignoreDuringArming = (opt & MSK_IGNORE_DURING_ARMING) == MSK_IGNORE_DURING_ARMING ;
            lockWhenArmed = (opt & MSK_LOCK_WHEN_ARMED) == MSK_LOCK_WHEN_ARMED;
        }
        /**
         * ORs together the masks of the flags that are set. The three flags from the split example
         * give back 0x90000001 as a positive long.
         */
        public long merge() {
            long rv = 0;
            rv = rv | (partition1Enabled ? MSK_PART1_ENABLED : 0);
            rv = rv | (partition2Enabled ? MSK_PART2_ENABLED : 0);
            rv = rv | (alarmWhenArmed ? MSK_ALARM_WHEN_ARMED : 0);
            rv = rv | (ignoreDuringArming ? MSK_IGNORE_DURING_ARMING : 0);
            rv = rv | (chimeEnable ? EF_INPUT_OPTIONS_MSK_CHIME_ENABLE : 0);
            rv = rv | (lockWhenArmed ? MSK_LOCK_WHEN_ARMED : 0);
            return rv;
        }
    }

    /**
     * Uses the same bit layout as InputOptions but keeps its own copy of the masks, so a layout
     * change must be made in both classes.
     */
    public class WirelessInputOptions {
        public boolean getChimeEnable() {
            return chimeEnable;
        }

        public void setChimeEnable(boolean chimeEnable) {
            this.chimeEnable = chimeEnable;
        }

        public boolean isPartition1Enabled() {
            return partition1Enabled;
        }

        public void setPartition1Enabled(boolean partition1Enabled) {
            this.partition1Enabled = partition1Enabled;
        }

        public boolean isPartition2Enabled() {
            return partition2Enabled;
        }

        public void setPartition2Enabled(boolean partition2Enabled) {
            this.partition2Enabled = partition2Enabled;
        }

        private boolean chimeEnable;
        private boolean partition1Enabled;
        private boolean partition2Enabled;

        private boolean alarmWhenArmed;
        private boolean ignoreDuringArming;

        private boolean lockWhenArmed;

        private final long MSK_PART1_ENABLED = 1;
        private final long MSK_PART2_ENABLED = 2;
        private final long MSK_ALARM_WHEN_ARMED = 0x80000000L;
        private final long MSK_IGNORE_DURING_ARMING = 0x40000000;
        private final long MSK_LOCK_WHEN_ARMED = 0x20000000;
        private final long EF_INPUT_OPTIONS_MSK_CHIME_ENABLE = 0x10000000;

        public boolean getAlarmWhenArmed() {
            return alarmWhenArmed;
        }

        public void setAlarmWhenArmed(boolean alarmWhenArmed) {
            this.alarmWhenArmed = alarmWhenArmed;
        }

        public boolean getIgnoreDuringArming() {
            return ignoreDuringArming;
        }

        public void setIgnoreDuringArming(boolean ignoreDuringArming) {
            this.ignoreDuringArming = ignoreDuringArming;
        }

        public boolean getLockWhenArmed() {
            return lockWhenArmed;
        }

        public void setLockWhenArmed(boolean lockWhenArmed) {
            this.lockWhenArmed = lockWhenArmed;
        }

        /**
         * Applies the same tests as InputOptions.split. For example, 0x40000002 sets
         * ignoreDuringArming and partition2Enabled.
         */
        public void split(long opt) {
            partition1Enabled = (opt & MSK_PART1_ENABLED) == MSK_PART1_ENABLED;
            partition2Enabled = (opt & MSK_PART2_ENABLED) == MSK_PART2_ENABLED;
            alarmWhenArmed = (opt & MSK_ALARM_WHEN_ARMED) == MSK_ALARM_WHEN_ARMED;
            ignoreDuringArming = (opt & MSK_IGNORE_DURING_ARMING) == MSK_IGNORE_DURING_ARMING ;
            chimeEnable = (opt & EF_INPUT_OPTIONS_MSK_CHIME_ENABLE) == EF_INPUT_OPTIONS_MSK_CHIME_ENABLE;

            lockWhenArmed = (opt & MSK_LOCK_WHEN_ARMED) == MSK_LOCK_WHEN_ARMED;
        }
        /**
         * Rebuilds the word from its six flags; the split example above gives back 0x40000002.
         */
        public long merge() {
            long rv = 0;
            rv = rv | (partition1Enabled ? MSK_PART1_ENABLED : 0);
            rv = rv | (partition2Enabled ? MSK_PART2_ENABLED : 0);
            rv = rv | (alarmWhenArmed ? MSK_ALARM_WHEN_ARMED : 0);
            rv = rv | (ignoreDuringArming ? MSK_IGNORE_DURING_ARMING : 0);
            rv = rv | (chimeEnable ? EF_INPUT_OPTIONS_MSK_CHIME_ENABLE : 0);
            rv = rv | (lockWhenArmed ? MSK_LOCK_WHEN_ARMED : 0);
            return rv;
        }
    }

    /**
     * Holds one schedule word as an enable flag and a time string of the form "H:MM" or "HH:MM".
     * Bits 24 to 31 are the enable field, bits 16 to 23 the hour and bits 8 to 15 the minute, each
     * as two BCD digits. split ignores bits 0 to 7 and merge writes them as 0.
     */
    public class SchedParam {
        /**
         * Null until split or setTime runs; merge needs it set.
         */
        private String time;
        private boolean enable;

        /**
         * SHED_MSK_ENABLE_ALL needs the L suffix to stay positive as a long. The hour and minute
         * masks are positive ints that widen unchanged.
         */
        private final long SHED_MSK_ENABLE_ALL = 0xFF000000L;
        private final long SHED_MSK_HOUR = 0x00FF0000;
        private final long SHED_MSK_MINUTE = 0x0000FF00;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public boolean getEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void split(long sched) {
            // Requires all eight top bits. 0xFF000000 gives true, while 0x80000000 alone gives
            // false.
            enable = (sched & SHED_MSK_ENABLE_ALL) == SHED_MSK_ENABLE_ALL;

            // Masking, shifting down and casting to byte isolate each BCD byte. For example,
            // 0xFF123000 yields hour byte 0x12 and minute byte 0x30, which decode to 12 and 30.
            int h = BCDToInt((byte) ((sched & SHED_MSK_HOUR) >> 16));
            int m = BCDToInt((byte) ((sched & SHED_MSK_MINUTE) >> 8));

            // The hour is not padded but the minute is, so hour 8 with minute 5 gives "8:05" and
            // hour 12 with minute 30 gives "12:30".
            time = h + ":" + (m < 10 ? "0" : "") + (m);

        }

        /**
         * Converts the time string back to BCD and adds the enable bits, and it changes time
         * itself when padding is needed. It expects "H:MM" or "HH:MM". Any other length gets one
         * leading "0" and may still have an odd digit count that TimeToBCD cannot pair. A null
         * time throws NullPointerException.
         */
        public long merge() {
            // Pads a four-character "8:05" to "08:05" so the digits pair up as hour and minute.
            // After merge, getTime returns the padded form.
            if (time.length() != 5) {
                time = "0" + time;
            }

            long rv = 0;

            // Example: "08:05" becomes the characters 0805, TimeToBCD turns them into 0x0805, and
            // the shift places that in bits 8 to 23 as 0x080500.
            rv = rv + (TimeToBCD(time.replace(":", "").toCharArray()) << 8);
            // With enable set, 0x080500 becomes 0xFF080500. Without it, the top byte stays 0,
            // which split reads as disabled.
            rv = enable ? rv | SHED_MSK_ENABLE_ALL : rv;

            return rv;
        }

        /**
         * The low nibble is the units digit and the high nibble the tens digit, so 0x59 gives 9 +
         * 5*10 = 59. Masking with 0xF0 after the byte widens keeps only the high nibble, even for
         * a negative byte.
         */
        private int BCDToInt(byte bcd) {
            return (bcd & 0xF) + ((bcd & 0xF0) >> 4) * 10;
        }

        /**
         * Packs each pair of ASCII digits into one byte, high digit first, and appends it to rv.
         * Subtracting 48 maps '0' to '9' onto 0 to 9, so "1230" gives 0x12 and then 0x1230. The
         * array needs an even number of characters.
         */
        private long TimeToBCD(char[] tabChars) {
            long rv = 0;

            for (int i = 0; i < tabChars.length; i += 2) {
                // The tens digit of a valid hour or minute is at most 5, so each packed byte stays
                // positive and the addition carries nothing into the byte above.
                rv = (rv << 8) + (byte) (((tabChars[i] - 48) << 4) | (tabChars[i + 1] - 48));

            }

            return rv;
        }
    }

    /**
     * Maps thirteen flags to bits 0 to 12 of one word. merge drops any bit from 13 upward.
     */
    public class SystemOptions {
        private boolean alarmHistoryClearing;
        private boolean authorizationOptionsDefaultsRestoralLock;
        private boolean showFailuresHistory;
        private boolean ignoreAts;
        private boolean armPreventionOnFailure;
        private boolean armSystemOptionsArmImpossibleOnFailure;
        private boolean alarmAccessAuth;
        private boolean interlockingDisplay;
        private boolean tempKeybLock;
        private boolean duressEnabled;
        private boolean showPartitionArmMode;
        private boolean premisesLocked;

        private final int SHOW_FAILURES_HISTORY_MSK = 0x00000001;
        private final int IGNORE_ATS_MSK = 0x00000002;
        private final int ARM_PREVENTION_ON_FAILURE_MSK = 0x00000004;
        private final int ALARM_ACCES_AUTH_MSK = 0x00000008;
        private final int INTERLOCKING_DISPLAY_MSK = 0x00000010;
        private final int TEMP_KEYB_LOCK_MSK = 0x00000020;
        private final int DURESS_ENABLED = 0x00000040;
        private final int SHOW_PARTITION_ARM_MODE = 0x00000080;

        private final int EF_SYSTEM_OPTIONS_MSK_PREMISES_LOCK   = 0x00000100;
        private final int EF_GLOBAL_OPTIONS_QUICK_ARMING   = 0x00000400;
        private final int EF_AUTHORIZATION_OPTIONS_MSK_DEFAULTS_RESTORAL_LOCK   = 0x00000200;
        private final int EF_SYSTEM_OPTIONS_ALARM_HISTORY_CLEARING   = 0x00000800;
        private final int EF_SYSTEM_OPTIONS_ARM_IMPOSSIBLE_ON_FAILURE   = 0x00001000;

        public boolean getArmSystemOptionsArmImpossibleOnFailure() {
            return armSystemOptionsArmImpossibleOnFailure;
        }

        public void setArmSystemOptionsArmImpossibleOnFailure(boolean armImpossibleOnFailure) {
            this.armSystemOptionsArmImpossibleOnFailure = armImpossibleOnFailure;
        }

        public boolean getPremisesLocked() {
            return premisesLocked;
        }

        public void setPremisesLocked(boolean premisesLocked) {
            this.premisesLocked = premisesLocked;
        }

        public boolean getShowFailuresHistory() {
            return showFailuresHistory;
        }

        public void setShowFailuresHistory(boolean showFailuresHistory) {
            this.showFailuresHistory = showFailuresHistory;
        }

        public boolean getIgnoreAts() {
            return ignoreAts;
        }

        public void setIgnoreAts(boolean ignoreAts) {
            this.ignoreAts = ignoreAts;
        }

        public boolean getArmPreventionOnFailure() {
            return armPreventionOnFailure;
        }

        public void setArmPreventionOnFailure(boolean armPreventionOnFailure) {
            this.armPreventionOnFailure = armPreventionOnFailure;
        }

        public boolean getAlarmAccessAuth() {
            return alarmAccessAuth;
        }

        public void setAlarmAccessAuth(boolean alarmAccessAuth) {
            this.alarmAccessAuth = alarmAccessAuth;
        }

        public boolean getInterlockingDisplay() {
            return interlockingDisplay;
        }

        public void setInterlockingDisplay(boolean interlockingDisplay) {
            this.interlockingDisplay = interlockingDisplay;
        }

        public boolean getTempKeybLock() {
            return tempKeybLock;
        }

        public void setTempKeybLock(boolean tempKeybLock) {
            this.tempKeybLock = tempKeybLock;
        }

        public boolean getDuressEnabled() {
            return duressEnabled;
        }

        public void setDuressEnabled(boolean duressEnabled) {
            this.duressEnabled = duressEnabled;
        }

        public boolean getShowPartitionArmMode() {
            return showPartitionArmMode;
        }

        public void setShowPartitionArmMode(boolean showPartitionArmMode) {
            this.showPartitionArmMode = showPartitionArmMode;
        }

        /**
         * Example: 0x1140 sets armSystemOptionsArmImpossibleOnFailure (0x1000), premisesLocked
         * (0x100) and duressEnabled (0x40), and clears every other flag.
         */
        public void split(long opt) {
            alarmHistoryClearing = (opt & EF_SYSTEM_OPTIONS_ALARM_HISTORY_CLEARING) == EF_SYSTEM_OPTIONS_ALARM_HISTORY_CLEARING;
            authorizationOptionsDefaultsRestoralLock = (opt & EF_AUTHORIZATION_OPTIONS_MSK_DEFAULTS_RESTORAL_LOCK) == EF_AUTHORIZATION_OPTIONS_MSK_DEFAULTS_RESTORAL_LOCK;
            showFailuresHistory = (opt & SHOW_FAILURES_HISTORY_MSK) == SHOW_FAILURES_HISTORY_MSK;
            ignoreAts = (opt & IGNORE_ATS_MSK) == IGNORE_ATS_MSK;
            armPreventionOnFailure = (opt &ARM_PREVENTION_ON_FAILURE_MSK) == ARM_PREVENTION_ON_FAILURE_MSK;
            armSystemOptionsArmImpossibleOnFailure = (opt &EF_SYSTEM_OPTIONS_ARM_IMPOSSIBLE_ON_FAILURE) == EF_SYSTEM_OPTIONS_ARM_IMPOSSIBLE_ON_FAILURE;

            alarmAccessAuth = (opt & ALARM_ACCES_AUTH_MSK) == ALARM_ACCES_AUTH_MSK;
            interlockingDisplay = (opt & INTERLOCKING_DISPLAY_MSK) == INTERLOCKING_DISPLAY_MSK;
            tempKeybLock = (opt & TEMP_KEYB_LOCK_MSK) == TEMP_KEYB_LOCK_MSK;
            duressEnabled = (opt & DURESS_ENABLED) == DURESS_ENABLED;
            showPartitionArmMode = (opt & SHOW_PARTITION_ARM_MODE) == SHOW_PARTITION_ARM_MODE;
            premisesLocked = (opt & EF_SYSTEM_OPTIONS_MSK_PREMISES_LOCK) == EF_SYSTEM_OPTIONS_MSK_PREMISES_LOCK;
            globalOptionsQuickArming = (opt & EF_GLOBAL_OPTIONS_QUICK_ARMING) == EF_GLOBAL_OPTIONS_QUICK_ARMING;

        }
        /**
         * Every mask is a positive int, so rv never gains high bits. The flags from the split
         * example give back 0x1140.
         */
        public long merge() {
            long rv = 0;
            rv = rv | (authorizationOptionsDefaultsRestoralLock ? EF_AUTHORIZATION_OPTIONS_MSK_DEFAULTS_RESTORAL_LOCK : 0);
            rv = rv | (showFailuresHistory ? SHOW_FAILURES_HISTORY_MSK : 0);
            rv = rv | (ignoreAts ? IGNORE_ATS_MSK : 0);
            rv = rv | (armPreventionOnFailure ? ARM_PREVENTION_ON_FAILURE_MSK : 0);
            rv = rv | (armSystemOptionsArmImpossibleOnFailure ? EF_SYSTEM_OPTIONS_ARM_IMPOSSIBLE_ON_FAILURE : 0);

            rv = rv | (alarmAccessAuth ? ALARM_ACCES_AUTH_MSK : 0);
            rv = rv | (interlockingDisplay ? INTERLOCKING_DISPLAY_MSK : 0);
            rv = rv | (tempKeybLock ? TEMP_KEYB_LOCK_MSK : 0);
            rv = rv | (duressEnabled ? DURESS_ENABLED : 0);
            rv = rv | (showPartitionArmMode ? SHOW_PARTITION_ARM_MODE : 0);
            rv = rv | (premisesLocked ? EF_SYSTEM_OPTIONS_MSK_PREMISES_LOCK  : 0);
            rv = rv | (globalOptionsQuickArming ? EF_GLOBAL_OPTIONS_QUICK_ARMING : 0);
            rv = rv | (alarmHistoryClearing ? EF_SYSTEM_OPTIONS_ALARM_HISTORY_CLEARING : 0);

            return rv;
        }

        public boolean getGlobalOptionsQuickArming() {
            return globalOptionsQuickArming;
        }

        public void setGlobalOptionsQuickArming(boolean globalOptionsQuickArming) {
            this.globalOptionsQuickArming = globalOptionsQuickArming;
        }

        private boolean globalOptionsQuickArming;
        public boolean getAuthorizationOptionsDefaultsRestoralLock() {
            return authorizationOptionsDefaultsRestoralLock;
        }

        public void setAuthorizationOptionsDefaultsRestoralLock(boolean authorizationOptionsDefaultsRestoralLock) {
            this.authorizationOptionsDefaultsRestoralLock = authorizationOptionsDefaultsRestoralLock;
        }

        public boolean getAlarmHistoryClearing() {
            return alarmHistoryClearing;
        }

        public void setAlarmHistoryClearing(boolean alarmHistoryClearing) {
            this.alarmHistoryClearing = alarmHistoryClearing;
        }
    }

    /**
     * Keeps five flags in bits 2 to 5 and bit 7 of one word; bits 0, 1 and 6 have no field and
     * merge writes them as 0. avgCongestion is paired with the mask EVENT_MODIFIER_ACCELERATION
     * (bit 7), and gsmStatus with EVENT_MODIFIER_CONN_STATUS (bit 3).
     */
    public class EventModifier {
        private boolean powerStatus;
        private boolean gsmStatus;
        private boolean signalLevel;
        private boolean avgCongestion;
        private boolean batterySuspense;
        private final int EVENT_MODIFIER_POWER = 0x00000020;
        private final int EVENT_MODIFIER_CONN_STATUS = 0x00000008;
        private final int EVENT_MODIFIER_SQ = 0x00000004;
        private final int EVENT_MODIFIER_BATT = 0x00000010;
        private final int EVENT_MODIFIER_ACCELERATION= 0x00000080;

        public boolean getPowerStatus() {
            return powerStatus;
        }

        public void setPowerStatus(boolean powerStatus) {
            this.powerStatus = powerStatus;
        }

        public boolean getGsmStatus() {
            return gsmStatus;
        }

        public void setGsmStatus(boolean gsmStatus) {
            this.gsmStatus = gsmStatus;
        }

        public boolean getSignalLevel() {
            return signalLevel;
        }

        public void setSignalLevel(boolean signalLevel) {
            this.signalLevel = signalLevel;
        }

        public boolean getAvgCongestion() {
            return avgCongestion;
        }

        public void setAvgCongestion(boolean avgCongestion) {
            this.avgCongestion = avgCongestion;
        }

        public boolean getBatterySuspense() {
            return batterySuspense;
        }

        public void setBatterySuspense(boolean batterySuspense) {
            this.batterySuspense = batterySuspense;
        }

        /**
         * Example: 0x28 sets powerStatus (0x20) and gsmStatus (0x08) and clears the other three.
         */
        public void split(long opt) {
            powerStatus = (opt & EVENT_MODIFIER_POWER) == EVENT_MODIFIER_POWER;
            gsmStatus = (opt & EVENT_MODIFIER_CONN_STATUS) == EVENT_MODIFIER_CONN_STATUS;
            signalLevel = (opt & EVENT_MODIFIER_SQ) == EVENT_MODIFIER_SQ;
            avgCongestion = (opt & EVENT_MODIFIER_ACCELERATION) == EVENT_MODIFIER_ACCELERATION;
            batterySuspense = (opt & EVENT_MODIFIER_BATT) == EVENT_MODIFIER_BATT;

        }
        public long merge() {
            long rv = 0;
            rv = rv | (powerStatus ? EVENT_MODIFIER_POWER : 0);
            rv = rv | (gsmStatus ? EVENT_MODIFIER_CONN_STATUS : 0);
            rv = rv | (signalLevel ? EVENT_MODIFIER_SQ : 0);
            rv = rv | (avgCongestion ? EVENT_MODIFIER_ACCELERATION : 0);
            rv = rv | (batterySuspense ? EVENT_MODIFIER_BATT: 0);
            return rv;
        }
    }


    /**
     * Decodes modemReset (bit 31), deviceReset (bit 30), output0 to output2 (bits 0 to 2) and
     * their Imm variants (bits 8 to 10). The same class serves the GSM, GPRS and ETH watchdog
     * words 12, 13 and 71.
     */
    public class WatchdogOptions {
        private boolean modemReset;
        private boolean deviceReset;
        private boolean output0;
        private boolean output1;
        private boolean output2;
        private boolean output0Imm;
        private boolean output1Imm;
        private boolean output2Imm;

        private final long MSK_MODEM_RESET = 0x80000000L;
        private final long MSK_DEVICE_RESET = 0x40000000;
        private final long MSK_OUTPUT0_ON = 0x00000001;
        private final long MSK_OUTPUT1_ON = 0x00000002;
        private final long MSK_OUTPUT2_ON = 0x00000004;
        private final long MSK_OUTPUT0_IMM_ON = 0x00000100;
        private final long MSK_OUTPUT1_IMM_ON = 0x00000200;
        private final long MSK_OUTPUT2_IMM_ON = 0x00000400;

        /**
         * Only modemReset gets a starting value here; every other flag starts false.
         */
        public WatchdogOptions(boolean modemReset) {
            this.modemReset = modemReset;
        }

        public boolean getModemReset() {
            return modemReset;
        }

        public void setModemReset(boolean modemReset) {
            this.modemReset = modemReset;
        }

        public boolean getDeviceReset() {
            return deviceReset;
        }

        public void setDeviceReset(boolean deviceReset) {
            this.deviceReset = deviceReset;
        }

        public boolean getOutput0() {
            return output0;
        }

        public void setOutput0(boolean output0) {
            this.output0 = output0;
        }

        public boolean getOutput1() {
            return output1;
        }

        public void setOutput1(boolean output1) {
            this.output1 = output1;
        }

        public boolean getOutput2() {
            return output2;
        }

        public void setOutput2(boolean output2) {
            this.output2 = output2;
        }

        public boolean getOutput0Imm() {
            return output0Imm;
        }

        public void setOutput0Imm(boolean output0Imm) {
            this.output0Imm = output0Imm;
        }

        public boolean getOutput1Imm() {
            return output1Imm;
        }

        public void setOutput1Imm(boolean output1Imm) {
            this.output1Imm = output1Imm;
        }

        public boolean getOutput2Imm() {
            return output2Imm;
        }

        public void setOutput2Imm(boolean output2Imm) {
            this.output2Imm = output2Imm;
        }

        /**
         * Example: 0x80000102 sets modemReset, output1 and output0Imm and clears the rest.
         */
        public void split(long opt) {
            modemReset = (opt & MSK_MODEM_RESET) == MSK_MODEM_RESET;
            deviceReset = (opt & MSK_DEVICE_RESET) == MSK_DEVICE_RESET;
            output0 = (opt & MSK_OUTPUT0_ON) == MSK_OUTPUT0_ON;
            output1 = (opt & MSK_OUTPUT1_ON) == MSK_OUTPUT1_ON;
            output2 = (opt & MSK_OUTPUT2_ON) == MSK_OUTPUT2_ON;
            output0Imm = (opt & MSK_OUTPUT0_IMM_ON) == MSK_OUTPUT0_IMM_ON;
            output1Imm = (opt & MSK_OUTPUT1_IMM_ON) == MSK_OUTPUT1_IMM_ON;
            output2Imm = (opt & MSK_OUTPUT2_IMM_ON) == MSK_OUTPUT2_IMM_ON;
        }
        /**
         * MSK_MODEM_RESET is a long literal, so bit 31 stays positive here and the merged value
         * always lies between 0 and 0xFFFFFFFF.
         */
        public long merge() {
            long rv = 0;
            rv = rv | (modemReset ? MSK_MODEM_RESET : 0);
            rv = rv | (deviceReset ? MSK_DEVICE_RESET : 0);
            rv = rv | (output0 ? MSK_OUTPUT0_ON : 0);
            rv = rv | (output1 ? MSK_OUTPUT1_ON : 0);
            rv = rv | (output2 ? MSK_OUTPUT2_ON : 0);
            rv = rv | (output0Imm ? MSK_OUTPUT0_IMM_ON : 0);
            rv = rv | (output1Imm ? MSK_OUTPUT1_IMM_ON : 0);
            rv = rv | (output2Imm ? MSK_OUTPUT2_IMM_ON : 0);

            return rv;
        }
    }

    /**
     * Holds the eighteen flags of word 0, in bits 0 to 10, 16 to 21 and 31. merge drops every
     * other bit.
     */
    public class GlobalOptions {
        private boolean old;
        private boolean udp;
        private boolean smsLimitEvents;
        private boolean smsLimitTest;
        private boolean smsLimitUser;
        private boolean smsLimitCmd;
        private boolean gprsMode;
        private boolean connectNext;
        private boolean flushSmsFifoOnDisarm;
        private boolean ethConnectNext;
        private boolean ethGprsConnectRetry;
        private boolean enableHttp;
        private boolean fastSms;
        private boolean useFifo;
        private boolean dualVoice;
        private boolean exsb;
        private boolean nvEventsEnable;
        private boolean backupSimEnable;

        private final int MSK_OLD_PROTOCOL = 0x00000001;
        private final int MSK_UDP = 0x00000002;
        private final int MSK_SMSLIMIT_EVENTS = 0x00000004;
        private final int MSK_SMSLIMIT_TEST = 0x00000008;
        private final int MSK_SMSLIMIT_USER = 0x00000010;
        private final int MSK_SMSLIMIT_CMD = 0x00000020;
        private final int MSK_GPRS_MODE = 0x00000040;
        private final int MSK_CONNECT_NEXT = 0x00000080;
        private final int MSK_FLUSH_SMS_FIFO_ON_DISARM = 0x00020000;
        private final int MSK_ETH_CONNECT_NEXT = 0x00040000;
        private final int MSK_ETH_GPRS_CONNECT_RETRY = 0x00080000;
        private final int MSK_ENABLE_HTTP = 0x00100000;
        private final int MSK_FAST_SMS = 0x00000100;
        private final int MSK_USE_FIFO = 0x00000200;
        private final int MSK_DUAL_VOICE = 0x00000400;
        private final int MSK_EXSB = 0x00010000;
        /**
         * As an int this literal is negative (Integer.MIN_VALUE), so it sign-extends whenever it
         * is combined with a long. split and merge below account for that.
         */
        private final int MSK_NV_EVENTS_ENABLE = 0x80000000;
        private final int MSK_BACKUP_SIM_ENABLE = 0x00200000;

        /**
         * Example: 0x00000042 sets udp and gprsMode and clears every other flag.
         */
        public void split(long opt) {
            old = (opt & MSK_OLD_PROTOCOL) == MSK_OLD_PROTOCOL;
            udp = (opt & MSK_UDP) == MSK_UDP;
            smsLimitEvents = (opt & MSK_SMSLIMIT_EVENTS) == MSK_SMSLIMIT_EVENTS;
            smsLimitTest = (opt & MSK_SMSLIMIT_TEST) == MSK_SMSLIMIT_TEST;
            smsLimitUser = (opt & MSK_SMSLIMIT_USER) == MSK_SMSLIMIT_USER;
            smsLimitCmd = (opt & MSK_SMSLIMIT_CMD) == MSK_SMSLIMIT_CMD;
            gprsMode = (opt & MSK_GPRS_MODE) == MSK_GPRS_MODE;
            connectNext = (opt & MSK_CONNECT_NEXT) == MSK_CONNECT_NEXT;
            flushSmsFifoOnDisarm = (opt & MSK_FLUSH_SMS_FIFO_ON_DISARM) == MSK_FLUSH_SMS_FIFO_ON_DISARM;
            ethConnectNext = (opt & MSK_ETH_CONNECT_NEXT) == MSK_ETH_CONNECT_NEXT;
            ethGprsConnectRetry = (opt & MSK_ETH_GPRS_CONNECT_RETRY) == MSK_ETH_GPRS_CONNECT_RETRY;
            enableHttp = (opt & MSK_ENABLE_HTTP) == MSK_ENABLE_HTTP;
            fastSms = (opt & MSK_FAST_SMS) == MSK_FAST_SMS;
            useFifo = (opt & MSK_USE_FIFO) == MSK_USE_FIFO;
            dualVoice = (opt & MSK_DUAL_VOICE) == MSK_DUAL_VOICE;
            exsb = (opt & MSK_EXSB) == MSK_EXSB;
            backupSimEnable = (opt & MSK_BACKUP_SIM_ENABLE) == MSK_BACKUP_SIM_ENABLE;
            // opt is cast to int first. In long arithmetic, opt & MSK_NV_EVENTS_ENABLE would be
            // compared against 0xFFFFFFFF80000000L and never match a word read as unsigned. After
            // the cast both sides are ints, so bit 31 is tested directly.
            nvEventsEnable = ((int) opt & MSK_NV_EVENTS_ENABLE) == MSK_NV_EVENTS_ENABLE;
        }
        public long merge() {
            long rv = 0;
            rv = rv | (old ? MSK_OLD_PROTOCOL : 0);
            rv = rv | (udp ? MSK_UDP : 0);
            rv = rv | (smsLimitEvents ? MSK_SMSLIMIT_EVENTS : 0);
            rv = rv | (smsLimitTest ? MSK_SMSLIMIT_TEST : 0);
            rv = rv | (smsLimitUser ? MSK_SMSLIMIT_USER : 0);
            rv = rv | (smsLimitCmd ? MSK_SMSLIMIT_CMD : 0);
            rv = rv | (gprsMode ? MSK_GPRS_MODE : 0);
            rv = rv | (connectNext ? MSK_CONNECT_NEXT : 0);
            rv = rv | (flushSmsFifoOnDisarm ? MSK_FLUSH_SMS_FIFO_ON_DISARM : 0);
            rv = rv | (ethConnectNext ? MSK_ETH_CONNECT_NEXT : 0);
            rv = rv | (ethGprsConnectRetry ? MSK_ETH_GPRS_CONNECT_RETRY : 0);
            rv = rv | (enableHttp ? MSK_ENABLE_HTTP : 0);
            rv = rv | (fastSms ? MSK_FAST_SMS : 0);
            rv = rv | (useFifo ? MSK_USE_FIFO : 0);
            rv = rv | (dualVoice ? MSK_DUAL_VOICE : 0);
            rv = rv | (exsb ? MSK_EXSB : 0);
            rv = rv | (backupSimEnable ? MSK_BACKUP_SIM_ENABLE : 0);
            // When nvEventsEnable is set, the int mask widens to 0xFFFFFFFF80000000L and makes rv
            // negative. serialize writes only the low 32 bits, so the word still comes out as
            // 0x80000000 combined with the other flags.
            rv = rv | (nvEventsEnable ? MSK_NV_EVENTS_ENABLE : 0);
            return rv;
        }

        /**
         * Reads the same field as getBackupSimEnable.
         */
        public boolean isBackupSimEnable() {
            return backupSimEnable;
        }

        public boolean getOld() {
            return old;
        }

        public void setOld(boolean old) {
            this.old = old;
        }

        public boolean getUdp() {
            return udp;
        }

        public void setUdp(boolean udp) {
            this.udp = udp;
        }

        public boolean getSmsLimitEvents() {
            return smsLimitEvents;
        }

        public void setSmsLimitEvents(boolean smsLimitEvents) {
            this.smsLimitEvents = smsLimitEvents;
        }

        public boolean getSmsLimitTest() {
            return smsLimitTest;
        }

        public void setSmsLimitTest(boolean smsLimitTest) {
            this.smsLimitTest = smsLimitTest;
        }

        public boolean getSmsLimitUser() {
            return smsLimitUser;
        }

        public void setSmsLimitUser(boolean smsLimitUser) {
            this.smsLimitUser = smsLimitUser;
        }

        public boolean getSmsLimitCmd() {
            return smsLimitCmd;
        }

        public void setSmsLimitCmd(boolean smsLimitCmd) {
            this.smsLimitCmd = smsLimitCmd;
        }

        public boolean getGprsMode() {
            return gprsMode;
        }

        public void setGprsMode(boolean gprsMode) {
            this.gprsMode = gprsMode;
        }

        public boolean getConnectNext() {
            return connectNext;
        }

        public void setConnectNext(boolean connectNext) {
            this.connectNext = connectNext;
        }

        public boolean getFlushSmsFifoOnDisarm() {
            return flushSmsFifoOnDisarm;
        }

        public void setFlushSmsFifoOnDisarm(boolean flushSmsFifoOnDisarm) {
            this.flushSmsFifoOnDisarm = flushSmsFifoOnDisarm;
        }

        public boolean getEthConnectNext() {
            return ethConnectNext;
        }

        public void setEthConnectNext(boolean ethConnectNext) {
            this.ethConnectNext = ethConnectNext;
        }

        public boolean getEthGprsConnectRetry() {
            return ethGprsConnectRetry;
        }

        public void setEthGprsConnectRetry(boolean ethGprsConnectRetry) {
            this.ethGprsConnectRetry = ethGprsConnectRetry;
        }

        public boolean getEnableHttp() {
            return enableHttp;
        }

        public void setEnableHttp(boolean enableHttp) {
            this.enableHttp = enableHttp;
        }

        public boolean getFastSms() {
            return fastSms;
        }

        public void setFastSms(boolean fastSms) {
            this.fastSms = fastSms;
        }

        public boolean getUseFifo() {
            return useFifo;
        }

        public void setUseFifo(boolean useFifo) {
            this.useFifo = useFifo;
        }

        public boolean getDualVoice() {
            return dualVoice;
        }

        public void setDualVoice(boolean dualVoice) {
            this.dualVoice = dualVoice;
        }

        public boolean getExsb() {
            return exsb;
        }

        public void setExsb(boolean exsb) {
            this.exsb = exsb;
        }

        public boolean getBackupSimEnable() {
            return backupSimEnable;
        }

        public void setBackupSimEnable(boolean backupSimEnable) {
            this.backupSimEnable = backupSimEnable;
        }

        public boolean getNvEventsEnable() {
            return nvEventsEnable;
        }

        public void setNvEventsEnable(boolean nvEventsEnable) {
            this.nvEventsEnable = nvEventsEnable;
        }
    }

    /**
     * Wraps bit 0 of one word as a single flag, used for words 81 and 82. merge writes every other
     * bit of those words as 0.
     */
    public class Option81 {
        private final int P1 = 0x00000001;
        private boolean value = false;

        public boolean isValue() {
            return value;
        }

        public void setValue(boolean value) {
            this.value = value;
        }

        public void split(long opt) {
            value = (opt & P1) == P1;
        }

        public long merge() {
            long rv = 0;
            rv = rv | (value ? P1 : 0);
            return rv;
        }
    }

    /**
     * Holds seven flags of word 26, in bits 0 to 5 and bit 16. merge drops every other bit.
     */
    public class PstnOptions {
        private boolean extEnable;
        private boolean pstnOutgoingEnable;
        private boolean extDt440TestEnable;
        private boolean pstnIncomingEnable;
        private boolean disableCallid;
        private boolean disableExtWhenServer;
        private boolean nvBufferEnable;

        

        private final int EF_PSTN_OPTIONS_MSK_EXT_ENABLE = (0x00000001);
        private final int EF_PSTN_OPTIONS_MSK_PSTN_OUTGOING_ENABLE = (0x00000002);
        private final int EF_PSTN_OPTIONS_MSK_PSTN_INCOMING_ENABLE = (0x00000004);
        private final int EF_PSTN_OPTIONS_MSK_DISABLE_CALLID = (0x00000008);
        private final int EF_PSTN_OPTIONS_MSK_DISABLE_EXT_WHEN_SERVER = (0x00000010);
        private final int EF_PSTN_OPTIONS_MSK_NV_BUFFER_ENABLE = (0x00000020);
        private final int EF_PSTN_OPTIONS_MSK_EXT_DT440_TEST_ENABLE  = (0x00010000);

        public boolean isExtEnable() {
            return extEnable;
        }

        public void setExtEnable(boolean extEnable) {
            this.extEnable = extEnable;
        }

        public boolean isPstnOutgoingEnable() {
            return pstnOutgoingEnable;
        }

        public void setPstnOutgoingEnable(boolean pstnOutgoingEnable) {
            this.pstnOutgoingEnable = pstnOutgoingEnable;
        }

        public boolean isExtDt440TestEnable() {
            return extDt440TestEnable;
        }

        public void setExtDt440TestEnable(boolean extDt440TestEnable) {
            this.extDt440TestEnable = extDt440TestEnable;
        }

        public boolean isPstnIncomingEnable() {
            return pstnIncomingEnable;
        }

        public void setPstnIncomingEnable(boolean pstnIncomingEnable) {
            this.pstnIncomingEnable = pstnIncomingEnable;
        }

        public boolean isDisableCallid() {
            return disableCallid;
        }

        public void setDisableCallid(boolean disableCallid) {
            this.disableCallid = disableCallid;
        }

        public boolean isDisableExtWhenServer() {
            return disableExtWhenServer;
        }

        public void setDisableExtWhenServer(boolean disableExtWhenServer) {
            this.disableExtWhenServer = disableExtWhenServer;
        }

        public boolean isNvBufferEnable() {
            return nvBufferEnable;
        }

        public void setNvBufferEnable(boolean nvBufferEnable) {
            this.nvBufferEnable = nvBufferEnable;
        }



        /**
         * Example: 0x00010003 sets extEnable, pstnOutgoingEnable and extDt440TestEnable.
         */
        public void split(long opt) {
            extEnable = (opt & EF_PSTN_OPTIONS_MSK_EXT_ENABLE) == EF_PSTN_OPTIONS_MSK_EXT_ENABLE;
            pstnOutgoingEnable = (opt & EF_PSTN_OPTIONS_MSK_PSTN_OUTGOING_ENABLE) == EF_PSTN_OPTIONS_MSK_PSTN_OUTGOING_ENABLE;
            pstnIncomingEnable = (opt &  EF_PSTN_OPTIONS_MSK_PSTN_INCOMING_ENABLE) ==  EF_PSTN_OPTIONS_MSK_PSTN_INCOMING_ENABLE;
            disableCallid = (opt & EF_PSTN_OPTIONS_MSK_DISABLE_CALLID) == EF_PSTN_OPTIONS_MSK_DISABLE_CALLID;
            disableExtWhenServer = (opt & EF_PSTN_OPTIONS_MSK_DISABLE_EXT_WHEN_SERVER) == EF_PSTN_OPTIONS_MSK_DISABLE_EXT_WHEN_SERVER;
            nvBufferEnable = (opt & EF_PSTN_OPTIONS_MSK_NV_BUFFER_ENABLE) == EF_PSTN_OPTIONS_MSK_NV_BUFFER_ENABLE;


            extDt440TestEnable = (opt & EF_PSTN_OPTIONS_MSK_EXT_DT440_TEST_ENABLE) == EF_PSTN_OPTIONS_MSK_EXT_DT440_TEST_ENABLE;

        }
        public long merge() {
            long rv = 0;
            rv = rv | (extEnable ? EF_PSTN_OPTIONS_MSK_EXT_ENABLE : 0);
            rv = rv | (pstnOutgoingEnable ? EF_PSTN_OPTIONS_MSK_PSTN_OUTGOING_ENABLE : 0);
            rv = rv | (pstnIncomingEnable ? EF_PSTN_OPTIONS_MSK_PSTN_INCOMING_ENABLE : 0);
            rv = rv | (disableCallid ? EF_PSTN_OPTIONS_MSK_DISABLE_CALLID : 0);
            rv = rv | (disableExtWhenServer ? EF_PSTN_OPTIONS_MSK_DISABLE_EXT_WHEN_SERVER : 0);
            rv = rv | (nvBufferEnable ? EF_PSTN_OPTIONS_MSK_NV_BUFFER_ENABLE : 0);

            rv = rv | (extDt440TestEnable ? EF_PSTN_OPTIONS_MSK_EXT_DT440_TEST_ENABLE: 0);
            return rv;
        }
    }

    /**
     * Holds the flags of words 32 and 33: four single bits in bits 0 to 3, plus tests on the top
     * nibble in bits 28 to 31.
     */
    public class PstnTelnumOptions {
        private boolean rtEnable;
        private boolean cidCrcDisable;
        private boolean smsEnable;
        private boolean onlyWhenNoPstn;

        public boolean isDtmfHsValSiaHs() {
            return dtmfHsValSiaHs;
        }

        public void setDtmfHsValSiaHs(boolean dtmfHsValSiaHs) {
            this.dtmfHsValSiaHs = dtmfHsValSiaHs;
        }

        public boolean isDtmfHsValSiaAck() {
            return dtmfHsValSiaAck;
        }

        public void setDtmfHsValSiaAck(boolean dtmfHsValSiaAck) {
            this.dtmfHsValSiaAck = dtmfHsValSiaAck;
        }

        public boolean isDtmfHsValSiaNak() {
            return dtmfHsValSiaNak;
        }

        public void setDtmfHsValSiaNak(boolean dtmfHsValSiaNak) {
            this.dtmfHsValSiaNak = dtmfHsValSiaNak;
        }

        public boolean isDtmfHsValCidKo() {
            return dtmfHsValCidKo;
        }

        public void setDtmfHsValCidKo(boolean dtmfHsValCidKo) {
            this.dtmfHsValCidKo = dtmfHsValCidKo;
        }

        public boolean isDtmfHsValCidHs() {
            return dtmfHsValCidHs;
        }

        public void setDtmfHsValCidHs(boolean dtmfHsValCidHs) {
            this.dtmfHsValCidHs = dtmfHsValCidHs;
        }

        public boolean isDtmfHs() {
            return dtmfHs;
        }

        public void setDtmfHs(boolean dtmfHs) {
            this.dtmfHs = dtmfHs;
        }

        private boolean dtmfHs;
        private boolean dtmfHsValCidHs;
        private boolean dtmfHsValCidKo;
        private boolean dtmfHsValSiaHs;
        private boolean dtmfHsValSiaAck;
        private boolean dtmfHsValSiaNak;

        private final int EF_PSTN_TELNUM_OPTIONS_MSK_RT_ENABLE = 0x00000001;
        private final int EF_PSTN_TELNUM_OPTIONS_MSK_CID_CRC_DISABLE = 0x00000002;
        private final int EF_PSTN_TELNUM_OPTIONS_MSK_SMS_ENABLE = 0x00000004;
        private final int EF_PSTN_TELNUM_OPTIONS_MSK_ONLY_WHEN_NO_PSTN = 0x00000008;
        /**
         * As an int this mask is negative (0xF0000000). split compares it in int arithmetic, and
         * merge lets it sign-extend, so only the low 32 bits of the merged value matter.
         */
        private final int EF_PSTN_TELNUM_OPTIONS_MSK_DTMF_HS = 0xf0000000;
        private final int EF_PSTN_TELNUM_OPTIONS_MSK_DTMF_HS_VAL_CID_HS = 0x10000000;
        private final int EF_PSTN_TELNUM_OPTIONS_MSK_DTMF_HS_VAL_CID_KO = 0x20000000;
        private final int EF_PSTN_TELNUM_OPTIONS_MSK_DTMF_HS_VAL_SIA_HS = 0x30000000;
        private final int EF_PSTN_TELNUM_OPTIONS_MSK_DTMF_HS_VAL_SIA_ACK = 0x40000000;
        private final int EF_PSTN_TELNUM_OPTIONS_MSK_DTMF_HS_VAL_SIA_NAK = 0x50000000;

        public boolean isOnlyWhenNoPstn() {
            return onlyWhenNoPstn;
        }

        public void setOnlyWhenNoPstn(boolean onlyWhenNoPstn) {
            this.onlyWhenNoPstn = onlyWhenNoPstn;
        }

        public boolean isSmsEnable() {
            return smsEnable;
        }

        public void setSmsEnable(boolean smsEnable) {
            this.smsEnable = smsEnable;
        }

        public boolean isCidCrcDisable() {
            return cidCrcDisable;
        }

        public void setCidCrcDisable(boolean cidCrcDisable) {
            this.cidCrcDisable = cidCrcDisable;
        }

        public boolean isRtEnable() {
            return rtEnable;
        }

        public void setRtEnable(boolean rtEnable) {
            this.rtEnable = rtEnable;
        }

        public void split(long opt) {
            rtEnable = (opt & EF_PSTN_TELNUM_OPTIONS_MSK_RT_ENABLE) == EF_PSTN_TELNUM_OPTIONS_MSK_RT_ENABLE;
            cidCrcDisable = (opt & EF_PSTN_TELNUM_OPTIONS_MSK_CID_CRC_DISABLE) == EF_PSTN_TELNUM_OPTIONS_MSK_CID_CRC_DISABLE;
            smsEnable = (opt & EF_PSTN_TELNUM_OPTIONS_MSK_SMS_ENABLE) == EF_PSTN_TELNUM_OPTIONS_MSK_SMS_ENABLE;
            onlyWhenNoPstn = (opt & EF_PSTN_TELNUM_OPTIONS_MSK_ONLY_WHEN_NO_PSTN) == EF_PSTN_TELNUM_OPTIONS_MSK_ONLY_WHEN_NO_PSTN;
            // The int cast keeps the comparison within 32 bits, so a word whose four top bits are
            // all set gives dtmfHs true.
            dtmfHs = ((int) opt & EF_PSTN_TELNUM_OPTIONS_MSK_DTMF_HS) == EF_PSTN_TELNUM_OPTIONS_MSK_DTMF_HS;
            dtmfHsValCidHs = (opt & EF_PSTN_TELNUM_OPTIONS_MSK_DTMF_HS_VAL_CID_HS) == EF_PSTN_TELNUM_OPTIONS_MSK_DTMF_HS_VAL_CID_HS;
            dtmfHsValCidKo = (opt & EF_PSTN_TELNUM_OPTIONS_MSK_DTMF_HS_VAL_CID_KO) == EF_PSTN_TELNUM_OPTIONS_MSK_DTMF_HS_VAL_CID_KO;
            dtmfHsValSiaHs = (opt & EF_PSTN_TELNUM_OPTIONS_MSK_DTMF_HS_VAL_SIA_HS) == EF_PSTN_TELNUM_OPTIONS_MSK_DTMF_HS_VAL_SIA_HS;
            dtmfHsValSiaAck = (opt & EF_PSTN_TELNUM_OPTIONS_MSK_DTMF_HS_VAL_SIA_ACK) == EF_PSTN_TELNUM_OPTIONS_MSK_DTMF_HS_VAL_SIA_ACK;
            dtmfHsValSiaNak = (opt & EF_PSTN_TELNUM_OPTIONS_MSK_DTMF_HS_VAL_SIA_NAK) == EF_PSTN_TELNUM_OPTIONS_MSK_DTMF_HS_VAL_SIA_NAK;
        }
        /**
         * ORs together the masks of the set flags. When dtmfHs is set the result is negative as a
         * long, but serialize keeps only the low 32 bits.
         */
        public long merge() {
            long rv = 0;
            rv = rv | (rtEnable ? EF_PSTN_TELNUM_OPTIONS_MSK_RT_ENABLE: 0);
            rv = rv | (cidCrcDisable ? EF_PSTN_TELNUM_OPTIONS_MSK_CID_CRC_DISABLE : 0);
            rv = rv | (smsEnable ? EF_PSTN_TELNUM_OPTIONS_MSK_SMS_ENABLE : 0);
            rv = rv | (onlyWhenNoPstn ? EF_PSTN_TELNUM_OPTIONS_MSK_ONLY_WHEN_NO_PSTN : 0);
            rv = rv | (dtmfHs ? EF_PSTN_TELNUM_OPTIONS_MSK_DTMF_HS : 0);
            rv = rv | (dtmfHsValCidHs ? EF_PSTN_TELNUM_OPTIONS_MSK_DTMF_HS_VAL_CID_HS : 0);
            rv = rv | (dtmfHsValCidKo ? EF_PSTN_TELNUM_OPTIONS_MSK_DTMF_HS_VAL_CID_KO : 0);
            rv = rv | (dtmfHsValSiaHs ? EF_PSTN_TELNUM_OPTIONS_MSK_DTMF_HS_VAL_SIA_HS : 0);
            rv = rv | (dtmfHsValSiaAck ? EF_PSTN_TELNUM_OPTIONS_MSK_DTMF_HS_VAL_SIA_ACK : 0);
            rv = rv | (dtmfHsValSiaNak ? EF_PSTN_TELNUM_OPTIONS_MSK_DTMF_HS_VAL_SIA_NAK : 0);

            return rv;
        }
    }

    /**
     * Keeps flags p1, p2 and bi in bits 0 to 2, and nc tied to the int constant NC.
     */
    public class OutputOptions {

        private boolean p1;

        private boolean p2;

        private boolean bi;

        private boolean nc;
        private final int P1 = 0x00000001;
        private final int P2 = 0x00000002;
        private final int BI = 0x00000004;
        private final int NC = 0x80000000;

        public boolean getP1() {
            return p1;
        }

        public void setP1(boolean p1) {
            this.p1 = p1;
        }

        public boolean getP2() {
            return p2;
        }

        public void setP2(boolean p2) {
            this.p2 = p2;
        }

        public boolean getBi() {
            return bi;
        }

        public void setBi(boolean bi) {
            this.bi = bi;
        }

        public boolean getNc() {
            return nc;
        }

        public void setNc(boolean nc) {
            this.nc = nc;
        }

        /**
         * Example: 0x5 sets p1 and bi and clears p2.
         */
        public void split(long opt) {
            p1 = (opt & P1) == P1;
            p2 = (opt & P2) == P2;
            bi = (opt & BI) == BI;
            nc = (opt & NC) == NC;
        }
        public long merge() {
            long rv = 0;
            rv = rv | (p1 ? P1 : 0);
            rv = rv | (p2 ? P2 : 0);
            rv = rv | (bi ? BI : 0);
            rv = rv | (nc ? NC : 0);
            return rv;
        }
    }

    /**
     * Holds two flags in bits 0 and 1; for example, 0x3 turns both on.
     */
    public class PartitionsOptions {
        private boolean showEntry;
        private boolean showExit;
        private final int MSK_ENTRY = 0x00000001;
        private final int MSK_EXIT = 0x00000002;

        public boolean getShowEntry() {
            return showEntry;
        }

        public void setShowEntry(boolean showEntry) {
            this.showEntry = showEntry;
        }

        public boolean getShowExit() {
            return showExit;
        }

        public void setShowExit(boolean showExit) {
            this.showExit = showExit;
        }

        /**
         * @param settings obie opcje w jednej wartości
         */
        public void split(long settings) {
            showEntry = (settings & MSK_ENTRY) == MSK_ENTRY;
            showExit = (settings & MSK_EXIT) == MSK_EXIT;
        }
        public long merge() {
            long rv = 0;
            rv = rv | (showEntry ? MSK_ENTRY : 0);
            rv = rv | (showExit ? MSK_EXIT : 0);
            return rv;
        }
    }

    /**
     * Holds a single flag in bit 0; merge writes every other bit as 0.
     */
    public class RcmdEnableParam {
        private boolean rcmdEnableMskCpuser;
        private final int MSK_ENABLE = 0x00000001;

        public boolean getRcmdEnableMskCpuser() {
            return rcmdEnableMskCpuser;
        }

        public void setRcmdEnableMskCpuser(boolean rcmdEnableMskCpuser) {
            this.rcmdEnableMskCpuser = rcmdEnableMskCpuser;
        }

        public void split(long settings) {
            rcmdEnableMskCpuser = (settings & MSK_ENABLE) == MSK_ENABLE;
        }
        public long merge() {
            long rv = 0;
            rv = rv | (rcmdEnableMskCpuser ? MSK_ENABLE : 0);

            return rv;
        }
    }

    /**
     * Packs four one-byte button indices into one word, with button 1 in the lowest byte.
     */
    public class KeyswitchButtons {
        public static final int KEY_SWITCH_BUTTONS_SIZE = 32;
        private byte button1SelectedIndex;
        private byte button2SelectedIndex;
        private byte button3SelectedIndex;
        private byte button4SelectedIndex;

        public byte getButton1SelectedIndex() {
            return button1SelectedIndex;
        }

        public void setButton1SelectedIndex(byte button1SelectedIndex) {
            this.button1SelectedIndex = button1SelectedIndex;
        }

        public byte getButton2SelectedIndex() {
            return button2SelectedIndex;
        }

        public void setButton2SelectedIndex(byte button2SelectedIndex) {
            this.button2SelectedIndex = button2SelectedIndex;
        }

        public byte getButton3SelectedIndex() {
            return button3SelectedIndex;
        }

        public void setButton3SelectedIndex(byte button3SelectedIndex) {
            this.button3SelectedIndex = button3SelectedIndex;
        }

        public byte getButton4SelectedIndex() {
            return button4SelectedIndex;
        }

        public void setButton4SelectedIndex(byte button4SelectedIndex) {
            this.button4SelectedIndex = button4SelectedIndex;
        }

        /**
         * @param c kolejno przyciski, po jednym bajcie na przycisk
         */
        public void split(long c) {
            // Example: 0x04030201 gives indices 1, 2, 3 and 4. The byte cast makes any byte above
            // 0x7F negative, so 0xFF becomes -1.
            button1SelectedIndex = (byte) ((c >> (0 * 8)) & 0xff);
            button2SelectedIndex = (byte) ((c >> (1 * 8)) & 0xff);
            button3SelectedIndex = (byte) ((c >> (2 * 8)) & 0xff);
            button4SelectedIndex = (byte) ((c >> (3 * 8)) & 0xff);
        }

        /**
         * Adds each index after shifting it into its byte, so indices 1, 2, 3 and 4 give
         * 0x04030201. Each byte is added as a signed value, so this layout holds for indices 0 to
         * 127.
         */
        public long merge() {
            long rv = 0;
            rv = button1SelectedIndex;
            rv = rv + (button2SelectedIndex << (1 * 8));
            rv = rv + (button3SelectedIndex << (2 * 8));
            rv = rv + (button4SelectedIndex << (3 * 8));
            return rv;
        }
    }

}
