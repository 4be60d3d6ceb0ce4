/*
 * Adapter that shows events as rows of up to three three-state buttons, one per entry in each
 * event's output-state list. setData drops events with an empty or "missing name" name. The
 * filtered list is new, but its elements are the caller's models. Button clicks write the button
 * states back into those models' output-state lists in place. The number of buttons shown per row
 * follows the size of that list.
 */
package com.galbenor.controller.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.galbenor.R;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.utils.EventsUtil;
import com.galbenor.utils.component.ThreeStateButton;

import java.util.HashMap;
import java.util.List;

import pl.obdafen.cpxlib.models.transmitters.events.EventCategory;
import pl.obdafen.cpxlib.models.transmitters.events.EventModel;
import pl.obdafen.cpxlib.models.transmitters.events.EventVisibility;

public class AdvOutputEventsAdapter extends RecyclerView.Adapter<AdvOutputEventsAdapter.ViewHolder> {

    List<EventModel> events;
    private Context context;
    private ConfigurationManager manager;
    private HashMap<EventCategory, List<EventModel>> eventsModel;
    private final int outputCount;
    /**
     * Applied when each row binds; it reads context and manager, both set in the constructor.
     */
    Function<EventModel, String> getName = (EventModel model) -> EventsUtil.
            getAdvOutputTitle(context, manager, model, EventVisibility.MONITORING_AND_NOTIFICATION);

    public AdvOutputEventsAdapter(Context context, ConfigurationManager manager, List<EventModel> events) {
        this.context = context;
        this.manager = manager;
        this.events = events;
        outputCount = manager.getDeviceType().getOutputCount();
        // Replaces the unfiltered list assigned just above with the filtered copy.
        setData(events);
    }

    public void setData(final List<EventModel> events) {

        // Both checks must pass: for names "", "Missing Name" and "Door", only "Door" remains,
        // since the second check ignores case. Unlike AdvMonitoringAdapter, nothing is renamed,
        // and no redraw is triggered.
        this.events = Stream.of(events).filter(m -> !m.getName().isEmpty())
                .filter(m -> !m.getName().equalsIgnoreCase("missing name")).toList();
    }

    @Override
    public AdvOutputEventsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new AdvOutputEventsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdvOutputEventsAdapter.ViewHolder holder, int position) {
        // Only the model and title function reach the holder; rows here have no enable or
        // restricted-user handling.
        holder.bind(events.get(position), getName);
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type that onCreateViewHolder inflates.
        return R.layout.adapter_event_output_adv;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.button_1)
        ThreeStateButton button1;
        @BindView(R.id.button_2)
        ThreeStateButton button2;
        @BindView(R.id.button_3)
        ThreeStateButton button3;
        @BindView(R.id.header)
        TextView header;
        @BindView(R.id.input_1)
        TextView input1;
        @BindView(R.id.inpu_2)
        TextView inpu2;
        @BindView(R.id.inpu_3)
        TextView inpu3;
        @BindView(R.id.input_1_layout)
        LinearLayout input1Layout;
        @BindView(R.id.input_2_layout)
        LinearLayout input2Layout;
        @BindView(R.id.input_3_layout)
        LinearLayout input3Layout;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        public void bind(final EventModel m, Function<EventModel, String> title) {

            header.setText(title.apply(m));
            // With a list of size 1 only the first row is shown, size 2 adds the second, and size
            // 3 or more adds the third; entries past index 2 are never shown.
            boolean outputs3 = m.getOutputState().size() > 2;
            boolean outputs2 = m.getOutputState().size() > 1;

            input3Layout.setVisibility(outputs3 ? View.VISIBLE : View.GONE);
            input2Layout.setVisibility(outputs2 ? View.VISIBLE : View.GONE);

            // The first entry is read without a size check, so every event's output-state list
            // must hold at least one element.
            button1.setState(ThreeStateButton.States.valueOf(m.getOutputState().get(0)));
            if (outputs2) {
                button2.setState(ThreeStateButton.States.valueOf(m.getOutputState().get(1)));
            }
            if (outputs3) {
                button3.setState(ThreeStateButton.States.valueOf(m.getOutputState().get(2)));
            }

            View.OnClickListener onClick = (View v) -> {
                // Values are written with set at fixed indexes, so the list keeps its size; only
                // indexes whose rows are visible are updated.
                m.getOutputState().set(0, button1.getState().toOutputNotificationValue());
                if (outputs2) {
                    m.getOutputState().set(1, button2.getState().toOutputNotificationValue());
                }
                if (outputs3) {
                    m.getOutputState().set(2, button3.getState().toOutputNotificationValue());
                }
            };

            button1.setOnClickListener(onClick);
            // Listeners are attached only to the buttons shown, matching the indexes the listener
            // writes.
            if (outputs2) {
                button2.setOnClickListener(onClick);
            }
            if (outputs3) {
                button3.setOnClickListener(onClick);
            }
        }
    }
}
