/*
 * Shows the phone-number and message pairs of one event model as a RecyclerView list. The
 * constructor takes the pairs from the event and the message texts and phone numbers from the
 * notification model. Each row turns its two indexes into texts through those lookups. A tap on a
 * row is pushed to a subject as the row position and the item.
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
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.Map;

import pl.obdafen.cpxlib.models.transmitters.events.EventModel;
import pl.obdafen.cpxlib.models.transmitters.notification.NotificationModel;

/**
 * Adapter for library in event to messages positioning
 */
public class SMSMesseageAdapter extends RecyclerView.Adapter<SMSMesseageAdapter.ViewHolder> {

    Context context;

    /**
     * Holds a private copy of the pairs, so later changes to the event's own list do not reach the
     * adapter.
     */
    private List<EventModel.MessageNrPhone> configList;
    private EventModel eventModel;
    /**
     * Tap events go out through getClickSubject; hide() keeps callers from pushing their own
     * events.
     */
    private PublishSubject<Pair<Integer, EventModel.MessageNrPhone>> clickSubject = PublishSubject.create();
    private PublishSubject<Pair<Integer, EventModel.MessageNrPhone>> longClickSubject = PublishSubject.create();
    private final List<String> notificationsMessages;
    private final Map<Integer, String> notificationsPhones;

    /**
     * Both notification lookups are read once here, so a row looks up the messages and numbers as
     * they were at construction.
     */
    public SMSMesseageAdapter(Context context, EventModel eventModel, NotificationModel notMessages) {
        this.context = context;
        this.eventModel = eventModel;
        List<EventModel.MessageNrPhone> configList = eventModel.getMessageNrPhone();
        notificationsMessages = notMessages.getMessages().getMessages();
        notificationsPhones = notMessages.getPhones().getPhoneNumbers();
        updateSource(configList);
    }

    public Observable<Pair<Integer, EventModel.MessageNrPhone>> getClickSubject() {
        return clickSubject.hide();
    }

    public Observable<Pair<Integer, EventModel.MessageNrPhone>> getLongClickSubject() {
        return longClickSubject.hide();
    }

    @Override
    public SMSMesseageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SMSMesseageAdapter.ViewHolder holder, int position) {
        // Rebuilds the list from the stream on each bind, then picks the item at the adapter
        // position.
        holder.bind(getCurrentItems().toList().get(position));
    }

    @Override
    public int getItemCount() {
        // count() returns a long, which is narrowed to int here.
        return (int) getCurrentItems().count();
    }

    public Stream<EventModel.MessageNrPhone> getCurrentItems() {
        return Stream.of(configList);
    }

    public void updateSource(List<EventModel.MessageNrPhone> configList) {
        // Copies the given list instead of keeping it. This method does not notify the adapter, so
        // callers must do that themselves.
        this.configList = Stream.of(configList).toList();
    }

    private int getPosition(EventModel.MessageNrPhone eventModelObject) {
        // Matches by reference, not equals(), so only the exact object held in the list is found.
        // The result is that object's index in the current list.
        return getCurrentItems().findIndexed((integer1, item) -> item == eventModelObject).get().getFirst();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id also serves as the view type, and onCreateViewHolder inflates whatever id
        // it receives here.
        return R.layout.sms_messeage_library_item;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mainNumber;
        TextView textMesseage;
        LinearLayout libraryItemLayout;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(EventModel.MessageNrPhone item) {
            // The cast gives an int that is boxed to Integer, which matches the key type of the
            // phone map, so telNumIdx is used as a map key. textIdx, on the next line, is a
            // position in the message list.
            mainNumber.setText(notificationsPhones.get((int)item.telNumIdx));
            textMesseage.setText(notificationsMessages.get(item.textIdx));
            RxView.clicks(libraryItemLayout).subscribe(ignored -> {
                // The position is looked up again at tap time, so it matches the item's place in
                // the list as it is then.
                clickSubject.onNext(new Pair<>(SMSMesseageAdapter.this.getPosition(item), item));
            });
        }

    }
}
