/*
 * Connects the app to a Bluetooth device and reports progress to the UI through broadcasts.
 * onCreate injects dependencies, registers receivers for discovery, bonding, device choice and ACL
 * link events, and waits for the adapter's ON broadcast before continueSetup runs. continueSetup
 * connects to a saved address or starts discovery; found devices collect in the manager's list
 * until the UI sends a chosen position, which leads to a direct connect or to pairing and then a
 * connect. Every outgoing broadcast passes through the overridden sendBroadcast, and subclasses
 * supply the success and error handlers for connectWithDevice.
 */
package com.galbenor.core.services;

import android.app.ProgressDialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.galbenor.controller.SettingsProvider;
import com.galbenor.core.application.AvaApplication;
import com.galbenor.core.managers.BluetoothManager;
import com.galbenor.core.managers.BroadcastHistoryManager;
import com.galbenor.utils.BluetoothUtil;
import com.galbenor.utils.LocaleUtil;
import com.galbenor.utils.rx.RxBroadcastReceiver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import pl.obdafen.cpxlib.diagnostics.DiagnosticDataListener;
import pl.obdafen.cpxlib.utils.Logger;
import pl.obdafen.cpxlib.utils.StatusWarpper;

public abstract class BluetoothConnectionService extends Service {
    private static final String TAG = "SNAP";
    private static final long BLUETOOTH_RESTART_DELAY = 500;

    /**
     * Action names broadcast to the UI; BLUETOOTH_DEVICE_CHOSEN is received instead, with
     * BLUETOOTH_DEVICE_POSITION holding an index into the manager's device list.
     */
    public static final String SHOW_PAIRING_DIALOG = "ShowPairingDialog";
    public static final String HIDE_PAIRING_DIALOG = "HidePairingDialog";
    public static final String SHOW_BLUETOOTH_DEVICE_DIALOG = "ShowBluetoothDeviceDialog";
    public static final String UPDATE_BLUETOOTH_DEVICE_DIALOG = "UpdateBluetoothDeviceDialog";
    public static final String SHOW_CONNECTING_DIALOG = "ShowConnectingDialog";
    public static final String HIDE_CONNECTING_DIALOG = "HideConnectingDialog";
    public static final String CONNECTING_STATUS = "ConnectingStatus";
    public static final String BLUETOOTH_BROADCAST = "BluetoothBroadcast";
    public static final String BLUETOOTH_MESSAGE = "BluetoothMessage";
    public static final String BLUETOOTH_DEVICE_CHOSEN = "BluetoothDeviceChosen";
    public static final String BLUETOOTH_DEVICE_POSITION = "BluetoothDevicePosition";
    public static final String BLUETOOTH_CONNECTION_STATE_BROADCAST = "BluetoothConnectionStateBroadcast";
    public static final String UPDATE_DEVICE = "UpdateDevice";

    protected AlertDialog discoveryDialog;
    protected ProgressDialog pairDialog;

    /**
     * Each receiver is built in setupReceivers; bluetoothStateReceiver is registered only when
     * onCreate has to turn the adapter on, and onBluetoothOn removes it.
     */
    protected BroadcastReceiver bluetoothStateReceiver;
    protected BroadcastReceiver discoveryReceiver;
    protected BroadcastReceiver pairReceiver;
    protected BroadcastReceiver deviceChosenReceiver;
    protected BroadcastReceiver deviceStateReceiver;

    /**
     * Rx subscription for "BluetoothConnectionDisconnected", disposed in unregisterReceivers.
     */
    private Disposable disconnectedStateRxReceiver;

    /**
     * Address of the device waiting for a bond, set in onDeviceChosen and cleared by
     * onPairComplete once it has connected.
     */
    protected String pairedDevice;

    protected Context translatedContext;
    /**
     * connectWithDevice checks this before every attempt, retries included, so a CANCEL status
     * ends the whole retry chain.
     */
    protected StatusWarpper taskStatus = new StatusWarpper();

    /**
     * Passed to util.connectToDevice on every attempt.
     */
    protected DiagnosticDataListener diagnosticDataListener;

    @Inject
    protected BluetoothUtil util;

    @Inject
    protected BluetoothManager bluetoothManager;

    @Inject
    protected BroadcastHistoryManager broadcastHistoryManager;

    @Inject
    protected SettingsProvider settingsProvider;

    @Override
    public void onCreate() {
        Logger.i(TAG, "onCreate: " + util);
        super.onCreate();
        // Must run before setupReceivers and the adapter check, because all receiver callbacks and
        // the turn-on call use the injected fields.
        AvaApplication.getAvaApplication(BluetoothConnectionService.this).getSingleComponent().inject(BluetoothConnectionService.this);
        translatedContext = LocaleUtil.onAttach(getBaseContext());
        setupReceivers();
        // When this returns true, setup resumes only from the ACTION_STATE_CHANGED broadcast
        // through onBluetoothOn; otherwise this method only logs.
        if (util.turnBluetoothOnIfDisabled()) {
            registerReceiver(bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        } else {
            Logger.i(TAG, "starting connection");
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the app locale, so resources the service resolves use that
        // locale.
        translatedContext = LocaleUtil.onAttach(newBase);
        super.attachBaseContext(translatedContext);
    }

    /**
     * A null or empty saved address opens the device picker; a saved address is connected only
     * when no connection is already in progress.
     */
    protected void continueSetup() {

        String deviceAddress = util.checkDeviceList();
        if (!TextUtils.isEmpty(deviceAddress)) {
            if (!util.isConnecting()) {
                connectWithDevice(deviceAddress);
            }

        } else {
            setupDeviceList();
        }
    }

    protected void setupDeviceList() {
        sendBroadcast(new Intent(SHOW_BLUETOOTH_DEVICE_DIALOG));
        util.startDiscovery();
    }

    /**
     * Records each intent under its action in the history manager before delivering it, so every
     * broadcast in this class, including dialog and status updates, is stored.
     */
    @Override
    public void sendBroadcast(Intent intent) {
        broadcastHistoryManager.setLastBroadcast(intent.getAction(), intent);
        super.sendBroadcast(intent);
    }

    protected void onDeviceChosen(Intent intent) {
        // A missing extra defaults to index 0. An index past the list end, such as 2 in a
        // two-device list, throws and returns early, leaving discovery running and the list
        // intact.
        int position = intent.getIntExtra(BLUETOOTH_DEVICE_POSITION, 0);
        BluetoothDevice chosen;
        try {
            chosen = bluetoothManager.getBluetoothDevices().get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The list is cleared and discovery stopped only after a valid device was taken from it.
        bluetoothManager.resetDeviceList();
        util.stopDiscovery();

        // A bonded device is saved and connected at once; otherwise its address waits in
        // pairedDevice until onPairComplete sees the bond finish.
        if (util.isBounded(chosen.getAddress())) {
            util.saveDevice(chosen.getAddress());
            connectWithDevice(chosen.getAddress());
        } else {
            pairedDevice = chosen.getAddress();
            util.pairDevice(chosen);
        }
    }

    /**
     * Each receiver delegates to an overridable method, so subclasses change behaviour by
     * overriding those methods rather than the receivers.
     */
    protected void setupReceivers() {
        bluetoothStateReceiver = new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onBluetoothState(intent);
            }
        };

        discoveryReceiver = new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onDiscovery(intent);
            }
        };

        pairReceiver = new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onPairComplete(intent);
            }
        };

        deviceChosenReceiver = new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onDeviceChosen(intent);
            }
        };

        deviceStateReceiver = new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onDeviceState(intent);
            }
        };

        // The Rx wrapper registers its own receiver; the returned Disposable is the only handle
        // for removing it.
        disconnectedStateRxReceiver = RxBroadcastReceiver.create(this, new IntentFilter("BluetoothConnectionDisconnected")).subscribe(this::onDisconected);
        IntentFilter bluetoothFilter = new IntentFilter();
        bluetoothFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        bluetoothFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        bluetoothFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        registerReceiver(deviceStateReceiver, bluetoothFilter);
        registerReceiver(discoveryReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        registerReceiver(pairReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
        registerReceiver(deviceChosenReceiver, new IntentFilter(BLUETOOTH_DEVICE_CHOSEN));
    }

    /**
     * Three broadcasts, each also recorded in the broadcast history.
     */
    protected void onDisconected(Intent intent) {
        sendBroadcast(new Intent("BluetoothUpdate"));
        sendBroadcast(new Intent("BluetoothLogUpdate"));
        sendBroadcast(new Intent("diagnosticReset"));
    }

    /**
     * Ignores events unless both the current device and the event's device have an address and the
     * two addresses match.
     */
    protected void onDeviceState(Intent intent) {
        String action = intent.getAction();
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        BluetoothDevice actual = util.getActualDevice();
        if (actual == null || TextUtils.isEmpty(actual.getAddress()))
            return;
        if (device == null || TextUtils.isEmpty(device.getAddress()))
            return;
        if (!device.getAddress().equals(actual.getAddress()))
            return;
        if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
            sendBluetoothStateUpdate(action);
        }
        // Both disconnect actions clear keepBT and the connected flag before broadcasting, so the
        // status computed in sendBluetoothStateUpdate no longer reports connected.
        if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action)) {
            util.setKeepBT(false);
            util.setConnected(false);
            sendBluetoothStateUpdate(action);
        }
        if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            util.setKeepBT(false);
            util.setConnected(false);
            sendBluetoothStateUpdate(action);
        }

    }

    /**
     * Flags are checked in priority order: connected, connecting, pairing, then none. With
     * connected and connecting both true, status is S_CONNECTED (8).
     */
    protected void sendBluetoothStateUpdate(String action) {
        int status = BtStatus.S_NONE;
        if (util.isConnected()) {
            status = BtStatus.S_CONNECTED;
        } else if (util.isConnecting()) {
            status = BtStatus.S_CONNECTING;
        } else if (util.isPairing()) {
            status = BtStatus.S_PARING;
        }
        Intent intent = new Intent(BLUETOOTH_CONNECTION_STATE_BROADCAST);
        intent.putExtra(BLUETOOTH_MESSAGE, action);
        intent.putExtra(BtStatus.EXTRA_INT_STATUS, status);
        sendBroadcast(intent);
    }

    protected void onBluetoothState(Intent intent) {
        if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // A missing state extra yields ERROR; only OFF and ON are handled, and the
            // transitional states fall through.
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    onBluetoothOff();
                    break;
                case BluetoothAdapter.STATE_ON:
                    onBluetoothOn();
                    break;
            }
        }
    }

    private void onBluetoothOff() {
        util.setKeepBT(false);
    }

    protected void onBluetoothOn() {
        // Unregistering first means later ON events do not run continueSetup again; the
        // unregisterReceiver override absorbs an already removed receiver.
        unregisterReceiver(bluetoothStateReceiver);
        Logger.i(TAG, "onBluetoothOn");
        continueSetup();
    }

    protected void onPairComplete(Intent intent) {
        String action = intent.getAction();
        // Runs for every received intent, before any filter, so failed bonds and bonds of other
        // devices also end the pairing state.
        util.finishPairing();
        if (!BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action))
            return;
        int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
        int prevState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR);
        // Only a BONDING to BONDED change continues; for example BONDING to NONE returns and keeps
        // pairedDevice.
        if (state != BluetoothDevice.BOND_BONDED || prevState != BluetoothDevice.BOND_BONDING)
            return;
        if (TextUtils.isEmpty(pairedDevice))
            return;
        util.saveDevice(pairedDevice);
        connectWithDevice(pairedDevice);
        // Cleared after connecting so a later bond event cannot start a second connection for the
        // same device.
        pairedDevice = null;
    }

    protected void onDiscovery(Intent intent) {
        if (!BluetoothDevice.ACTION_FOUND.equals(intent.getAction()))
            return;
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // BluetoothDevice equality compares addresses, so a device found twice is listed once, but
        // the dialog update is still broadcast each time.
        if (!bluetoothManager.getBluetoothDevices().contains(device)) {
            bluetoothManager.getBluetoothDevices().add(device);
        }
        sendBroadcast(new Intent(UPDATE_BLUETOOTH_DEVICE_DIALOG));
    }

    protected abstract void onConnectionSuccess();
    protected abstract void onConnectionError(Throwable throwable);
    protected void connectWithDevice(String deviceAddress) {
        // Two retries allow up to three attempts in total.
        connectWithDevice(deviceAddress, 2, false);
    }

    protected String getStringTrans(int resId) {
        // Locale is reapplied to the application context on every call.
        Context context = LocaleUtil.updateLocale(getApplicationContext());
        return context.getString(resId);
    }

    protected static boolean isConnected;

    /**
     * n is the number of retries left. With n = 2, a failed first attempt calls again with n = 1
     * and isReconnect true, then with n = 0; a third failure goes to onConnectionError. onNext,
     * error and retry all run on the io scheduler thread, since no observeOn is applied.
     */
    protected void connectWithDevice(String deviceAddress, int n, boolean isReconnect) {
        Logger.i(TAG, "connect " + n);

        // Checked before the Observable is built, so a cancel between retries stops the next
        // attempt.
        if (taskStatus.getStatus() == StatusWarpper.Status.CANCEL)
            return;

        Observable.create(emitter -> {
            // A retry first closes the util connection and waits one second on the io thread;
            // close failures are logged and the connect goes ahead.
            if (isReconnect) {
                try {
                    util.close();
                    Thread.sleep(1000);
                } catch (Throwable throwable) {
                    Logger.e(TAG, "close", throwable);
                }
            }
            // Each item util pushes into the emitter triggers onConnectionSuccess; an error it
            // signals goes to the retry branch.
            util.connectToDevice(deviceAddress, emitter, diagnosticDataListener);
        }).subscribeOn(Schedulers.io())
                .subscribe(o -> {
                            onConnectionSuccess();
                        }, throwable -> {
                            if (n > 0) {
                                connectWithDevice(deviceAddress, n - 1, true);
                            } else {
                                onConnectionError(throwable);
                            }
                        }
                );

    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "Destroy");
        // Receivers are removed before super.onDestroy, and the connection is closed last; an
        // interrupted close is printed and ignored.
        unregisterReceivers();
        super.onDestroy();

        try {
            util.close();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    protected void unregisterReceivers() {
        unregisterReceiver(discoveryReceiver);
        unregisterReceiver(pairReceiver);
        unregisterReceiver(deviceChosenReceiver);
        // Removed even if it was never registered or was already removed in onBluetoothOn; the
        // override absorbs the resulting exception.
        unregisterReceiver(bluetoothStateReceiver);
        unregisterReceiver(deviceStateReceiver);
        try {
            // Exceptions from disposing are printed rather than thrown, so destruction continues.
            disconnectedStateRxReceiver.dispose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            super.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
