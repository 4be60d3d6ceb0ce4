/*
 * Edits the SMS channel settings of the access configuration held by ConfigurationManager.
 * onCreate takes the access model and its Parameters, or closes the screen when the configuration
 * or its access part is missing. setup copies the parameter values into the widgets and hides or
 * disables those the device type does not support. It also wires the channel-role spinner to
 * refresh, which enables or disables the test period and the fast-events switch. saveData writes
 * the widget values back into the same Parameters object and calls updateChannelMode last.
 */
package com.galbenor.controller.activities.configuration.access.communication;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarActivity;
import com.galbenor.controller.activities.configuration.access.communication.EthCommunicationActivity.ChannelPriorityText;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.utils.ViewUtil;
import com.galbenor.utils.component.EditTextComponent;
import com.galbenor.utils.component.HeaderTextView;
import com.galbenor.utils.component.MinMaxIntInputComponent;
import com.galbenor.utils.component.SpinnerComponent;
import com.galbenor.utils.component.SwitchComponent;
import com.jakewharton.rxbinding2.widget.RxAdapterView;

import java.util.Arrays;

import javax.inject.Inject;

import pl.obdafen.cpxlib.models.transmitters.access.AccessModel;
import pl.obdafen.cpxlib.models.transmitters.access.OldCommunicationMode;
import pl.obdafen.cpxlib.models.transmitters.access.Parameters;

public class SmsCommunicationActivity extends ToolbarActivity {

    private ViewHolder viewHolder;
    @Inject
    ConfigurationManager configurationManager;
    private AccessModel access;
    private Parameters parameters;
    /**
     * True when the device type reports Ethernet; only then is the GSM channel role spinner shown,
     * read and saved.
     */
    boolean isChannelUse = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first, because configurationManager is read immediately below.
        getSingleComponent().inject(this);
        viewHolder = new ViewHolder(this);
        setTitle(R.string.sms);
        // On the else branch setup never runs, so access, parameters and the widget values stay
        // unset.
        if (configurationManager.getConfiguration() != null && configurationManager.getConfiguration().getAccess() != null) {
            this.access = configurationManager.getConfiguration().getAccess();
            // Assigned before setup, which branches on it in several places.
            isChannelUse = configurationManager.getDeviceType().hasEthernt();
            this.parameters = access.getParameters();
            setup();
        } else {
            finish();
        }

    }

    private void setup() {

        if (isChannelUse) {
            viewHolder.channelRole.setSpinnerData(Arrays.asList(ChannelPriorityText.values()), v -> getString(v.getTextId()));
            // Maps the stored priority to its ChannelPriorityText constant, then maps that
            // constant to its spinner position.
            viewHolder.channelRole.getSpinner().setSelection(ChannelPriorityText.valueOf(parameters.getGsmChannelPriority()).index());
        } else {
            viewHolder.channelRole.setVisibility(View.GONE);
        }

        // The cast applies before the division, and integer division drops any remainder: a stored
        // 30000 shows as 5, and 31000 also shows as 5. saveData multiplies by 6000, so 5 is stored
        // back as 30000.
        viewHolder.testPeriod.setValue((int) parameters.getSmsTestTime() / 6000);
        viewHolder.serverPhone.setValueString(parameters.getServerPhone());
        viewHolder.fastEventsMode.setChecked(parameters.isSendEventsViaSmsImmediately());
        viewHolder.smsModeSwitchCount.setVisibility(configurationManager.getDeviceType().hasModeSwitchCount() ? View.VISIBLE : View.GONE);

        // This is the same test as isChannelUse. On Ethernet devices the attempt count is always
        // disabled; otherwise only the GPRS_SMS old mode enables it.
        if (configurationManager.getDeviceType().hasEthernt()) {
            viewHolder.smsModeSwitchCount.setEnabled(false);
        } else {
            viewHolder.smsModeSwitchCount.setEnabled((access.getOldCommunicationMode() == OldCommunicationMode.GPRS_SMS));
        }


        // Shows or hides the backup header and the backup field together; the backup number is
        // loaded only while they are visible.
        ViewUtil.setVisible(access.getServiceCodeAndPIN().isEnable2Sime(), viewHolder.serverParamsBack, viewHolder.serverPhoneBackup);
        if (access.getServiceCodeAndPIN().isEnable2Sime()) {
            viewHolder.serverPhoneBackup.setValueString(this.access.getParameters().getServerPhoneBack());
        }
        viewHolder.smsModeSwitchCount.setValue((int) parameters.getSmsAttempts());

        // Each spinner selection re-runs refresh so the enabled state follows the chosen role; the
        // direct call after it sets the state at start.
        RxAdapterView.itemSelections(viewHolder.channelRole.getSpinner()).subscribe(integer -> refresh());
        refresh();
    }


    private void refresh() {

        // Example: on an Ethernet device with UNUSED selected, enable is false and both fields are
        // disabled. Without Ethernet, the old communication mode's isSms decides.
        boolean enable = (isChannelUse) ? ChannelPriorityText.valueOfIndex(viewHolder.channelRole.getSpinner().
                getSelectedItemPosition()) != ChannelPriorityText.UNUSED : access.getOldCommunicationMode().isSms();

        ViewUtil.setEnable(enable,
                viewHolder.testPeriod,
                viewHolder.fastEventsMode);

    }

    @Override
    public void saveData() {
        if (isChannelUse) {
            // The selected position maps back to a ChannelPriorityText, and that constant's
            // getMain value is stored. Without Ethernet the stored priority is left untouched.
            parameters.setGsmChannelPriority(ChannelPriorityText.valueOfIndex(viewHolder.channelRole.getSpinner().getSelectedItemPosition()).getMain());
        }
        parameters.setSmsTestTime(viewHolder.testPeriod.getValue().intValue() * 6000);
        parameters.setServerPhone(viewHolder.serverPhone.getValueString());
        parameters.setSendEventsViaSmsImmediately(viewHolder.fastEventsMode.isChecked());
        parameters.setSmsAttempts(viewHolder.smsModeSwitchCount.getValue().intValue());
        // The backup phone is written only while its field is shown.
        if (access.getServiceCodeAndPIN().isEnable2Sime()) {
            parameters.setServerPhoneBack(viewHolder.serverPhoneBackup.getValueString());
        }
        // Runs after every setter above, so it sees the values this screen has just stored.
        parameters.updateChannelMode();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sms_communication;
    }


    static class ViewHolder {
        @BindView(R.id.channel_role) SpinnerComponent channelRole;
        @BindView(R.id.test_period) MinMaxIntInputComponent testPeriod;
        @BindView(R.id.server_phone) EditTextComponent serverPhone;
        @BindView(R.id.fast_events_mode) SwitchComponent fastEventsMode;
        @BindView(R.id.sms_mode_switch_count) MinMaxIntInputComponent smsModeSwitchCount;
        @BindView(R.id.server_params_back) HeaderTextView serverParamsBack;
        @BindView(R.id.server_phone_backup) EditTextComponent serverPhoneBackup;


        ViewHolder(Activity view) {
            ButterKnife.bind(this, view);
        }
    }


}
