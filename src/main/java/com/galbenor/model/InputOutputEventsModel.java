/*
 * Picks, from a list of stored EventModel records, the ones named by a per-device-type whitelist,
 * and returns them in whitelist order. getEventFilter chooses one of three static EventType lists
 * by DeviceType and falls back to the EPX400 list. handleinputOuputEvents then walks that list
 * and, for each entry, takes the first stored EventModel with the same number and type. It can
 * also keep only the whitelist entries of one EventCategory. All methods are static and keep no
 * state apart from the three shared lists, which getEventFilter hands out by reference.
 */
package com.galbenor.model;

import com.annimon.stream.Stream;

import java.util.Arrays;
import java.util.List;

import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.models.transmitters.events.EventCategory;
import pl.obdafen.cpxlib.models.transmitters.events.EventModel;
import pl.obdafen.cpxlib.models.transmitters.events.EventType;

public class InputOutputEventsModel {

    /**
     * Whitelist for EPX400 and for any device type without its own list: nine inputs with arm,
     * disarm, lock and tamper pairs, plus phone line, RS232 test, Ethernet channel and watchdog
     * notification events. Entry order here becomes the output order of handleinputOuputEvents.
     * Arrays.asList gives a fixed-size list, so adding or removing entries at runtime throws
     * UnsupportedOperationException; change the literal instead.
     */
    static List<EventType> inputOuputEpxEventFilter = Arrays.asList(
            EventType.STATE_BEGIN_SERVICE,
            EventType.STATE_END_SERVICE,
            EventType.INPUT_ARM_1,
            EventType.INPUT_DISARM_1,
            EventType.INPUT_ARM_2,
            EventType.INPUT_DISARM_2,
            EventType.INPUT_ARM_3,
            EventType.INPUT_DISARM_3,
            EventType.INPUT_ARM_4,
            EventType.INPUT_DISARM_4,
            EventType.INPUT_ARM_5,
            EventType.INPUT_DISARM_5,
            EventType.INPUT_ARM_6,
            EventType.INPUT_DISARM_6,
            EventType.INPUT_ARM_7,
            EventType.INPUT_DISARM_7,
            EventType.INPUT_ARM_8,
            EventType.INPUT_DISARM_8,
            EventType.INPUT_ARM_9,
            EventType.INPUT_DISARM_9,
            EventType.FAILURE_POWER,
            EventType.FAILURE_END_POWER,
            EventType.FAILURE_BATTERY,
            EventType.FAILURE_END_BATTERY,
            EventType.PARTITION_ARM_1 ,
            EventType.PARTITION_DISARM_1,
            EventType.PARTITION_ARM_2,
            EventType.PARTITION_DISARM_2,
            EventType.RS232TEST_ON,
            EventType.RS232TEST_OFF,
            EventType.PHONE_LINE,
            EventType.PHONE_LINE_END,
            EventType.OFFHOOK,
            EventType.OFFHOOK_OFF,
            EventType.OFFHOOKIDLE,
            EventType.OFFHOOKIDLE_OFF,
            EventType.INPUT_LOCK_1,
            EventType.INPUT_UNLOCK_1,
            EventType.INPUT_LOCK_2,
            EventType.INPUT_UNLOCK_2,
            EventType.INPUT_LOCK_3,
            EventType.INPUT_UNLOCK_3,
            EventType.INPUT_LOCK_4,
            EventType.INPUT_UNLOCK_4,
            EventType.INPUT_LOCK_5,
            EventType.INPUT_UNLOCK_5,
            EventType.INPUT_LOCK_6,
            EventType.INPUT_UNLOCK_6,
            EventType.INPUT_LOCK_7,
            EventType.INPUT_UNLOCK_7,
            EventType.INPUT_LOCK_8,
            EventType.INPUT_UNLOCK_8,
            EventType.INPUT_LOCK_9,
            EventType.INPUT_UNLOCK_9,
            EventType.TAMPER_1,
            EventType.TAMPER_RESTORE_1,
            EventType.TAMPER_2,
            EventType.TAMPER_RESTORE_2,
            EventType.TAMPER_3,
            EventType.TAMPER_RESTORE_3,
            EventType.TAMPER_4,
            EventType.TAMPER_RESTORE_4,
            EventType.TAMPER_5,
            EventType.TAMPER_RESTORE_5,
            EventType.TAMPER_6,
            EventType.TAMPER_RESTORE_6,
            EventType.TAMPER_7,
            EventType.TAMPER_RESTORE_7,
            EventType.TAMPER_8,
            EventType.TAMPER_RESTORE_8,
            EventType.TAMPER_9,
            EventType.TAMPER_RESTORE_9,
            EventType.Limit_SMS,
            EventType.Limit_SMS_OFF,
            EventType.NOTIFICATION_CLIP,
            EventType.STATE_BEGIN_CSD_CALL,
            EventType.STATE_END_CSD_CALL,
            EventType.GSM_RESTORE,
            EventType.GSM_LOST,
            EventType.GPRS_RESTORE,
            EventType.GPRS_LOST,
            EventType.SERVER_RESTORE,
            EventType.SERVER_LOST,
            EventType.SMSCHANNEL_RESTORE,
            EventType.SMSCHANNEL_LOST,
            EventType.ETH_CHANNEL_RESTORE,
            EventType.ETH_CHANNEL_LOST,
            EventType.NOTIFICATION_START,
            EventType.NOTIFICATION_UPDATE_TIME,
            EventType.NOTIFICATION_MODEM_RESET,
            EventType.STATE_BEGIN_GSM_JAMMING,
            EventType.STATE_END_GSM_JAMMING,
            EventType.CONFIG_CHANGE_START,
            EventType.NOTIFICATION_CONFIG_CHANGE,
            EventType.FIRMWARE_UPGRADE,
            EventType.FIRMWARE_CHANGED,
            EventType.EVENT_2G_RESTORE,
            EventType.EVENT_2G_LOST,
            EventType.EVENT_3G_RESTORE,
            EventType.EVENT_3G_LOST,
            EventType.NOTIFICATION_GSM_WATCHDOG,
            EventType.NOTIFICATION_GPRS_WATCHDOG,
            EventType.NOTIFICATION_ETH_WATCHDOG
    );

    /**
     * Whitelist for LX2NB: arm and disarm for inputs 1 to 4, lock for inputs 1 to 5, tamper for
     * inputs 1 to 4, and no RS232, phone line, Ethernet or 2G/3G events. INPUT_ARM_5 and
     * INPUT_ARM_6 sit at the end without disarm partners, so they come after the firmware events
     * in the output.
     */
    static List<EventType> inputOuputLx2nbEventFilter = Arrays.asList(
            EventType.STATE_BEGIN_SERVICE,
            EventType.STATE_END_SERVICE,
            EventType.INPUT_ARM_1,
            EventType.INPUT_DISARM_1,
            EventType.INPUT_ARM_2,
            EventType.INPUT_DISARM_2,
            EventType.INPUT_ARM_3,
            EventType.INPUT_DISARM_3,
            EventType.INPUT_ARM_4,
            EventType.INPUT_DISARM_4,
            EventType.FAILURE_POWER,
            EventType.FAILURE_END_POWER,
            EventType.FAILURE_BATTERY,
            EventType.FAILURE_END_BATTERY,
            EventType.PARTITION_ARM_1 ,
            EventType.PARTITION_DISARM_1,
            EventType.PARTITION_ARM_2,
            EventType.PARTITION_DISARM_2,
            EventType.OFFHOOK,
            EventType.OFFHOOK_OFF,
            EventType.OFFHOOKIDLE,
            EventType.OFFHOOKIDLE_OFF,
            EventType.INPUT_LOCK_1,
            EventType.INPUT_UNLOCK_1,
            EventType.INPUT_LOCK_2,
            EventType.INPUT_UNLOCK_2,
            EventType.INPUT_LOCK_3,
            EventType.INPUT_UNLOCK_3,
            EventType.INPUT_LOCK_4,
            EventType.INPUT_UNLOCK_4,
            EventType.INPUT_LOCK_5,
            EventType.INPUT_UNLOCK_5,
            EventType.TAMPER_1,
            EventType.TAMPER_RESTORE_1,
            EventType.TAMPER_2,
            EventType.TAMPER_RESTORE_2,
            EventType.TAMPER_3,
            EventType.TAMPER_RESTORE_3,
            EventType.TAMPER_4,
            EventType.TAMPER_RESTORE_4,
            EventType.STATE_BEGIN_CSD_CALL,
            EventType.STATE_END_CSD_CALL,
            EventType.Limit_SMS,
            EventType.Limit_SMS_OFF,
            EventType.NOTIFICATION_CONFIG_CHANGE,
            EventType.NOTIFICATION_CLIP,
            EventType.GSM_RESTORE,
            EventType.GSM_LOST,
            EventType.GPRS_RESTORE,
            EventType.GPRS_LOST,
            EventType.SERVER_RESTORE,
            EventType.SERVER_LOST,
            EventType.SMSCHANNEL_RESTORE,
            EventType.SMSCHANNEL_LOST,
            EventType.NOTIFICATION_START,
            EventType.NOTIFICATION_UPDATE_TIME,
            EventType.NOTIFICATION_MODEM_RESET,
            EventType.STATE_BEGIN_GSM_JAMMING,
            EventType.STATE_END_GSM_JAMMING,
            EventType.CONFIG_CHANGE_START,
            EventType.FIRMWARE_UPGRADE,
            EventType.FIRMWARE_CHANGED,
            EventType.INPUT_ARM_5,
            EventType.INPUT_ARM_6
    );

    /**
     * Whitelist for LX20B: five inputs with arm, disarm, tamper and lock pairs, 2G/3G network
     * events, and the SIM connection and active card events that the other two lists lack; it has
     * no CSD call or Ethernet entries.
     */
    static List<EventType> inputOuputLx20bEventFilter = Arrays.asList(
            EventType.STATE_BEGIN_SERVICE,
            EventType.STATE_END_SERVICE,
            EventType.INPUT_ARM_1,
            EventType.INPUT_DISARM_1,
            EventType.INPUT_ARM_2,
            EventType.INPUT_DISARM_2,
            EventType.INPUT_ARM_3,
            EventType.INPUT_DISARM_3,
            EventType.INPUT_ARM_4,
            EventType.INPUT_DISARM_4,
            EventType.INPUT_ARM_5,
            EventType.INPUT_DISARM_5,
            EventType.TAMPER_1,
            EventType.TAMPER_RESTORE_1,
            EventType.TAMPER_2,
            EventType.TAMPER_RESTORE_2,
            EventType.TAMPER_3,
            EventType.TAMPER_RESTORE_3,
            EventType.TAMPER_4,
            EventType.TAMPER_RESTORE_4,
            EventType.TAMPER_5,
            EventType.TAMPER_RESTORE_5,
            EventType.FAILURE_POWER,
            EventType.FAILURE_END_POWER,
            EventType.FAILURE_BATTERY,
            EventType.FAILURE_END_BATTERY,
            EventType.PARTITION_ARM_1,
            EventType.PARTITION_DISARM_1,
            EventType.PARTITION_ARM_2,
            EventType.PARTITION_DISARM_2,
            EventType.RS232TEST_ON,
            EventType.RS232TEST_OFF,
            EventType.PHONE_LINE,
            EventType.PHONE_LINE_END,
            EventType.OFFHOOK,
            EventType.OFFHOOK_OFF,
            EventType.OFFHOOKIDLE,
            EventType.OFFHOOKIDLE_OFF,
            EventType.INPUT_LOCK_1,
            EventType.INPUT_UNLOCK_1,
            EventType.INPUT_LOCK_2,
            EventType.INPUT_UNLOCK_2,
            EventType.INPUT_LOCK_3,
            EventType.INPUT_UNLOCK_3,
            EventType.INPUT_LOCK_4,
            EventType.INPUT_UNLOCK_4,
            EventType.INPUT_LOCK_5,
            EventType.INPUT_UNLOCK_5,
            EventType.Limit_SMS,
            EventType.Limit_SMS_OFF,
            EventType.NOTIFICATION_CONFIG_CHANGE,
            EventType.NOTIFICATION_CLIP,
            EventType.GSM_RESTORE,
            EventType.GSM_LOST,
            EventType.GPRS_RESTORE,
            EventType.GPRS_LOST,
            EventType.SERVER_RESTORE,
            EventType.SERVER_LOST,
            EventType.SMSCHANNEL_RESTORE,
            EventType.SMSCHANNEL_LOST,
            EventType.NOTIFICATION_START,
            EventType.NOTIFICATION_UPDATE_TIME,
            EventType.NOTIFICATION_MODEM_RESET,
            EventType.STATE_BEGIN_GSM_JAMMING,
            EventType.STATE_END_GSM_JAMMING,
            EventType.CONFIG_CHANGE_START,
            EventType.FIRMWARE_UPGRADE,
            EventType.FIRMWARE_CHANGED,
            EventType.EVENT_2G_RESTORE,
            EventType.EVENT_2G_LOST,
            EventType.EVENT_3G_RESTORE,
            EventType.EVENT_3G_LOST,
            EventType.SIM_1_CONNECTION_ERROR,
            EventType.SIM_1_CONNECTION_ERROR_RESTORE,
            EventType.SIM_2_CONNECTION_ERROR,
            EventType.SIM_2_CONNECTION_ERROR_RESTORE,
            EventType.ACTIVE_CARD_CHANGED_SIM_1,
            EventType.ACTIVE_CARD_CHANGED_SIM_2
    );

    /**
     * Same as the three-argument form with no category, so every whitelisted event found in
     * dbEvents is returned.
     */
    public static List<EventModel> handleinputOuputEvents(List<EventModel> dbEvents, DeviceType deviceType){
        return handleinputOuputEvents(dbEvents, deviceType, null);
    }

    /**
     * eventCategory may be null; dbEvents is only read, never changed.
     */
    public static List<EventModel> handleinputOuputEvents(List<EventModel> dbEvents, DeviceType deviceType, EventCategory eventCategory){

        List<EventType> filter = getEventFilter(deviceType);

        // Iterates the whitelist, not dbEvents, so the output follows whitelist order and each
        // entry yields at most one event; dbEvents is scanned again for each entry. Example:
        // whitelist [INPUT_ARM_1, INPUT_DISARM_1] and dbEvents [disarm-1 record, unlisted record,
        // arm-1 record] give [arm-1 record, disarm-1 record], and the unlisted record is dropped.
        return Stream
                .of(filter)
                .map( ev -> Stream
                        .of(dbEvents)
                        .filter( dbEv -> ev.getNumber() == dbEv.getNumber() && ev.getType() == dbEv.getType())
                        .filter( dbEv -> eventCategory == null || eventCategory == ev.getEventCategory())
                        .findFirst()
                        .orElse(null)
                )
                .filter( ev -> ev != null)
                .toList();
    }

    /**
     * The whitelist of the device type, in its order. The default memory block of a type holds
     * these events (pl.obdafen.cpxlib.memory.Memory).
     */
    public static List<EventType> getEventFilter(DeviceType deviceType){

        // Fallback for any DeviceType not named below, which therefore gets the EPX400 list.
        List<EventType> filter = inputOuputEpxEventFilter;
        // Switching on a null DeviceType throws NullPointerException before any event is examined.
        switch (deviceType){
            case LX2NB:
                filter =  inputOuputLx2nbEventFilter;
                break;
            case LX20B:
                filter =  inputOuputLx20bEventFilter;
                break;
            // EPX400 gets the same list as the fallback set above.
            case EPX400:
                filter =  inputOuputEpxEventFilter;
                break;
            default:
                break;

        }
        // Returns the shared static list itself, not a copy, so a caller's set() on it changes the
        // whitelist for every later call.
        return filter;
    }
}
