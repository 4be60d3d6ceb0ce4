/*
 * Lets the user choose the communication channel and opens the per-channel settings screens.
 * Devices with Ethernet use the DeviceModeText list, whose choice goes through
 * Parameters.updateDeviceMode. Other devices use OldCommunicationModeText, whose choice is stored
 * with setOldCommunicationMode. In both cases the spinner position links view and model: the
 * stored mode's getIndex() picks a row, and a row's position indexes the matching enum's values().
 * Both onResume and saveData depend on that match.
 */
package com.galbenor.controller.activities.configuration.access;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarActivity;
import com.galbenor.controller.activities.configuration.access.communication.EthCommunicationActivity;
import com.galbenor.controller.activities.configuration.access.communication.GprsDualCommunicationActivity;
import com.galbenor.controller.activities.configuration.access.communication.SmsCommunicationActivity;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.utils.component.SpinnerComponent;
import com.galbenor.utils.component.TextViewIconComponent;

import java.util.Arrays;

import javax.inject.Inject;

import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.models.transmitters.access.AccessModel;
import pl.obdafen.cpxlib.models.transmitters.access.DeviceMode;
import pl.obdafen.cpxlib.models.transmitters.access.OldCommunicationMode;
import pl.obdafen.cpxlib.models.transmitters.access.Parameters;

public class CommunicationActivity extends ToolbarActivity {

    static class ViewHolder {
        @BindView(R.id.channel) SpinnerComponent channel;
        @BindView(R.id.ethernet) TextViewIconComponent ethernet;
        @BindView(R.id.gprs) TextViewIconComponent gprs;
        @BindView(R.id.sms) TextViewIconComponent sms;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }


    private ViewHolder viewHolder;

    @Inject
    ConfigurationManager configurationManager;

    private AccessModel access;
    private Parameters parameters;

    private DeviceType deviceType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSingleComponent().inject(this);
        viewHolder = new ViewHolder(this);

        // When the configuration or its access section is missing, the screen finishes and
        // deviceType, access and parameters stay null.
        if (configurationManager.getConfiguration() != null && configurationManager.getConfiguration().getAccess() != null) {

            deviceType = configurationManager.getConfiguration().getDeviceType();
            access = configurationManager.getConfiguration().getAccess();

            parameters = access.getParameters();
            setTitle(R.string.communication);

            setup();

        } else {
            finish();
        }

    }

    private void setup() {

        // The device's Ethernet flag picks one of the two setups. onResume and saveData make the
        // same choice, so all three stay consistent.
        if (deviceType.hasEthernt())
            setupEth();
        else
            setupOld();
    }

    private void setupOld() {

        viewHolder.channel.setSpinnerData(
                Arrays.asList(OldCommunicationModeText.values()),
                (t -> getString(t.getTextId())),
                R.layout.simple_drop_dark_title_item);

        // Every selection is mapped to its OldCommunicationMode and written into the access model
        // immediately.
        viewHolder.channel.getSpinnerItemSelectionsEnum(OldCommunicationModeText.class)
                .map(t -> t.getInnerVaule())
                .subscribe(x -> {
                    access.setOldCommunicationMode(x);
                });

        // Selects the row given by the stored mode's index. For example, an index of 2 selects the
        // third row, SMS.
        viewHolder.channel.getSpinner().setSelection(access.getOldCommunicationMode().getIndex());

        // Devices without Ethernet get no Ethernet entry.
        viewHolder.ethernet.setVisibility(View.GONE);

        viewHolder.gprs.setOnClickListener(v -> {
            // With the second SIM enabled, the dual GPRS screen opens directly without saving
            // first. Otherwise the shared IP screen opens in GPRS mode after the channel is saved.
            if (access.getServiceCodeAndPIN().isEnable2Sime()) {
                Intent intent = new Intent(this, GprsDualCommunicationActivity.class);
                startActivity(intent);
            } else
                openIPActivity(IPType.GPRS);
        });
        viewHolder.sms.setOnClickListener(v -> {
            sendIntent(SmsCommunicationActivity.class);
        });
    }

    private void setupEth() {

        viewHolder.channel.setSpinnerData(
                Arrays.asList(DeviceModeText.values()),
                (t -> getString(t.textId)),
                R.layout.simple_drop_dark_title_item);

        // TO JEST NIE TYPOWE DLA Spinner Component...
        viewHolder.channel.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the position straight onto the enum and updates parameters at once. For
                // example, position 4 gives CUSTOM, which stores DeviceMode.CUSTOM.
                parameters.updateDeviceMode(DeviceModeText.values()[position].ethGprsSms);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        viewHolder.ethernet.setVisibility(View.VISIBLE);

        // The selection is applied after the listener is attached, so the listener may also run
        // for this initial row and write the same mode back.
        viewHolder.channel.getSpinner().setSelection(parameters.getDeviceMode().getIndex());

        viewHolder.ethernet.setOnClickListener(v -> openIPActivity(IPType.ETH));
        viewHolder.gprs.setOnClickListener(v -> {
            if (access.getServiceCodeAndPIN().isEnable2Sime()) {
                Intent intent = new Intent(this, GprsDualCommunicationActivity.class);
                startActivity(intent);
            } else
                openIPActivity(IPType.GPRS);
        });
        viewHolder.sms.setOnClickListener(v -> {
            sendIntent(SmsCommunicationActivity.class);
        });
    }


    /**
     * Saves the selected channel, then starts EthCommunicationActivity for both ETH and GPRS.
     * IPType travels as an extra under the key "IPType", and the enum is Serializable.
     * FLAG_ACTIVITY_CLEAR_TOP reuses an instance already in the task and clears the activities
     * above it.
     */
    private void openIPActivity(IPType iptype) {
        saveData();
        Intent intent = new Intent(this, EthCommunicationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(IPType.name, iptype);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (deviceType.hasEthernt())
            viewHolder.channel.getSpinner().setSelection(parameters.getDeviceMode().getIndex());
        else
            viewHolder.channel.getSpinner().setSelection(access.getOldCommunicationMode().getIndex());
    }

    @Override
    public void saveData() {
        // Reverses the mapping from row to mode. For example, row 0 on an Ethernet device stores
        // DeviceMode.ETH_GPRS_SMS. A row must be selected, because position -1 would throw on the
        // array index.
        if (deviceType.hasEthernt())
            parameters.updateDeviceMode(DeviceModeText.values()[viewHolder.channel.getSpinner().getSelectedItemPosition()].ethGprsSms);
        else
            access.setOldCommunicationMode(OldCommunicationModeText.values()[viewHolder.channel.getSpinner().getSelectedItemPosition()].getInnerVaule());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_communication;
    }

    /**
     * Tells the IP settings screen which link it edits. name is the key of that intent extra.
     */
    public static enum IPType {
        ETH,
        GPRS;
        public static final String name = "IPType";
    }

    /**
     * Spinner rows for devices without Ethernet. Their declaration order is their spinner
     * position, so it must match OldCommunicationMode's getIndex().
     */
    public static enum OldCommunicationModeText {

        GPRS_SMS(OldCommunicationMode.GPRS_SMS, R.string.gprs_sms),
        GPRS(OldCommunicationMode.GPRS, R.string.gprs),
        SMS(OldCommunicationMode.SMS, R.string.sms),
        SERVERLESS(OldCommunicationMode.SERVERLESS, R.string.non_server);

        private final OldCommunicationMode ethGprsSms;
        private final int textId;

        public OldCommunicationMode getInnerVaule() {
            return ethGprsSms;
        }

        public int getTextId() {
            return textId;
        }

        OldCommunicationModeText(OldCommunicationMode ethGprsSms, int textId) {
            this.ethGprsSms = ethGprsSms;
            this.textId = textId;
        }
    }

    /**
     * Spinner rows for Ethernet devices. The outer class reads the fields directly, since there
     * are no getters, and the declaration order must match DeviceMode's getIndex().
     */
    public static enum DeviceModeText {

        ETH_GPRS_SMS(DeviceMode.ETH_GPRS_SMS, R.string.eth_gprs_sms),
        ETH_GPRS(DeviceMode.ETH_GPRS, R.string.eth_gprs),
        ETH(DeviceMode.ETH, R.string.eth),
        SERVERLESS(DeviceMode.SERVERLESS, R.string.non_server),
        CUSTOM(DeviceMode.CUSTOM, R.string.advanced_settings);

        private final DeviceMode ethGprsSms;
        private final int textId;

        DeviceModeText(DeviceMode ethGprsSms, int textId) {
            this.ethGprsSms = ethGprsSms;
            this.textId = textId;
        }
    }
}
