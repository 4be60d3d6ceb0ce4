/*
 * Adapter that shows a list of EventModel objects, one row each, with a title, a switch and three
 * toggles. In the listener the toggles drive setReportEth, setReportGPRS and setReportSMS. Clicks
 * write straight into the EventModel objects of the list the caller passed in, so the caller sees
 * the edits. When the switch changes on an event that has a paired event with a different state,
 * the pair is set to match and emitted through getOnPairChanged. Events with an empty or "missing
 * name" name are renamed when the list is supplied.
 */
package com.galbenor.controller.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.galbenor.R;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.utils.EventsUtil;
import com.galbenor.utils.ViewUtil;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.List;

import pl.obdafen.cpxlib.models.transmitters.events.EventCategory;
import pl.obdafen.cpxlib.models.transmitters.events.EventModel;
import pl.obdafen.cpxlib.models.transmitters.events.EventVisibility;

public class AdvMonitoringAdapter extends RecyclerView.Adapter<AdvMonitoringAdapter.ViewHolder> {

    List<EventModel> events;
    PublishSubject<EventModel> onPairChanged;
    private Context context;
    private ConfigurationManager manager;
    private HashMap<EventCategory, List<EventModel>> eventsModel;
    private boolean enable = true;
    private final boolean hasEthernet;
    /**
     * Reads context and manager when applied, not when created, so it uses the values set in the
     * constructor.
     */
    Function<EventModel, String> getName = (EventModel model) -> EventsUtil.
            getTitle(context, manager, model, EventVisibility.MONITORING_AND_NOTIFICATION);

    public List<EventModel> getEvents() {
        return events;
    }

    public AdvMonitoringAdapter(Context context, ConfigurationManager manager, List<EventModel> events) {

        this.context = context;
        this.manager = manager;
        this.events = events;
        onPairChanged = PublishSubject.create();
        // Read once per adapter; every row uses this value to decide whether the first toggle and
        // its layout are shown.
        hasEthernet = manager.getDeviceType().hasEthernt();
        // Renames the caller's own models in place; for example, an event of type 3, number 7 and
        // an empty name becomes "typ:3  num:7". The match on "missing name" ignores case.
        Stream.of(events).filter(e -> e.getName().isEmpty() || e.getName().equalsIgnoreCase("missing name")).
                forEach(e -> e.setName("typ:" + e.getType() + "  num:" + e.getNumber()));
    }

    /**
     * Same as the first constructor, but it lets the caller disable every row through enable.
     */
    public AdvMonitoringAdapter(Context context, ConfigurationManager manager, List<EventModel> events, boolean enable) {
        this.context = context;
        this.manager = manager;
        this.events = events;
        this.enable = enable;
        onPairChanged = PublishSubject.create();
        hasEthernet = manager.getDeviceType().hasEthernt();
        Stream.of(events).filter(e -> e.getName().isEmpty() || e.getName().equalsIgnoreCase("missing name")).
                forEach(e -> e.setName("typ:" + e.getType() + "  num:" + e.getNumber()));
    }

    public Observable<EventModel> getOnPairChanged() {
        // hide() exposes the subject only as an Observable, so outside code can listen but cannot
        // emit.
        return onPairChanged.hide();
    }

    @Override
    public AdvMonitoringAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout resource id returned by getItemViewType, so it can be inflated
        // directly.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new AdvMonitoringAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdvMonitoringAdapter.ViewHolder holder, int position) {
        // The restricted-user flag is read from the configuration on every bind, so a change shows
        // the next time a row binds.
        holder.bind(events.get(position), getName, manager.getConfiguration().isRestrictedUser(), hasEthernet, events, onPairChanged, enable);
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.adapter_monitoring;
    }

    /**
     * Overload taking a model rather than the RecyclerView position; it returns the index found by
     * equals, or -1 when the model is not in the list.
     */
    public int getItemId(final EventModel position) {
        return events.indexOf(position);
    }

    /**
     * Applies the same renaming as the constructors but does not notify the RecyclerView; the
     * caller has to trigger a redraw.
     */
    public void setData(List<EventModel> events) {
        this.events = events;
        Stream.of(this.events).filter(e -> e.getName().isEmpty() || e.getName().equalsIgnoreCase("missing name")).forEach(e -> e.setName("typ:" + e.getType() + "  num:" + e.getNumber()));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.button_1)
        ToggleButton button1;
        @BindView(R.id.button_2)
        ToggleButton button2;
        @BindView(R.id.button_3)
        ToggleButton button3;
        @BindView(R.id.header)
        TextView header;
        @BindView(R.id.input_1_layout)
        LinearLayout input1Layout;
        @BindView(R.id.input_2_layout)
        LinearLayout input2Layout;
        @BindView(R.id.input_3_layout)
        LinearLayout input3Layout;
        @BindView(R.id.switchWarp)
        Switch switchWarp;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        public void bind(final EventModel m, Function<EventModel, String> title, boolean restrictedUser,
                         boolean hasEthernet, List<EventModel> events, PublishSubject<EventModel> onPairChanged,
                        boolean enable) {
            // Sets a base enabled state on every view; the setEnabled calls at the end then narrow
            // the buttons and header to also require a non-restricted user.
            ViewUtil.setEnable(enable, header, switchWarp, button1, button2, button3, input1Layout, input2Layout, input3Layout);
            switchWarp.setChecked(m.getReportLeaveBegState());
            // The switch appears only for events where isGetSkipStateVisible is true; the listener
            // uses the same check before touching the paired state.
            boolean isParentCategory = EventsUtil.isGetSkipStateVisible(m);
            input1Layout.setVisibility(hasEthernet ? View.VISIBLE : View.GONE);
            switchWarp.setVisibility(isParentCategory ? View.VISIBLE : View.GONE);
            header.setText(title.apply(m));
            if (hasEthernet) {
                button1.setChecked(m.getReportEth());
            }
            button2.setChecked(m.getReportGPRS());
            button3.setChecked(m.getReportSMS());

            // Every click re-reads all visible controls, not only the one clicked, and copies
            // their states into the model.
            View.OnClickListener onClick = (View v) -> {

                if (hasEthernet) {
                    m.setReportEth(button1.isChecked());
                }
                m.setReportGPRS(button2.isChecked());
                m.setReportSMS(button3.isChecked());
                if (EventsUtil.isGetSkipStateVisible(m)) {
                    m.setReportLeaveBegState(switchWarp.isChecked());
                    EventModel pairedEvent = EventsUtil.getPaireventModel(m, events);
                    // Only when the pair differs: for example, switching m to true while its pair
                    // is false sets the pair to true and emits it once; an equal pair is left
                    // alone and not emitted.
                    if (pairedEvent != null && m.getReportLeaveBegState() != pairedEvent.getReportLeaveBegState()) {
                        pairedEvent.setReportLeaveBegState(switchWarp.isChecked());
                        onPairChanged.onNext(pairedEvent);
                    }
                }
            };

            // Listeners are replaced on each bind because holders are recycled; the lambda
            // captures the model bound now.
            if (hasEthernet) {
                button1.setOnClickListener(onClick);
            }
            button2.setOnClickListener(onClick);
            button3.setOnClickListener(onClick);
            switchWarp.setOnClickListener(onClick);

            if (hasEthernet) {
                button1.setEnabled(!restrictedUser && enable);
            }
            button2.setEnabled(!restrictedUser && enable);
            button3.setEnabled(!restrictedUser && enable);
            header.setEnabled(!restrictedUser && enable);
        }
    }
}
