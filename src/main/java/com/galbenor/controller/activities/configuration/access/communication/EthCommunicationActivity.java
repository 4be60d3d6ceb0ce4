/*
 * Lets the user edit primary and backup server settings, a test period and, where the device
 * supports it, a channel priority for either the Ethernet or the GPRS link, chosen by the "IPType"
 * extra. onCreate injects the ConfigurationManager, picks the matching pair of
 * ServerParametersModel objects from the access configuration, and closes the screen if the
 * configuration, its access section or the backup model is missing. setupHeader copies model
 * values into the widgets and wires change listeners. refreshEnable enables or disables groups of
 * widgets as text and the spinner selection change, and saveData writes the widgets back into the
 * same model objects and Parameters.
 */
package com.galbenor.controller.activities.configuration.access.communication;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarActivity;
import com.galbenor.controller.activities.configuration.access.CommunicationActivity;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.utils.ViewUtil;
import com.galbenor.utils.component.EditTextComponent;
import com.galbenor.utils.component.HeaderTextView;
import com.galbenor.utils.component.MinMaxIntInputComponent;
import com.galbenor.utils.component.SpinnerComponent;
import com.galbenor.utils.component.SwitchComponent;
import com.galbenor.utils.component.SwitchMinMaxIntComponent;
import com.galbenor.utils.component.TextViewIconComponent;
import com.jakewharton.rxbinding2.widget.RxAdapterView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

import java.util.Arrays;

import javax.inject.Inject;

import pl.obdafen.cpxlib.models.transmitters.access.AccessModel;
import pl.obdafen.cpxlib.models.transmitters.access.DeviceMode;
import pl.obdafen.cpxlib.models.transmitters.access.Parameters;
import pl.obdafen.cpxlib.models.transmitters.access.ServerParametersModel;
import pl.obdafen.cpxlib.utils.TextUtils;

public class EthCommunicationActivity extends ToolbarActivity {

    /**
     * Filled by the inject call at the start of onCreate and read right after it, so nothing may
     * use it before that call.
     */
    @Inject
    ConfigurationManager configurationManager;
    private ViewHolder viewHolder;

    private AccessModel access;

    /**
     * True when the device type reports Ethernet support. It decides whether the channel role
     * spinner is shown and saved, and how refreshEnable computes the mode.
     */
    private boolean hasChannel = false;
    private CommunicationActivity.IPType type;
    private ServerParametersModel backupServerParameters;
    private ServerParametersModel primaryServerParameters;
    private Parameters parameters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the configurationManager checks below.
        getSingleComponent().inject(this);
        // Binds the widgets once; setupHeader, saveData and refreshEnable all reach them through
        // this holder.
        viewHolder = new ViewHolder(this);
        setTitle(R.string.ethernet);

        // Without a configuration or its access section there is nothing to edit, so the screen
        // closes; the return stops the rest of onCreate from dereferencing null.
        if (configurationManager.getConfiguration() == null || configurationManager.getConfiguration().getAccess() == null) {
            finish();
            return;
        }
        hasChannel = configurationManager.getDeviceType().hasEthernt();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.get returns Object, so an extra stored under this key with another type makes
            // the cast throw ClassCastException.
            type = (CommunicationActivity.IPType) extras.get("IPType");
            if (type != null) {
                switch (type) {
                    case GPRS:
                        backupServerParameters = configurationManager.getConfiguration().getAccess().getBackupServerParameters();
                        primaryServerParameters = configurationManager.getConfiguration().getAccess().getPrimaryServerParameters();
                        setTitle(R.string.gprs);
                        break;
                    case ETH:
                        backupServerParameters = configurationManager.getConfiguration().getAccess().getEthBackupServerParameters();
                        primaryServerParameters = configurationManager.getConfiguration().getAccess().getEthPrimaryServerParameters();
                        setTitle(R.string.ethernet);
                        break;
                }
            }
        }
        // backupServerParameters stays null when the extra is missing, matches neither GPRS nor
        // ETH, or the getter returned null. The screen then closes, which also guarantees that
        // type is non-null in every later switch.
        if (backupServerParameters == null) {
            finish();
            return;
        }

        access = configurationManager.getConfiguration().getAccess();
        parameters = access.getParameters();

        setup();
    }

    private void setup() {
        setupHeader();
    }


    private void setupHeader() {
        viewHolder.serverParamsMain.setHeaderText(getString(R.string.primary_server_parameters));
        viewHolder.serverParamsBack.setHeaderText(getString(R.string.backup_server_parameters));

        if (hasChannel) {
            // Spinner entries follow ChannelPriorityText declaration order, so a spinner position
            // equals index(). The stored priority maps through valueOf, so a null or unknown
            // priority selects UNUSED at position 0.
            viewHolder.channelRole.setSpinnerData(Arrays.asList(ChannelPriorityText.values()), m -> getString(m.getTextId()));
            viewHolder.channelRole.getSpinner().setSelection(ChannelPriorityText.valueOf(getChannelPriority()).index());
        } else {
            viewHolder.channelRole.setVisibility(View.GONE);
        }


        // Primary server values; the numeric model values are cast to int for the input
        // components.
        viewHolder.serverIpAddress.setValueString(primaryServerParameters.getServerAdress());
        viewHolder.serverPort.setValueString(primaryServerParameters.getServerPort());
        viewHolder.connectionDelay.setValue((int) primaryServerParameters.getIntervalBetweenSubsequentConnectionAttempts());
        viewHolder.numberOfConnectionAttempts.setValue((int) primaryServerParameters.getNumberOfConnectionAttemptsBeforeSwitchingToBackupServer());
        viewHolder.alwaysTryToConnectPrimaryServerAtFirst.setChecked(primaryServerParameters.getAlwaysTryToConnectToPrimaryServerAtFirst());
        // Starts from the Ethernet test time; for GPRS the switch below overwrites it with the
        // GPRS value.
        viewHolder.testPeriod.setValue((int) parameters.getEthTestTime());

        switch (type) {
            case ETH:
                viewHolder.moveToAdv.setHeaderText(getString(R.string.network_parameters));
                viewHolder.moveToAdv.setOnClickListener(v -> sendIntent(NetworkParametersActivity.class));
                viewHolder.testPeriod.setValue((int) parameters.getEthTestTime());
                break;

            case GPRS:
                viewHolder.moveToAdv.setHeaderText(TextUtils.forceFirstCharUpper(getString(R.string.parameters_apn)));
                viewHolder.moveToAdv.setOnClickListener(v -> sendIntent(ApnListActivity.class));
                viewHolder.testPeriod.setValue((int) parameters.getGprsTestTime());
                break;
        }

        viewHolder.serverIpAddressBack.setValueString(backupServerParameters.getServerAdress());
        viewHolder.serverPortBack.setValueString(backupServerParameters.getServerPort());
        viewHolder.connectionDelayBack.setValue((int) backupServerParameters.getIntervalBetweenSubsequentConnectionAttempts());
        viewHolder.numberOfConnectionAttemptsBack.setValue((int) backupServerParameters.getNumberOfConnectionAttemptsBeforeSwitchingToBackupServer());

        // A stored disconnect time of 0 means off. For example, 0 shows the switch unchecked with
        // value 0, while 45 shows it checked with 45.
        viewHolder.disconnectAfter.setValue((int) backupServerParameters.getDisconnectAfter());
        viewHolder.disconnectAfter.setChecked(!((int) backupServerParameters.getDisconnectAfter() == 0));

        // An edit in any of the four address or port fields, or a new spinner selection, reruns
        // refreshEnable; the direct call at the end sets the starting enabled state.
        Observable.merge(Observable.just(viewHolder.serverIpAddress, viewHolder.serverPort, viewHolder.serverIpAddressBack, viewHolder.serverPortBack)
                .map(component -> RxTextView.afterTextChangeEvents(component.getEditText())))
                .subscribe(event -> refreshEnable());
        RxAdapterView.itemSelections(viewHolder.channelRole.getSpinner()).subscribe(position -> refreshEnable());
        refreshEnable();
    }


    @Override
    public void saveData() {

        // Converts the spinner position back through valueOfIndex to a model priority, then stores
        // it under GPRS or ETH according to type.
        if (hasChannel)
            setChannelPriority(ChannelPriorityText.valueOfIndex(viewHolder.channelRole.getSpinner().getSelectedItemPosition()).getMain());

        // Writes into the model objects read in onCreate; values from the min/max components are
        // narrowed with intValue.
        primaryServerParameters.setServerAdress(viewHolder.serverIpAddress.getValueString());
        primaryServerParameters.setServerPort(viewHolder.serverPort.getValueString());
        primaryServerParameters.setIntervalBetweenSubsequentConnectionAttempts(viewHolder.connectionDelay.getValue().intValue());
        primaryServerParameters.setNumberOfConnectionAttemptsBeforeSwitchingToBackupServer(viewHolder.numberOfConnectionAttempts.getValue().intValue());
        primaryServerParameters.setAlwaysTryToConnectToPrimaryServerAtFirst(viewHolder.alwaysTryToConnectPrimaryServerAtFirst.isChecked());

        switch (type) {
            case ETH:
                parameters.setEthTestTime(viewHolder.testPeriod.getValue().intValue());
                break;

            case GPRS:
                parameters.setGprsTestTime(viewHolder.testPeriod.getValue().intValue());
                break;
        }


        backupServerParameters.setServerAdress(viewHolder.serverIpAddressBack.getValueString());
        backupServerParameters.setServerPort(viewHolder.serverPortBack.getValueString());
        backupServerParameters.setIntervalBetweenSubsequentConnectionAttempts(viewHolder.connectionDelayBack.getValue().intValue());
        backupServerParameters.setNumberOfConnectionAttemptsBeforeSwitchingToBackupServer(viewHolder.numberOfConnectionAttemptsBack.getValue().intValue());

        // An unchecked switch stores 0L, matching how setupHeader reads 0 as off.
        if (viewHolder.disconnectAfter.isChecked())
            backupServerParameters.setDisconnectAfter(viewHolder.disconnectAfter.getValue().intValue());
        else
            backupServerParameters.setDisconnectAfter(0L);

        // Runs only after every value above has been written.
        parameters.updateChannelMode();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ip_communication;
    }

    /**
     * Returns the stored priority for the current link type. The null fallback is reached only for
     * a type other than GPRS or ETH, which onCreate already screens out.
     */
    private DeviceMode.ChannelPriority getChannelPriority() {
        switch (type) {
            case GPRS:
                return parameters.getGprsChannelPriority();
            case ETH:
                return parameters.getEthChannelPriority();
        }
        return null;
    }

    /**
     * Stores the priority in the field for the current type. The return value is always null, and
     * saveData ignores it.
     */
    private DeviceMode.ChannelPriority setChannelPriority(DeviceMode.ChannelPriority priority) {
        switch (type) {
            case GPRS:
                parameters.setGprsChannelPriority(priority);
                break;
            case ETH:
                parameters.setEthChannelPriority(priority);
                break;
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Holds the screen's widgets. ButterKnife.bind fills the fields from the activity's content
     * view, and each id must exist in that layout.
     */
    static class ViewHolder {
        @BindView(R.id.channel_role)
        SpinnerComponent channelRole;
        @BindView(R.id.test_period)
        MinMaxIntInputComponent testPeriod;
        @BindView(R.id.move_to_adv)
        TextViewIconComponent moveToAdv;

        @BindView(R.id.server_params_main)
        HeaderTextView serverParamsMain;
        @BindView(R.id.server_ip_address)
        EditTextComponent serverIpAddress;
        @BindView(R.id.server_port)
        EditTextComponent serverPort;
        @BindView(R.id.connection_delay)
        MinMaxIntInputComponent connectionDelay;
        @BindView(R.id.number_of_connection_attempts)
        MinMaxIntInputComponent numberOfConnectionAttempts;
        @BindView(R.id.always_try_to_connect_primary_server_at_first)
        SwitchComponent alwaysTryToConnectPrimaryServerAtFirst;

        @BindView(R.id.server_params_back)
        HeaderTextView serverParamsBack;
        @BindView(R.id.server_ip_address_back)
        EditTextComponent serverIpAddressBack;
        @BindView(R.id.server_port_back)
        EditTextComponent serverPortBack;
        @BindView(R.id.connection_delay_back)
        MinMaxIntInputComponent connectionDelayBack;
        @BindView(R.id.number_of_connection_attempts_back)
        MinMaxIntInputComponent numberOfConnectionAttemptsBack;
        @BindView(R.id.disconnect_after)
        SwitchMinMaxIntComponent disconnectAfter;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }

    public void refreshEnable() {
        // With channel support, the mode counts as enabled unless the spinner shows UNUSED;
        // without it, the mode follows whether the old communication mode is GPRS. Each server
        // group's detail widgets also need a non-empty address and port. For example, MAIN
        // selected with a primary address but an empty port enables testPeriod but disables
        // connectionDelay, numberOfConnectionAttempts and the always-primary switch.
        boolean modeEnable = hasChannel ? ChannelPriorityText.valueOfIndex(viewHolder.channelRole.getSpinner().getSelectedItemPosition()) != ChannelPriorityText.UNUSED : access.getOldCommunicationMode().isGprs();
        ViewUtil.setEnable(modeEnable, viewHolder.testPeriod);
        ViewUtil.setEnable(modeEnable && !viewHolder.serverIpAddress.getValueString().isEmpty()
                && !viewHolder.serverPort.getValueString().isEmpty(), viewHolder.connectionDelay, viewHolder.numberOfConnectionAttempts, viewHolder.alwaysTryToConnectPrimaryServerAtFirst);
        ViewUtil.setEnable(modeEnable && !viewHolder.serverIpAddressBack.getValueString().isEmpty()
                && !viewHolder.serverPortBack.getValueString().isEmpty(), viewHolder.connectionDelayBack, viewHolder.numberOfConnectionAttemptsBack, viewHolder.disconnectAfter);
    }


    /**
     * Pairs each device channel priority with its label string. Declaration order sets the spinner
     * order, so reordering the constants changes which priority each saved position means.
     */
    public enum ChannelPriorityText {
        UNUSED(DeviceMode.ChannelPriority.UNUSED, R.string.channelpriority_unused),
        MAIN(DeviceMode.ChannelPriority.MAIN, R.string.channelpriority_main),
        BACKUP(DeviceMode.ChannelPriority.BACKUP, R.string.backup_server),
        EMERGENCY(DeviceMode.ChannelPriority.EMERGENCY, R.string.channelpriority_emergency);


        private DeviceMode.ChannelPriority main;
        private int textId;

        ChannelPriorityText(DeviceMode.ChannelPriority main, @StringRes int textId) {
            this.main = main;
            this.textId = textId;
        }

        /**
         * Searches linearly by priority and returns UNUSED, rather than throwing, for a null or
         * unmatched priority. This overloads the built-in String valueOf.
         */
        public static ChannelPriorityText valueOf(DeviceMode.ChannelPriority priority) {
            for (ChannelPriorityText channel : values()) {
                if (channel.getMain() == priority)
                    return channel;
            }
            return UNUSED;
        }

        public static ChannelPriorityText valueOfIndex(int index) {
            // Keeps the element whose position equals index. An index outside 0 to 3, such as -1
            // from a spinner with no selection, leaves the result empty, and get() then throws.
            return Stream.ofNullable(ChannelPriorityText.values()).filterIndexed((i, value) -> i == index).findFirst().get();
        }

        public DeviceMode.ChannelPriority getMain() {
            return main;
        }

        public int getTextId() {
            return textId;
        }

        /**
         * Gives the same result as ordinal(); for example, BACKUP gives 2. The -1 return is never
         * reached, because this is always among values().
         */
        public int index() {
            for (int i = 0; i < ChannelPriorityText.values().length; i++) {
                if (ChannelPriorityText.values()[i] == this)
                    return i;
            }
            return -1;
        }
    }
}
