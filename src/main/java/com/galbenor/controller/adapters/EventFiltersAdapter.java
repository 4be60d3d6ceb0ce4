/*
 * Shows a list of EventFilter entries as checkboxes in a RecyclerView and keeps each entry's
 * selected flag in step with its checkbox. The caller supplies the row layout and the list, and
 * the adapter holds that list by reference, so a toggle changes the caller's objects directly.
 * Each click writes the new checked state into the bound EventFilter and then pushes that filter
 * to subscribers of getPositionClicks.
 */
package com.galbenor.controller.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.galbenor.R;
import com.galbenor.utils.formatter.EventFilter;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class EventFiltersAdapter extends RecyclerView.Adapter<EventFiltersAdapter.ViewHolder> {
    private final Context context;
    private final List<EventFilter> list;
    /**
     * Emits the EventFilter whose checkbox was just clicked, after its selected flag has been
     * updated.
     */
    private final PublishSubject<EventFilter> onClickSubject = PublishSubject.create();
    private final int itemLayou;

    public List<EventFilter> getList() {
        return list;
    }

    public EventFiltersAdapter(Context context,int itemLayout,List<EventFilter> list){
        this.context = context;
        itemLayou = itemLayout;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The caller-chosen layout must contain a CheckBox with id checkBox, otherwise
        // findViewById leaves the holder's field null.
        View v = LayoutInflater.from(context).inflate(itemLayou, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        EventFilter eventFilter = list.get(i);
        viewHolder.checkBox.setText(eventFilter.getNameStringResId());
        viewHolder.checkBox.setChecked(eventFilter.isSelected());
        // Each bind sets a new listener that replaces the old one, so a recycled holder reports
        // only the filter it currently shows.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventFilter.setSelected(viewHolder.checkBox.isChecked());
                onClickSubject.onNext(eventFilter);
            }
        });
    }
    public Observable<EventFilter> getPositionClicks() {
        // hide() lets callers subscribe without being able to push events into the subject.
        return onClickSubject.hide();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkBox);
        }
    }
}
