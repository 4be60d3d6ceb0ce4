/*
 * Shows the on/off switch for the RS-232 transmitter and three entries that open its sub-settings
 * screens. onCreate injects the configuration manager, reads the Rs232Model held by the current
 * configuration, binds the views and wires each entry to its screen. The model is edited in place:
 * every switch change writes into it through saveData, then setup copies it back to the views so
 * the entries follow the switch.
 */
package com.galbenor.controller.activities.configuration.rs232;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarActivity;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.utils.component.SwitchComponent;
import com.galbenor.utils.component.TextViewIconComponent;

import javax.inject.Inject;

import pl.obdafen.cpxlib.models.transmitters.rs232.Rs232Model;

public class Rs232Activity extends ToolbarActivity {
    private ViewHolder viewHolder;
    @Inject
    ConfigurationManager configurationManager;
    private Rs232Model model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first, since the guard below reads configurationManager.
        getSingleComponent().inject(this);
        // Without a configuration or its access the screen closes at once and returns before model
        // and viewHolder are set.
        if (configurationManager.getConfiguration() == null || configurationManager.getConfiguration().getAccess() == null) {
            finish();
            return;
        }
        model = configurationManager.getConfiguration().getRs232Model();
        viewHolder = new ViewHolder(this);
        viewHolder.serialPortSettings.setOnClickListener(view -> sendIntent(RsSerialPortSettingsActivity.class));
        viewHolder.bufferFlushing.setOnClickListener(view -> sendIntent(BufferFlushingActivity.class));
        viewHolder.advancedPortSettings.setOnClickListener(view -> sendIntent(AdvancedPortSettingsActivity.class));
        setTitle(R.string.rs232);
        setup();
        viewHolder.turnOn.getCheckedChangesObservable().subscribe(aBoolean -> {
            saveData();
            setup();
        });
    }

    /**
     * All three entries are enabled only while the model says RS-232 is on.
     */
    private void setup() {
        viewHolder.turnOn.setChecked(model.getIsRsOn());
        viewHolder.serialPortSettings.setEnabled(model.getIsRsOn());
        viewHolder.bufferFlushing.setEnabled(model.getIsRsOn());
        viewHolder.advancedPortSettings.setEnabled(model.getIsRsOn());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rs232_list;
    }

    @Override
    public void saveData() {
        // Only the switch state is stored here; the serial port screen writes its own values to
        // the same model through its own saveData.
        model.setIsRsOn(viewHolder.turnOn.isChecked());
    }

    static class ViewHolder {
        SwitchComponent turnOn;
        TextViewIconComponent serialPortSettings;
        TextViewIconComponent bufferFlushing;
        TextViewIconComponent advancedPortSettings;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }
}
