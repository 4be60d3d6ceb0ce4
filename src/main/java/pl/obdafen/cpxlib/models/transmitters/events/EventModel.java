/*
 * Describes one configurable event: its type and number, a name, a status message index, raw
 * option bits, the phone and text pairs to notify, per-channel report flags and three output
 * notification values. getEventType works out the event kind from type and number on each call, so
 * both should be set first. The report flags start false and the output states start as three
 * VAL_NOP entries. The name, the message list and the status index stay null until they are set.
 */
package pl.obdafen.cpxlib.models.transmitters.events;

import java.util.Arrays;
import java.util.List;

import pl.obdafen.cpxlib.memory.paramscontainers.dta.DtaParamOutputNotification;

public class EventModel {
    private int type;
    private int number; // number of input, output, etc
    private String name;
    private Short statusMsgIndex;
    private int eventOptionsrawData;

    /**
     * Public, mutable pair of short indices; the no-argument constructor leaves both at 0.
     */
    public static class MessageNrPhone {
        public short telNumIdx;
        public short textIdx;

        public MessageNrPhone(short telNumIdx, short textIdx) {
            this.telNumIdx = telNumIdx;
            this.textIdx = textIdx;
        }
        public MessageNrPhone() {
        }
    }

    /**
     * Null until setMessageNrPhone is called; no empty list is created by default.
     */
    private List<MessageNrPhone> messageNrPhone;
    /**
     * Boxed flags that start as false, but the setters accept null, so a getter can return null
     * after setReportGPRS(null) or a similar call.
     */
    private Boolean reportGPRS = false;
    private Boolean reportSMS = false;
    private Boolean reportEth = false;
    private List<DtaParamOutputNotification.OutputNotificationValue> outputState;

    public Boolean getReportEth() {
        return reportEth;
    }

    public void setReportEth(Boolean reportEth) {
        this.reportEth = reportEth;
    }

    public EventModel() {
        // Arrays.asList gives a fixed-size list, so set() works on these three entries but add()
        // or remove() throws UnsupportedOperationException.
        this.outputState = Arrays.asList(DtaParamOutputNotification.OutputNotificationValue.VAL_NOP,
                                         DtaParamOutputNotification.OutputNotificationValue.VAL_NOP,
                                         DtaParamOutputNotification.OutputNotificationValue.VAL_NOP);
    }

    public List<DtaParamOutputNotification.OutputNotificationValue> getOutputState() {
        return outputState;
    }

    /**
     * Stores the given list as is; nothing checks that it still has three entries.
     */
    public void setOutputState(List<DtaParamOutputNotification.OutputNotificationValue> outputState) {
        this.outputState = outputState;
    }

    /**
     * A primitive, so it is false until setReportLeaveBegState is called.
     */
    private boolean reportLeaveBegState;

    private boolean missingEventOption = false;

    public void setReportLeaveBegState(boolean reportLeaveBegState) {
        this.reportLeaveBegState = reportLeaveBegState;
    }

    public boolean getReportLeaveBegState() {return reportLeaveBegState;}

    public Boolean getReportGPRS() {
        return reportGPRS;
    }

    public void setReportGPRS(Boolean reportGPRS) {
        this.reportGPRS = reportGPRS;
    }

    public Boolean getReportSMS() {
        return reportSMS;
    }

    public void setReportSMS(Boolean reportSMS) {
        this.reportSMS = reportSMS;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * Not cached: each call looks the kind up again from the current type and number, so later
     * calls to setType or setNumber change the result.
     */
    public EventType getEventType() {
        return EventType.getByTypeAndNumber(type, number);
    }

    public List<MessageNrPhone> getMessageNrPhone() {
        return messageNrPhone;
    }

    public void setMessageNrPhone(List<MessageNrPhone> messageNrPhone) {
        this.messageNrPhone = messageNrPhone;
    }

    public Short getStatusMsgIndex() {
        return statusMsgIndex;
    }

    public void setStatusMsgIndex(Short statusMsgIndex) {
        this.statusMsgIndex = statusMsgIndex;
    }

    /**
     * The option bits are kept as a raw int and are not decoded anywhere in this class.
     */
    public int getEventOptionsrawData() {
        return eventOptionsrawData;
    }

    public void setEventOptionsrawData(int eventOptionsrawData) {
        this.eventOptionsrawData = eventOptionsrawData;
    }

    /**
     * Leaves out reportLeaveBegState and missingEventOption. MessageNrPhone has no toString
     * override, so each entry in messageNrPhone prints as its class name and hash.
     */
    @Override
    public String toString() {
        return "EventModel{" +
                "type=" + type +
                ", number=" + number +
                ", name='" + name + '\'' +
                ", statusMsgIndex=" + statusMsgIndex +
                ", eventOptionsrawData=" + eventOptionsrawData +
                ", messageNrPhone=" + messageNrPhone +
                ", reportGPRS=" + reportGPRS +
                ", reportSMS=" + reportSMS +
                ", reportEth=" + reportEth +
                ", outputState=" + outputState +
                '}';
    }

    public void setMissingEventOption(boolean missingEventOption) {
        this.missingEventOption = missingEventOption;
    }

    public boolean getMissingEventOption() {
        return missingEventOption;
    }
}
