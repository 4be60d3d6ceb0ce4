/*
 * Lists strings as selectable rows in a RecyclerView with a case-sensitive substring filter, and
 * lets one supplier enable or disable every row at once. updateSource wraps each string in a
 * SelectableItem, and getCurrentItems rebuilds the filtered view on demand. Binding, counting and
 * getPosition all index into that filtered view. A plain click is reported only when the row is
 * enabled. A long click toggles selection, redraws the row and reports it whatever the enabled
 * state.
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
import com.annimon.stream.function.Supplier;
import com.galbenor.R;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class NumberAdapter extends RecyclerView.Adapter<NumberAdapter.ViewHolder> {
    private Context context;
    private List<SelectableItem<String>> configList;
    /**
     * Read on each bind, so a changed answer reaches only rows bound afterwards unless the caller
     * refreshes the adapter.
     */
    private Supplier<Boolean> isEnableSupplier = () -> true;
    /**
     * An empty filter keeps every item, since contains("") is always true.
     */
    private String filter = "";
    private PublishSubject<Pair<Integer, SelectableItem<String>>> clickSubject = PublishSubject.create();
    private PublishSubject<Pair<Integer, SelectableItem<String>>> longClickSubject = PublishSubject.create();

    public NumberAdapter(Context context, List<String> configList, Supplier<Boolean> isEnableSupplier) {
        this.context = context;
        this.isEnableSupplier = isEnableSupplier;
        this.updateSource(configList);
        if (filter == null){filter = "";}
    }

    public Observable<Pair<Integer, SelectableItem<String>>> getClickSubject() {
        return clickSubject.hide();
    }

    public Observable<Pair<Integer, SelectableItem<String>>> getLongClickSubject() { return longClickSubject.hide(); }

    public String getFilter() {return filter;    }

    /**
     * Null becomes "". All rows are redrawn because filtered positions can shift.
     */
    public void setFilter(String filter) {
        this.filter = filter;
        if (this.filter == null){this.filter = ""; }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout resource id from getItemViewType, so it is inflated directly.
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Materialises the whole filtered list to pick one row on every bind.
        holder.bind(getCurrentItems().toList().get(position));
    }

    @Override
    public int getItemCount()
    {
        return (int) getCurrentItems().count();
    }

    /**
     * For example, filter "12" keeps "112" and "1200" but not "1 2".
     */
    public Stream<SelectableItem<String>> getCurrentItems() { return Stream.of(configList).filter(item -> item.getObjectItems().contains(filter));}

    /**
     * New wrappers drop any earlier selection state. The RecyclerView is not notified here.
     */
    public void updateSource(List<String> items) { configList = Stream.of(items).map(item -> new SelectableItem<>(item)).toList(); }

    /**
     * Looks the item up by identity in the filtered view. get() throws if the item is not in that
     * view.
     */
    private int getPosition(SelectableItem<String> item) { return getCurrentItems().findIndexed((i, iteriating) -> iteriating == item ).get().getFirst(); }

    @Override
    public int getItemViewType(int position)
    {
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

        public void bind(SelectableItem<String> item)
        {
            icon.setVisibility(View.GONE);
            iconCheck.setVisibility(View.GONE);

            titleLbl.setText(item.getObjectItems());
            // The title and the row take the same supplier answer, so a disabled row both looks
            // and acts disabled.
            titleLbl.setEnabled(isEnableSupplier.get());
            libraryItemLayout.setSelected(item.isSelected());
            libraryItemLayout.setEnabled(isEnableSupplier.get());

            RxView.clicks(libraryItemLayout)
                    .subscribe((o) -> {
                        // The enabled state set at bind is checked at click time. A disabled row
                        // emits nothing, and a plain click never changes the selection.
                        if (libraryItemLayout.isEnabled()) {
                            clickSubject.onNext(new Pair<>(NumberAdapter.this.getPosition(item), item));
                        }
                    });
            RxView.longClicks(libraryItemLayout)
                    .subscribe((o) -> {
                        // Unlike the plain click, a long click does not check the enabled state
                        // before it toggles selection.
                        item.setSelected(!item.isSelected());
                        notifyItemChanged(NumberAdapter.this.getPosition(item));
                        longClickSubject.onNext(new Pair<>(NumberAdapter.this.getPosition(item), item));
                    });
        }
    }
}
