/*
 * Translates the device's event tables in memory into the event list model and back. Each event is
 * one index shared by parallel tables: translation (type and number), options, user SMS phone/text
 * pairs, status message index and output notification. Load builds or reuses one EventModel per
 * translation entry and then attaches the test message's pairs from a separate map. Save walks the
 * model list and writes every table at the same index. Both pick a device-specific test message
 * index when none is set, and Load falls back to the last event.
 */
package pl.obdafen.cpxlib.controllers.events;

import android.util.Log;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pl.obdafen.cpxlib.controllers.IController;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.memory.paramscontainers.dta.DtaParamEventOption;
import pl.obdafen.cpxlib.memory.paramscontainers.dta.DtaParamEventTranslation;
import pl.obdafen.cpxlib.memory.paramscontainers.dta.DtaParamOutputNotification;
import pl.obdafen.cpxlib.memory.paramscontainers.dta.DtaParamUserConfig;
import pl.obdafen.cpxlib.models.transmitters.events.EventCategory;
import pl.obdafen.cpxlib.models.transmitters.events.EventListModel;
import pl.obdafen.cpxlib.models.transmitters.events.EventModel;
import pl.obdafen.cpxlib.models.transmitters.events.EventType;
import pl.obdafen.cpxlib.utils.Common;

public class EventController implements IController {

    private static final String TAG = "EventController";
    /**
     * Default test message positions in the event list, chosen per device type.
     */
    public static final int TEST_MSG_LX2NB = 69;
    public static final int TEST_MSG_ID = 81;
    public static final int TEST_LN_MSG_ID = 85;

    private EventListModel eventListModel;

    public EventController(EventListModel eventListModel) {
        this.eventListModel = eventListModel;
    }


    public void LoadConfiguration(Memory memory) {
        // The id is assigned only while unset, so a value from an earlier load persists. Device
        // types not listed leave it null until the fallback after the loop.
        if (eventListModel.getTestMsgId() == null) {

            switch (memory.getDeviceType()) {
                case EPX400:
                    eventListModel.setTestMsgId(TEST_MSG_ID);
                    break;
                case LX2NB:
                    eventListModel.setTestMsgId(TEST_MSG_LX2NB);
                    break;
                case LX20B:
                    eventListModel.setTestMsgId(TEST_LN_MSG_ID);
                    break;

            }
        }


        // Every category gets a fresh empty list on each load, and nothing below fills these
        // lists.
        for (EventCategory iCat : EventCategory.values()) {
            eventListModel.getEvents().put(iCat, new ArrayList<>());
        }

        List<DtaParamEventTranslation.EventTranslation> eventTranslations = memory.getDtaParams().getEventTranslation().getDtaParamInPool().getMap();
        Map<Integer, DtaParamEventOption.EventOption> eventOptions = memory.getDtaParams().getEventOptions().getDtaParamInPool().getEventOptions();
        List<DtaParamUserConfig.userConfig> usersmsConfig = memory.getDtaParams().getUsersmsConfig().getDtaParamInPool().getStringLisit();
        List<Short> usersmsStatus = memory.getDtaParams().getUsersmsStatus().getDtaParamInPool().getDataAsInteger();
        List<DtaParamOutputNotification.OutputNotification> outputNotifications = memory.getDtaParams().getOutputNotification().getDtaParamInPool().getOutputNotifications();
        Map<Short, Short> usersmsTestConfig = memory.getDtaParams().getUsersmsTestConfig().getDtaParamInPool().getMap();

        eventListModel.setUsersmsTestTimeoutEnable(memory.getDwordParams().getUsersmsTestTimeout()!=0);
        // The model holds the memory value times 10, and Save divides by 10, so 6 loads as 60 and
        // saves back as 6. Zero means disabled.
        eventListModel.setUsersmsTestTimeout(memory.getDwordParams().getUsersmsTestTimeout()*10);


        // The model list is rebuilt when memory holds a different number of events. Otherwise
        // existing models are reused and updated in place.
        if (eventTranslations.size() != eventListModel.getAllEventsList().size()) {
            eventListModel.getAllEventsList().clear();
        }

        for (int i = 0; i < eventTranslations.size(); i++) {

            DtaParamEventTranslation.EventTranslation curEventTranslation = eventTranslations.get(i);
            // Options come from a map keyed by index and may be null, and the user config is
            // guarded by size. Status and output notifications are read directly, so those lists
            // must be at least as long as the translation list.
            DtaParamEventOption.EventOption curEventOptions = eventOptions.get(i);
            DtaParamUserConfig.userConfig curUserConfig = usersmsConfig.size() > i ? usersmsConfig.get(i) : null;
            Short curUsersmsStatus = usersmsStatus.get(i);
            DtaParamOutputNotification.OutputNotification curOutputNotification = outputNotifications.get(i);


            // reuse an existing model for the same event, unless the type is the 0xff placeholder
            EventModel eventModel = Stream.of(eventListModel.getAllEventsList())
                    .filter(item -> item.getNumber() == curEventTranslation.eventNr && item.getType() == curEventTranslation.evenType && curEventTranslation.evenType != 0xff)
                    .findFirst()
                    .orElse(new EventModel());

            eventModel.setNumber(curEventTranslation.eventNr);
            eventModel.setType(curEventTranslation.evenType);

            // Pairs are rebuilt on every load so a reused model does not keep pairs from an
            // earlier read.
            eventModel.setMessageNrPhone(new ArrayList<>());



            if (curUserConfig != null) {
                for (DtaParamUserConfig.userConfig.Pair iPair : curUserConfig.getList()) {
                    eventModel.getMessageNrPhone().add(new EventModel.MessageNrPhone(iPair.telNumIdx, iPair.textIdx));
                }
            } else {
                // With no SMS config entry for this index, the model is flagged and its pair list
                // stays empty.
                eventModel.setMissingEventOption(true);
            }

            eventModel.setStatusMsgIndex(curUsersmsStatus);

            eventModel.setOutputState(curOutputNotification.getOutputNotificationValues());


            // Without an options entry, a reused model keeps its previous report flags and a new
            // one keeps its defaults.
            if (curEventOptions != null) {
                eventModel.setReportGPRS(curEventOptions.isGprsEnable());
                eventModel.setReportSMS(curEventOptions.isSmsEnable());
                eventModel.setReportEth(curEventOptions.isEthEnable());
                eventModel.setReportLeaveBegState(curEventOptions.isLeaveBegState());

            }

            // The raw option bytes for index i are copied. If the lookup throws, for example
            // because the array is shorter than the translation list, the trace is printed and
            // loading continues.
            try {
                eventModel.setEventOptionsrawData(memory.getDtaParams().getEventOptions().getDtaParamInPool().getRawData()[i]);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The name comes from the type and number pair. An unknown pair is logged and gets an
            // empty name.
            EventType eventType = EventType.getByTypeAndNumber(curEventTranslation.evenType, curEventTranslation.eventNr);

            if (eventType == null) {
                Log.e("LoadConfiguration", "missing Event type: evenType:" + (int) curEventTranslation.evenType + " ,eventNr " + (int) curEventTranslation.eventNr);
                eventModel.setName("");
            } else {
                eventModel.setName(eventType.name());
            }

            // A reused model is already in the list, so this check keeps it from being added
            // twice.
            if (!eventListModel.getAllEventsList().contains(eventModel)) {
                eventListModel.getAllEventsList().add(eventModel);
            }

        }
        if (eventListModel.getTestMsgId() == null) {
            // Fallback to the last event, so 40 translations give test id 39.
            eventListModel.setTestMsgId(eventTranslations.size() - 1);
        }

        // the test message keeps its phone/text pairs in a separate map
        List<EventModel.MessageNrPhone> testPhoneMessage = Stream.of(usersmsTestConfig).map(item -> new EventModel.MessageNrPhone(item.getKey(), item.getValue())).toList();


        // This replaces the pairs the loop set for that event. The id must index into the list, so
        // a device default of 81 needs at least 82 events.
        eventListModel.getAllEventsList().get(eventListModel.getTestMsgId()).setMessageNrPhone(testPhoneMessage);

    }


    public void SaveConfiguration(Memory memory) {
        // The model list length decides how many entries every table gets on save.
        int collectionSize = eventListModel.getAllEventsList().size();


        if (eventListModel.getTestMsgId() == null) {

            switch (memory.getDeviceType()) {
                case EPX400:
                    eventListModel.setTestMsgId(TEST_MSG_ID);
                    break;
                case LX2NB:
                    eventListModel.setTestMsgId(TEST_MSG_LX2NB);
                    break;
                case LX20B:
                    eventListModel.setTestMsgId(TEST_LN_MSG_ID);
                    break;

            }


        }


        // The tables are passed through the Common size helpers with collectionSize so that the
        // index-based get and set calls in the loop line up with the model list.
        List<DtaParamEventTranslation.EventTranslation> eventTranslations = Common.ensureExactSize(memory.getDtaParams().getEventTranslation().getDtaParamInPool().getMap(), collectionSize);
        // The options map is not resized. Each index is written by put in the loop.
        Map<Integer, DtaParamEventOption.EventOption> eventOptions = memory.getDtaParams().getEventOptions().getDtaParamInPool().getEventOptions();
        List<DtaParamUserConfig.userConfig> usersmsConfig = Common.ensureListSize(memory.getDtaParams().getUsersmsConfig().getDtaParamInPool().getStringLisit(), collectionSize, value -> new DtaParamUserConfig.userConfig());
        List<Short> usersmsStatus = Common.ensureListSize(memory.getDtaParams().getUsersmsStatus().getDtaParamInPool().getDataAsInteger(), collectionSize, value -> (short) 0);
        List<DtaParamOutputNotification.OutputNotification> outputNotifications = Common.ensureExactSize(memory.getDtaParams().getOutputNotification().getDtaParamInPool().getOutputNotifications(), collectionSize, value -> new DtaParamOutputNotification.OutputNotification());



        // Stored as the model value divided by 10, for example 60 becomes 6, then overwritten with
        // 0 when the test timeout is disabled.
        memory.getDwordParams().setUsersmsTestTimeout(eventListModel.getUsersmsTestTimeout()/10);
        if (!eventListModel.getUsersmsTestTimeoutEnable()){
            memory.getDwordParams().setUsersmsTestTimeout(0);
        }

        for (int i = 0; i < collectionSize; i++) {

            EventModel curEventModel =eventListModel.getAllEventsList().get(i);
            // Type and number are narrowed to short into a new translation, replacing the entry at
            // i.
            eventTranslations.set(i, new DtaParamEventTranslation.EventTranslation((short) curEventModel.getType(), (short) curEventModel.getNumber()));
            DtaParamUserConfig.userConfig curUserConfig = usersmsConfig.get(i);



            // Options are built fresh from the four report flags, so only those flags carry over
            // from the model.
            DtaParamEventOption.EventOption curEventOptions = new DtaParamEventOption.EventOption();
            curEventOptions.setEthEnable(curEventModel.getReportEth());
            curEventOptions.setGprsEnable(curEventModel.getReportGPRS());
            curEventOptions.setSmsEnable(curEventModel.getReportSMS());
            curEventOptions.setLeaveBegState(curEventModel.getReportLeaveBegState());

            eventOptions.put(i, curEventOptions);

            usersmsStatus.set(i, curEventModel.getStatusMsgIndex());

            // The test message writes into the separate pair map, where a repeated phone index
            // overwrites the earlier text index. Other events replace the pairs in the list held
            // for index i.
            if (i == eventListModel.getTestMsgId()) {
               Map<Short,Short> usersmsTestConfig= memory.getDtaParams().getUsersmsTestConfig().getDtaParamInPool().getMap();
                // The map is cleared first so pairs removed from the model disappear. The user
                // config list entry for the test index is left as it was.
                usersmsTestConfig.clear();
                Stream.of(curEventModel.getMessageNrPhone()).forEach(item->{
                    Short replaced=usersmsTestConfig.put(item.telNumIdx,item.textIdx);
                });
            } else {
                curUserConfig.getList().clear();
                for (EventModel.MessageNrPhone iPair : curEventModel.getMessageNrPhone()) {
                    curUserConfig.getList().add(new DtaParamUserConfig.userConfig.Pair(iPair.telNumIdx, iPair.textIdx));
                }
            }

            DtaParamOutputNotification.OutputNotification curOutputNotification = outputNotifications.get(i);
            // Output values are replaced wholesale by the model's output state.
            curOutputNotification.getOutputNotificationValues().clear();
            curOutputNotification.getOutputNotificationValues().addAll(curEventModel.getOutputState());


        }


    }

    /**
     * Packs flags into a short with element 0 in bit 0. For [true, false, true], out goes 2, 4, 10
     * and ends at 5 after the final shift right.
     */
    private short getPhoneListMask(List<Boolean> list) {
        short out = 0;
        for (int i = list.size() - 1; i >= 0; i--) {

            out |= list.get(i) ? 1 : 0;

            out <<= 1;
        }
        out >>= 1;
        return out;

    }

    // decodes up to 10 phone flags from a byte-swapped bit mask
    private List<Boolean> getSelectedPhoneList(short max) {

        List<Boolean> out = new ArrayList<>();


        // Bytes are swapped before the bits are read, so a stored 0x0100 becomes 0x0001 and
        // selects phone 0. Only bits 0 to 9 are examined.
        short input = Short.reverseBytes(max);
        for (int i = 0; i < 10; i++) {
            out.add(isSelectedPhone(input, i));


        }
        return out;

    }

    private boolean isSelectedPhone(short max, int selectedPhone) {

        // Tests bit selectedPhone of the value widened to int.
        return ((max >> selectedPhone) & 0x01) == 1;
    }
}
