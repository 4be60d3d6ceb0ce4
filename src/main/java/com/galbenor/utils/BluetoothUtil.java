package com.galbenor.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.galbenor.R;
import com.galbenor.controller.adapters.BluetoothDeviceAdapter;
import com.galbenor.core.application.AvaApplication;
import com.galbenor.core.managers.BluetoothManager;
import com.galbenor.core.managers.BroadcastHistoryManager;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.core.managers.DiagnosticsManager;
import com.galbenor.core.services.BluetoothConnectionService;
import com.galbenor.core.services.BluetoothService;
import com.galbenor.core.services.HistoryParser;
import com.galbenor.model.BluetoothCommand;
import com.galbenor.utils.rx.NullObject;

import io.reactivex.ObservableEmitter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;

import pl.obdafen.cpxlib.diagnostics.DiagnosticDataListener;
import pl.obdafen.cpxlib.utils.Logger;

/**
 * The Bluetooth link to the device: adapter, saved device, discovery, pairing and the RFCOMM
 * socket (Serial Port Profile), plus the device picker and the event history downloaded last.
 *
 * Dagger makes a new instance for every injection point (the service, each screen and dialog),
 * so everything that another instance must see is static (the socket, the device, the history
 * and the data of the last device) or lives in the singleton BluetoothManager (the connecting,
 * pairing and connected flags). Only the picker dialog belongs to the instance that opened it.
 */
public class BluetoothUtil {
    private static final String TAG = "BluetoothUtil";

    /**
     * Serial Port Profile service UUID.
     */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * SharedPreferences key of the saved device address.
     */
    public static final String SAVED_DEVICE_KEY = "BluetoothUtil.Saved.Device";

    /**
     * Sent (global broadcast) when an open link is closed; BluetoothConnectionService listens.
     */
    public static final String BLUETOOTH_CONNECTION_DISCONNECTED = "BluetoothConnectionDisconnected";

    private static final Object LOCK = new Object();

    private static volatile BluetoothSocket socket;
    private static volatile BluetoothDevice actualDevice;
    private static volatile boolean keepBT;

    private static HistoryParser historyParser;
    private static ByteArrayOutputStream pagesRawBuffer;
    private static volatile List<HistoryParser.HistoryPage> pages;
    private static volatile byte[] pagesRaw;

    private static volatile String lastDeviceType;
    private static volatile String lastDeviceSerial;
    private static volatile String lastFirmwareVersion;
    private static volatile String lastHardwareVersion;
    private static volatile int lastEfifoVersion;

    @Inject
    SharedPreferencesUtil sharedPreferencesUtil;

    @Inject
    ConfigurationManager configurationManager;

    @Inject
    BluetoothManager bluetoothManager;

    @Inject
    DiagnosticsManager diagnosticsManager;

    @Inject
    DefaultConfigurationLoader defaultConfigurationLoader;

    @Inject
    BroadcastHistoryManager broadcastHistoryManager;

    private final Context base;

    private AlertDialog deviceListDialog;
    private BluetoothDeviceAdapter deviceListAdapter;

    public BluetoothUtil(Context base) {
        this.base = base;
        // getBluetoothUtil() in the component does not inject, so the instance injects itself.
        AvaApplication.getAvaApplication(base).getSingleComponent().inject(this);
    }

    // region adapter and device

    /**
     * Starts enabling the adapter when it is off and returns true; the caller then waits for
     * ACTION_STATE_CHANGED. False when it is already on, or when there is no adapter (the connect
     * attempt then fails).
     */
    public boolean turnBluetoothOnIfDisabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || adapter.isEnabled()) {
            return false;
        }
        try {
            adapter.enable();
        } catch (SecurityException e) {
            // Without the permission the adapter stays off until the user turns it on; the
            // caller still waits for STATE_ON.
            Logger.e(TAG, "enable", e);
        }
        return true;
    }

    /**
     * The saved device address when it is a valid address of a bonded device, otherwise "" (the
     * device picker is shown then).
     */
    public String checkDeviceList() {
        String address = sharedPreferencesUtil.loadString(SAVED_DEVICE_KEY);
        if (address == null || !BluetoothAdapter.checkBluetoothAddress(address) || !isBounded(address)) {
            return "";
        }
        return address;
    }

    public void saveDevice(String address) {
        sharedPreferencesUtil.savePreference(SAVED_DEVICE_KEY, address);
    }

    /**
     * True when the device with this address is bonded with the phone.
     */
    public boolean isBounded(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }
        Set<BluetoothDevice> bonded = adapter.getBondedDevices();
        if (bonded != null) {
            for (BluetoothDevice device : bonded) {
                if (address.equalsIgnoreCase(device.getAddress())) {
                    return true;
                }
            }
        }
        return adapter.getRemoteDevice(address).getBondState() == BluetoothDevice.BOND_BONDED;
    }

    /**
     * Starts discovery. The bonded devices are put on the picker list first, since a bonded
     * device that is not discoverable is not reported by discovery.
     */
    public void startDiscovery() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        Set<BluetoothDevice> bonded = adapter.getBondedDevices();
        if (bonded != null) {
            for (BluetoothDevice device : bonded) {
                if (!bluetoothManager.getBluetoothDevices().contains(device)) {
                    bluetoothManager.getBluetoothDevices().add(device);
                }
            }
        }
        if (adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
        adapter.startDiscovery();
    }

    public void stopDiscovery() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.cancelDiscovery();
        }
    }

    /**
     * Starts bonding; the system asks the user. The service continues on ACTION_BOND_STATE_CHANGED.
     */
    public void pairDevice(BluetoothDevice device) {
        actualDevice = device;
        bluetoothManager.setPairing(true);
        if (!device.createBond()) {
            Logger.w(TAG, "createBond failed for " + device.getAddress());
            bluetoothManager.setPairing(false);
        }
    }

    public void finishPairing() {
        bluetoothManager.setPairing(false);
    }

    /**
     * The device connected, being connected or being paired last; null before the first one.
     */
    public BluetoothDevice getActualDevice() {
        return actualDevice;
    }

    public boolean isConnecting() {
        return bluetoothManager.isConnecting();
    }

    public boolean isConnected() {
        return bluetoothManager.isConnected();
    }

    public boolean isPairing() {
        return bluetoothManager.isPairing();
    }

    public void setConnected(boolean connected) {
        bluetoothManager.setConnected(connected);
    }

    /**
     * Whether the link should stay open after the current job. Cleared when the adapter turns off
     * or the link drops.
     */
    public void setKeepBT(boolean keep) {
        keepBT = keep;
    }

    public boolean isKeepBT() {
        return keepBT;
    }

    /**
     * The singletons BluetoothService loads a downloaded configuration and the live status into;
     * the service has no injector of its own.
     */
    public ConfigurationManager getConfigurationManager() {
        return configurationManager;
    }

    public DiagnosticsManager getDiagnosticsManager() {
        return diagnosticsManager;
    }

    // endregion

    // region link

    /**
     * Opens the RFCOMM socket to the device (blocking; runs on an io thread). On success the
     * emitter gets one item and completes, on failure it gets the error (the service retries).
     * A link to the same device that is still open is reused. listener is not kept here: the
     * reader of the link (BluetoothService) gets it from its service.
     */
    public void connectToDevice(String address, ObservableEmitter<Object> emitter, DiagnosticDataListener listener) {
        BluetoothSocket open = socket;
        if (open != null && open.isConnected() && open.getRemoteDevice() != null
                && address != null && address.equalsIgnoreCase(open.getRemoteDevice().getAddress())) {
            bluetoothManager.setConnected(true);
            emitter.onNext(NullObject.instance());
            emitter.onComplete();
            return;
        }
        bluetoothManager.setConnecting(true);
        BluetoothSocket newSocket = null;
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) {
                throw new IOException("Bluetooth is not supported");
            }
            adapter.cancelDiscovery();
            BluetoothDevice device = adapter.getRemoteDevice(address);
            newSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            actualDevice = device;
            newSocket.connect();
            synchronized (LOCK) {
                if (socket != newSocket) {
                    closeSocket(socket);
                }
                socket = newSocket;
            }
            bluetoothManager.setConnectedName(deviceName(device));
            bluetoothManager.setConnected(true);
            bluetoothManager.setConnecting(false);
        } catch (Exception e) {
            Logger.e(TAG, "connect " + address, e);
            if (newSocket != socket) {
                closeSocket(newSocket);
            }
            bluetoothManager.setConnected(false);
            bluetoothManager.setConnecting(false);
            emitter.onError(e);
            return;
        }
        // Outside the try: what the subscriber does with the item is not a connect failure.
        emitter.onNext(NullObject.instance());
        emitter.onComplete();
    }

    private static String deviceName(BluetoothDevice device) {
        try {
            String name = device.getName();
            return name == null ? device.getAddress() : name;
        } catch (SecurityException e) {
            return device.getAddress();
        }
    }

    /**
     * The open socket, or null. Its streams carry the conversation with the device.
     */
    public BluetoothSocket getSocket() {
        return socket;
    }

    /**
     * Closes the socket and clears the connection flags. When a connected link is closed,
     * "BluetoothConnectionDisconnected" is broadcast.
     */
    public void close() throws InterruptedException {
        BluetoothSocket toClose;
        synchronized (LOCK) {
            toClose = socket;
            socket = null;
        }
        boolean wasConnected = bluetoothManager.isConnected();
        bluetoothManager.setConnected(false);
        bluetoothManager.setConnecting(false);
        closeSocket(toClose);
        if (toClose != null && wasConnected) {
            base.sendBroadcast(new Intent(BLUETOOTH_CONNECTION_DISCONNECTED));
        }
    }

    private static void closeSocket(BluetoothSocket toClose) {
        if (toClose == null) {
            return;
        }
        try {
            toClose.close();
        } catch (IOException e) {
            Logger.e(TAG, "close", e);
        }
    }

    // endregion

    // region device picker

    /**
     * Lists BluetoothManager's devices (filled by discovery). Choosing one broadcasts
     * BLUETOOTH_DEVICE_CHOSEN with its position in that list; cancelling stops discovery and
     * cancels the service's jobs that wait for the device.
     */
    public void showDeviceListDialog(Activity activity) {
        if (deviceListDialog != null && deviceListDialog.isShowing()) {
            deviceListDialog.dismiss();
        }
        deviceListAdapter = new BluetoothDeviceAdapter(activity, bluetoothManager.getBluetoothDevices());
        deviceListDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.select_device)
                .setAdapter(deviceListAdapter, (dialog, position) -> {
                    Intent intent = new Intent(BluetoothConnectionService.BLUETOOTH_DEVICE_CHOSEN);
                    intent.putExtra(BluetoothConnectionService.BLUETOOTH_DEVICE_POSITION, position);
                    activity.sendBroadcast(intent);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> {
                    stopDiscovery();
                    activity.startService(new Intent(activity, BluetoothService.class)
                            .putExtra(BluetoothService.EXTRA_COMMAND, BluetoothCommand.CANCEL.ordinal()));
                })
                .create();
        deviceListDialog.show();
    }

    /**
     * Redraws the open picker from the current device list.
     */
    public void updateData() {
        if (deviceListAdapter != null) {
            deviceListAdapter.setValues(bluetoothManager.getBluetoothDevices());
        }
    }

    // endregion

    // region history

    /**
     * Replaces the history with raw FIFO pages (a download starting, or an ELG file opened).
     */
    public void setPagesRaw(byte[] raw, int efifoVersion) {
        synchronized (LOCK) {
            historyParser = new HistoryParser(HistoryParser.getFifoPageSize(efifoVersion), efifoVersion);
            pagesRawBuffer = new ByteArrayOutputStream();
            lastEfifoVersion = efifoVersion;
            pages = null;
            pagesRaw = null;
        }
        addPagesRaw(raw);
    }

    /**
     * Appends whole FIFO pages to the history. Each call publishes a new page list object, which
     * is how EventLogLoginActivity sees that data has arrived.
     */
    public void addPagesRaw(byte[] data) {
        synchronized (LOCK) {
            if (historyParser == null) {
                historyParser = new HistoryParser(HistoryParser.getFifoPageSize(lastEfifoVersion), lastEfifoVersion);
                pagesRawBuffer = new ByteArrayOutputStream();
            }
            if (data != null && data.length > 0) {
                historyParser.feed(data, lastEfifoVersion);
                pagesRawBuffer.write(data, 0, data.length);
            }
            pagesRaw = pagesRawBuffer.size() == 0 ? null : pagesRawBuffer.toByteArray();
            pages = new ArrayList<>(historyParser.getPages());
        }
    }

    /**
     * The parsed history pages; null before any history was loaded.
     */
    public List<HistoryParser.HistoryPage> getPages() {
        return pages;
    }

    /**
     * The raw FIFO bytes of the history; null when there are none.
     */
    public byte[] getPagesRaw() {
        return pagesRaw;
    }

    /**
     * Identity of the device the history comes from: type name (DeviceType name), serial number,
     * firmware and hardware version texts, FIFO version.
     */
    public void setLastDevice(String deviceType, String serial, String firmwareVersion, String hardwareVersion, int efifoVersion) {
        synchronized (LOCK) {
            lastDeviceType = deviceType;
            lastDeviceSerial = serial;
            lastFirmwareVersion = firmwareVersion;
            lastHardwareVersion = hardwareVersion;
            lastEfifoVersion = efifoVersion;
        }
    }

    public String getLastDeviceType() {
        return lastDeviceType;
    }

    public String getLastDeviceSerial() {
        return lastDeviceSerial;
    }

    public String getLastFirmwareVersion() {
        return lastFirmwareVersion;
    }

    public String getLastHardwareVersion() {
        return lastHardwareVersion;
    }

    public int gettLastEfifoVersion() {
        return lastEfifoVersion;
    }

    // endregion
}
