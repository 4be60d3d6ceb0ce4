/*
 * Shows and edits the monitoring part of the configuration held by the injected
 * ConfigurationManager. onCreate copies the power-loss delay and the battery-sleep threshold with
 * its switch into input components, then narrows the full event list to the EventCategory from the
 * launching intent and shows it in a RecyclerView. The filter menu item reopens a category dialog
 * and rebuilds that list in place. saveData writes the two inputs and the switch back into the
 * same monitoring object.
 */
package com.galbenor.controller.activities.configuration.monitoring;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Optional;
import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarActivity;
import com.galbenor.controller.adapters.AdvMonitoringAdapter;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.model.InputOutputEventsModel;
import com.galbenor.utils.ViewUtil;
import com.galbenor.utils.component.MinMaxIntInputComponent;
import com.galbenor.utils.component.SwitchMinMaxDoubleComponent;

import java.util.List;

import javax.inject.Inject;

import pl.obdafen.cpxlib.models.transmitters.events.EventCategory;
import pl.obdafen.cpxlib.models.transmitters.events.EventModel;
import pl.obdafen.cpxlib.utils.AccessUtils;

public class MonitoringActivity extends ToolbarActivity {

    /**
     * Intent extra keys: OPTION carries an int category code and TITLE a string suffix for the
     * title.
     */
    public static final String OPTION = "OPTION";
    public static final String TITLE = "TITLE";
    @Inject
    ViewUtil viewUtil;
    @Inject
    ConfigurationManager configurationManager;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.report_power_loss_after)
    MinMaxIntInputComponent reportPowerLossAfter;
    @BindView(R.id.sleep_when_the_battery_voltage_less_than)
    SwitchMinMaxDoubleComponent sleepWhenTheBatteryVoltageLessThan;
    /**
     * The full event list from the configuration, kept so each filter pass starts from all events
     * rather than from the last result.
     */
    private List<EventModel> allEventsList;

    private AdvMonitoringAdapter monitoringAdapter;

    /**
     * Null means no category is chosen; it stays null when the intent has no OPTION extra or the
     * dialog returns an empty Optional.
     */
    private EventCategory eventCategory = null;
    private List<EventModel> eventSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first here, since every later step reads configurationManager.
        getSingleComponent().inject(this);
        ButterKnife.bind(this);

        reportPowerLossAfter.setValue((int) configurationManager.getConfiguration().getMonitoring().getPowerLoss());
        sleepWhenTheBatteryVoltageLessThan.setValue(configurationManager.getConfiguration().getMonitoring().getSleepWhenTheBatteryVoltage());

        allEventsList = configurationManager.getConfiguration().getEventListModel().getAllEventsList();

        Intent intent = getIntent();
        if (intent.hasExtra(OPTION)) {
            eventCategory = EventCategory.valueOf(intent.getIntExtra(OPTION, -1));
        }

        eventSelected = InputOutputEventsModel.handleinputOuputEvents(allEventsList, configurationManager.getDeviceType(), eventCategory);

        // The last argument is true unless AccessUtils.isServerless reports the configuration's
        // access settings as serverless.
        monitoringAdapter = new AdvMonitoringAdapter(this, configurationManager, eventSelected, !AccessUtils.isServerless(configurationManager.getConfiguration().getAccess()));
        // Each pair the adapter emits refreshes only the row that getItemId gives for it, instead
        // of redrawing the whole list.
        monitoringAdapter.getOnPairChanged().subscribe(eventModelAndEventModelPair -> monitoringAdapter.notifyItemChanged(monitoringAdapter.getItemId(eventModelAndEventModelPair)));
        sleepWhenTheBatteryVoltageLessThan.setChecked(configurationManager.getConfiguration().getMonitoring().getSleepWhenTheBatteryVoltageOn());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        setTitle(R.string.monitoring);
        // Runs after setTitle above so a category-specific title can replace the plain one, and it
        // relies on eventCategory being set first.
        setTitleFromIntent();

        recyclerView.setAdapter(monitoringAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_monitoring;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.adv_output, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.filter) {
            openSelectFilter();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void setTitleFromIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra(TITLE)) {
            String title = intent.getStringExtra(TITLE);
            // The TITLE extra is used only when a category was also chosen; with TITLE but no
            // OPTION, the plain monitoring title stays.
            if (eventCategory != null)
                setTitle(getString(R.string.monitoring) + " - " + title);
        }
    }

    private void openSelectFilter() {

        viewUtil.createEventCatalogDialog(this, eventCategory).subscribe((Optional<EventCategory> optionalEventCategory) -> {
            // An empty Optional clears the filter; the list is then recomputed from allEventsList
            // and the adapter is told its whole data set changed, since rows may be added or
            // removed.
            eventCategory = optionalEventCategory.orElse(null);
            eventSelected = InputOutputEventsModel.handleinputOuputEvents(allEventsList, configurationManager.getConfiguration().getDeviceType(), eventCategory);
            monitoringAdapter.setData(eventSelected);
            monitoringAdapter.notifyDataSetChanged();
        });

    }


    @Override
    public void saveData() {
        // Only the two inputs and the switch are saved here; the event rows are not read back at
        // this point.
        configurationManager.getConfiguration().getMonitoring().setSleepWhenTheBatteryVoltage(sleepWhenTheBatteryVoltageLessThan.getValue());
        configurationManager.getConfiguration().getMonitoring().setSleepWhenTheBatteryVoltageOn(sleepWhenTheBatteryVoltageLessThan.isChecked());
        configurationManager.getConfiguration().getMonitoring().setPowerLoss(reportPowerLossAfter.getValue().intValue());
    }
}
