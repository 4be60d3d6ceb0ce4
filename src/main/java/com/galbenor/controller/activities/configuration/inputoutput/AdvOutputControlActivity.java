/*
 * Lists the events of one category together with their output settings, and edits the delay
 * between output signals. onCreate requires the configuration and its inputs. It reads an optional
 * category from the intent, filters all events into eventSelected through InputOutputEventsModel,
 * and loads the delay into the time field. onResume attaches an AdvOutputEventsAdapter over that
 * list. The menu's filter item re-runs the same filtering with a category picked in a dialog, and
 * the three reset items clear one output slot on every listed event. saveData writes only the
 * delay back.
 */
package com.galbenor.controller.activities.configuration.inputoutput;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarActivity;
import com.galbenor.controller.adapters.AdvOutputEventsAdapter;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.model.InputOutputEventsModel;
import com.galbenor.utils.ViewUtil;
import com.galbenor.utils.component.MinMaxInputComponent;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import pl.obdafen.cpxlib.memory.paramscontainers.dta.DtaParamOutputNotification;
import pl.obdafen.cpxlib.models.transmitters.events.EventCategory;
import pl.obdafen.cpxlib.models.transmitters.events.EventModel;

public class AdvOutputControlActivity extends ToolbarActivity {

    @BindView(R.id.time) MinMaxInputComponent time;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    private AdvOutputEventsAdapter adapter;
    @Inject
    ConfigurationManager configurationManager;
    @Inject
    ViewUtil viewUtil;
    /**
     * These are intent extra keys: OPTION carries the category as an int, and TITLE carries text
     * appended to the toolbar title.
     */
    public static final String OPTION = "OPTION";
    public static final String TITLE = "TITLE";
    /**
     * Holds the events currently shown. It is replaced whole by each filtering and handed to the
     * adapter at creation and after each filter change.
     */
    private List<EventModel> eventSelected = new ArrayList<>();
    private EventCategory eventCategory;
    /**
     * Keeps the unfiltered list, so a new filter always starts from every event rather than from
     * the previous selection.
     */
    private List<EventModel> eventsAll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSingleComponent().inject(this);
        ButterKnife.bind(this);
        if (configurationManager.getConfiguration() != null
                && configurationManager.getConfiguration().getInputOutputs() != null
                && configurationManager.getConfiguration().getInputOutputs().getInputs() != null) {
            Intent intent = getIntent();
            if (intent.hasExtra(OPTION)) {
                // Without the OPTION extra the category stays null; -1 is returned only when the
                // extra exists but does not hold an int.
                this.eventCategory = EventCategory.valueOf(intent.getIntExtra(OPTION, -1));
            }
            this.eventsAll = configurationManager.getConfiguration().getEventListModel().getAllEventsList();
            eventSelected = InputOutputEventsModel.handleinputOuputEvents(eventsAll, configurationManager.getConfiguration().getDeviceType(), eventCategory);
            init();
            long delay = configurationManager.getConfiguration().getInputOutputs().getOutputs().getDelayBetweenSignals();
            // The stored long delay is shown in the input as a double.
            time.setValue((double) delay);
            setTitle(R.string.advanced_output_control);
            // Runs after the base title is set, so the extra text can be appended to that title.
            setTitleFromIntent();
        } else {
            finish();
        }
    }

    private void setTitleFromIntent() {
        Intent intent = getIntent();
        // A TITLE extra is ignored unless OPTION supplied a category. Otherwise the title becomes
        // the advanced-output-control string, a spaced dash, and then the extra text.
        if (intent.hasExtra(TITLE) && eventCategory != null) {
            String title = intent.getStringExtra(TITLE);
            setTitle(getString(R.string.advanced_output_control) + " - " + title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume creates an adapter; later resumes keep the existing adapter and
        // its data.
        if (recyclerView.getAdapter() == null) {
            this.adapter = new AdvOutputEventsAdapter(this, configurationManager, eventSelected);
            // With a zero delay on the main-thread scheduler, setAdapter runs in a later
            // main-thread task rather than inside onResume itself.
            Maybe.fromCallable(() -> adapter)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .delay(0, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(adapter -> recyclerView.setAdapter(adapter));
        }
    }

    private void init() {
        // Fixed size tells RecyclerView that content changes do not change its own size; the
        // layout is a vertical, non-reversed list.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adv_output_control;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.monitoring_view, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemID = item.getItemId();
        // The menu items reset_input_1, reset_input_2 and reset_input_3 map to output slots 0, 1
        // and 2.
        switch (itemID) {
            case R.id.filter:
                openSelectFilter();
                return true;
            case R.id.reset_input_1:
                reset(0);
                return true;
            case R.id.reset_input_2:
                reset(1);
                return true;
            case R.id.reset_input_3:
                reset(2);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void openSelectFilter() {
        // The dialog opens with the current category. An empty Optional result clears the filter
        // to null, and the freshly filtered list replaces the adapter's data before the whole list
        // is redrawn.
        viewUtil.createEventCatalogDialog(this, eventCategory).subscribe(option -> {
            eventCategory = option.orElse(null);
            eventSelected = InputOutputEventsModel.handleinputOuputEvents(eventsAll, configurationManager.getConfiguration().getDeviceType(), eventCategory);
            adapter.setData(eventSelected);
            adapter.notifyDataSetChanged();
        });
    }

    private void reset(int id) {
        // For every listed event, sets output slot id to VAL_NOP. For example, reset(1) clears the
        // second slot and leaves slots 0 and 2 as they were.
        Stream.of(eventSelected)
                .map(inputOutputEventsModel -> inputOutputEventsModel.getOutputState())
                .forEach(outputs -> outputs.set(id, DtaParamOutputNotification.OutputNotificationValue.VAL_NOP));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void saveData() {
        // Only the delay is saved here; the input's value is converted with longValue.
        configurationManager.getConfiguration().getInputOutputs().getOutputs().setDelayBetweenSignals(time.getValue().longValue());
    }
}
