package com.galbenor.controller.activities.configuration.rs232;

import android.app.Activity;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarActivity;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.utils.component.MinMaxIntInputComponent;
import com.galbenor.utils.component.SwitchComponent;
import com.galbenor.utils.component.SwitchEditTextComponent;

import javax.inject.Inject;

import pl.obdafen.cpxlib.models.transmitters.rs232.Rs232Model;

/**
 * Edits the RS-232 options the serial port screen does not show: RX and TX disable, half duplex,
 * test removal, and the test message with its period (uartTestTimeout, in seconds as the model
 * holds it). The test message is sent only while its switch (checkTestsSend) is on; the library
 * then writes the text, otherwise an empty one.
 */
public class AdvancedPortSettingsActivity extends ToolbarActivity {
    private ViewHolder viewHolder;
    @Inject
    ConfigurationManager configurationManager;
    private Rs232Model model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSingleComponent().inject(this);
        // Without a loaded configuration there is no model to show, so the screen closes at once.
        if (configurationManager.getConfiguration() == null || configurationManager.getConfiguration().getAccess() == null) {
            finish();
            return;
        }
        model = configurationManager.getConfiguration().getRs232Model();
        viewHolder = new ViewHolder(this);
        setTitle(R.string.advanced_settings);
        setup();
        // The period only matters while test messages are sent, so it follows the switch.
        viewHolder.testMessage.getCheckedChangesObservable().subscribe(checked -> viewHolder.testTimeout.setEnabled(checked));
    }

    private void setup() {
        viewHolder.rxDisable.setChecked(model.getRxDisable());
        viewHolder.txDisable.setChecked(model.getTxDisable());
        viewHolder.halfDuplex.setChecked(model.getHalfDuplex());
        viewHolder.removeTest.setChecked(model.getRemoveTest());
        viewHolder.testMessage.setData(model.getCheckTestsSend(), model.getUartTestMsg());
        viewHolder.testTimeout.setValue((int) model.getUartTestTimeout());
        viewHolder.testTimeout.setEnabled(model.getCheckTestsSend());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advanced_port_settings;
    }

    @Override
    public void saveData() {
        // Runs from onBackPressed too, so it must allow the early finish in onCreate.
        if (viewHolder == null) return;
        model.setRxDisable(viewHolder.rxDisable.isChecked());
        model.setTxDisable(viewHolder.txDisable.isChecked());
        model.setHalfDuplex(viewHolder.halfDuplex.isChecked());
        model.setRemoveTest(viewHolder.removeTest.isChecked());
        model.setCheckTestsSend(viewHolder.testMessage.isChecked());
        model.setUartTestMsg(viewHolder.testMessage.getTextValue());
        // An empty or unreadable period keeps the value the model already has.
        Integer testTimeout = viewHolder.testTimeout.getValue();
        if (testTimeout != null) model.setUartTestTimeout(testTimeout);
    }

    static class ViewHolder {
        @BindView(R.id.rx_disable)
        SwitchComponent rxDisable;
        @BindView(R.id.tx_disable)
        SwitchComponent txDisable;
        @BindView(R.id.half_duplex)
        SwitchComponent halfDuplex;
        @BindView(R.id.remove_test)
        SwitchComponent removeTest;
        @BindView(R.id.test_message)
        SwitchEditTextComponent testMessage;
        @BindView(R.id.test_timeout)
        MinMaxIntInputComponent testTimeout;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }
}
