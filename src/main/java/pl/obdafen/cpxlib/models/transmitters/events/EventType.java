package pl.obdafen.cpxlib.models.transmitters.events;

import java.util.HashMap;
import java.util.Map;

/**
 * Catalogue of the known device events. Each constant is one concrete event: the type and number
 * pair the device keeps in its event translation table (DTA slot 28), its kind (EventName), what it
 * relates to and its category.
 * <p>
 * The codes are derived from the EPX400 event order (devices.Epx400DeviceEvents) and from the codes
 * SmsEventsModel reads directly. The type is the kind, the number the instance within the kind.
 * On/off kinds take an even type for on/begin and the next odd type for off/end, with the same
 * number, so types 0 with 1 and 2 with 3 pair up as EventsUtil expects. Numbers follow the position
 * in the EPX list within the kind, unnamed EPX events keeping theirs:
 * <pre>
 *  0/1   INPUT_ARM_n / INPUT_DISARM_n              number n (1..9)
 *  2/3   PARTITION_ARM_n / PARTITION_DISARM_n      number n-1 (EPX PARTITION0/1)
 *  4/5   OUTPUT_ON_n / OUTPUT_OFF_n                number n-1 (EPX OUTPUT0..2; (4,0) is "OUT1")
 *  6/7   failure begin / end                       0 power, 1 battery, 2 phone line (PSTN)
 *  8/9   STATE_BEGIN_SERVICE / STATE_END_SERVICE   0
 * 10/11  timer timeout / update                    0 RS232 test (UART), 1 off hook, 2 off hook idle
 * 12/13  INPUT_LOCK_n / INPUT_UNLOCK_n             number n (1..9)
 * 14/15  state begin / end                         0 SMS limit, 1 outgoing voice call,
 *                                                  2 CSD (incoming data) call, 3 incoming voice call,
 *                                                  4 GSM jamming
 * 16/17  channel restore / lost                    0 GSM, 1 GPRS, 2 server, 3 SMS channel, 4 ETH,
 *                                                  5 2G, 6 3G
 * 18/19  TAMPER_n / TAMPER_RESTORE_n               number n (1..9)
 * 20     notification                              0 start, 1 time update, 2 modem reset,
 *                                                  3 configuration changed, 4 CLIP,
 *                                                  5 configuration change start, 6 firmware upgrade,
 *                                                  7 firmware changed, 8/9 active SIM 1/2,
 *                                                  10/11 antenna main/backup; then, not in the EPX
 *                                                  list, 12 GSM, 13 GPRS, 14 ETH watchdog
 * 21/22  SIM_n_CONNECTION_ERROR / _RESTORE         number n (1..2)
 * </pre>
 * SmsEventsModel pins (4,0)/(5,0) as output 1, (6,2)/(7,2) as the phone line, (10,0)/(11,0) as the
 * RS232 test and (14,0)/(15,0) as the SMS limit; service takes the free 8/9 between the failures
 * and the timers, where EventName has SERVICE_BEGIN/SERVICE_END. Outputs are numbered from 0 like
 * partitions, as SmsEventsModel reads output 1 at (4,0).
 */
public enum EventType {

    INPUT_ARM_1(0, 1, EventName.INPUT_ARM, EventRelationType.INPUT, EventCategory.INPUTS),
    INPUT_ARM_2(0, 2, EventName.INPUT_ARM, EventRelationType.INPUT, EventCategory.INPUTS),
    INPUT_ARM_3(0, 3, EventName.INPUT_ARM, EventRelationType.INPUT, EventCategory.INPUTS),
    INPUT_ARM_4(0, 4, EventName.INPUT_ARM, EventRelationType.INPUT, EventCategory.INPUTS),
    INPUT_ARM_5(0, 5, EventName.INPUT_ARM, EventRelationType.INPUT, EventCategory.INPUTS),
    INPUT_ARM_6(0, 6, EventName.INPUT_ARM, EventRelationType.INPUT, EventCategory.INPUTS),
    INPUT_ARM_7(0, 7, EventName.INPUT_ARM, EventRelationType.INPUT, EventCategory.INPUTS),
    INPUT_ARM_8(0, 8, EventName.INPUT_ARM, EventRelationType.INPUT, EventCategory.INPUTS),
    INPUT_ARM_9(0, 9, EventName.INPUT_ARM, EventRelationType.INPUT, EventCategory.INPUTS),
    INPUT_DISARM_1(1, 1, EventName.INPUT_DISARM, EventRelationType.INPUT, EventCategory.INPUTS),
    INPUT_DISARM_2(1, 2, EventName.INPUT_DISARM, EventRelationType.INPUT, EventCategory.INPUTS),
    INPUT_DISARM_3(1, 3, EventName.INPUT_DISARM, EventRelationType.INPUT, EventCategory.INPUTS),
    INPUT_DISARM_4(1, 4, EventName.INPUT_DISARM, EventRelationType.INPUT, EventCategory.INPUTS),
    INPUT_DISARM_5(1, 5, EventName.INPUT_DISARM, EventRelationType.INPUT, EventCategory.INPUTS),
    INPUT_DISARM_6(1, 6, EventName.INPUT_DISARM, EventRelationType.INPUT, EventCategory.INPUTS),
    INPUT_DISARM_7(1, 7, EventName.INPUT_DISARM, EventRelationType.INPUT, EventCategory.INPUTS),
    INPUT_DISARM_8(1, 8, EventName.INPUT_DISARM, EventRelationType.INPUT, EventCategory.INPUTS),
    INPUT_DISARM_9(1, 9, EventName.INPUT_DISARM, EventRelationType.INPUT, EventCategory.INPUTS),

    PARTITION_ARM_1(2, 0, EventName.PARTITION_ARM, EventRelationType.PARTITION, EventCategory.STATUS),
    PARTITION_ARM_2(2, 1, EventName.PARTITION_ARM, EventRelationType.PARTITION, EventCategory.STATUS),
    PARTITION_DISARM_1(3, 0, EventName.PARTITION_DISARM, EventRelationType.PARTITION, EventCategory.STATUS),
    PARTITION_DISARM_2(3, 1, EventName.PARTITION_DISARM, EventRelationType.PARTITION, EventCategory.STATUS),

    OUTPUT_ON_1(4, 0, EventName.OUTPUT_ON, EventRelationType.OUTPUT, EventCategory.OUTPUTS),
    OUTPUT_ON_2(4, 1, EventName.OUTPUT_ON, EventRelationType.OUTPUT, EventCategory.OUTPUTS),
    OUTPUT_OFF_1(5, 0, EventName.OUTPUT_OFF, EventRelationType.OUTPUT, EventCategory.OUTPUTS),
    OUTPUT_OFF_2(5, 1, EventName.OUTPUT_OFF, EventRelationType.OUTPUT, EventCategory.OUTPUTS),

    FAILURE_POWER(6, 0, EventName.FAILURE_POWER, EventRelationType.NONE, EventCategory.STATUS),
    FAILURE_BATTERY(6, 1, EventName.FAILURE_BATTERY, EventRelationType.NONE, EventCategory.STATUS),
    PHONE_LINE(6, 2, EventName.PHONE_LINE, EventRelationType.NONE, EventCategory.STATUS),
    FAILURE_END_POWER(7, 0, EventName.FAILURE_END_POWER, EventRelationType.NONE, EventCategory.STATUS),
    FAILURE_END_BATTERY(7, 1, EventName.FAILURE_END_BATTERY, EventRelationType.NONE, EventCategory.STATUS),
    PHONE_LINE_END(7, 2, EventName.PHONE_LINE_OFF, EventRelationType.NONE, EventCategory.STATUS),

    STATE_BEGIN_SERVICE(8, 0, EventName.STATE_BEGIN_SERVICE, EventRelationType.NONE, EventCategory.STATUS),
    STATE_END_SERVICE(9, 0, EventName.STATE_END_SERVICE, EventRelationType.NONE, EventCategory.STATUS),

    RS232TEST_ON(10, 0, EventName.RS232TEST, EventRelationType.NONE, EventCategory.STATUS),
    OFFHOOK(10, 1, EventName.OFFHOOK, EventRelationType.NONE, EventCategory.STATUS),
    OFFHOOKIDLE(10, 2, EventName.OFFHOOKIDLE, EventRelationType.NONE, EventCategory.STATUS),
    RS232TEST_OFF(11, 0, EventName.RS232TEST_OFF, EventRelationType.NONE, EventCategory.STATUS),
    OFFHOOK_OFF(11, 1, EventName.OFFHOOK_OFF, EventRelationType.NONE, EventCategory.STATUS),
    OFFHOOKIDLE_OFF(11, 2, EventName.OFFHOOKIDLE_OFF, EventRelationType.NONE, EventCategory.STATUS),

    INPUT_LOCK_1(12, 1, EventName.INPUT_LOCK, EventRelationType.INPUT, EventCategory.LOCKS),
    INPUT_LOCK_2(12, 2, EventName.INPUT_LOCK, EventRelationType.INPUT, EventCategory.LOCKS),
    INPUT_LOCK_3(12, 3, EventName.INPUT_LOCK, EventRelationType.INPUT, EventCategory.LOCKS),
    INPUT_LOCK_4(12, 4, EventName.INPUT_LOCK, EventRelationType.INPUT, EventCategory.LOCKS),
    INPUT_LOCK_5(12, 5, EventName.INPUT_LOCK, EventRelationType.INPUT, EventCategory.LOCKS),
    INPUT_LOCK_6(12, 6, EventName.INPUT_LOCK, EventRelationType.INPUT, EventCategory.LOCKS),
    INPUT_LOCK_7(12, 7, EventName.INPUT_LOCK, EventRelationType.INPUT, EventCategory.LOCKS),
    INPUT_LOCK_8(12, 8, EventName.INPUT_LOCK, EventRelationType.INPUT, EventCategory.LOCKS),
    INPUT_LOCK_9(12, 9, EventName.INPUT_LOCK, EventRelationType.INPUT, EventCategory.LOCKS),
    INPUT_UNLOCK_1(13, 1, EventName.INPUT_UNLOCK, EventRelationType.INPUT, EventCategory.LOCKS),
    INPUT_UNLOCK_2(13, 2, EventName.INPUT_UNLOCK, EventRelationType.INPUT, EventCategory.LOCKS),
    INPUT_UNLOCK_3(13, 3, EventName.INPUT_UNLOCK, EventRelationType.INPUT, EventCategory.LOCKS),
    INPUT_UNLOCK_4(13, 4, EventName.INPUT_UNLOCK, EventRelationType.INPUT, EventCategory.LOCKS),
    INPUT_UNLOCK_5(13, 5, EventName.INPUT_UNLOCK, EventRelationType.INPUT, EventCategory.LOCKS),
    INPUT_UNLOCK_6(13, 6, EventName.INPUT_UNLOCK, EventRelationType.INPUT, EventCategory.LOCKS),
    INPUT_UNLOCK_7(13, 7, EventName.INPUT_UNLOCK, EventRelationType.INPUT, EventCategory.LOCKS),
    INPUT_UNLOCK_8(13, 8, EventName.INPUT_UNLOCK, EventRelationType.INPUT, EventCategory.LOCKS),
    INPUT_UNLOCK_9(13, 9, EventName.INPUT_UNLOCK, EventRelationType.INPUT, EventCategory.LOCKS),

    Limit_SMS(14, 0, EventName.Limit_SMS, EventRelationType.NONE, EventCategory.STATUS),
    STATE_BEGIN_CSD_CALL(14, 2, EventName.STATE_BEGIN_CSD_CALL, EventRelationType.NONE, EventCategory.STATUS),
    STATE_BEGIN_GSM_JAMMING(14, 4, EventName.STATE_BEGIN_GSM_JAMMING, EventRelationType.NONE, EventCategory.STATUS),
    Limit_SMS_OFF(15, 0, EventName.Limit_SMS_OFF, EventRelationType.NONE, EventCategory.STATUS),
    STATE_END_CSD_CALL(15, 2, EventName.STATE_END_CSD_CALL, EventRelationType.NONE, EventCategory.STATUS),
    STATE_END_GSM_JAMMING(15, 4, EventName.STATE_END_GSM_JAMMING, EventRelationType.NONE, EventCategory.STATUS),

    GSM_RESTORE(16, 0, EventName.GSM_RESTORE, EventRelationType.NONE, EventCategory.STATUS),
    GPRS_RESTORE(16, 1, EventName.GPRS_RESTORE, EventRelationType.NONE, EventCategory.STATUS),
    SERVER_RESTORE(16, 2, EventName.SERVER_RESTORE, EventRelationType.NONE, EventCategory.STATUS),
    SMSCHANNEL_RESTORE(16, 3, EventName.SMSCHANNEL_RESTORE, EventRelationType.NONE, EventCategory.STATUS),
    ETH_CHANNEL_RESTORE(16, 4, EventName.ETH_CHANNEL_RESTORE, EventRelationType.NONE, EventCategory.STATUS),
    EVENT_2G_RESTORE(16, 5, EventName.EVENT_2G_RESTORE, EventRelationType.NONE, EventCategory.STATUS),
    EVENT_3G_RESTORE(16, 6, EventName.EVENT_3G_RESTORE, EventRelationType.NONE, EventCategory.STATUS),
    GSM_LOST(17, 0, EventName.GSM_LOST, EventRelationType.NONE, EventCategory.STATUS),
    GPRS_LOST(17, 1, EventName.GPRS_LOST, EventRelationType.NONE, EventCategory.STATUS),
    SERVER_LOST(17, 2, EventName.SERVER_LOST, EventRelationType.NONE, EventCategory.STATUS),
    SMSCHANNEL_LOST(17, 3, EventName.SMSCHANNEL_LOST, EventRelationType.NONE, EventCategory.STATUS),
    ETH_CHANNEL_LOST(17, 4, EventName.ETH_CHANNEL_LOST, EventRelationType.NONE, EventCategory.STATUS),
    EVENT_2G_LOST(17, 5, EventName.EVENT_2G_LOST, EventRelationType.NONE, EventCategory.STATUS),
    EVENT_3G_LOST(17, 6, EventName.EVENT_3G_LOST, EventRelationType.NONE, EventCategory.STATUS),

    TAMPER_1(18, 1, EventName.TAMPER, EventRelationType.INPUT, EventCategory.TAMPERS),
    TAMPER_2(18, 2, EventName.TAMPER, EventRelationType.INPUT, EventCategory.TAMPERS),
    TAMPER_3(18, 3, EventName.TAMPER, EventRelationType.INPUT, EventCategory.TAMPERS),
    TAMPER_4(18, 4, EventName.TAMPER, EventRelationType.INPUT, EventCategory.TAMPERS),
    TAMPER_5(18, 5, EventName.TAMPER, EventRelationType.INPUT, EventCategory.TAMPERS),
    TAMPER_6(18, 6, EventName.TAMPER, EventRelationType.INPUT, EventCategory.TAMPERS),
    TAMPER_7(18, 7, EventName.TAMPER, EventRelationType.INPUT, EventCategory.TAMPERS),
    TAMPER_8(18, 8, EventName.TAMPER, EventRelationType.INPUT, EventCategory.TAMPERS),
    TAMPER_9(18, 9, EventName.TAMPER, EventRelationType.INPUT, EventCategory.TAMPERS),
    TAMPER_RESTORE_1(19, 1, EventName.TAMPER_RESTORE, EventRelationType.INPUT, EventCategory.TAMPERS),
    TAMPER_RESTORE_2(19, 2, EventName.TAMPER_RESTORE, EventRelationType.INPUT, EventCategory.TAMPERS),
    TAMPER_RESTORE_3(19, 3, EventName.TAMPER_RESTORE, EventRelationType.INPUT, EventCategory.TAMPERS),
    TAMPER_RESTORE_4(19, 4, EventName.TAMPER_RESTORE, EventRelationType.INPUT, EventCategory.TAMPERS),
    TAMPER_RESTORE_5(19, 5, EventName.TAMPER_RESTORE, EventRelationType.INPUT, EventCategory.TAMPERS),
    TAMPER_RESTORE_6(19, 6, EventName.TAMPER_RESTORE, EventRelationType.INPUT, EventCategory.TAMPERS),
    TAMPER_RESTORE_7(19, 7, EventName.TAMPER_RESTORE, EventRelationType.INPUT, EventCategory.TAMPERS),
    TAMPER_RESTORE_8(19, 8, EventName.TAMPER_RESTORE, EventRelationType.INPUT, EventCategory.TAMPERS),
    TAMPER_RESTORE_9(19, 9, EventName.TAMPER_RESTORE, EventRelationType.INPUT, EventCategory.TAMPERS),

    NOTIFICATION_START(20, 0, EventName.NOTIFICATION_START, EventRelationType.NONE, EventCategory.STATUS),
    NOTIFICATION_UPDATE_TIME(20, 1, EventName.NOTIFICATION_UPDATE_TIME, EventRelationType.NONE, EventCategory.STATUS),
    NOTIFICATION_MODEM_RESET(20, 2, EventName.NOTIFICATION_MODEM_RESET, EventRelationType.NONE, EventCategory.STATUS),
    NOTIFICATION_CONFIG_CHANGE(20, 3, EventName.NOTIFICATION_CONFIG_CHANGE, EventRelationType.NONE, EventCategory.STATUS),
    NOTIFICATION_CLIP(20, 4, EventName.NOTIFICATION_CLIP, EventRelationType.NONE, EventCategory.STATUS),
    CONFIG_CHANGE_START(20, 5, EventName.CONFIG_CHANGE_START, EventRelationType.NONE, EventCategory.STATUS),
    FIRMWARE_UPGRADE(20, 6, EventName.FIRMWARE_UPGRADE, EventRelationType.NONE, EventCategory.STATUS),
    FIRMWARE_CHANGED(20, 7, EventName.FIRMWARE_CHANGED, EventRelationType.NONE, EventCategory.STATUS),
    ACTIVE_CARD_CHANGED_SIM_1(20, 8, EventName.ACTIVE_CARD_CHANGED_SIM_1, EventRelationType.NONE, EventCategory.STATUS),
    ACTIVE_CARD_CHANGED_SIM_2(20, 9, EventName.ACTIVE_CARD_CHANGED_SIM_2, EventRelationType.NONE, EventCategory.STATUS),
    NOTIFICATION_GSM_WATCHDOG(20, 12, EventName.NOTIFICATION_GSM_WATCHDOG, EventRelationType.NONE, EventCategory.STATUS),
    NOTIFICATION_GPRS_WATCHDOG(20, 13, EventName.NOTIFICATION_GPRS_WATCHDOG, EventRelationType.NONE, EventCategory.STATUS),
    NOTIFICATION_ETH_WATCHDOG(20, 14, EventName.NOTIFICATION_ETH_WATCHDOG, EventRelationType.NONE, EventCategory.STATUS),

    SIM_1_CONNECTION_ERROR(21, 1, EventName.SIM_1_CONNECTION_ERROR, EventRelationType.NONE, EventCategory.STATUS),
    SIM_2_CONNECTION_ERROR(21, 2, EventName.SIM_2_CONNECTION_ERROR, EventRelationType.NONE, EventCategory.STATUS),
    SIM_1_CONNECTION_ERROR_RESTORE(22, 1, EventName.SIM_1_CONNECTION_ERROR_RESTORE, EventRelationType.NONE, EventCategory.STATUS),
    SIM_2_CONNECTION_ERROR_RESTORE(22, 2, EventName.SIM_2_CONNECTION_ERROR_RESTORE, EventRelationType.NONE, EventCategory.STATUS);

    /**
     * Key is type * 256 + number; both are single bytes in the translation table.
     */
    private static final Map<Integer, EventType> BY_CODE = new HashMap<>();

    static {
        for (EventType eventType : values()) {
            BY_CODE.put(code(eventType.type, eventType.number), eventType);
        }
    }

    private final int type;
    private final int number;
    private final EventName name;
    private final EventRelationType relationType;
    private final EventCategory eventCategory;

    EventType(int type, int number, EventName name, EventRelationType relationType, EventCategory eventCategory) {
        this.type = type;
        this.number = number;
        this.name = name;
        this.relationType = relationType;
        this.eventCategory = eventCategory;
    }

    private static int code(int type, int number) {
        return ((type & 0xFF) << 8) | (number & 0xFF);
    }

    /**
     * Returns null for a pair with no constant, such as the 0xff placeholder type or an unnamed
     * EPX event.
     */
    public static EventType getByTypeAndNumber(int type, int number) {
        if (type < 0 || type > 0xFF || number < 0 || number > 0xFF)
            return null;
        return BY_CODE.get(code(type, number));
    }

    public int getType() {
        return type;
    }

    public int getNumber() {
        return number;
    }

    /**
     * The kind of event; several constants share one name and differ by number.
     */
    public EventName getName() {
        return name;
    }

    public EventRelationType getRelationType() {
        return relationType;
    }

    public EventCategory getEventCategory() {
        return eventCategory;
    }

    /**
     * True for events tied to no single input, output or partition: their monitoring option does
     * not depend on a line number, so their monitoring title carries no line label.
     */
    public boolean isMonitoringOptionForAllNumbers() {
        return relationType == EventRelationType.NONE;
    }
}
