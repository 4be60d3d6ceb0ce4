/*
 * Shows saved configurations in a RecyclerView, filtered by a title substring. Each Config is
 * wrapped in a SelectableItem that holds its own selection flag. Every count, bind and position
 * lookup goes through getCurrentItems, so indices always refer to the filtered rows. A tap emits
 * the filtered index and item on the click stream. A long press toggles the wrapper's flag,
 * redraws the row and emits on the long-click stream.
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
import com.galbenor.model.greendao.Config;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import pl.obdafen.cpxlib.devices.DeviceType;

public class ConfigurationAdapter extends RecyclerView.Adapter<ConfigurationAdapter.ViewHolder> {

    private String filter = "";

    private Context context;

    private PublishSubject<Pair<Integer,SelectableItem<Config>>> clickSubject = PublishSubject.create();
    private PublishSubject<Pair<Integer,SelectableItem<Config>>> longClickSubject = PublishSubject.create();
    private List<SelectableItem<Config>> configList;

    private DeviceType deviceType;

    public ConfigurationAdapter(Context context, List<Config> configurationItems, String searchFilter, DeviceType deviceType) {
        this.context = context;

        updateSource(configurationItems);
        this.filter = searchFilter;
        this.deviceType = deviceType;
        // A null filter becomes empty, which every title contains, so all items show.
        if(filter == null)this.filter = "";
    }

    final class ViewHolder extends RecyclerView.ViewHolder{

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
            ButterKnife.bind(this, itemView);
        }

        /**
         * Runs on each rebind of a recycled row, so each view property is set again from the new
         * item.
         */
        public void bind(final SelectableItem<Config> config){

            icon.setVisibility(View.GONE);

            titleLbl.setText(config.getObjectItems().getTitle());

            libraryItemLayout.setSelected(config.isSelected());

            RxView.clicks(libraryItemLayout).subscribe(aVoid -> clickSubject.onNext(new Pair<>(ConfigurationAdapter.this.getPosition(config),config)));

            RxView.longClicks(libraryItemLayout).subscribe(aVoid -> {
                // The flag lives on the wrapper, so it survives filtering but is lost when
                // updateSource builds new wrappers.
                config.setSelected(!config.isSelected());
                notifyItemChanged(ConfigurationAdapter.this.getPosition(config));
                longClickSubject.onNext(new Pair<>(ConfigurationAdapter.this.getPosition(config),config));
            });

        }
    }

    public Observable<Pair<Integer,SelectableItem<Config>>> getClickSubject() {
        return clickSubject.hide();
    }

    public Observable<Pair<Integer,SelectableItem<Config>>> getLongClickSubject() {
        return longClickSubject.hide();
    }

    public String getFilter() {
        return filter;
    }

    /**
     * Null is stored as empty, matching the constructor, so getCurrentItems never calls contains
     * with null.
     */
    public void setFilter(String filter) {
        this.filter = filter;
        if(this.filter == null)this.filter = "";
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(viewType , viewGroup , false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Index is into the filtered list, the same one getItemCount counts.
        holder.bind(getCurrentItems().toList().get(position));
    }

    @Override
    public int getItemCount() {
        return (int)getCurrentItems().count();
    }

    public Stream<SelectableItem<Config>> getCurrentItems() {
        // Case-sensitive substring match on the title. With filter "ab", titles [abc, x, zab] give
        // rows [abc, zab].
        return Stream.of(configList).filter(c -> c.getObjectItems().getTitle().contains(filter));
    }

    public void updateSource(List<Config> configurationItems){
        // Builds new wrappers for every Config, so earlier selection flags are not carried over;
        // no notify is sent.
        this.configList = Stream.of(configurationItems)
                .map(s -> new SelectableItem<>(s)).toList();
    }

    private int getPosition(SelectableItem<Config> item){
        // Searches the filtered stream by reference. In the example above, zab gives 1. An item
        // hidden by the filter has no index, and get() throws.
        return getCurrentItems().findIndexed((index, a) -> a == item).get().getFirst();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.icon_library_item ;
    }
}
