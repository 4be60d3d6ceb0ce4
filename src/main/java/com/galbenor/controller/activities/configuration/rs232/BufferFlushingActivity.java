package com.galbenor.controller.activities.configuration.rs232;

import android.app.Activity;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarActivity;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.utils.component.MinMaxIntInputComponent;
import com.galbenor.utils.component.SwitchMinMaxIntComponent;

import javax.inject.Inject;

import pl.obdafen.cpxlib.models.transmitters.rs232.Rs232Model;

/**
 * Edits when the RS-232 send buffer is flushed: after a time without data (sendTimeout, in
 * seconds, as the model holds it), after a number of bytes (sendLen), and, when switched on
 * (chrEnable), after a given character (uartSendChr, shown as its code 0 to 255).
 */
public class BufferFlushingActivity extends ToolbarActivity {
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
        setTitle(R.string.label_buffer_flushing);
        setup();
    }

    private void setup() {
        viewHolder.sendTimeout.setValue((int) model.getSendTimeout());
        viewHolder.sendLen.setValue((int) model.getSendLen());
        // The byte is signed in the model, so the code is shown unsigned: 0xFF shows as 255.
        viewHolder.sendChr.setValue(model.getUartSendChr() & 0xFF);
        viewHolder.sendChr.setChecked(model.getChrEnable());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buffer_flushing;
    }

    @Override
    public void saveData() {
        // Runs from onBackPressed too, so it must allow the early finish in onCreate.
        if (viewHolder == null) return;
        // An empty or unreadable field keeps the value the model already has.
        Integer sendTimeout = viewHolder.sendTimeout.getValue();
        if (sendTimeout != null) model.setSendTimeout(sendTimeout);
        Integer sendLen = viewHolder.sendLen.getValue();
        if (sendLen != null) model.setSendLen(sendLen);
        Integer sendChr = viewHolder.sendChr.getValue();
        if (sendChr != null) model.setUartSendChr((byte) sendChr.intValue());
        model.setChrEnable(viewHolder.sendChr.isChecked());
    }

    static class ViewHolder {
        @BindView(R.id.send_timeout)
        MinMaxIntInputComponent sendTimeout;
        @BindView(R.id.send_len)
        MinMaxIntInputComponent sendLen;
        @BindView(R.id.send_chr)
        SwitchMinMaxIntComponent sendChr;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }
}
