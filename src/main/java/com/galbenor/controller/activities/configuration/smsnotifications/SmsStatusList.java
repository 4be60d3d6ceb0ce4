/*
 * Lists SMS status events and lets the user edit their status message texts, while showing how
 * many characters remain of one 160-character SMS. onCreate injects dependencies and closes the
 * screen when the configuration or its event list is missing; otherwise init builds the event list
 * and adapter. A click opens a dialog with the texts for the event's first and second event ids,
 * and the result is written into the shared message list through putString before the adapter and
 * the remaining-character label refresh. Texts are found by event id in the configuration's event
 * list, then by that event's status message index.
 */
package com.galbenor.controller.activities.configuration.smsnotifications;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarActivity;
import com.galbenor.controller.adapters.SmsStatusAdapter;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.model.SmsEventsModel;
import com.galbenor.model.SmsEventsModel.SmsEvent;
import com.galbenor.utils.RecyclerViewUtils;
import com.galbenor.utils.ViewUtil;

import java.util.List;

import javax.inject.Inject;

import pl.obdafen.cpxlib.models.transmitters.events.EventModel;
import pl.obdafen.cpxlib.models.transmitters.notification.MessageModel;

public class SmsStatusList extends ToolbarActivity {
    @Inject
    ViewUtil viewUtil;
    @Inject
    ConfigurationManager configurationManager;
    /**
     * Holds the recyclerView and charactersCountLabel views of the activity_event_list layout
     * named in getLayoutId.
     */
    private EventListActivity.ViewHolder viewHolder;
    private SmsStatusAdapter adapter;
    private MessageModel messages;
    private List<SmsEvent> smsEventList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSingleComponent().inject(this);
        setTitle(R.string.status);
        viewHolder = new EventListActivity.ViewHolder(this);

        // Any missing link in this chain ends the screen before init, which reads the
        // configuration and its event list without further checks.
        if (configurationManager == null || configurationManager.getDeviceType() == null || configurationManager.getConfiguration() == null || configurationManager.getConfiguration().getEventListModel() == null) {
            finish();
            return;
        }
        init();
    }

    @Override
    protected void onResume() {
        // OR-ing keeps the label's existing paint flags and only adds underlining.
        viewHolder.charactersCountLabel.setPaintFlags(viewHolder.charactersCountLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        viewHolder.charactersCountLabel.setText(getCharLeft() + "");
        super.onResume();

    }

    private void init() {
        messages = configurationManager.getConfiguration().getNotifications().getMessages();
        // The same list goes to the adapter and is later summed by getMesseageCharCount.
        smsEventList = new SmsEventsModel(this, configurationManager.getConfiguration()).getSmsStatusEvents();
        adapter = new SmsStatusAdapter(this, smsEventList, configurationManager.getConfiguration());
        adapter.getClickSubject().subscribe(this::OnClick);
        RecyclerViewUtils.recyclerDefaultView(viewHolder.recyclerView, adapter, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_event_list;
    }

    @Override
    public void saveData() {

    }

    /**
     * Returns "" for a null id, an id past the end of the event list, or a null entry, so such
     * events count zero characters; otherwise it picks the message at the event's statusMsgIndex.
     */
    private String getEventModelMessage(Integer eventId) {
        if (eventId == null) return "";
        List<EventModel> allEventsList = configurationManager.getConfiguration().getEventListModel().getAllEventsList();
        if (allEventsList.size() <= eventId) return "";
        EventModel event = allEventsList.get(eventId);
        if (event == null) return "";
        return configurationManager.getConfiguration().getNotifications().getMessages().getMessages().get(event.getStatusMsgIndex());
    }

    private void OnClick(Pair<Integer, SmsEvent> positionSmsEvent) {
        SmsEvent smsEvent = positionSmsEvent.second;
        // The dialog starts with the current texts and the characters left before this edit.
        viewUtil.getDialogForSmsStatus(this,
                smsEvent.getName(),
                Pair.create(getEventModelMessage(smsEvent.getFirstTypeEventId()), getEventModelMessage(smsEvent.getSecondTypeEventId())),
                getCharLeft()).subscribe((stringStringPair) -> {
            // Both texts are stored before the adapter redraws and the label is recounted, so both
            // show the new lengths; an id with no event makes putString skip that half.
            putString(getEvent(smsEvent.getFirstTypeEventId()), stringStringPair.first);
            putString(getEvent(smsEvent.getSecondTypeEventId()), stringStringPair.second);
            adapter.notifyDataSetChanged();
            viewHolder.charactersCountLabel.setText(getCharLeft() + "");
        });
    }

    private EventModel getEvent(Integer eventId) {
        List<EventModel> allEventsList = configurationManager.getConfiguration().getEventListModel().getAllEventsList();
        // Returns null for a missing or out-of-range id, which putString treats as nothing to
        // store.
        if (eventId == null || allEventsList.size() <= eventId) return null;
        return allEventsList.get(eventId);
    }

    /**
     * Index 0 marks an event with no text of its own: a non-empty text is appended and its position
     * stored. Otherwise an empty text resets the index to 0 and leaves the old entry in the list,
     * while a non-empty text overwrites it in place. A duplicate text gets an entry of its own.
     */
    private void putString(EventModel event, String text) {
        if (event == null) return;
        Short statusMsgIndex = event.getStatusMsgIndex();
        if (statusMsgIndex == 0) {
            if (text.isEmpty()) return;
            configurationManager.getConfiguration().getNotifications().getMessages().getMessages().add(text);
            // For example, with five messages in the list a new text lands at position 5 and the
            // event's index becomes 5.
            event.setStatusMsgIndex((short) (configurationManager.getConfiguration().getNotifications().getMessages().getMessages().size() - 1));
        } else {
            if (text.isEmpty()) {
                event.setStatusMsgIndex((short) 0);
            } else {
                configurationManager.getConfiguration().getNotifications().getMessages().getMessages().set(statusMsgIndex, text);
            }
        }
    }

    // Characters left out of a single 160-character SMS
    private int getCharLeft() {
        // For example, event texts of 40, 35 and 0 characters give 160 - 75 = 85; the result goes
        // below zero once the texts pass 160 characters.
        return 160 - getMesseageCharCount(messages);
    }

    private Integer getMesseageCharCount(MessageModel messages) {
        // Sums the text lengths for both event ids of every SMS event; ids without text add 0, and
        // an empty list gives 0 through orElse. A text reached from two ids is counted once per
        // id.
        return Stream.of(smsEventList)
                .flatMap(smsEvent -> Stream.of(smsEvent.getSecondTypeEventId(), smsEvent.getFirstTypeEventId()))
                .map(integer -> getEventModelMessage(integer))
                .map(String::length)
                .reduce((integer, integer2) -> integer + integer2).orElse(0);
    }

    /**
     * This implementation reduces findViewById casts.
     */
    static class ViewHolder {
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.characters_count_label)
        TextView charactersCountLabel;
        @BindView(R.id.linearLayout4)
        LinearLayout linearLayout4;

        /**
         * ButterKnife.bind finds SmsStatusList$ViewHolder_ViewBinding and fills the three fields
         * from the activity's views.
         */
        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }
}
