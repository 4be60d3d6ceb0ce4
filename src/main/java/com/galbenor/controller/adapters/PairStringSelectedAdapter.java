/*
 * Lists SupportPhone entries as two-line rows of name and phone, each wrapped in a SelectableItem.
 * Taps and long presses go out as (position, item) pairs on two subjects that callers see only
 * through hide(). A long press toggles selection on the wrapper, marks the value label, and asks
 * for the row to be redrawn before the event is emitted.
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
import com.galbenor.model.SupportPhone;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class PairStringSelectedAdapter extends RecyclerView.Adapter<PairStringSelectedAdapter.ViewHolder> {

    private Context context;
    private PublishSubject<Pair<Integer, SelectableItem<SupportPhone>>> clickSubject = PublishSubject.create();
    private PublishSubject<Pair<Integer, SelectableItem<SupportPhone>>> longClickSubject = PublishSubject.create();

    /**
     * Each wrapper carries its own selected flag, so selection survives rebinding until
     * updateSource replaces the list.
     */
    private List<SelectableItem<SupportPhone>> pairList;

    public PairStringSelectedAdapter(Context context, List<SupportPhone> list) {
        this.context = context;
        updateSource(list);
    }

    public Observable<Pair<Integer, SelectableItem<SupportPhone>>> getClickSubject() {
        return clickSubject.hide();
    }

    public Observable<Pair<Integer, SelectableItem<SupportPhone>>> getLongClickSubject() {
        return longClickSubject.hide();
    }

    @Override
    public PairStringSelectedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // getItemViewType returns R.layout.simple_item_dual, which arrives here as viewType and is
        // inflated as the row.
        final View view = inflater.inflate(viewType, parent, false);
        return new PairStringSelectedAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PairStringSelectedAdapter.ViewHolder holder, int position) {

        // position is an index into pairList, which updateSource sets before the adapter is used.
        SelectableItem<SupportPhone> item = getCurrentItems().toList().get(position);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return (int) getCurrentItems().count();
    }

    public Stream<SelectableItem<SupportPhone>> getCurrentItems() {
        return Stream.of(pairList);
    }

    /**
     * Wraps each phone in a new SelectableItem, dropping earlier selection; the adapter is not
     * notified here.
     */
    public void updateSource(List<SupportPhone> itemPairs) {
        pairList = Stream.of(itemPairs)
                .map(SelectableItem::new)
                .toList();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleLbl;
        TextView valueLbl;
        LinearLayout libraryItemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final SelectableItem<SupportPhone> item) {
            // The name goes to the title label and the number to the value label.
            titleLbl.setText(item.getObjectItems().getName());
            valueLbl.setText(item.getObjectItems().getPhone());

            libraryItemLayout.setSelected(item.isSelected());
            // The value label carries the selected state as well as the container, so both can
            // style themselves from it.
            valueLbl.setSelected(item.isSelected());
            RxView.clicks(libraryItemLayout)
                    .subscribe(aVoid -> PairStringSelectedAdapter.this.clickSubject.onNext(new Pair<>(PairStringSelectedAdapter.this.getPosition(item), item)));
            RxView.longClicks(libraryItemLayout)
                    .subscribe(aVoid -> {
                        item.setSelected(!item.isSelected());
                        // valueLbl is updated directly as well as through notifyItemChanged, so
                        // the label changes at once.
                        valueLbl.setSelected(item.isSelected());
                        notifyItemChanged(PairStringSelectedAdapter.this.getPosition(item));
                        PairStringSelectedAdapter.this.longClickSubject.onNext(new Pair<>(PairStringSelectedAdapter.this.getPosition(item), item));
                    });
        }
    }

    /**
     * Looks the item up by reference, so the index follows the current list. get() throws if the
     * item is gone.
     */
    private int getPosition(SelectableItem<SupportPhone> item) {
        return getCurrentItems()
                .findIndexed((idx, value) -> value == item)
                .get().getFirst();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.simple_item_dual;
    }

}
