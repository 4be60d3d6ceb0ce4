/*
 * Lists Firmware records as selectable rows in a RecyclerView, filtered by a substring of the
 * title. updateSource wraps each Firmware in a SelectableItem, and getCurrentItems recomputes the
 * filtered view on every call. getItemCount, onBindViewHolder and getPosition all read from that
 * same filtered view, so every position means a filtered row and not an index in the source list.
 * A click or long click toggles the item's selection, redraws its row and emits the row position
 * with the item on the matching subject.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.galbenor.R;
import com.galbenor.model.greendao.Firmware;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class FirmwareAdapter extends RecyclerView.Adapter<FirmwareAdapter.ViewHolder> {
    private Context context;
    private List<SelectableItem<Firmware>> FirmwareList;
    /**
     * An empty filter keeps every title, since contains("") is always true.
     */
    private String filter = "";
    private PublishSubject<Pair<Integer, SelectableItem<Firmware>>> clickSubject = PublishSubject.create();
    private PublishSubject<Pair<Integer, SelectableItem<Firmware>>> longClickSubject = PublishSubject.create();

    public FirmwareAdapter(Context context, List<Firmware> FirmwareList) {
        this.context = context;
        this.updateSource(FirmwareList);
        if (filter == null){filter = "";}
    }

    public Observable<Pair<Integer, SelectableItem<Firmware>>> getClickSubject() {
        return clickSubject.hide();
    }

    public Observable<Pair<Integer, SelectableItem<Firmware>>> getLongClickSubject() { return longClickSubject.hide(); }

    public String getFilter() {return filter;    }

    /**
     * Null is turned into "", which shows every row. The whole list is redrawn because every
     * filtered position may shift.
     */
    public void setFilter(String filter) {
        this.filter = filter;
        if (this.filter == null){this.filter = ""; }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout resource id returned by getItemViewType, so it can be inflated
        // directly.
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Builds the full filtered list just to pick one row, so each bind makes a pass over every
        // item.
        holder.bind(getCurrentItems().toList().get(position));
    }

    @Override
    public int getItemCount()
    {
        return (int) getCurrentItems().count();
    }

    /**
     * Case-sensitive substring match on the title. For example, filter "v2" keeps "fw-v2.1" but
     * drops "FW-V2".
     */
    public Stream<SelectableItem<Firmware>> getCurrentItems() { return Stream.of(FirmwareList).filter(item -> item.getObjectItems().getTitle().contains(filter));}

    /**
     * New wrappers replace the old ones, so selection state kept in earlier wrappers is lost. This
     * method does not notify the RecyclerView itself.
     */
    public void updateSource(List<Firmware> items) { FirmwareList = Stream.of(items).map(item -> new SelectableItem<>(item)).toList(); }

    /**
     * Looks the item up in the filtered view by identity (==), not equals. get() throws if the
     * item is not in the current filtered view.
     */
    private int getPosition(SelectableItem<Firmware> item) { return getCurrentItems().findIndexed((i, iteriating) -> iteriating == item ).get().getFirst(); }

    @Override
    public int getItemViewType(int position)
    {
        // Every row uses the same layout, and its id doubles as the view type.
        return R.layout.icon_library_item;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon_check)
        ImageView iconCheck;
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.title_lbl)
        TextView titleLbl;
        @BindView(R.id.library_item_layout)
        RelativeLayout libraryItemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bind(SelectableItem<Firmware> item)
        {
            // The icon and check mark stay hidden, so selection shows only through the layout's
            // selected state.
            icon.setVisibility(View.GONE);
            titleLbl.setText(item.getObjectItems().getTitle());

            libraryItemLayout.setSelected(item.isSelected());
            iconCheck.setVisibility(View.GONE);

            // On click, the selection flips, that row is redrawn, and then its filtered position
            // is emitted with the item.
            RxView.clicks(libraryItemLayout)
                    .subscribe((o) -> {
                        item.setSelected(!item.isSelected());
                        notifyItemChanged(FirmwareAdapter.this.getPosition(item));
                        clickSubject.onNext(new Pair<>(FirmwareAdapter.this.getPosition(item), item));
                    });
            RxView.longClicks(libraryItemLayout)
                    .subscribe((o) -> {
                        item.setSelected(!item.isSelected());
                        notifyItemChanged(FirmwareAdapter.this.getPosition(item));
                        longClickSubject.onNext(new Pair<>(FirmwareAdapter.this.getPosition(item), item));
                    });
        }
    }
}
