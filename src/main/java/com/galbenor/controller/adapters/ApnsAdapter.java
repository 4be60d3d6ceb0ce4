/*
 * Shows a list of access points as rows in a RecyclerView and forwards row taps to callers as Rx
 * events. Selection state is not kept here; it is read through getSelectionFunction and written
 * through setterFunction, which the owner supplies. A tap emits the row index and item on the
 * click stream. A long press first toggles the selection through the setter, then redraws the row,
 * then emits on the long-click stream. Row indices are found by searching the current list for the
 * same object instance, so items must stay in apnsList while their rows are shown.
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
import com.annimon.stream.function.BiConsumer;
import com.annimon.stream.function.Function;
import com.galbenor.R;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import pl.obdafen.cpxlib.models.transmitters.access.APNParametersModel;

public class ApnsAdapter extends RecyclerView.Adapter<ApnsAdapter.ViewHolder> {

    private Context context;

    /**
     * Callers see these only through the read-only Observables below; events are pushed here from
     * row listeners.
     */
    private PublishSubject<Pair<Integer,APNParametersModel.AccessPoint>> clickSubject = PublishSubject.create();
    private PublishSubject<Pair<Integer,APNParametersModel.AccessPoint>> longClickSubject = PublishSubject.create();
    private List<APNParametersModel.AccessPoint> apnsList;

    /**
     * Supplied by the owner so the selection flag can live on the access point or anywhere else;
     * the adapter only reads and writes it through these two.
     */
    private final Function<APNParametersModel.AccessPoint,Boolean> getSelectionFunction;
    private final BiConsumer<APNParametersModel.AccessPoint,Boolean> setterFunction;

    public ApnsAdapter(Context context, List<APNParametersModel.AccessPoint> apnsList,
                       Function<APNParametersModel.AccessPoint, Boolean> getSelectionFunction,
                       BiConsumer<APNParametersModel.AccessPoint, Boolean> setterFunction) {
        this.context = context;
        this.getSelectionFunction = getSelectionFunction;
        this.setterFunction = setterFunction;
        updateSource(apnsList);
    }

    /**
     * Calls setterFunction with false for every access point except the given one; the given point
     * is filtered out, so its own state is left as it was.
     */
    public void setSelected(APNParametersModel.AccessPoint accessPoint) {
        Stream.of(apnsList)
                .filter(ac -> ac != accessPoint)
                .forEach(ap -> setterFunction.accept(ap, accessPoint == ap));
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
         * Runs on each rebind of a recycled row, so every view property set here replaces the
         * previous item's value.
         */
        public void bind(final APNParametersModel.AccessPoint accessPoint){

            icon.setVisibility(View.GONE);
            String name = accessPoint.getName();
            // A blank name shows the default text instead, so the row title is never empty; a null
            // name would throw here.
            if(name.isEmpty()) name = context.getString(R.string.defaultText);
            titleLbl.setText(name);
            libraryItemLayout.setSelected(getSelectionFunction.apply(accessPoint));

            RxView.clicks(libraryItemLayout).subscribe(aVoid -> clickSubject.onNext(new Pair<>(ApnsAdapter.this.getPosition(accessPoint),accessPoint)));

            // Toggles before notifyItemChanged so the redraw reads the new state through
            // getSelectionFunction.
            RxView.longClicks(libraryItemLayout).subscribe(aVoid -> {
                setterFunction.accept(accessPoint, !getSelectionFunction.apply(accessPoint));
                notifyItemChanged(ApnsAdapter.this.getPosition(accessPoint));
                longClickSubject.onNext(new Pair<>(ApnsAdapter.this.getPosition(accessPoint),accessPoint));
            });

        }
    }

    public Observable<Pair<Integer,APNParametersModel.AccessPoint>> getClickSubject() {
        // hide() wraps the subject so subscribers cannot cast it back and push their own events.
        return clickSubject.hide();
    }

    public Observable<Pair<Integer,APNParametersModel.AccessPoint>> getLongClickSubject() {
        return longClickSubject.hide();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is the layout id returned by getItemViewType, so it is inflated directly;
        // attach is false because the RecyclerView adds the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(viewType , viewGroup , false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Builds a fresh list from the stream on each bind and picks the row by index.
        holder.bind(getCurrentItems().toList().get(position));
    }

    @Override
    public int getItemCount() {
        return (int)getCurrentItems().count();
    }

    public Stream<APNParametersModel.AccessPoint> getCurrentItems() {
        return Stream.of(apnsList);
    }

    /**
     * Only swaps the reference; the caller must notify the adapter for rows to refresh.
     */
    public void updateSource(List<APNParametersModel.AccessPoint> accessPoints){
        this.apnsList = accessPoints;
    }

    /**
     * Matches by reference, not equals. For list [A, B, C], getPosition(C) gives 2. If the item is
     * no longer in the list, get() throws on the empty result.
     */
    private int getPosition(APNParametersModel.AccessPoint accessPoint){
        return getCurrentItems().findIndexed((index, a) -> a == accessPoint).get().getFirst();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, and its id doubles as the view type read by
        // onCreateViewHolder.
        return R.layout.icon_library_item ;
    }
}
