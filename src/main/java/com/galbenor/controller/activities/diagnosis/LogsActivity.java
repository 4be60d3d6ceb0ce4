/*
 * Shows a live, formatted log of diagnostic packets fetched from the bound BluetoothService
 * through IDiagnosticProvider. Once the service connects, initLogs resets the EventFormatter and
 * does a full load. After that, the "BluetoothLogUpdate" and "BluetoothUpdate" broadcasts fetch
 * only packets newer than lastId, append them, re-render the HTML and scroll to the bottom. A
 * "diagnosticReset" broadcast starts the log over, and the save menu item writes the shown text to
 * a file once both storage permissions are held.
 */
package com.galbenor.controller.activities.diagnosis;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.Html;
import android.util.Log;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarDiagnosticActivity;
import com.galbenor.core.managers.DiagnosticsManager;
import com.galbenor.core.services.BluetoothService;
import com.galbenor.core.services.DiagnosticPacket;
import com.galbenor.core.services.IDiagnosticProvider;
import com.galbenor.utils.PermissionUtil;
import com.galbenor.utils.TextFileSaveUtil;
import com.galbenor.utils.formatter.EventFormatter;
import com.galbenor.utils.rx.RxBroadcastReceiver;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.devices.NumericFormat;
import pl.obdafen.cpxlib.models.transmitters.diagnostics.StatusModel;

public class LogsActivity extends ToolbarDiagnosticActivity {

    /**
     * Stays null until onServiceConnected and again after a disconnect, and updateLogs does
     * nothing while it is null.
     */
    IDiagnosticProvider mIDiagnosticProvider;
    @Inject
    protected DiagnosticsManager diagnosticsManager;
    @Inject
    protected PermissionUtil permissionUtil;
    protected TextView lblLog;
    protected ScrollView scrollView;
    /**
     * The message prefix shown when saving fails; LogsActivity_ViewBinding fills it from a string
     * resource.
     */
    protected String logError;

    /**
     * Request code that links requestPermission in onSaveClicked to the check in
     * onRequestPermissionsResult.
     */
    private static final int SAVE_FILE_PERMISSION_REQUEST = 3424;

    /**
     * Accumulates every appended packet and renders them as HTML, so the displayed log is its
     * whole contents, not just the last batch.
     */
    private EventFormatter eventFormater = null;

    /**
     * Registered in onResume and disposed in onPause, so a reset is only handled while the screen
     * is in the foreground.
     */
    private Disposable subscribeDiagnosticReset;

    private BroadcastReceiver receiver;
    private ServiceConnection mConnection = new ServiceConnection() {
        // Called when the connection with the service is established
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The first full load happens here and not in onCreate, because the provider only
            // becomes usable once binding completes.
            mIDiagnosticProvider = IDiagnosticProvider.Stub.asInterface(service);
            initLogs();
        }

        // Called when the connection with the service disconnects unexpectedly
        public void onServiceDisconnected(ComponentName className) {
            Log.e("AVA", "Service has unexpectedly disconnected");
            mIDiagnosticProvider = null;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_log;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to come before any update, because updateLogs reads diagnosticsManager.
        getSingleComponent().inject(this);
        eventFormater = new EventFormatter(this);

        Intent serviceIntent = new Intent(this, BluetoothService.class);
        serviceIntent.setAction(IDiagnosticProvider.class.getName());
        // BIND_AUTO_CREATE starts the service if it is not running; the connection result arrives
        // later, asynchronously, in mConnection.
        bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);

        setupReceiver();
        // Usually runs before the service is bound, so it only posts the scroll; the log appears
        // when onServiceConnected calls initLogs.
        setup();

        // Keeps the display on while this screen is shown, so the log can be watched live.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    protected void onDestroy() {
        // Pairs with the bindService call in onCreate.
        unbindService(mConnection);
        super.onDestroy();
    }

    /**
     * Clears the formatter and sets lastId to -1 so the next fetch asks for the log from the
     * start. Used on first connection and on each "diagnosticReset" broadcast.
     */
    private void initLogs() {
        eventFormater.init();
        lastId = -1;
        updateLogs(true);
    }

    /**
     * Fetches at most 100 packets newer than lastId, appends them to the formatter and redraws the
     * label. forceUpdate redraws even when nothing new came back, so a reset still shows the
     * emptied log.
     */
    private void updateLogs(boolean forceUpdate) {
        if (mIDiagnosticProvider != null) {
            try {
                // getLog fills this buffer and returns how many entries it wrote, so one call
                // never brings in more than 100 packets.
                DiagnosticPacket[] packets = new DiagnosticPacket[100];
                // Refreshed on every fetch so the number format follows the device type currently
                // in the status model.
                updateEventFormatterNumberFormat(eventFormater, diagnosticsManager);
                int count = mIDiagnosticProvider.getLog(packets, lastId);
                Log.i("SNAP", "got logs:" + packets.length + "/" + count);
                // When there are no new packets and the update is not forced, the label is left
                // unchanged.
                if (count > 0 || forceUpdate) {
                    // Bounded by both count and the buffer length, so a count above 100 cannot
                    // index past the array.
                    for (int i = 0; i < count && i < packets.length; i++) {
                        Log.i("SNAP", "[" + i + "]=" + packets[i]);
                        eventFormater.append(packets[i]);
                        // lastId keeps the largest timestamp seen, and that value is the cursor
                        // for the next getLog call. Null slots are still passed to append but do
                        // not move the cursor.
                        if (packets[i] != null && packets[i].getTs() > lastId) {
                            lastId = packets[i].getTs();
                        }
                    }
                    // The whole accumulated HTML is set each time, not just the new lines.
                    lblLog.setText(Html.fromHtml(eventFormater.html()));
                }
            } catch (RemoteException err) {
                Log.e("SNAP", "Get log fail", err);
            }
        }
    }

    /**
     * Looks up the device type by the numeric id in the status model and gives its numeric format
     * to the formatter.
     */
    private static void updateEventFormatterNumberFormat(EventFormatter eventFormatter, DiagnosticsManager manager) {
        StatusModel statusModel = manager.getStatusModel();
        DeviceType deviceType = DeviceType.getDeviceTypeByID(statusModel.getDeviceTypeInt());
        // An id with no matching DeviceType falls back to NORMAL formatting.
        NumericFormat numericFormat = (deviceType == null) ? NumericFormat.NORMAL : deviceType.getNumericFormat();
        eventFormatter.setNumericFormat(numericFormat);
    }

    /**
     * Timestamp cursor for incremental fetches; -1 asks for the log from the start.
     */
    private long lastId = -1;

    /**
     * Builds the receiver once; onResume registers it and onPause removes it.
     */
    private void setupReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setup();
            }
        };
    }

    /**
     * Incremental, non-forced refresh, followed by a scroll to the newest entry.
     */
    private void setup() {
        updateLogs(false);
        // Posted so the scroll happens after the new text has been laid out; scrolling straight
        // away would stop short of the new last line.
        scrollView.post(() -> scrollView.fullScroll(ScrollView.FOCUS_DOWN));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same receiver is registered for both actions, and each one triggers an incremental
        // refresh.
        registerReceiver(receiver, new IntentFilter("BluetoothLogUpdate"));
        registerReceiver(receiver, new IntentFilter("BluetoothUpdate"));

        // A reset broadcast clears the formatter and reloads the whole log instead of appending.
        subscribeDiagnosticReset = RxBroadcastReceiver.create(this, new IntentFilter("diagnosticReset"))
                .subscribe(intent -> initLogs());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.log_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The call still falls through to super for every item, including save.
        if (id == R.id.action_save) {
            onSaveClicked();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves at once when both read and write storage permissions are held. Otherwise it asks for
     * both, and onRequestPermissionsResult finishes the save.
     */
    private void onSaveClicked() {
        if (permissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        && permissionUtil.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            saveLogs();
            return;
        }

        // Both permissions are requested together under SAVE_FILE_PERMISSION_REQUEST.
        permissionUtil.requestPermission(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                SAVE_FILE_PERMISSION_REQUEST);
    }

    /**
     * Saves the label's plain text rather than the HTML, with every newline turned into CRLF.
     * Success shows a confirmation and failure shows logError with the exception message.
     */
    private void saveLogs() {
        TextFileSaveUtil textFileSaveUtil = new TextFileSaveUtil(LogsActivity.this);
        textFileSaveUtil.saveTextFile(lblLog.getText().toString().replace("\n", "\r\n"))
            .subscribe(aBoolean -> onSaveComplete(),
                    throwable -> onError(logError, throwable));
    }

    /**
     * Puts the error message on a line below the given prefix.
     */
    private void onError(String message, Throwable throwable) {
        showSnackMessage(message + "\n" + throwable.getMessage());
    }

    private void onSaveComplete() {
        showSnackMessage(R.string.logs_save_success);
    }

    private void onUpdate(Pair<TextFileSaveUtil.SaveProgressStage, Integer> stageIntegerPair) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Failures from dispose or unregisterReceiver are only printed, so onPause always
        // finishes.
        try {
            subscribeDiagnosticReset.dispose();
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveData() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Saves only when the save request's permissions came back granted; denial does nothing.
        if (requestCode == SAVE_FILE_PERMISSION_REQUEST
                && permissionUtil.permissionWasGranted(grantResults)) {
            saveLogs();
        }
    }
}
