/*
 * Lists SMS events in a RecyclerView, showing each event's name and the status messages of its
 * first and second linked events. The adapter holds the configuration model that is used to
 * resolve those links. A link holds an index into the configuration's event list, and that event's
 * status message index picks a text from the notification messages. Taps are pushed to a subject
 * as the row position and the event.
 */
package com.galbenor.controller.adapters;

import android.content.Context;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.galbenor.R;
import com.galbenor.model.SmsEventsModel;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import pl.obdafen.cpxlib.models.transmitters.ConfigurationModel;
import pl.obdafen.cpxlib.models.transmitters.events.EventModel;

public class SmsStatusAdapter extends RecyclerView.Adapter<SmsStatusAdapter.ViewHolder> {

    Context context;

    /**
     * Kept by reference, not copied, so outside changes to this list show up at the next bind or
     * count.
     */
    private List<SmsEventsModel.SmsEvent> smsEventList;
    private ConfigurationModel configuration;
    private PublishSubject<Pair<Integer, SmsEventsModel.SmsEvent>> clickSubject = PublishSubject.create();
    private PublishSubject<Pair<Integer, SmsEventsModel.SmsEvent>> longClickSubject = PublishSubject.create();

    public SmsStatusAdapter(Context context, List<SmsEventsModel.SmsEvent> smsEventList, ConfigurationModel configuration) {
        this.context = context;
        this.smsEventList = smsEventList;
        this.configuration = configuration;
    }

    public Observable<Pair<Integer, SmsEventsModel.SmsEvent>> getClickSubject() {
        return clickSubject.hide();
    }

    public Observable<Pair<Integer, SmsEventsModel.SmsEvent>> getLongClickSubject() {
        return longClickSubject.hide();
    }

    @Override
    public SmsStatusAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new SmsStatusAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SmsStatusAdapter.ViewHolder holder, int position) {
        SmsEventsModel.SmsEvent smsEvent = getCurrentItems().toList().get(position);
        // Rebuilds the list from the stream and takes the event at the adapter position.
        holder.bind(getCurrentItems().toList().get(position));
    }

    @Override
    public int getItemCount() {
        // The long count is narrowed to int.
        return (int) getCurrentItems().count();
    }

    public Stream<SmsEventsModel.SmsEvent> getCurrentItems() {
        return Stream.of(smsEventList);
    }

    /**
     * Returns an empty string when the event id is null, or when the event list holds null at that
     * index. Otherwise the index is used directly as a position in the configuration's event list.
     */
    private String getEventModelMessage(Integer index) {
        if (index == null) {
            return "";
        }
        EventModel eventModel = configuration.getEventListModel().getAllEventsList().get(index);
        if (eventModel == null) {
            return "";
        }
        // The short index is widened to int for List.get. For example, a status index of 3 returns
        // the fourth message text.
        return configuration.getNotifications().getMessages().getMessages().get(eventModel.getStatusMsgIndex().shortValue());
    }

    private int getPosition(SmsEventsModel.SmsEvent currentItems) {
        // Compares by reference, so the result is the index of that exact event object in the
        // current list.
        return getCurrentItems().findIndexed((integer1, item) -> item == currentItems).get().getFirst();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id also serves as the view type and is inflated as-is in onCreateViewHolder.
        return R.layout.sms_status_item;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView senderLabel;
        TextView sender;
        TextView recipientLabel;
        TextView recipient;
        TextView mainLabel;
        LinearLayout libraryItemLayout;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(SmsEventsModel.SmsEvent item) {
            // The sender and recipient labels show the status message texts resolved from the
            // event's first and second type ids.
            sender.setText(getEventModelMessage(item.getFirstTypeEventId()));
            recipient.setText(getEventModelMessage(item.getSecondTypeEventId()));
            mainLabel.setText(item.getName());
            RxView.clicks(libraryItemLayout).subscribe(ignored -> {
                // The position is looked up again at tap time, so it follows the event's current
                // place in the list.
                clickSubject.onNext(new Pair<>(SmsStatusAdapter.this.getPosition(item), item));
            });
        }

    }
}
