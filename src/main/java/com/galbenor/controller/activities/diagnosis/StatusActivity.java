/*
 * Shows a transmitter's status. The serial number and firmware and hardware versions come from the
 * service's last description packet. Type, AC, battery and GSM signal come from the status model
 * in DiagnosticsManager. For device types that support extended diagnostics, setup also merges the
 * service's last multi-status packet into that model and shows server connection and partition
 * states. setup runs on create, on resume and on each "BluetoothUpdate" broadcast;
 * "diagnosticReset" only clears the description fields.
 */
package com.galbenor.controller.activities.diagnosis;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarDiagnosticActivity;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.core.managers.DiagnosticsManager;
import com.galbenor.core.services.BluetoothService;
import com.galbenor.core.services.DiagnosticPacket;
import com.galbenor.core.services.IDiagnosticProvider;
import com.galbenor.utils.ViewUtil;
import com.galbenor.utils.rx.RxBroadcastReceiver;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.models.transmitters.diagnostics.StatusModel;

public class StatusActivity extends ToolbarDiagnosticActivity {

    @Inject
    protected ViewUtil viewUtil;
    @Inject
    protected DiagnosticsManager diagnosticsManager;
    @Inject
    protected ConfigurationManager configurationManager;
    /**
     * Null until onServiceConnected. The service-backed parts of setup are skipped while it is
     * null.
     */
    IDiagnosticProvider mIDiagnosticProvider;
    protected TextView lblSerial;
    protected TextView firmwareVersion;
    protected RelativeLayout layoutBattery;
    protected TextView lblBatery;
    protected TextView lblAc;
    protected TextView lblProgressGsm;
    protected ProgressBar progressGsm;
    protected TextView lblType;
    protected TextView hardwareVersion;
    protected TextView checkServerConnection;
    protected TextView checkPartitionOne;
    protected TextView checkPartitionTwo;
    protected View lyServerConnection;
    protected View divServerConnection;
    protected View lyPartitionOne;
    protected View divPartitionOne;
    protected View lyPartitionTwo;
    protected View divPartitiontwo;
    /**
     * The last merged extended status, kept between setup calls so each new packet can be combined
     * with the previous one.
     */
    private DiagnosticPacket.ExtendedStatus status;
    private BroadcastReceiver receiver;
    private Disposable subscribeDiagnosticReset;

    private ServiceConnection mConnection = new ServiceConnection() {
        // Called when the connection with the service is established
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Only stores the proxy; the screen reads from the service on the next setup call.
            mIDiagnosticProvider = IDiagnosticProvider.Stub.asInterface(service);
        }

        // Called when the connection with the service disconnects unexpectedly
        public void onServiceDisconnected(ComponentName className) {
            Log.e("AVA", "Service has unexpectedly disconnected");
            mIDiagnosticProvider = null;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.status);

        getSingleComponent().inject(this);

        Intent serviceIntent = new Intent(this, BluetoothService.class);
        serviceIntent.setAction(IDiagnosticProvider.class.getName());
        bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);

        setupReceiver();
        // Usually runs before binding completes, so only the status model fields are filled on
        // this first call.
        setup();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        unbindService(mConnection);
        super.onDestroy();
    }

    private void setupReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setup();
            }
        };
    }

    /**
     * A null description leaves the fields as they were.
     */
    private void setup(DiagnosticPacket.Description device) {
        if (device != null) {
            lblSerial.setText(String.valueOf(device.getSerialNumber()));
            firmwareVersion.setText(formatVersion(device.getFirmwareVersion()));
            hardwareVersion.setText(formatVersion(device.getBoardVersion()));
        }
    }

    /**
     * Resets the description fields; a reset broadcast triggers it.
     */
    private void cleanDescription() {
        lblSerial.setText(R.string.none);
        firmwareVersion.setText("");
        hardwareVersion.setText("");
    }

    /**
     * Reads three bytes of the version. The top bit of the low byte marks a release; without it
     * the version is shown as a release candidate. For example 0x00010283 gives core 1, api 2 and
     * fix 0x83, whose 0x80 bit is set, so "1.2.3"; 0x00010203 gives "1.2.RC3".
     */
    private String formatVersion(long version) {
        int corePart = (int) ((version & 0x00FF0000L) >> 16);
        int apiPart = (int) ((version & 0x0000FF00L) >> 8);
        int fixPart = (int) (version & 0x000000FFL);
        if ((fixPart & 0x80) != 0) {
            fixPart -= 128;
            return corePart + "." + apiPart + "." + fixPart;
        } else {
            return corePart + "." + apiPart + ".RC" + fixPart;
        }
    }

    /**
     * Refreshes the whole screen. The description comes from the service, then the basic values
     * from the status model. For extended-diagnostics types, it merges the last multi-status into
     * the model and draws server and partition labels from it.
     */
    private void setup() {
        if (mIDiagnosticProvider != null) {
            try {
                DiagnosticPacket packet;

                packet = mIDiagnosticProvider.getLastDescPacket();
                if (packet != null) {
                    // do setup
                    setup(packet.asDescription());
                } else {
                    cleanDescription();
                }
            } catch (RemoteException err) {
                err.printStackTrace();
            }
        }

        StatusModel statusModel = diagnosticsManager.getStatusModel();

        // An empty device type string shows the "none" text.
        if (statusModel.getDeviceType().isEmpty()) {
            lblType.setText(R.string.none);
        } else {
            lblType.setText(statusModel.getDeviceType());
        }

        // Shown rounded to whole volts, so 12.6 becomes "13V". Values from 2 to 23 inclusive are
        // colored OK and anything else as an error.
        lblAc.setText(Math.round(statusModel.getAcLevel()) + "V");
        if (statusModel.getAcLevel() >= 2 && statusModel.getAcLevel() <= 23) {
            lblAc.setTextColor(viewUtil.getDecorationColor(R.color.status_ok_color));
        } else {
            lblAc.setTextColor(viewUtil.getDecorationColor(R.color.error_color));
        }

        lblBatery.setText(Math.round(statusModel.getBatteryLevel()) + "V");
        // Bounds are checked in order, so exactly 12 falls in the warning branch. Above 12 up to
        // 14 is OK, and below 11 or above 14 is an error.
        if (statusModel.getBatteryLevel() >= 11 && statusModel.getBatteryLevel() <= 12.00) {
            lblBatery.setTextColor(viewUtil.getDecorationColor(R.color.status_warn_color));
        } else if (statusModel.getBatteryLevel() >= 12 && statusModel.getBatteryLevel() <= 14) {
            lblBatery.setTextColor(viewUtil.getDecorationColor(R.color.status_ok_color));
        } else {
            lblBatery.setTextColor(viewUtil.getDecorationColor(R.color.error_color));
        }

        progressGsm.setProgress(statusModel.getGsmSignalLevel());
        lblProgressGsm.setText(statusModel.getGsmSignalLevel() + "%");

        // Matched by name, not numeric id; an unknown or empty name gives null and hides the
        // extended rows.
        DeviceType type = getDeviceTypeByName(statusModel.getDeviceType());
        boolean hasExtendedDiagnostics = type != null && type.isExtendedDiagnosticsCompatible();
        int visibility = hasExtendedDiagnostics ? View.VISIBLE : View.GONE;
        lyServerConnection.setVisibility(visibility);
        divServerConnection.setVisibility(visibility);
        lyPartitionOne.setVisibility(visibility);
        divPartitionOne.setVisibility(visibility);
        lyPartitionTwo.setVisibility(visibility);
        divPartitiontwo.setVisibility(visibility);

        // The battery row is hidden only for LX2NB and LX20B; an unknown type keeps it visible.
        ViewUtil.setVisible(!(type == DeviceType.LX2NB || type == DeviceType.LX20B), layoutBattery);

        // Types without extended diagnostics skip the merge and the server and partition labels,
        // which are hidden anyway.
        if (!hasExtendedDiagnostics) {
            return;
        }

        if (mIDiagnosticProvider != null) {
            try {
                DiagnosticPacket packet = mIDiagnosticProvider.getLastMultiStatus();
                if (packet != null && packet.hasExtendedStatus()) {
                    // The received status is given the previous one through supplement and then
                    // becomes the kept status.
                    status = updateExtendedStatus(status, packet.asExtendedStatus());
                    Boolean gsmServerConnected = status.getServerConn();
                    if (gsmServerConnected != null) {
                        statusModel.setGsmServerConnected(gsmServerConnected);
                    }

                    // The entry keyed 0x10 holds partition one's state in the low nibble and
                    // partition two's in the high nibble; for example 0x21 gives one = 1 and two =
                    // 2.
                    Integer partitionState = status.getData(0x10);
                    if (partitionState != null) {
                        int stateOne = partitionState & 0x0F;
                        int stateTwo = (partitionState & 0xF0) >> 4;

                        statusModel.setPartition1State(StatusModel.PartitionState.getState(stateOne));
                        statusModel.setPartition2State(StatusModel.PartitionState.getState(stateTwo));
                    }

                    Integer batteryData = status.getData(0x07);
                    if (batteryData != null) {
                        // Scaled down by 1000 before storing, so 12500 becomes 12.5. AC at 0x08 is
                        // scaled the same way.
                        statusModel.setBatteryLevel(batteryData / 1000f);
                    }
                    Integer acLevel = status.getData(0x08);
                    if (acLevel != null) {
                        statusModel.setAcLevel(acLevel / 1000f);
                    }

                    // Negative values and 99 become 0, values above 32 are capped at 32, and the
                    // result is scaled to a percentage, so 16 gives 50. The new level is displayed
                    // on the next setup call, since the GSM label was drawn earlier in this one.
                    int gsmValue = packet.getSignalQuality();
                    if (gsmValue < 0 || gsmValue == 99) {
                        gsmValue = 0;
                    } else if (gsmValue > 32) {
                        gsmValue = 32;
                    }
                    gsmValue = (int)((gsmValue * 100f) / 32f);
                    statusModel.setGsmSignalLevel(gsmValue);

                }

            } catch (RemoteException err) {
                err.printStackTrace();
            }
        }

        // Reads the model after any merge, so these labels show the merged values. The armed and
        // disarmed text set here is replaced below when both partition states are known.
        checkServerConnection.setText(statusModel.isGsmServerConnected() ? R.string.connected : R.string.disconnected);
        checkServerConnection.setTextColor(viewUtil.getDecorationColor(statusModel.isGsmServerConnected() ? R.color.status_ok_color : R.color.error_color));
        checkPartitionOne.setText(statusModel.isPartition1Armed() ? R.string.armed : R.string.disarmed);
        checkPartitionOne.setTextColor(viewUtil.getDecorationColor(statusModel.isPartition1Armed() ? R.color.error_color : R.color.status_ok_color));
        checkPartitionTwo.setText(statusModel.isPartition2Armed() ? R.string.armed : R.string.disarmed);
        checkPartitionTwo.setTextColor(viewUtil.getDecorationColor(statusModel.isPartition2Armed() ? R.color.error_color : R.color.status_ok_color));
        if (statusModel.getPartition1State() != null && statusModel.getPartition2State() != null) {
            setPartition(statusModel.getPartition1State(), checkPartitionOne);
            setPartition(statusModel.getPartition2State(), checkPartitionTwo);
        }
    }

    /**
     * Calls supplement on the received status, passing the previous one, which may be null on the
     * first packet, and returns the received object.
     */
    private DiagnosticPacket.ExtendedStatus updateExtendedStatus(DiagnosticPacket.ExtendedStatus status, DiagnosticPacket.ExtendedStatus received) {
        received.supplement(status);
        return received;
    }

    private DiagnosticPacket.ExtendedStatus updateExtendedStatus(DiagnosticPacket received) {
        return received.asExtendedStatus();
    }

    /**
     * Covers four partition states; any other value, or null, leaves the label as the armed or
     * disarmed text set in setup.
     */
    public void setPartition(StatusModel.PartitionState partitionState, TextView logLabel) {
        if (partitionState != null) {
            switch (partitionState) {
                case DISARMED:
                    logLabel.setText(R.string.disarmed);
                    logLabel.setTextColor(viewUtil.getDecorationColor(R.color.status_ok_color));
                    break;
                case PERIPHER_ALARMED:
                    logLabel.setText(R.string.partition_arm_circuit);
                    logLabel.setTextColor(viewUtil.getDecorationColor(R.color.status_warn_color));
                    break;
                case SLEEPARMED:
                    logLabel.setText(R.string.partition_arm_night);
                    logLabel.setTextColor(viewUtil.getDecorationColor(R.color.status_sleep));
                    break;
                case FULLARMED:
                    logLabel.setText(R.string.partition_full);
                    logLabel.setTextColor(viewUtil.getDecorationColor(R.color.error_color));
                    break;
            }
        }
    }

    /**
     * Exact match against each DeviceType's name; null or empty input returns null without
     * searching.
     */
    private DeviceType getDeviceTypeByName(String deviceName) {
        if (TextUtils.isEmpty(deviceName)) {
            return null;
        }

        for (DeviceType type : DeviceType.values()) {
            if (deviceName.equals(type.getDeviceName())) {
                return type;
            }
        }

        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every return to the screen, including after the service has connected.
        setup();
        registerReceiver(receiver, new IntentFilter("BluetoothUpdate"));
        // A reset only clears the description fields; the status model values stay on screen until
        // the next setup.
        subscribeDiagnosticReset = RxBroadcastReceiver.create(this, new IntentFilter("diagnosticReset"))
                .subscribe(intent -> cleanDescription());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // receiver is created in onCreate, so this check passes whenever onResume has registered
        // it.
        if (receiver != null) {
            unregisterReceiver(receiver);
            subscribeDiagnosticReset.dispose();
        }
    }

    @Override
    public void saveData() {

    }
}
