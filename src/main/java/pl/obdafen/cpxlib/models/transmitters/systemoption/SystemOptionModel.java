/*
 * Mutable bean of system-wide options: mostly independent boolean flags, plus a user code length,
 * an alarm-history clearing delay and a wireless input loss timeout, each with a default. It
 * declares default, minimum and maximum constants for the delay and the timeout, but its setters
 * never compare against them, so range checks fall to callers. The timeout is stored in scaled
 * form: its default is the hour count multiplied by 360000, the factor also held in
 * TIMEOUTC_TO_Hour.
 */
package pl.obdafen.cpxlib.models.transmitters.systemoption;

public class SystemOptionModel  {

    /**
     * Factor between hours and the stored timeout: 6 hours × 360000 gives the default 2160000.
     * Because it is declared float, dividing a stored long by it gives fractional hours, e.g.
     * 900000 / 360000f = 2.5.
     */
    public static final float TIMEOUTC_TO_Hour = 360000f;

    /**
     * The default of 60 is the starting value of alarmHistoryClearingDelay. The minimum and
     * maximum are not applied by setAlarmHistoryClearingDelay.
     */
    public static final int ALARM_HISTORY_CLEARING_DELAY_DEFAULT = 60;
    public static final int ALARM_HISTORY_CLEARING_DELAY_MIN = 0;
    public static final int ALARM_HISTORY_CLEARING_DELAY_MAX = 9999999;

    /**
     * The default is multiplied by 360000 before it is stored, so these constants cannot be
     * compared directly with the stored value. For example, the default is stored as 2160000, not
     * 6.
     */
    public static final int WIRELESS_INPUT_LOSS_TIMEOUT_DEFAULT = 6;
    public static final int WIRELESS_INPUT_LOSS_TIMEOUT_MIN = 2;
    public static final int WIRELESS_INPUT_LOSS_TIMEOUT_MAX = 24;

    /**
     * Starts as ARM_WITHOUT_CONFIRMATION, the constant whose two failure flags are both false.
     */
    private WhenPartitionsSystemAreNotReady whenPartitionsSystemAreNotReady = WhenPartitionsSystemAreNotReady.ARM_WITHOUT_CONFIRMATION;

    private boolean ignoreATSFailure;

    private boolean turnAutomaticPreventionOverrideForFailureOff;

    private boolean accessToAlarmAndFaultMemoryRequiresAuthorization;

    private boolean alarmsAndInputsInterlockingStatesAreNotDisplayed;

    private boolean armSystemOptionsArmImpossibleOnFailure;

    private boolean temporaryKeyboardLockAfterThreeAccessFailures;

    private boolean useDuressCode;

    private boolean showPartitionArmingModeInsteadOfInputsInterlockingStates;

    private boolean premisesLocked;

    private boolean globalOptionsQuickArming;

    private boolean authorizationOptionsDefaultsRestoralLock;

    /**
     * Defaults to 4; setUserCodeLength accepts any int.
     */
    private int userCodeLength = 4;

    private boolean communicationLock = false;

    private boolean alarmHistoryClearing;

    private int  alarmHistoryClearingDelay = ALARM_HISTORY_CLEARING_DELAY_DEFAULT;

    /**
     * The cast to long makes the multiplication run in long arithmetic: 6L × 360000 = 2160000. In
     * int arithmetic the product would overflow for hour counts above 5965, since 5966 × 360000
     * exceeds Integer.MAX_VALUE.
     */
    private long wirelessInputLossTimeout = (long)WIRELESS_INPUT_LOSS_TIMEOUT_DEFAULT * (360000);

    private boolean showFailuresHistoryWithSystemDiode;

    public boolean getShowFailuresHistoryWithSystemDiode(){
        return showFailuresHistoryWithSystemDiode;
    }

    public void setShowFailuresHistoryWithSystemDiode(boolean showFailuresHistoryWithSystemDiode){
        this.showFailuresHistoryWithSystemDiode = showFailuresHistoryWithSystemDiode;
    }

    public boolean getIgnoreATSFailure(){
       return  ignoreATSFailure;
    }

    public void setIgnoreATSFailure(boolean ignoreATSFailure){
       this.ignoreATSFailure = ignoreATSFailure;
    }

    public boolean getTurnAutomaticPreventionOverrideForFailureOff(){
        return turnAutomaticPreventionOverrideForFailureOff;
    }

    public void setTurnAutomaticPreventionOverrideForFailureOff(boolean turnAutomaticPreventionOverrideForFailureOff){
        this.turnAutomaticPreventionOverrideForFailureOff = turnAutomaticPreventionOverrideForFailureOff;
    }

    public boolean getAccessToAlarmAndFaultMemoryRequiresAuthorization(){
        return accessToAlarmAndFaultMemoryRequiresAuthorization;
    }

    public void setAccessToAlarmAndFaultMemoryRequiresAuthorization(boolean accessToAlarmAndFaultMemoryRequiresAuthorization){
        this.accessToAlarmAndFaultMemoryRequiresAuthorization = accessToAlarmAndFaultMemoryRequiresAuthorization;
    }

    public boolean getAlarmsAndInputsInterlockingStatesAreNotDisplayed(){
        return alarmsAndInputsInterlockingStatesAreNotDisplayed;
    }

    public void setAlarmsAndInputsInterlockingStatesAreNotDisplayed(boolean alarmsAndInputsInterlockingStatesAreNotDisplayed){
        this.alarmsAndInputsInterlockingStatesAreNotDisplayed = alarmsAndInputsInterlockingStatesAreNotDisplayed;
    }

    public boolean getTemporaryKeyboardLockAfterThreeAccessFailures(){
        return temporaryKeyboardLockAfterThreeAccessFailures;
    }

    public void setTemporaryKeyboardLockAfterThreeAccessFailures(boolean temporaryKeyboardLockAfterThreeAccessFailures){
        this.temporaryKeyboardLockAfterThreeAccessFailures = temporaryKeyboardLockAfterThreeAccessFailures;
    }

    public boolean getUseDuressCode(){
        return useDuressCode;
    }

    public void setUseDuressCode(boolean useDuressCode){
        this.useDuressCode = useDuressCode;
    }

    public boolean getShowPartitionArmingModeInsteadOfInputsInterlockingStates(){
        return showPartitionArmingModeInsteadOfInputsInterlockingStates;
    }

    public void setShowPartitionArmingModeInsteadOfInputsInterlockingStates(boolean showPartitionArmingModeInsteadOfInputsInterlockingStates){
        this.showPartitionArmingModeInsteadOfInputsInterlockingStates = showPartitionArmingModeInsteadOfInputsInterlockingStates;
    }

    public void setPremisesLocked(boolean premisesLocked){
        this.premisesLocked = premisesLocked;
    }

    public boolean getPremisesLocked(){
        return  this.premisesLocked;
    }

    public void setGlobalOptionsQuickArming(boolean globalOptionsQuickArming){
        this.globalOptionsQuickArming = globalOptionsQuickArming;
    }

    public boolean getGlobalOptionsQuickArming(){
        return this.globalOptionsQuickArming;
    }

    public boolean getAuthorizationOptionsDefaultsRestoralLock() {
        return authorizationOptionsDefaultsRestoralLock;
    }

    public void setAuthorizationOptionsDefaultsRestoralLock(boolean authorizationOptionsDefaultsRestoralLock) {
        this.authorizationOptionsDefaultsRestoralLock = authorizationOptionsDefaultsRestoralLock;
    }

    public void setUserCodeLength(int userCodeLength){
        this.userCodeLength = userCodeLength;
    }

    public int  getUserCodeLength(){
        return this.userCodeLength;
    }

    public boolean getCommunicationLock() {
        return communicationLock;
    }

    public void setCommunicationLock(boolean communicationLock) {
        this.communicationLock = communicationLock;
    }
    public boolean getAlarmHistoryClearing() {
        return alarmHistoryClearing;
    }

    /**
     * Reads the same field as getAlarmHistoryClearing, so both accessor names always return the
     * same value.
     */
    public boolean isAlarmHistoryClearing(){
        return alarmHistoryClearing;
    }
    public void setAlarmHistoryClearing(boolean alarmHistoryClearing) {
        this.alarmHistoryClearing = alarmHistoryClearing;
    }
    public void setAlarmHistoryClearingDelay(int alarmHistoryClearingDelay) {
        this.alarmHistoryClearingDelay = alarmHistoryClearingDelay;
    }

    public int getAlarmHistoryClearingDelay() {
        return alarmHistoryClearingDelay;
    }

    /**
     * Returns the scaled value; divide by TIMEOUTC_TO_Hour to get hours.
     */
    public long getWirelessInputLossTimeout() {
        return wirelessInputLossTimeout;
    }

    /**
     * Stores the value as given, in the same scaled form as the default, so 12 hours would be
     * passed as 4320000.
     */
    public void setWirelessInputLossTimeout(long wirelessInputLossTimeout) {
        this.wirelessInputLossTimeout = wirelessInputLossTimeout;
    }

    public void setArmSystemOptionsArmImpossibleOnFailure(boolean armSystemOptionsArmImpossibleOnFailure){
        this.armSystemOptionsArmImpossibleOnFailure = armSystemOptionsArmImpossibleOnFailure;
    }

    /**
     * This flag is stored apart from whenPartitionsSystemAreNotReady, whose constants carry their
     * own armImpossibleOnFailure value; setting one does not change the other.
     */
    public boolean isArmSystemOptionsArmImpossibleOnFailure(){
        return this.armSystemOptionsArmImpossibleOnFailure;
    }

}
