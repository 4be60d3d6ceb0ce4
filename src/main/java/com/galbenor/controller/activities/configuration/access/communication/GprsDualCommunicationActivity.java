/*
 * Edits the GPRS part of the current configuration's access settings: the primary server and test
 * period, and a backup server behind a second-SIM switch. onCreate injects the
 * ConfigurationManager, binds the views and closes the screen unless a configuration with access
 * data and backup server parameters exists; setupHeader loads model values into the components and
 * subscribes to their changes. Each edit or toggle re-runs refreshEnable or refreshBackService,
 * which enable fields from the old communication mode and whether address and port are filled.
 * saveData writes the components back into the model objects held since onCreate.
 * ChannelPriorityText pairs ChannelPriority values with strings.
 */
package com.galbenor.controller.activities.configuration.access.communication;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarActivity;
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

import javax.inject.Inject;

import pl.obdafen.cpxlib.models.transmitters.access.AccessModel;
import pl.obdafen.cpxlib.models.transmitters.access.DeviceMode.ChannelPriority;
import pl.obdafen.cpxlib.models.transmitters.access.Parameters;
import pl.obdafen.cpxlib.models.transmitters.access.ServerParametersModel;
import pl.obdafen.cpxlib.utils.TextUtils;

public class GprsDualCommunicationActivity extends ToolbarActivity {

    /**
     * Set in onCreate from whether the device type reports Ethernet; stays false when the screen
     * finishes early.
     */
    private boolean hasChannel = false;
    /**
     * Filled by getSingleComponent().inject(this) in onCreate, so it is null until that call.
     */
    @Inject
    ConfigurationManager configurationManager;
    private ViewHolder viewHolder;
    /**
     * Model objects read from the configuration's access section in onCreate; setupHeader reads
     * them into the views and saveData writes the views back into them.
     */
    private ServerParametersModel primaryServerParameters;
    private ServerParametersModel backupServerParameters;
    private AccessModel access;
    private Parameters parameters;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSingleComponent().inject(this);
        // Views are bound before the configuration check, so the holder exists even on the paths
        // that call finish.
        viewHolder = new ViewHolder(this);
        if (configurationManager.getConfiguration() != null && configurationManager.getConfiguration().getAccess() != null) {
            hasChannel = configurationManager.getDeviceType().hasEthernt();
            backupServerParameters = configurationManager.getConfiguration().getAccess().getBackupServerParameters();
            primaryServerParameters = configurationManager.getConfiguration().getAccess().getPrimaryServerParameters();
            setTitle(R.string.gprs);
            // Without backup server parameters the screen closes before setup, so setupHeader can
            // use backupServerParameters without null checks.
            if (backupServerParameters == null) {
                finish();
                return;
            }

            access = configurationManager.getConfiguration().getAccess();
            parameters = access.getParameters();
            setup();
        } else {
            finish();
        }
    }

    private void setup() {
        setupHeader();
    }

    private void setupHeader() {
        // The role spinner is hidden here, yet its item selections are still subscribed below and
        // re-run refreshEnable.
        viewHolder.channelRole.setVisibility(View.GONE);
        viewHolder.serverIpAddress.setValueString(primaryServerParameters.getServerAdress());
        viewHolder.serverPort.setValueString(primaryServerParameters.getServerPort());
        viewHolder.connectionDelay.setValue((int) primaryServerParameters.getIntervalBetweenSubsequentConnectionAttempts());
        viewHolder.numberOfConnectionAttempts.setValue((int) primaryServerParameters.getNumberOfConnectionAttemptsBeforeSwitchingToBackupServer());
        viewHolder.alwaysTryToConnectPrimaryServerAtFirst.setChecked(primaryServerParameters.getAlwaysTryToConnectToPrimaryServerAtFirst());
        // This Ethernet test time is replaced a few lines below by the GPRS test time, which is
        // the value saveData writes back.
        viewHolder.testPeriod.setValue((int) parameters.getEthTestTime());

        viewHolder.moveToAdv.setHeaderText(TextUtils.forceFirstCharUpper(getString(R.string.parameters_apn)) + " [SIM1]" );
        viewHolder.moveToAdv2.setHeaderText(TextUtils.forceFirstCharUpper(getString(R.string.parameters_apn))  + " [SIM2]");
        // Both links open ApnListActivity; the second argument, 1 or 2, matches the SIM named in
        // each header.
        viewHolder.moveToAdv.setOnClickListener(view -> sendIntent(ApnListActivity.class, 1));
        viewHolder.moveToAdv2.setOnClickListener(view -> sendIntent(ApnListActivity.class, 2));
        viewHolder.testPeriod.setValue((int) parameters.getGprsTestTime());
        // Subscribed before the initial setChecked below; each emission copies the switch state
        // straight into the parameters and re-evaluates the backup section, without waiting for
        // saveData.
        viewHolder.enableSecondSim.getCheckedChangesObservable().subscribe(b -> {
            access.getParameters().setDualSimGprsEnable(viewHolder.enableSecondSim.isChecked());
            refreshBackService();
        });
        viewHolder.enableSecondSim.setChecked(access.getParameters().getDualSimGprsEnable());
        viewHolder.serverIpAddressBack.setValueString(backupServerParameters.getServerAdress());
        viewHolder.serverPortBack.setValueString(backupServerParameters.getServerPort());
        viewHolder.connectionDelayBack.setValue((int) backupServerParameters.getIntervalBetweenSubsequentConnectionAttempts());
        viewHolder.numberOfConnectionAttemptsBack.setValue((int) backupServerParameters.getNumberOfConnectionAttemptsBeforeSwitchingToBackupServer());
        // Zero encodes off: a stored 0 leaves the switch unchecked, while for example 30 shows 30
        // with the switch checked; saveData reverses this by writing 0 when unchecked.
        viewHolder.disconnectAfter.setValue((int) backupServerParameters.getDisconnectAfter());
        viewHolder.disconnectAfter.setChecked((int) backupServerParameters.getDisconnectAfter() != 0);
        // Merges the after-text-change events of the four address and port fields, so an edit in
        // any of them re-runs refreshEnable, which also refreshes the backup section.
        Observable.merge(Observable.just(viewHolder.serverIpAddress,
                viewHolder.serverPort,
                viewHolder.serverIpAddressBack,
                viewHolder.serverPortBack
        ).map(
                editTextComponent -> RxTextView.afterTextChangeEvents(editTextComponent.getEditText())
        )).subscribe(dateRxAdapterViewSelectionEvent -> {
            refreshEnable();
        });
        RxAdapterView.itemSelections(viewHolder.channelRole.getSpinner()).subscribe(dateRxAdapterViewSelectionEvent -> {
            refreshEnable();
        });
        // Sets the initial enabled state from the loaded values before the user changes anything.
        refreshEnable();
    }

    /**
     * Copies every component back into the model, including fields that are currently disabled,
     * and calls updateChannelMode only after all parameters are written.
     */
    @Override
    public void saveData() {
        primaryServerParameters.setServerAdress(viewHolder.serverIpAddress.getValueString());
        primaryServerParameters.setServerPort(viewHolder.serverPort.getValueString());
        primaryServerParameters.setIntervalBetweenSubsequentConnectionAttempts(viewHolder.connectionDelay.getValue());
        primaryServerParameters.setNumberOfConnectionAttemptsBeforeSwitchingToBackupServer(viewHolder.numberOfConnectionAttempts.getValue());
        primaryServerParameters.setAlwaysTryToConnectToPrimaryServerAtFirst(viewHolder.alwaysTryToConnectPrimaryServerAtFirst.isChecked());
        parameters.setGprsTestTime(viewHolder.testPeriod.getValue());
        access.getParameters().setDualSimGprsEnable(viewHolder.enableSecondSim.isChecked());
        backupServerParameters.setServerAdress(viewHolder.serverIpAddressBack.getValueString());
        backupServerParameters.setServerPort(viewHolder.serverPortBack.getValueString());
        backupServerParameters.setIntervalBetweenSubsequentConnectionAttempts(viewHolder.connectionDelayBack.getValue());
        backupServerParameters.setNumberOfConnectionAttemptsBeforeSwitchingToBackupServer(viewHolder.numberOfConnectionAttemptsBack.getValue());
        if (viewHolder.disconnectAfter.isChecked()) {
            backupServerParameters.setDisconnectAfter(viewHolder.disconnectAfter.getValue());
        } else {
            backupServerParameters.setDisconnectAfter(0);
        }
        parameters.updateChannelMode();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Enables the test period and second-SIM switch only in GPRS mode, and the primary retry
     * settings only when GPRS is on and both address and port are non-empty; for example an empty
     * port disables connection delay, attempts and the primary-first switch.
     */
    public void refreshEnable() {
        boolean gprs = access.getOldCommunicationMode().isGprs();
        ViewUtil.setEnable(gprs, viewHolder.testPeriod, viewHolder.enableSecondSim);
        ViewUtil.setEnable(gprs && !viewHolder.serverIpAddress.getValueString().isEmpty() && !viewHolder.serverPort.getValueString().isEmpty(),
                viewHolder.connectionDelay,
                viewHolder.numberOfConnectionAttempts,
                viewHolder.alwaysTryToConnectPrimaryServerAtFirst);
        // Must come after the first setEnable call, because refreshBackService reads
        // enableSecondSim.isEnabled() to decide the backup section.
        refreshBackService();
    }

    /**
     * Two passes over the backup views; connectionDelayBack is in both, so the second, stricter
     * condition decides its final state.
     */
    public void refreshBackService() {
        boolean gprs = access.getOldCommunicationMode().isGprs();
        // First pass needs only an enabled, checked second-SIM switch. Example: switch on, GPRS
        // mode, address filled, port empty gives editable address, port and APN link, but disabled
        // delay, attempts and disconnect settings.
        ViewUtil.setEnable(viewHolder.enableSecondSim.isEnabled() && viewHolder.enableSecondSim.isChecked(),
                viewHolder.connectionDelayBack,
                viewHolder.serverIpAddressBack,
                viewHolder.serverPortBack, viewHolder.moveToAdv2);
        ViewUtil.setEnable(viewHolder.enableSecondSim.isEnabled() && viewHolder.enableSecondSim.isChecked() && gprs && !viewHolder.serverIpAddressBack.getValueString().isEmpty() && !viewHolder.serverPortBack.getValueString().isEmpty(),
                viewHolder.connectionDelayBack,
                viewHolder.numberOfConnectionAttemptsBack,
                viewHolder.disconnectAfter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dual_gprs_communication;
    }

    /**
     * Views bound by ButterKnife in the constructor; every id below must exist in the activity's
     * content view or binding throws.
     */
    static class ViewHolder {
        @BindView(R.id.channel_role)
        SpinnerComponent channelRole;
        @BindView(R.id.test_period)
        MinMaxIntInputComponent testPeriod;
        @BindView(R.id.server_params_main)
        HeaderTextView serverParamsMain;
        @BindView(R.id.server_ip_address)
        EditTextComponent serverIpAddress;
        @BindView(R.id.server_port)
        EditTextComponent serverPort;
        @BindView(R.id.move_to_adv)
        TextViewIconComponent moveToAdv;
        @BindView(R.id.connection_delay)
        MinMaxIntInputComponent connectionDelay;
        @BindView(R.id.number_of_connection_attempts)
        MinMaxIntInputComponent numberOfConnectionAttempts;
        @BindView(R.id.always_try_to_connect_primary_server_at_first)
        SwitchComponent alwaysTryToConnectPrimaryServerAtFirst;
        @BindView(R.id.second)
        HeaderTextView second;
        @BindView(R.id.enable_second_sim)
        SwitchComponent enableSecondSim;
        @BindView(R.id.server_ip_address_back)
        EditTextComponent serverIpAddressBack;
        @BindView(R.id.server_port_back)
        EditTextComponent serverPortBack;
        @BindView(R.id.move_to_adv2)
        TextViewIconComponent moveToAdv2;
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

    /**
     * Pairs each ChannelPriority with a string resource; declaration order gives each constant the
     * list position used by valueOfIndex and index.
     */
    public enum ChannelPriorityText {
        UNUSED(ChannelPriority.UNUSED, R.string.channelpriority_unused),
        MAIN(ChannelPriority.MAIN, R.string.channelpriority_main),
        BACKUP(ChannelPriority.BACKUP, R.string.backup_server),
        EMERGENCY(ChannelPriority.EMERGENCY, R.string.channelpriority_emergency);

        private ChannelPriority main;
        private int textId;

        ChannelPriorityText(ChannelPriority main, int textId) {
            this.main = main;
            this.textId = textId;
        }

        /**
         * Linear search by priority; a priority with no match, including null, falls back to
         * UNUSED. This overloads the enum's built-in valueOf(String) rather than replacing it.
         */
        public static ChannelPriorityText valueOf(ChannelPriority channelPriority) {
            for (ChannelPriorityText channelPriorityText : values()) {
                if (channelPriorityText.getMain() == channelPriority) {
                    return channelPriorityText;
                }
            }
            return UNUSED;
        }

        /**
         * Returns the constant at that position, e.g. 2 gives BACKUP; an index outside 0..3 leaves
         * the stream empty and get() throws.
         */
        public static ChannelPriorityText valueOfIndex(int index) {
            return Stream.ofNullable(values()).filterIndexed((i, u) -> i == index).findFirst().get();
        }

        public ChannelPriority getMain() {
            return main;
        }

        public int getTextId() {
            return textId;
        }

        /**
         * Same result as ordinal(), e.g. EMERGENCY gives 3; since every constant appears in
         * values(), the loop always returns and -1 is never reached.
         */
        public int index() {
            for (int i = 0; i < ChannelPriorityText.values().length; i++) {
                if (ChannelPriorityText.values()[i] == this) {
                    return i;
                }
            }
            return -1;
        }
    }
}
