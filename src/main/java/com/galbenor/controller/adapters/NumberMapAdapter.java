/*
 * Shows a set of integer-to-string map entries as a selectable RecyclerView list and reports row
 * taps and long presses as (position, item) pairs through two Rx subjects. The constructor copies
 * the entries into a list and wraps each one in a SelectableItem. Rows read that list through
 * getCurrentItems. A long press flips the item's selected flag and redraws the row before
 * emitting. Positions are looked up again by identity when an event fires, so they follow the
 * current list rather than the position held at bind time.
 */
package com.galbenor.controller.adapters;

import android.content.Context;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.galbenor.R;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NumberMapAdapter extends RecyclerView.Adapter<NumberMapAdapter.ViewHolder> {

    private Context context;
    private String filter = "";
    /**
     * Callers get hide()-wrapped views of these subjects, so only this adapter can push events
     * into them.
     */
    private PublishSubject<Pair<Integer, SelectableItem<Map.Entry<Integer, String>>>> clickSubject = PublishSubject.create();
    private PublishSubject<Pair<Integer, SelectableItem<Map.Entry<Integer, String>>>> longClickSubject = PublishSubject.create();
    private List<SelectableItem<Map.Entry<Integer, String>>> configList;

    public NumberMapAdapter(Context context, Set<Map.Entry<Integer, String>> itemRowList) {
        this.context = context;

        // A Set has no index, so the entries are copied into a list, and row order is the set's
        // iteration order.
        List<Map.Entry<Integer, String>> numbers = new ArrayList<>();
        numbers.addAll(itemRowList);
        updateSource(numbers);
        if (filter == null) {
            filter = "";
        }
    }

    public Observable<Pair<Integer, SelectableItem<Map.Entry<Integer, String>>>> getClickSubject() {
        return clickSubject.hide();
    }

    public Observable<Pair<Integer, SelectableItem<Map.Entry<Integer, String>>>> getLongClickSubject() {
        return longClickSubject.hide();
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
        // A null filter is stored as the empty string, and every row is redrawn because any of
        // them may change.
        if (this.filter == null) {
            this.filter = "";
        }
        notifyDataSetChanged();
    }

    @Override
    public NumberMapAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is the layout resource id returned by getItemViewType, so it is inflated
        // directly.
        final View view = inflater.inflate(viewType, parent, false);
        return new NumberMapAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NumberMapAdapter.ViewHolder holder, int position) {

        // position indexes the list built by updateSource; toList builds a fresh list on every
        // bind.
        SelectableItem<Map.Entry<Integer, String>> item = getCurrentItems().toList().get(position);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return (int) getCurrentItems().count();
    }

    public Stream<SelectableItem<Map.Entry<Integer, String>>> getCurrentItems() {
        return Stream.of(configList);
    }

    /**
     * Replaces the rows with new SelectableItem wrappers, so selection flags held by the old
     * wrappers are dropped. No notify call is made here, so callers must refresh the view
     * themselves.
     */
    public void updateSource(List<Map.Entry<Integer, String>> itemRowLists) {
        this.configList = Stream.of(itemRowLists)
                .map(SelectableItem::new)
                .toList();
    }

    static String getText(Map.Entry<Integer, String> item) {

        // Concatenation turns a null value into the text "null" instead of throwing.
        String text = "";
        text += item.getValue();

        return text;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconCheck;
        ImageView icon;
        TextView titleLbl;
        RelativeLayout libraryItemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final SelectableItem<Map.Entry<Integer, String>> item) {
            // Both icons are hidden on every bind, so a recycled row never keeps an icon from an
            // earlier state.
            iconCheck.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
            titleLbl.setText(getText(item.getObjectItems()));
            libraryItemLayout.setSelected(item.isSelected());
            RxView.clicks(libraryItemLayout)
                    .subscribe(aVoid -> NumberMapAdapter.this.clickSubject.onNext(new Pair<>(NumberMapAdapter.this.getPosition(item), item)));
            RxView.longClicks(libraryItemLayout)
                    .subscribe(aVoid -> {
                        // The flag flips before notifyItemChanged so the rebind shows the new
                        // state, and before the emit so subscribers see it.
                        item.setSelected(!item.isSelected());
                        notifyItemChanged(NumberMapAdapter.this.getPosition(item));
                        NumberMapAdapter.this.longClickSubject.onNext(new Pair<>(NumberMapAdapter.this.getPosition(item), item));
                    });
        }
    }

    /**
     * Matches by reference rather than equals, so two equal entries still resolve to their own
     * rows. get() throws if the item is no longer in the list.
     */
    private int getPosition(SelectableItem<Map.Entry<Integer, String>> item) {
        return getCurrentItems()
                .findIndexed((idx, value) -> value == item)
                .get().getFirst();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.icon_library_item;
    }

}
