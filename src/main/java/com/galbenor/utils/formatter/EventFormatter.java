package com.galbenor.utils.formatter;

import android.content.Context;
import android.text.TextUtils;

import com.galbenor.R;
import com.galbenor.core.services.DiagnosticPacket;
import com.galbenor.utils.AndroidResourcesUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import pl.obdafen.cpxlib.devices.NumericFormat;
import pl.obdafen.cpxlib.models.transmitters.events.EventRelationType;
import pl.obdafen.cpxlib.models.transmitters.events.EventType;

/**
 * Turns DiagnosticPackets into log lines, one HTML line ("<b>device time</b> text<br>") per
 * packet or per group of packets.
 *
 * A packet and the reports of the same event that follow it form one group (see
 * DiagnosticPacket.canAggregateTo), written as one line: the event, then the channels it was
 * reported on. The group is kept in lastPacket and its text in tail until a packet that does not
 * belong to it arrives; html() includes the open group.
 *
 * A packet or group is left out (its text is "") when the search text is set and the line does
 * not contain it (ignoring case), or when event filters are set and no selected filter accepts it.
 * Null packets (frames that failed their checksum) are skipped.
 */
public class EventFormatter {

    protected final Context context;

    /**
     * The open group: the first packet is its reference, the others were aggregated after it.
     */
    protected List<DiagnosticPacket> lastPacket = new ArrayList<>();

    /**
     * Text of the open group, or null.
     */
    protected String tail;

    private final StringBuilder text = new StringBuilder();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    private NumericFormat numericFormat = NumericFormat.NORMAL;
    private String filter;
    private List<EventFilter> eventFilters;

    public EventFormatter(Context context) {
        this.context = context;
    }

    /**
     * Forgets every line and the open group. The filters and the number format stay.
     */
    public void init() {
        text.setLength(0);
        lastPacket.clear();
        tail = null;
    }

    public void append(DiagnosticPacket packet) {
        if (packet == null) {
            return;
        }
        if (!lastPacket.isEmpty()) {
            if (lastPacket.get(lastPacket.size() - 1).canAggregateTo(packet)) {
                lastPacket.add(packet);
                tail = formatGroup();
                return;
            }
            closeGroup();
        }
        if (packet.canAggregate()) {
            lastPacket.add(packet);
            tail = formatPacket(packet);
        } else {
            text.append(formatPacket(packet));
        }
    }

    /**
     * Every line so far, the open group included.
     */
    public String html() {
        return tail == null ? text.toString() : text.toString() + tail;
    }

    /**
     * How input numbers are written (e.g. A1..D8 for devices with 32 inputs). null keeps NORMAL.
     */
    public void setNumericFormat(NumericFormat numericFormat) {
        this.numericFormat = numericFormat == null ? NumericFormat.NORMAL : numericFormat;
    }

    /**
     * Search text; null or empty shows everything.
     */
    public void setFilter(String filter) {
        this.filter = TextUtils.isEmpty(filter) ? null : filter.toLowerCase(Locale.getDefault());
    }

    /**
     * A packet passes when one of the selected filters accepts it; null shows everything.
     */
    public void setEventFilter(List<EventFilter> eventFilters) {
        this.eventFilters = eventFilters;
    }

    /**
     * One line for reference and the packets aggregated after it; "" when filtered out. Never
     * null.
     */
    protected String formatPacket(DiagnosticPacket reference, DiagnosticPacket... next) {
        if (reference == null) {
            return "";
        }
        DiagnosticPacket[] nextPackets = next == null ? new DiagnosticPacket[0] : next;
        if (eventFilters != null && !isAccepted(reference, nextPackets)) {
            return "";
        }
        StringBuilder line = new StringBuilder(describe(reference));
        String separator = reference.hasReport() ? ", " : " - " + context.getString(R.string.report) + ": ";
        for (DiagnosticPacket packet : nextPackets) {
            if (packet != null && packet.hasReport()) {
                DiagnosticPacket.Report report = packet.asReport();
                line.append(separator).append(channel(report.getChannel())).append(result(report.getResult()));
                separator = ", ";
            }
        }
        String date = dateFormat.format(new Date(reference.getDevTs()));
        String plain = date + " " + line;
        if (filter != null && !plain.toLowerCase(Locale.getDefault()).contains(filter)) {
            return "";
        }
        return "<b>" + date + "</b> " + TextUtils.htmlEncode(line.toString()) + "<br>";
    }

    private boolean isAccepted(DiagnosticPacket reference, DiagnosticPacket[] next) {
        for (EventFilter eventFilter : eventFilters) {
            if (eventFilter.isSelected() && eventFilter.valid(reference, next)) {
                return true;
            }
        }
        return false;
    }

    private void closeGroup() {
        if (tail != null) {
            text.append(tail);
        }
        tail = null;
        lastPacket.clear();
    }

    private String formatGroup() {
        DiagnosticPacket reference = lastPacket.get(0);
        DiagnosticPacket[] next = lastPacket.subList(1, lastPacket.size()).toArray(new DiagnosticPacket[0]);
        return formatPacket(reference, next);
    }

    // region texts

    private String describe(DiagnosticPacket packet) {
        switch (packet.getFormat()) {
            case DiagnosticPacket.FORMAT_EVENT:
            case DiagnosticPacket.FORMAT_SIGNAL_EVENT:
                return describeEvent(packet);
            case DiagnosticPacket.FORMAT_STATUS:
            case DiagnosticPacket.FORMAT_EXTENDED_STATUS:
                return describeStatus(packet);
            case DiagnosticPacket.FORMAT_DESCRIPTION:
                return describeDevice(packet);
            case DiagnosticPacket.FORMAT_TEST:
                return context.getString(R.string.test_msg) + " " + channel(packet.getChannel()) + result(packet.getResult());
            case DiagnosticPacket.FORMAT_CONNECTION_OPEN:
                return context.getString(R.string.connected) + " " + channel(packet.getChannel()) + result(packet.getResult());
            case DiagnosticPacket.FORMAT_CONNECTION_CLOSE:
                return context.getString(R.string.disconnected) + " " + channel(packet.getChannel()) + result(packet.getResult());
            case DiagnosticPacket.FORMAT_PING:
                return context.getString(R.string.test_and_connection_report) + " " + channel(packet.getChannel()) + result(packet.getResult());
            case DiagnosticPacket.FORMAT_REPORT:
                return describeReport(packet);
            case DiagnosticPacket.FORMAT_SMS_SENT:
            case DiagnosticPacket.FORMAT_SMS_SENT_SERVER:
                return context.getString(R.string.send_sms) + " " + packet.getText();
            case DiagnosticPacket.FORMAT_COMMUNICATION:
                return channel(packet.getChannel()) + " " + context.getString(packet.getResult() != 0 ? R.string.network_available : R.string.no_network);
            case DiagnosticPacket.FORMAT_TEXT:
                return packet.getText();
            default:
                return context.getString(R.string.unknown) + " (" + packet.getFormat() + ")";
        }
    }

    private String describeEvent(DiagnosticPacket packet) {
        DiagnosticPacket.Event event = packet.asEvent();
        if (event == null) {
            return context.getString(R.string.unknown);
        }
        StringBuilder builder = new StringBuilder(eventName(event.getType(), event.getNumber()));
        EventDetails.EventDetailsListDoneWith doneWith = EventDetails.EventDetailsListDoneWith.getVaule(event.getDoneWith());
        if (doneWith != null) {
            builder.append(" (").append(doneWith.getText(context)).append(")");
        }
        if (event.hasSignal()) {
            builder.append(" CSQ ").append(packet.getSignalQuality());
        }
        return builder.toString();
    }

    /**
     * The event's name from the string named like its EventName (lower case), as the event lists
     * show it, with the input, output or partition it relates to.
     */
    private String eventName(int type, int number) {
        EventType eventType = EventType.getByTypeAndNumber(type, number);
        if (eventType == null) {
            return context.getString(R.string.unknown) + " " + type + "/" + number;
        }
        String key = eventType.getName().name();
        String name = AndroidResourcesUtil.getStringByNameOfStringId(context, key.toLowerCase(Locale.ENGLISH), key);
        if (name.contains("{K}")) {
            name = name.replace("{K}", "K" + (number + 1));
        }
        EventRelationType relation = eventType.getRelationType();
        if (relation == EventRelationType.INPUT) {
            return name + " " + context.getString(R.string.input) + " " + numericFormat.getNumberString(number);
        } else if (relation == EventRelationType.OUTPUT) {
            return name + " " + context.getString(R.string.output) + " " + number;
        } else if (relation == EventRelationType.PARTITION) {
            return name + " P" + (number % 2 + 1);
        }
        return name;
    }

    private String describeReport(DiagnosticPacket packet) {
        DiagnosticPacket.Report report = packet.asReport();
        if (report == null) {
            return context.getString(R.string.report);
        }
        return context.getString(R.string.report) + " " + channel(report.getChannel()) + result(report.getResult())
                + " " + eventName(report.getType(), report.getNumber());
    }

    private String describeStatus(DiagnosticPacket packet) {
        DiagnosticPacket.ExtendedStatus status = packet.asExtendedStatus();
        StringBuilder builder = new StringBuilder(context.getString(R.string.status));
        if (status == null) {
            return builder.toString();
        }
        Map<Integer, String> values = new TreeMap<>();
        for (int key = 0; key <= 0xFF; key++) {
            Integer value = status.getData(key);
            if (value == null) {
                continue;
            }
            if (key == 0x07) {
                values.put(key, context.getString(R.string.battery) + " " + volts(value));
            } else if (key == 0x08) {
                values.put(key, context.getString(R.string.power) + " " + volts(value));
            } else if (key == DiagnosticPacket.KEY_SERVER_CONNECTION) {
                values.put(key, context.getString(value != 0 ? R.string.connected : R.string.disconnected));
            } else {
                values.put(key, String.format(Locale.US, "%02X=%X", key, value));
            }
        }
        for (String value : values.values()) {
            builder.append(", ").append(value);
        }
        return builder.toString();
    }

    private String describeDevice(DiagnosticPacket packet) {
        DiagnosticPacket.Description description = packet.asDescription();
        if (description == null) {
            return context.getString(R.string.unknown);
        }
        return "SN " + description.getSerialNumber()
                + ", FW " + DiagnosticPacket.Description.formatVersion(description.getFirmwareVersion())
                + ", HW " + DiagnosticPacket.Description.formatVersion(description.getBoardVersion());
    }

    private String channel(int channel) {
        switch (channel) {
            case DiagnosticPacket.CHANNEL_GSM:
                return context.getString(R.string.gsm);
            case DiagnosticPacket.CHANNEL_GPRS:
                return context.getString(R.string.gprs);
            case DiagnosticPacket.CHANNEL_ETH:
                return context.getString(R.string.eth);
            case DiagnosticPacket.CHANNEL_SMS:
                return context.getString(R.string.sms);
            default:
                return "#" + channel;
        }
    }

    private String result(int result) {
        return result == 0 ? "" : " - " + context.getString(R.string.communication_error);
    }

    private static String volts(int millivolts) {
        return String.format(Locale.US, "%.2fV", millivolts / 1000f);
    }

    // endregion
}
