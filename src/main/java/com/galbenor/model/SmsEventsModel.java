/*
 * Builds, for one device configuration, two ordered lists of named entries, each pairing a display
 * name with the id of a starting event and the id of an ending event. The constructor reads the
 * event list and test message id from the configuration, logs a summary, then init picks a
 * per-device builder by device type. Each builder fills the main list through add and the status
 * list through addToStatus, so list order is the order of those calls. Event ids are positions in
 * the configuration's event list: the EPX400 builder uses fixed numbers, while the LX builders
 * find most ids with finEventId from an event type and number.
 */
package com.galbenor.model;

import android.content.Context;
import android.util.Log;

import com.annimon.stream.IntPair;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.galbenor.R;
import com.galbenor.utils.Triplet;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.models.transmitters.ConfigurationModel;
import pl.obdafen.cpxlib.models.transmitters.events.EventModel;
import pl.obdafen.cpxlib.models.transmitters.events.EventType;

public class SmsEventsModel {

    /**
     * Main list. getSmsEvents hands out this same object, and it holds one entry per event in the
     * order the builder added them.
     */
    private List<SmsEvent> smsEvents = new ArrayList<>();
    /**
     * Status list. For each device it repeats the main entries in the same order but leaves out
     * the test message and jamming entries.
     */
    private List<SmsEvent> smsStatusEvents = new ArrayList<>();
    /**
     * Fixed at construction and read only by the switch in init.
     */
    private final DeviceType deviceType;
    /**
     * Configuration events in their list order. An event's index here is the id that finEventId
     * returns and the builders store.
     */
    private final List<EventModel> allEventsList;
    /**
     * Used as the test entry's start id by the two LX builders. The EPX400 builder uses
     * TEST_MSG_ID instead.
     */
    private final Integer testMsgId;
    /**
     * Start id of the EPX400 test message entry, which has no end id.
     */
    public static final int TEST_MSG_ID = 81;
    private Context context;
    /**
     * Set to true by its initialiser, which runs before the constructor body, and nothing else
     * assigns it, so the summary below is logged on every construction.
     */
    private Boolean debug = true;

    public SmsEventsModel(Context context, ConfigurationModel configModel) {
        testMsgId = configModel.getEventListModel().getTestMsgId();
        // allEventsList has to be set before init, because finEventId searches it.
        allEventsList = configModel.getEventListModel().getAllEventsList();
        if (debug){
            // Maps each event to (type, number, message) only for logging. The resulting list is
            // not kept.
            List<?> triplets = Stream.of(allEventsList).map(eventModel -> {
                List<String> messages = configModel.getNotifications().getMessages().getMessages();
                // The status message index is used only when it is above 0 and below the message
                // count. Index 0 or an index past the end gives an empty string; for example,
                // index 3 with 3 messages gives "".
                String message = eventModel.getStatusMsgIndex().shortValue() > 0 && eventModel.getStatusMsgIndex().shortValue() < messages.size() ? messages.get(eventModel.getStatusMsgIndex().shortValue()) : "";
                return new Triplet<>(eventModel.getType(), eventModel.getNumber(), message);
            }).toList();
            // Logs the triplets as JSON under the tag Constraints.
            Log.d("Constraints", "SmsEventsModel: "+ new Gson().toJson(triplets));
        }
        // context and deviceType must be assigned before init: the switch reads deviceType, and
        // every SmsEvent resolves its name through context.getString.
        this.context = context;
        this.deviceType = configModel.getDeviceType();
        init();
    }

    /**
     * Returns the internal list itself, so any change the caller makes alters this model's list.
     */
    public List<SmsEvent> getSmsEvents() {
        return smsEvents;
    }

    public List<SmsEvent> getSmsStatusEvents() {
        return smsStatusEvents;
    }

    /**
     * Device types other than these three leave both lists empty. A null device type makes the
     * enum switch throw NullPointerException.
     */
    private void init() {
        switch (deviceType) {
            case EPX400:
                initDeviceType();
                break;
            case LX20B:
                initLX20B();
                break;
            case LX2NB:
                initLX2NB();
                break;
        }
    }

    /**
     * Inputs 1 to 4 use fixed ids 0 to 7. The other entries, except the test message, are looked
     * up with finEventId, so the configuration must contain every type and number looked up here,
     * or construction fails.
     */
    private void initLX2NB() {
        // INPUT
        Integer firstInputOpen = 0;
        // Input n takes open id 2(n-1) and closed id 2(n-1)+1; input 1 gives 0 and 1, and input 4
        // gives 6 and 7.
        Integer firstInputClosed = 1;
        add(new SmsEvent(context, R.string.input, 1, firstInputOpen, firstInputClosed)); // 0, 1
        // INPUT
        Integer secondInputOpen = 2;
        Integer secondInputClosed = 3;
        add(new SmsEvent(context, R.string.input, 2, secondInputOpen, secondInputClosed)); // 2, 3
        // INPUT
        Integer thirdInputOpen = 4;
        Integer thirdInputClosed = 5;
        add(new SmsEvent(context, R.string.input, 3, thirdInputOpen, thirdInputClosed)); // 4, 5
        // INPUT
        Integer fourthInputOpen = 6;
        Integer fourthInputClosed = 7;
        add(new SmsEvent(context, R.string.input, 4, fourthInputOpen, fourthInputClosed)); // 6, 7
        // POWER
        add(new SmsEvent(context, R.string.power, finEventId(EventType.FAILURE_POWER), finEventId(EventType.FAILURE_END_POWER)));
        // OUTPUT 1
        add(new SmsEvent(context, R.string.output, "1 (OUT1)", finEventId(4, 0), finEventId(5, 0)));

        // PARTITION
        add(new SmsEvent(context, R.string.partition, 1, finEventId(EventType.PARTITION_ARM_1), finEventId(EventType.PARTITION_DISARM_1)));
        // PARTITION
        add(new SmsEvent(context, R.string.partition, 2, finEventId(EventType.PARTITION_ARM_2), finEventId(EventType.PARTITION_DISARM_2)));
        // OFF HOOK
        add(new SmsEvent(context, R.string.off_hock, finEventId(EventType.OFFHOOK), finEventId(EventType.OFFHOOK_OFF)));
        // OFF HOOK T.O.
        add(new SmsEvent(context, R.string.off_hock_timeout, finEventId(EventType.OFFHOOKIDLE), finEventId(EventType.OFFHOOKIDLE_OFF)));
        // SMS LIMIT
        add(new SmsEvent(context, R.string.sms_limit, finEventId(14,0), finEventId(15,0)));
        // TEST MSG
        add(new SmsEvent(context, R.string.test_msg, testMsgId, null));
        // JAMMING
        add(new SmsEvent(context, R.string.jamming, finEventId(EventType.STATE_BEGIN_GSM_JAMMING), finEventId(EventType.STATE_END_GSM_JAMMING)));

        //STATUS EVENTS
        addToStatus(new SmsEvent(context, R.string.input, 1, firstInputOpen, firstInputClosed)); // 0, 1
        // Each status entry is a new SmsEvent with the same name and ids as its main-list
        // counterpart. The two lists do not share instances.
        addToStatus(new SmsEvent(context, R.string.input, 2, secondInputOpen, secondInputClosed)); // 2, 3
        addToStatus(new SmsEvent(context, R.string.input, 3, thirdInputOpen, thirdInputClosed)); // 4, 5
        addToStatus(new SmsEvent(context, R.string.input, 4, fourthInputOpen, fourthInputClosed)); // 6, 7
        addToStatus(new SmsEvent(context, R.string.power,  finEventId(EventType.FAILURE_POWER), finEventId(EventType.FAILURE_END_POWER)));
        // Output 1 on this device is matched by raw type 4 (on) and type 5 (off), both with number
        // 0, rather than by an EventType constant.
        addToStatus(new SmsEvent(context, R.string.output, "1 (OUT1)", finEventId(4, 0), finEventId(5, 0)));
        addToStatus(new SmsEvent(context, R.string.partition, 1, finEventId(EventType.PARTITION_ARM_1), finEventId(EventType.PARTITION_DISARM_1)));
        addToStatus(new SmsEvent(context, R.string.partition, 2, finEventId(EventType.PARTITION_ARM_2), finEventId(EventType.PARTITION_DISARM_2)));
        addToStatus(new SmsEvent(context, R.string.off_hock, finEventId(EventType.OFFHOOK), finEventId(EventType.OFFHOOK_OFF)));
        addToStatus(new SmsEvent(context, R.string.off_hock_timeout, finEventId(EventType.OFFHOOKIDLE), finEventId(EventType.OFFHOOKIDLE_OFF)));
        // SMS limit uses raw types 14 and 15 with number 0 and is the last status entry.
        addToStatus(new SmsEvent(context, R.string.sms_limit, finEventId(14,0), finEventId(15,0)));
    }

    /**
     * Follows the same pattern as initLX2NB, with five inputs, five tampers, a battery entry, two
     * outputs, RS232 and phone line. Every id other than the inputs and the test message comes
     * from finEventId.
     */
    private void initLX20B() {
        // INPUT
        Integer firstInputOpen = 0;
        Integer firstInputClosed = 1;
        add(new SmsEvent(context, R.string.input, 1, firstInputOpen, firstInputClosed)); // 0, 1
        Integer secondInputOpen = 2;
        Integer secondInputClosed = 3;
        add(new SmsEvent(context, R.string.input, 2, secondInputOpen, secondInputClosed)); // 2, 3
        // INPUT
        Integer thirdInputOpen = 4;
        Integer thirdInputClosed = 5;
        add(new SmsEvent(context, R.string.input, 3, thirdInputOpen, thirdInputClosed)); // 4, 5
        // INPUT
        Integer fourthInputOpen = 6;
        // After input 4 takes 6 and 7, input 5 continues the pairing with fixed ids 8 and 9,
        // without a lookup.
        Integer fourthInputClosed = 7;
        add(new SmsEvent(context, R.string.input, 4, fourthInputOpen, fourthInputClosed)); // 6, 7
        // INPUT
        add(new SmsEvent(context, R.string.input, 5, 8, 9)); // 8, 9
        // TAMPER
        add(new SmsEvent(context, R.string.tamper, 1, finEventId(EventType.TAMPER_1), finEventId(EventType.TAMPER_RESTORE_1)));
        // TAMPER
        add(new SmsEvent(context, R.string.tamper, 2, finEventId(EventType.TAMPER_2), finEventId(EventType.TAMPER_RESTORE_2)));
        // TAMPER
        add(new SmsEvent(context, R.string.tamper, 3, finEventId(EventType.TAMPER_3), finEventId(EventType.TAMPER_RESTORE_3)));
        // TAMPER
        add(new SmsEvent(context, R.string.tamper, 4, finEventId(EventType.TAMPER_4), finEventId(EventType.TAMPER_RESTORE_4)));
        // TAMPER
        add(new SmsEvent(context, R.string.tamper, 5, finEventId(EventType.TAMPER_5), finEventId(EventType.TAMPER_RESTORE_5)));
        // POWER
        add(new SmsEvent(context, R.string.power, finEventId(EventType.FAILURE_POWER), finEventId(EventType.FAILURE_END_POWER)));
        // BATT
        add(new SmsEvent(context, R.string.battery, finEventId(EventType.FAILURE_BATTERY), finEventId(EventType.FAILURE_END_BATTERY)));
        // OUTPUT 1
        add(new SmsEvent(context, R.string.output, "1 (OUT1)", finEventId(EventType.OUTPUT_ON_1), finEventId(EventType.OUTPUT_OFF_1)));
        // OUTPUT 2
        add(new SmsEvent(context, R.string.output, "2 (OUT2)", finEventId(EventType.OUTPUT_ON_2), finEventId(EventType.OUTPUT_OFF_2)));
        // PARTITION
        add(new SmsEvent(context, R.string.partition, 1, finEventId(EventType.PARTITION_ARM_1), finEventId(EventType.PARTITION_DISARM_1)));
        // PARTITION
        add(new SmsEvent(context, R.string.partition, 2, finEventId(EventType.PARTITION_ARM_2), finEventId(EventType.PARTITION_DISARM_2)));
        // RS232
        add(new SmsEvent(context, R.string.rs232_test, finEventId(10,0), finEventId(11,0)));
        // PHONE LINE
        add(new SmsEvent(context, R.string.phone_line, finEventId(6,2), finEventId(7,2)));
        // OFF HOOK
        add(new SmsEvent(context, R.string.off_hock, finEventId(EventType.OFFHOOK), finEventId(EventType.OFFHOOK_OFF)));
        // OFF HOOK T.O.
        add(new SmsEvent(context, R.string.off_hock_timeout, finEventId(EventType.OFFHOOKIDLE), finEventId(EventType.OFFHOOKIDLE_OFF)));
        // TEST MSG
        add(new SmsEvent(context, R.string.test_msg, testMsgId, null));
        // JAMMING
        add(new SmsEvent(context, R.string.jamming, finEventId(EventType.STATE_BEGIN_GSM_JAMMING), finEventId(EventType.STATE_END_GSM_JAMMING)));

        //STATUS EVENTS
        addToStatus(new SmsEvent(context, R.string.input, 1, firstInputOpen, firstInputClosed)); // 0, 1
        addToStatus(new SmsEvent(context, R.string.input, 2, secondInputOpen, secondInputClosed)); // 2, 3
        addToStatus(new SmsEvent(context, R.string.input, 3, thirdInputOpen, thirdInputClosed)); // 4, 5
        addToStatus(new SmsEvent(context, R.string.input, 4, fourthInputOpen, fourthInputClosed)); // 6, 7
        addToStatus(new SmsEvent(context, R.string.input, 5, 8, 9)); // 8, 9
        addToStatus(new SmsEvent(context, R.string.tamper, 1, finEventId(EventType.TAMPER_1), finEventId(EventType.TAMPER_RESTORE_1)));
        addToStatus(new SmsEvent(context, R.string.tamper, 2, finEventId(EventType.TAMPER_2), finEventId(EventType.TAMPER_RESTORE_2)));
        addToStatus(new SmsEvent(context, R.string.tamper, 3, finEventId(EventType.TAMPER_3), finEventId(EventType.TAMPER_RESTORE_3)));
        addToStatus(new SmsEvent(context, R.string.tamper, 4, finEventId(EventType.TAMPER_4), finEventId(EventType.TAMPER_RESTORE_4)));
        addToStatus(new SmsEvent(context, R.string.tamper, 5, finEventId(EventType.TAMPER_5), finEventId(EventType.TAMPER_RESTORE_5)));
        addToStatus(new SmsEvent(context, R.string.power, finEventId(EventType.FAILURE_POWER), finEventId(EventType.FAILURE_END_POWER)));
        addToStatus(new SmsEvent(context, R.string.battery, finEventId(EventType.FAILURE_BATTERY), finEventId(EventType.FAILURE_END_BATTERY)));
        addToStatus(new SmsEvent(context, R.string.output, "1 (OUT1)", finEventId(EventType.OUTPUT_ON_1), finEventId(EventType.OUTPUT_OFF_1)));
        addToStatus(new SmsEvent(context, R.string.output, "2 (OUT2)", finEventId(EventType.OUTPUT_ON_2), finEventId(EventType.OUTPUT_OFF_2)));
        addToStatus(new SmsEvent(context, R.string.partition, 1, finEventId(EventType.PARTITION_ARM_1), finEventId(EventType.PARTITION_DISARM_1)));
        addToStatus(new SmsEvent(context, R.string.partition, 2, finEventId(EventType.PARTITION_ARM_2), finEventId(EventType.PARTITION_DISARM_2)));
        // RS232 is matched by types 10 and 11 with number 0, and phone line by types 6 and 7 with
        // number 2.
        addToStatus(new SmsEvent(context, R.string.rs232_test, finEventId(10, 0), finEventId(11, 0)));
        addToStatus(new SmsEvent(context, R.string.phone_line, finEventId(6, 2), finEventId(7, 2)));
        addToStatus(new SmsEvent(context, R.string.off_hock, finEventId(EventType.OFFHOOK), finEventId(EventType.OFFHOOK_OFF)));
        addToStatus(new SmsEvent(context, R.string.off_hock_timeout, finEventId(EventType.OFFHOOKIDLE), finEventId(EventType.OFFHOOKIDLE_OFF)));
        // The status list ends with an SMS limit entry (types 14 and 15, number 0) that has no
        // main-list counterpart here. Those events must exist in LX20B configurations, or
        // finEventId fails.
        addToStatus(new SmsEvent(context, R.string.sms_limit, finEventId(14,0), finEventId(15,0)));
    }

    /**
     * Builds the EPX400 lists from fixed ids only. allEventsList and testMsgId are not consulted
     * here.
     */
    private void initDeviceType() {
        // INPUT
        Integer firstInputOpen = 0;
        Integer firstInputClosed = 1;
        add(new SmsEvent(context, R.string.input, 1, firstInputOpen, firstInputClosed)); // 0; 1
        // INPUT
        Integer secondInputOpen = 2;
        Integer secondInputClosed = 3;
        add(new SmsEvent(context, R.string.input, 2, secondInputOpen, secondInputClosed)); // 2; 3
        // INPUT
        Integer thirdInputOpen = 4;
        // Inputs 1 to 9 use the pairs 2(n-1) and 2n-1, running from 0;1 up to 16;17.
        Integer thirdInputClosed = 5;
        add(new SmsEvent(context, R.string.input, 3, thirdInputOpen, thirdInputClosed)); // 4; 5
        // INPUT
        add(new SmsEvent(context, R.string.input, 4, 6, 7)); // 6; 7
        // INPUT
        add(new SmsEvent(context, R.string.input, 5, 8, 9)); // 8; 9
        // INPUT
        add(new SmsEvent(context, R.string.input, 6, 10, 11)); // 10; 11
        // INPUT
        add(new SmsEvent(context, R.string.input, 7, 12, 13)); // 12; 13
        // INPUT
        add(new SmsEvent(context, R.string.input, 8, 14, 15)); // 14; 15
        // INPUT
        add(new SmsEvent(context, R.string.input, 9, 16, 17)); // 16; 17
        // POWER
        add(new SmsEvent(context, R.string.power, 26, 27)); // 26; 27
        // BATT
        add(new SmsEvent(context, R.string.battery, 28, 29)); // 28; 29
        // OUTPUT
        Integer firstOutputOn = 22;
        // Output ids are not contiguous: outputs 1 and 2 use 22 to 25, while output 3 uses 77 and
        // 78.
        Integer firstOutputOff = 23;
        add(new SmsEvent(context, R.string.output, "1 (OUT1)", firstOutputOn, firstOutputOff)); // 22; 23
        // OUTPUT
        add(new SmsEvent(context, R.string.output, "2 (OUT2)", 24, 25)); // 24; 25
        // OUTPUT
        add(new SmsEvent(context, R.string.output, "3  (OUT3)", 77, 78)); // 77; 78
        // PARTITION
        add(new SmsEvent(context, R.string.partition, 1, 18, 19)); // 18; 19
        // PARTITION
        add(new SmsEvent(context, R.string.partition, 2, 20, 21)); // 20; 21
        // RS232
        add(new SmsEvent(context, R.string.rs232_test, 32, 33)); // 32; 33
        // PHONE LINE
        add(new SmsEvent(context, R.string.phone_line, 30, 31)); // 30; 31
        // OFF HOOK
        add(new SmsEvent(context, R.string.off_hock, 34, 35)); // 34; 35
        // OFF HOOK T.O.
        add(new SmsEvent(context, R.string.off_hock_timeout, 36, 37)); // 36; 37
        // TEST MSG
        add(new SmsEvent(context, R.string.test_msg, TEST_MSG_ID, null)); // 81
        // JAMMING
        add(new SmsEvent(context, R.string.jamming, 85, 86));

        // STATUS EVENTS
        addToStatus(new SmsEvent(context, R.string.input, 1, firstInputOpen, firstInputClosed)); // 0; 1
        // Continues the same order as the main list up to the off-hook timeout entry.
        addToStatus(new SmsEvent(context, R.string.input, 2, secondInputOpen, secondInputClosed)); // 2; 3
        addToStatus(new SmsEvent(context, R.string.input, 3, thirdInputOpen, thirdInputClosed)); // 4; 5
        addToStatus(new SmsEvent(context, R.string.input, 4, 6, 7)); // 6; 7
        addToStatus(new SmsEvent(context, R.string.input, 5, 8, 9)); // 8; 9
        addToStatus(new SmsEvent(context, R.string.input, 6, 10, 11)); // 10; 11
        addToStatus(new SmsEvent(context, R.string.input, 7, 12, 13)); // 12; 13
        addToStatus(new SmsEvent(context, R.string.input, 8, 14, 15)); // 14; 15
        addToStatus(new SmsEvent(context, R.string.input, 9, 16, 17)); // 16; 17
        addToStatus(new SmsEvent(context, R.string.power, 26, 27)); // 26; 27
        addToStatus(new SmsEvent(context, R.string.battery, 28, 29)); // 28; 29
        addToStatus(new SmsEvent(context, R.string.output, "1 (OUT1)", firstOutputOn, firstOutputOff)); // 22; 23
        addToStatus(new SmsEvent(context, R.string.output, "2 (OUT2)", 24, 25)); // 24; 25
        addToStatus(new SmsEvent(context, R.string.output, "3  (OUT3)", 77, 78)); // 77; 78
        addToStatus(new SmsEvent(context, R.string.partition, 1, 18, 19)); // 18; 19
        addToStatus(new SmsEvent(context, R.string.partition, 2, 20, 21)); // 20; 21
        addToStatus(new SmsEvent(context, R.string.rs232_test, 32, 33)); // 32; 33
        addToStatus(new SmsEvent(context, R.string.phone_line, 30, 31)); // 30; 31
        addToStatus(new SmsEvent(context, R.string.off_hock, 34, 35)); // 34; 35
        addToStatus(new SmsEvent(context, R.string.off_hock_timeout, 36, 37)); // 36; 37
    }

    private void add(SmsEvent smsEvent) {
        smsEvents.add(smsEvent);
    }

    /**
     * Returns the position in allEventsList of the first event whose type and number both match,
     * not the event's own number. For example, with events listed as (0,0), (4,0), (5,0),
     * finEventId(5, 0) returns 2.
     */
    private int finEventId(int type, int number) {
        // indexed() pairs each event with its position, counting from 0. findFirst keeps the
        // earliest match if a pair appears more than once.
        Optional<IntPair<EventModel>> first = Stream.of(allEventsList).indexed().filter(eventModelIntPair -> eventModelIntPair.getSecond().getType() == type && eventModelIntPair.getSecond().getNumber() == number).findFirst();
        // get() throws when no event matches, so a missing pair aborts construction of the whole
        // model.
        IntPair<EventModel> eventModelIntPair = first.get();
        return eventModelIntPair.getFirst();
    }

    /**
     * Unpacks the EventType into its type and number and searches with them.
     */
    private int finEventId(EventType eventType) {
        return finEventId(eventType.getType(), eventType.getNumber());
    }

    private void addToStatus(SmsEvent smsEvent) {
        smsStatusEvents.add(smsEvent);
    }

    @Getter
    public static class SmsEvent {

        /**
         * Display text for the entry, resolved from a string resource except in the title
         * constructor.
         */
        private String name;
        /**
         * Id of the starting event, such as input open, arm, output on, failure or begin. For the
         * test message it is the only id.
         */
        private Integer firstTypeEventId;
        /**
         * Id of the ending event, such as input closed, disarm, output off, restore or end. It is
         * null for the test message entry.
         */
        private Integer secondTypeEventId;

        /**
         * Uses the given title as the name as-is, with no resource lookup.
         */
        public SmsEvent(String title, Integer firstTypeEventId, Integer secondTypeEventId) {
            name = title;
            this.firstTypeEventId = firstTypeEventId;
            this.secondTypeEventId = secondTypeEventId;
        }

        /**
         * The name is the resource text, a space and the number; for example, input with number 3
         * becomes the input text followed by " 3".
         */
        public SmsEvent(Context context, int usedArgs, int number, Integer firstTypeEventId, Integer secondTypeEventId) {
            this.name = context.getString(usedArgs) + " " + number;
            this.firstTypeEventId = firstTypeEventId;
            this.secondTypeEventId = secondTypeEventId;
        }

        /**
         * The name is the resource text alone, for entries without an index.
         */
        public SmsEvent(Context context, int usedArgs, Integer firstTypeEventId, Integer secondTypeEventId) {
            this.name = context.getString(usedArgs);
            this.firstTypeEventId = firstTypeEventId;
            this.secondTypeEventId = secondTypeEventId;
        }

        /**
         * Appends a free-text label after a space, such as "1 (OUT1)" for outputs.
         */
        public SmsEvent(Context context, int usedArgs, String event, Integer firstTypeEventId, Integer secondTypeEventId) {
            this.name = context.getString(usedArgs) + " " + event;
            this.firstTypeEventId = firstTypeEventId;
            this.secondTypeEventId = secondTypeEventId;
        }
    }
}
