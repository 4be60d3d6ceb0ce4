/*
 * Shows the current configuration's creation date, last modification date and device type. A
 * button click validates that configuration and, after a dialog supplies a pin and a time-update
 * flag, starts and binds the Bluetooth service to upload it. The service reports progress and a
 * final status through "ConfigurationUploadBT" broadcasts, which drive a progress dialog and then
 * an outcome message. The receivers are registered only between onResume and onPause, and an
 * upload broadcast kept by the history manager is replayed on resume. The progress dialog's cancel
 * button sends a cancel command over the bound interface, or stops the service when no binding is
 * live.
 */
package com.galbenor.controller.activities.configuration;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarActivity;
import com.galbenor.core.application.AvaApplication;
import com.galbenor.core.managers.BroadcastHistoryManager;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.core.managers.DialogUtils;
import com.galbenor.core.services.BluetoothService;
import com.galbenor.core.services.IDiagnosticProvider;
import com.galbenor.model.BluetoothCommand;
import com.galbenor.model.ConfigurationLoadStatus;
import com.galbenor.model.UploadConfigData;
import com.galbenor.utils.AccessConfigValidator;
import com.galbenor.utils.BluetoothUtil;
import com.galbenor.utils.ConfigUtils;
import com.galbenor.utils.component.LabelSubLabel;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class StartConfigurationActivity extends ToolbarActivity {


    @Inject
    ConfigurationManager configurationManager;

    @Inject
    DialogUtils dialogUtils;

    @Inject
    protected BluetoothUtil bluetoothUtil;

    @Inject
    protected BroadcastHistoryManager broadcastHistoryManager;

    private ViewHolder viewHolder;

    private BroadcastReceiver receiver;

    private ProgressDialog dialog;

    private ServiceConnection serviceConnection;

    private IDiagnosticProvider iDiagnosticProvider;

    private BroadcastReceiver bluetoothDialogReceiver;

    private BroadcastReceiver bluetoothDialogUpdateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Injection must come first, because the next line already reads configurationManager.
        AvaApplication.getAvaApplication(this).getSingleComponent().inject(this);
        setTitle(configurationManager.getConfigurationName());
        // Without a configuration or its access data the screen closes, and no views, receivers or
        // click handling are set up.
        if ((configurationManager.getConfiguration() == null) || (configurationManager.getConfiguration().getAccess() == null)) {
            finish();
        } else {
            viewHolder = new ViewHolder(this);
            setDate();
            setTitle(configurationManager.getConfigurationName());
            if (configurationManager.getDeviceType() != null) {
                viewHolder.deviceTyp.setSecondLabel(configurationManager.getDeviceType().getDeviceName());
            }
            // Each emitted click on the button runs s1endClick.
            RxView.clicks(viewHolder.button)
                    .subscribe(this::s1endClick);
            setupInput();
            setupReceiver();
            setupTransferItems();

            // Keeps the display on while this window is shown, so the screen does not sleep during
            // an upload.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the progress dialog here keeps its window from outliving the activity.
        if (dialog != null) {
            dialog.dismiss();
        }
        // A non-null connection means bindService was called, so a binding exists to undo. A failed
        // unbind is only logged, so super.onDestroy always runs.
        if (serviceConnection != null){
            try {
                unbindService(serviceConnection);
            } catch (Exception ex){
                ex.printStackTrace();
            }
        }
        super.onDestroy();
    }

    private void setDate() {
        // The pattern gives day-month-year plus 24-hour time, and a missing date shows the "none"
        // string instead.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm");

        Date createDate = configurationManager.getCreateDate();
        Date modificationDate = configurationManager.getModificationDate();

        if (createDate != null) {
            viewHolder.createDate.setSecondLabel(format.format(createDate));
        } else {
            viewHolder.createDate.setSecondLabel(getString(R.string.none));
        }
        if (modificationDate != null) {
            viewHolder.lastModificationDate.setSecondLabel(format.format(modificationDate));
        } else {
            viewHolder.lastModificationDate.setSecondLabel(getString(R.string.none));
        }
    }

    /**
     * Validation picks one of three paths. OK opens the send dialog, whose emitted pair (pin, time
     * flag) goes to sendConfig. An access key length error also collects the per-entry access
     * errors for the error dialog. Any other status shows the error dialog for that status alone.
     */
    private void s1endClick(Object click) {
        ConfigUtils.ConfigValidStatus configValidStatus = ConfigUtils.isValidToSave(configurationManager.getConfiguration());
        if (configValidStatus == ConfigUtils.ConfigValidStatus.OK) {
            dialogUtils.createSendConfigDialog(this)
                    .subscribe((config) -> sendConfig(config.first, config.second));
        } else if (configValidStatus == ConfigUtils.ConfigValidStatus.ACCESS_KEY_LENGHT_ERROR) {
            List<AccessConfigValidator.AccessError> accessErrorList = ConfigUtils.accessConfigValidator(configurationManager.getConfiguration());
            dialogUtils.createSaveConfigError(this, configValidStatus, accessErrorList).subscribe();
        } else {
            dialogUtils.createSaveConfigError(this, configValidStatus).subscribe();
        }
    }

    /**
     * A null or empty pin only shows a message and nothing is sent. Otherwise the same intent is
     * used to start, bind and, on cancel, stop the service.
     */
    private void sendConfig(String pin, boolean updateTime) {
        if (TextUtils.isEmpty(pin)) {
            showSnackMessage(R.string.invalid_service_code);
            return;
        }
        String data = prepareConfigData(updateTime);
        Intent config = new Intent(this, BluetoothService.class);
        config.putExtra("ConfigurationPin", pin);
        config.putExtra("UploadConfigData", data);
        // The command travels as its enum ordinal, so reordering BluetoothCommand constants
        // changes the value the service receives.
        config.putExtra("Command", BluetoothCommand.UPLOAD_CONFIGURATION.ordinal());
        // The dialog starts on a 0 to 100 scale; progress broadcasts later replace the max with
        // the service's reported value.
        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.configuration_uploading));
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setIndeterminate(false);
        dialog.setProgress(0);
        dialog.setMax(100);
        dialog.setCanceledOnTouchOutside(false);
        // The back key can close the dialog, but touching outside cannot.
        dialog.setCancelable(true);
        dialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Log.i("SNAP","Stop Service");
                // With a live binding, cancel goes to the service as a command. If that call
                // fails, or there is no binding yet, the service is stopped directly.
                if (iDiagnosticProvider != null) {
                    try {
                        iDiagnosticProvider.send(BluetoothCommand.CANCEL.getIndex());
                    } catch (RemoteException e) {
                        stopService(config);
                        e.printStackTrace();
                    }
                }else {
                    stopService(config);
                }
            }
        });
        dialog.show();
        // Starting the service before binding keeps it running on its own even after this activity
        // unbinds in onDestroy; the binding only serves the cancel path.
        startService(config);
        // A binding left from an earlier upload is dropped first, so only the newest connection is
        // held and onDestroy unbinds that one. Its provider is cleared because it belonged to the
        // old binding.
        if (serviceConnection != null) {
            try {
                unbindService(serviceConnection);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            iDiagnosticProvider = null;
        }
        serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder service) {
                // This arrives asynchronously after bindService, so until then cancel falls back
                // to stopService.
                iDiagnosticProvider = IDiagnosticProvider.Stub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                iDiagnosticProvider = null;
            }
        };
        // BIND_ABOVE_CLIENT asks the system to rank the service as more important than this
        // activity.
        bindService(config, serviceConnection, Context.BIND_ABOVE_CLIENT);
    }

    /**
     * The payload carries only the time-update flag on a fresh UploadConfigData; every other field
     * keeps its default.
     */
    private String prepareConfigData(boolean updateTime) {
        UploadConfigData data = new UploadConfigData();
        data.setSendTime(updateTime);
        Gson json = new Gson();
        return json.toJson(data, UploadConfigData.class);
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs only while the left drawer is open; otherwise onExit decides
        // how to leave.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT) == true) {
            super.onBackPressed();
        } else {
            onExit();
        }
    }

    private void setupReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Removing the stored copy on live delivery stops onResume from replaying a
                // broadcast already handled here.
                broadcastHistoryManager.popLastBroadcast("ConfigurationUploadBT");
                // A missing extra reads as -1, and status and progress act only when they are at
                // least 0, so one broadcast may carry either or both. For example, Progress=30 and
                // ProgressMax=200 with no ConfigStatus only moves the dialog to 30 of 200.
                int progress = intent.getIntExtra("Progress", -1);
                int maxProgress = intent.getIntExtra("ProgressMax", -1);
                String message = intent.getStringExtra("StatusMsg");
                int status = intent.getIntExtra("ConfigStatus", -1);
                if (status >= 0) {
                    onConfigurationStatus(status);
                }
                if (progress >= 0 && dialog != null) {
                    dialog.setMessage(message == null ? "progress" : message);
                    dialog.setProgress(0);
                    dialog.setMax(maxProgress);
                    dialog.setProgress(progress);
                }
            }
        };
        bluetoothDialogReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                bluetoothUtil.showDeviceListDialog(StartConfigurationActivity.this);
            }
        };
        bluetoothDialogUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                bluetoothUtil.updateData();
            }
        };

    }

    /**
     * Statuses are matched by ConfigurationLoadStatus ordinal and acted on only while an upload
     * dialog exists. A status before any upload in this activity is ignored, and an unmatched
     * ordinal only dismisses the dialog.
     */
    private void onConfigurationStatus(int status) {
        if (dialog != null) {
            dialog.dismiss();
            if (status == ConfigurationLoadStatus.INVALID_PIN.ordinal()) {
                showSnackMessage(R.string.invalid_service_code);
            } else if (status == ConfigurationLoadStatus.INVALID_DEVICE_TYPE.ordinal()) {
                showSnackMessage(R.string.wrong_device_type);
            } else if (status == ConfigurationLoadStatus.ERROR.ordinal()) {
                showSnackMessage(R.string.communication_error);
            } else if (status == ConfigurationLoadStatus.WRONG_ACCESS_DATA.ordinal()) {
                showSnackMessage(R.string.access_error);

            } else if (status == ConfigurationLoadStatus.SUCCESS.ordinal()) {
                // Success opens a non-cancelable dialog, so the user must press OK to close it.
                new AlertDialog.Builder(this)
                        .setMessage(R.string.upload_configuration_success)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            onSuccessSendConfig(dialog, which);
                        })
                        .setCancelable(false)
                        .create()
                        .show();
            }
        }
    }

    private void onSuccessSendConfig(DialogInterface dialog, int which) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Broadcasts sent while paused are missed by these receivers. The last upload broadcast
        // saved by the history manager is therefore replayed here, after registration.
        registerReceiver(receiver, new IntentFilter("ConfigurationUploadBT"));
        registerReceiver(bluetoothDialogReceiver, new IntentFilter("ShowBluetoothDeviceDialog"));
        registerReceiver(bluetoothDialogUpdateReceiver, new IntentFilter("UpdateBluetoothDeviceDialog"));
        Intent intent = broadcastHistoryManager.popLastBroadcast("ConfigurationUploadBT");
        if (intent != null) {
            receiver.onReceive(this, intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters exactly the three receivers registered in onResume.
        unregisterReceiver(receiver);
        unregisterReceiver(bluetoothDialogReceiver);
        unregisterReceiver(bluetoothDialogUpdateReceiver);
    }

    private void setupInput() {

    }

    private void setupTransferItems() {
    }

    @Override
    public void saveData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_configuration;
    }

    /**
     * Holds the four views bound by id from the activity layout.
     */
    static class ViewHolder {

        @BindView(R.id.button)
        Button button;

        @BindView(R.id.last_modification_date)
        LabelSubLabel lastModificationDate;

        @BindView(R.id.create_date)
        LabelSubLabel createDate;

        @BindView(R.id.device_typ)
        LabelSubLabel deviceTyp;

        ViewHolder(Activity view) {
            // Binds against the activity's own content view.
            ButterKnife.bind(this, view);

        }

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }
}
