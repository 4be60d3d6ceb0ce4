package com.galbenor.controller.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.galbenor.R;
import com.galbenor.controller.activities.diagnosis.StatusActivity;
import com.galbenor.controller.activities.library.FirmwareActivity;
import com.galbenor.controller.activities.settings.SettingsActivity;
import com.galbenor.controller.adapters.SimpleTextAdapter;
import com.galbenor.core.managers.BluetoothManager;
import com.galbenor.core.managers.DialogUtils;
import com.galbenor.core.services.BluetoothConnectionService;
import com.galbenor.core.services.BluetoothService;
import com.galbenor.core.services.BtStatus;
import com.galbenor.model.DrawerMenuMode;
import com.galbenor.utils.BluetoothUtil;
import com.galbenor.utils.PermissionUtil;
import com.galbenor.utils.RecyclerViewUtils;
import com.galbenor.utils.ViewUtil;

import java.util.Arrays;

import javax.inject.Inject;

import pl.obdafen.cpxlib.filemanagement.ElgFormat;

/**
 * Home screen, opened by LoginActivity and returned to (CLEAR_TOP) from the diagnostics. It lists
 * the entries of MainMenuItem and opens the matching screen; the diagnostics and the event history
 * first go through the device connection or the history dialogs.
 *
 * It also handles the Bluetooth broadcasts of BluetoothConnectionService that no other screen
 * handles: the device picker, the pairing and connecting dialogs and the connection state. They
 * are received only while this screen is resumed.
 *
 * The mode is HOME, or DIAGNOSIS from a tap on the diagnostics entry until the device is connected
 * (then StatusActivity opens and the mode is HOME again) or the connecting dialog is cancelled.
 * The connection counts as made when bluetoothManager says so on a connection state broadcast
 * (S_CONNECTED), on "BluetoothUpdate" or on "HideConnectingDialog"; "HideConnectingDialog" while
 * still not connected counts as a failed connection.
 */
public class MainActivity extends ToolbarBaseActivity {

    /**
     * Separate request codes let onRequestPermissionsResult tell which flow asked for permission.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 2410;
    private static final int HISTORY_STORAGE_PERMISSION_REQUEST = 2411;

    /**
     * Sent by BluetoothService whenever new status arrives, and on disconnect.
     */
    private static final String BLUETOOTH_UPDATE = "BluetoothUpdate";

    @Inject
    DialogUtils dialogUtils;
    @Inject
    BluetoothUtil bluetoothUtil;
    @Inject
    PermissionUtil permissionUtil;
    @Inject
    BluetoothManager bluetoothManager;
    @Inject
    ViewUtil viewUtil;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.connection_state_lbl)
    TextView lblConnectionState;

    private DrawerMenuMode mode = DrawerMenuMode.HOME;

    /**
     * True while the history download dialog runs: it shows the device picker itself, so this
     * screen leaves the picker broadcasts to it.
     */
    private boolean isHistoryDownloading;

    private SimpleTextAdapter<MainMenuItem> adapter;
    private ProgressDialog pairDialog;
    private ProgressDialog connectingDialog;
    private BroadcastReceiver bluetoothReceiver;

    /**
     * Home entries in display order. Entries with an activity class open it directly.
     */
    public enum MainMenuItem {
        CONFIGURATIONS(R.string.configuration, ConfigurationActivity.class),
        DIAGNOSTICS(R.string.diagnostics),
        EVENT_HISTORY(R.string.event_history),
        FIRMWARE(R.string.firmware, FirmwareActivity.class),
        SETTINGS(R.string.settings, SettingsActivity.class),
        HELP(R.string.help, HelpActivity.class);

        private final int nameStringId;
        private final Class activityClass;

        MainMenuItem(int nameStringId) {
            this(nameStringId, null);
        }

        MainMenuItem(int nameStringId, Class activityClass) {
            this.nameStringId = nameStringId;
            this.activityClass = activityClass;
        }

        public int getNameStringId() {
            return nameStringId;
        }

        public Class getActivityClass() {
            return activityClass;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.app_name);

        getSingleComponent().inject(this);

        setupReceiver();
        setup();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(bluetoothReceiver, createBluetoothFilter());
        // The state may have changed while another screen was on top.
        updateConnectionState();
    }

    @Override
    protected void onPause() {
        unregisterReceiver(bluetoothReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        dismiss(pairDialog);
        dismiss(connectingDialog);
        super.onDestroy();
    }

    /**
     * Nothing on this screen is stored.
     */
    @Override
    public void saveData() {

    }

    private void setup() {
        adapter = new SimpleTextAdapter<>(Arrays.asList(MainMenuItem.values()), R.layout.library_item,
                item -> getString(item.getNameStringId()), R.id.title_lbl);
        adapter.getClickSubject().subscribe(this::onClick, this::onError);
        RecyclerViewUtils.recyclerDefaultView(recyclerView, adapter);
    }

    private void onError(Throwable throwable) {
        throwable.printStackTrace();
        // subscribe again so clicks keep being handled after an error
        adapter.getClickSubject().subscribe(this::onClick, this::onError);
    }

    private void onClick(Pair<Integer, MainMenuItem> itemPair) {
        // first holds the position and is not needed here.
        MainMenuItem item = itemPair.second;
        switch (item) {
            case DIAGNOSTICS:
                onDiagnosticsClick();
                break;
            case EVENT_HISTORY:
                onHistoryClick();
                break;
            default:
                sendIntent(item.getActivityClass());
                break;
        }
    }

    // region diagnostics

    /**
     * A connected device opens the status screen at once. Otherwise the location permission is
     * asked first (discovery finds no new devices without it on API 23+).
     */
    private void onDiagnosticsClick() {
        if (bluetoothManager.isConnected()) {
            openDiagnostics();
            return;
        }
        if (permissionUtil.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            connectForDiagnostics();
        } else {
            permissionUtil.requestPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION, LOCATION_PERMISSION_REQUEST);
        }
    }

    /**
     * Starts the service in diagnostic mode; it connects to the saved device or asks for the
     * picker. The status screen opens once the device is connected.
     */
    private void connectForDiagnostics() {
        mode = DrawerMenuMode.DIAGNOSIS;
        showConnectingDialog(null);
        startService(BluetoothService.createSetDiagnosticModeIntent(this));
    }

    private void openDiagnostics() {
        mode = DrawerMenuMode.HOME;
        dismiss(connectingDialog);
        sendIntent(StatusActivity.class);
    }

    /**
     * Cancelling the connecting dialog gives up the diagnostics and stops the service, which closes
     * the link.
     */
    private void onConnectingCancel() {
        if (mode == DrawerMenuMode.DIAGNOSIS) {
            mode = DrawerMenuMode.HOME;
            stopService(new Intent(this, BluetoothService.class));
        }
    }

    // endregion

    // region event history

    private void onHistoryClick() {
        dialogUtils.createDialogSelectTypeHistory(this)
                .subscribe(this::onHistoryTypeSelected, Throwable::printStackTrace);
    }

    private void onHistoryTypeSelected(DialogUtils.NewConfigType type) {
        switch (type) {
            case FROM_DEVICE:
                loadHistoryFromDevice();
                break;
            case FROM_MEMORY:
                if (permissionUtil.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    loadHistoryFromFile();
                } else {
                    permissionUtil.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, HISTORY_STORAGE_PERMISSION_REQUEST);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The dialog asks for the service code and downloads the events; true means the first events
     * are ready, and the history screen follows the rest of the download.
     */
    private void loadHistoryFromDevice() {
        isHistoryDownloading = true;
        dialogUtils.createLoadHistoryDialog(this, this, publishActivityStatus)
                .doFinally(() -> isHistoryDownloading = false)
                .subscribe(ready -> {
                    if (ready) {
                        sendIntent(EventLogLoginActivity.class);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    showSnackMessage(R.string.communication_error);
                });
    }

    private void loadHistoryFromFile() {
        dialogUtils.createLoadHistoryFromFileDialog(this, this, publishActivityStatus)
                .subscribe(this::onHistoryFileLoaded, throwable -> {
                    throwable.printStackTrace();
                    showSnackMessage(R.string.import_error);
                });
    }

    /**
     * Hands the file's device data and raw pages to BluetoothUtil, where the history screen reads
     * them, the same way as after a download. deviceTypeAndSN is "type/serial", as it is saved.
     */
    private void onHistoryFileLoaded(ElgFormat elgFormat) {
        String typeAndSerial = elgFormat.getDeviceTypeAndSN();
        String serial = typeAndSerial;
        if (typeAndSerial != null && typeAndSerial.lastIndexOf('/') >= 0) {
            serial = typeAndSerial.substring(typeAndSerial.lastIndexOf('/') + 1);
        }
        try {
            bluetoothUtil.setLastDevice(elgFormat.getDeviceTypeNamae(), serial,
                    elgFormat.getFirmaware(), elgFormat.getHardware(), elgFormat.getFifotype());
            bluetoothUtil.setPagesRaw(elgFormat.getLogsData(), elgFormat.getFifotype());
        } catch (Exception e) {
            // An unknown fifo type or damaged pages cannot be parsed.
            e.printStackTrace();
            showSnackMessage(R.string.import_error);
            return;
        }
        sendIntent(EventLogLoginActivity.class);
    }

    // endregion

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            // Without the permission the picker still lists the bonded devices, so the connection
            // goes ahead either way.
            connectForDiagnostics();
        } else if (requestCode == HISTORY_STORAGE_PERMISSION_REQUEST && permissionUtil.permissionWasGranted(grantResults)) {
            loadHistoryFromFile();
        }
    }

    // region bluetooth broadcasts

    private IntentFilter createBluetoothFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothConnectionService.SHOW_BLUETOOTH_DEVICE_DIALOG);
        filter.addAction(BluetoothConnectionService.UPDATE_BLUETOOTH_DEVICE_DIALOG);
        filter.addAction(BluetoothConnectionService.SHOW_PAIRING_DIALOG);
        filter.addAction(BluetoothConnectionService.HIDE_PAIRING_DIALOG);
        filter.addAction(BluetoothConnectionService.SHOW_CONNECTING_DIALOG);
        filter.addAction(BluetoothConnectionService.HIDE_CONNECTING_DIALOG);
        filter.addAction(BluetoothConnectionService.CONNECTING_STATUS);
        filter.addAction(BluetoothConnectionService.BLUETOOTH_CONNECTION_STATE_BROADCAST);
        filter.addAction(BLUETOOTH_UPDATE);
        return filter;
    }

    private void setupReceiver() {
        bluetoothReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onBluetoothBroadcast(intent);
            }
        };
    }

    private void onBluetoothBroadcast(Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case BluetoothConnectionService.SHOW_BLUETOOTH_DEVICE_DIALOG:
                if (!isHistoryDownloading) {
                    bluetoothUtil.showDeviceListDialog(this);
                }
                break;
            case BluetoothConnectionService.UPDATE_BLUETOOTH_DEVICE_DIALOG:
                if (!isHistoryDownloading) {
                    bluetoothUtil.updateData();
                }
                break;
            case BluetoothConnectionService.SHOW_PAIRING_DIALOG:
                showPairingDialog();
                break;
            case BluetoothConnectionService.HIDE_PAIRING_DIALOG:
                dismiss(pairDialog);
                break;
            case BluetoothConnectionService.SHOW_CONNECTING_DIALOG:
                showConnectingDialog(intent.getStringExtra(BluetoothConnectionService.BLUETOOTH_MESSAGE));
                break;
            case BluetoothConnectionService.CONNECTING_STATUS:
                // Only a dialog that is open shows the new text.
                if (connectingDialog != null && connectingDialog.isShowing()) {
                    showConnectingDialog(intent.getStringExtra(BluetoothConnectionService.BLUETOOTH_MESSAGE));
                }
                break;
            case BluetoothConnectionService.HIDE_CONNECTING_DIALOG:
                dismiss(connectingDialog);
                updateConnectionState();
                // The service has finished connecting; not connected means it failed.
                if (mode == DrawerMenuMode.DIAGNOSIS && !bluetoothManager.isConnected()) {
                    mode = DrawerMenuMode.HOME;
                    showSnackMessage(R.string.communication_error);
                }
                break;
            case BluetoothConnectionService.BLUETOOTH_CONNECTION_STATE_BROADCAST:
                int status = intent.getIntExtra(BtStatus.EXTRA_INT_STATUS, BtStatus.S_NONE);
                if (!BtStatus.isPending(status)) {
                    dismiss(pairDialog);
                }
                updateConnectionState();
                break;
            case BLUETOOTH_UPDATE:
                updateConnectionState();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the connected device name or "Disconnected", and opens the diagnostics when they wait
     * for the connection.
     */
    private void updateConnectionState() {
        boolean connected = bluetoothManager.isConnected();
        if (connected) {
            lblConnectionState.setText(getString(R.string.connected_to, bluetoothManager.getConnectedName()));
        } else {
            lblConnectionState.setText(R.string.disconnected);
        }
        if (connected && mode == DrawerMenuMode.DIAGNOSIS) {
            openDiagnostics();
        }
    }

    private void showPairingDialog() {
        if (pairDialog == null) {
            pairDialog = new ProgressDialog(this);
            pairDialog.setIndeterminate(true);
            pairDialog.setCancelable(false);
            pairDialog.setMessage(getString(R.string.pairing));
        }
        if (!pairDialog.isShowing()) {
            pairDialog.show();
        }
    }

    /**
     * One connecting dialog serves both the diagnostics request and the service's own
     * "ShowConnectingDialog"; a null or empty message keeps the default text.
     */
    private void showConnectingDialog(String message) {
        if (connectingDialog == null) {
            connectingDialog = new ProgressDialog(this);
            connectingDialog.setIndeterminate(true);
            connectingDialog.setCanceledOnTouchOutside(false);
            connectingDialog.setCancelable(true);
            connectingDialog.setOnCancelListener(dialog -> onConnectingCancel());
        }
        connectingDialog.setMessage(TextUtils.isEmpty(message) ? getString(R.string.connecting) : message);
        if (!connectingDialog.isShowing()) {
            connectingDialog.show();
        }
    }

    private static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // endregion
}
