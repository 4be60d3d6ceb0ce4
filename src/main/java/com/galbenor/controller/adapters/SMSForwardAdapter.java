/*
 * Presents an SMSForwardModel's forward rules as selectable rows that show the sender and the
 * recipient. The rules are wrapped in SelectableItems when the adapter is built or updateSource is
 * called. Each bind fills the labels and wires clicks to a subject. A long press flips the item's
 * selection, redraws the row and emits the (position, item) pair on a second subject. Positions
 * are found again at event time by identity.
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
import com.galbenor.controller.activities.configuration.smsnotifications.SmsForwardActivity;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import pl.obdafen.cpxlib.models.transmitters.notification.SMSForwardModel;

public class SMSForwardAdapter extends RecyclerView.Adapter<SMSForwardAdapter.ViewHolder> {

    private Context context;
    private PublishSubject<Pair<Integer, SelectableItem<SMSForwardModel.Forward>>> clickSubject = PublishSubject.create();
    private PublishSubject<Pair<Integer, SelectableItem<SMSForwardModel.Forward>>> longClickSubject = PublishSubject.create();
    private List<SelectableItem<SMSForwardModel.Forward>> configList;

    /**
     * Only the model's phone-number list is kept; the model object itself is not stored.
     */
    public SMSForwardAdapter(SmsForwardActivity context, SMSForwardModel configBo) {
        this.context = context;
        updateSource(configBo.getPhoneNumbers());
    }


    public Observable<Pair<Integer, SelectableItem<SMSForwardModel.Forward>>> getClickSubject() {
        return clickSubject.hide();
    }

    public Observable<Pair<Integer, SelectableItem<SMSForwardModel.Forward>>> getLongClickSubject() {
        return longClickSubject.hide();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(viewType, parent, false);
        // viewType carries the layout id from getItemViewType, which is why it can be passed to
        // inflate.
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Selection state comes from the stored wrapper, so it persists while the list is scrolled
        // and rebound.
        SelectableItem<SMSForwardModel.Forward> item = getCurrentItems().toList().get(position);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return (int) getCurrentItems().count();
    }

    public Stream<SelectableItem<SMSForwardModel.Forward>> getCurrentItems() {
        return Stream.of(configList);
    }

    /**
     * New wrappers replace the old ones, so selection resets, and the view must be notified by the
     * caller.
     */
    public void updateSource(List<SMSForwardModel.Forward> itemRowLists) {
        this.configList = Stream.of(itemRowLists)
                .map(SelectableItem::new)
                .toList();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView senderLabel;
        TextView sender;
        TextView recipientLabel;
        TextView recipient;
        LinearLayout libraryItemLayout;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final SelectableItem<SMSForwardModel.Forward> item) {
            Context context = itemView.getContext();

            // Label text is read from resources on each bind, with a colon appended.
            senderLabel.setText(context.getText(R.string.sender) + ":");
            recipientLabel.setText(context.getText(R.string.recipient) + ":");

            // The sender and recipient shown are those of the wrapped forward rule.
            sender.setText(item.getObjectItems().getSender());
            recipient.setText(item.getObjectItems().getRecipient());

            libraryItemLayout.setSelected(item.isSelected());
            RxView.clicks(libraryItemLayout)
                    .subscribe(aVoid -> clickSubject.onNext(new Pair<>(SMSForwardAdapter.this.getPosition(item), item)));
            RxView.longClicks(libraryItemLayout)
                    .subscribe(aVoid -> {
                        // Toggling before notifyItemChanged lets the rebind draw the new selected
                        // state, and subscribers then receive the updated item.
                        item.setSelected(!item.isSelected());
                        notifyItemChanged(SMSForwardAdapter.this.getPosition(item));
                        longClickSubject.onNext(new Pair<>(SMSForwardAdapter.this.getPosition(item), item));
                    });
        }
    }

    /**
     * Uses reference equality, so duplicate rules keep distinct positions. get() throws if the
     * item was removed.
     */
    private int getPosition(SelectableItem<SMSForwardModel.Forward> item) {
        return getCurrentItems()
                .findIndexed((idx, value) -> value == item)
                .get().getFirst();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.dual_text_library_item;
    }

}
