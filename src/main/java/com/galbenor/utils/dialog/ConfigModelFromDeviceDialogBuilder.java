/*
 * Reads a configuration model from a device over Bluetooth and delivers it as an RxJava Maybe.
 * build asks the user for a device code. onGetCode then registers broadcast receivers, follows the
 * activity's pause and resume to drop and re-add them, and calls onReadClick, which shows a
 * progress dialog and starts and binds BluetoothService. Progress broadcasts update the dialog
 * until a status extra arrives: SUCCESS emits the configuration held by ConfigurationManager,
 * while CANCEL, INVALID_PIN, INVALID_DEVICE_TYPE and ERROR complete empty. The emitter, dialog,
 * connection and subscriptions are instance fields shared by these callbacks, so one builder
 * handles one subscription at a time.
 */
package com.galbenor.utils.dialog;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarBaseActivity;
import com.galbenor.controller.enums.ActivityStatus;
import com.galbenor.core.application.AvaApplication;
import com.galbenor.core.managers.BroadcastHistoryManager;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.core.services.BluetoothService;
import com.galbenor.core.services.IDiagnosticProvider;
import com.galbenor.model.BluetoothCommand;
import com.galbenor.model.ConfigurationLoadStatus;
import com.galbenor.utils.BluetoothUtil;
import com.galbenor.utils.ViewUtil;
import com.galbenor.utils.rx.RxBroadcastReceiver;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import pl.obdafen.cpxlib.models.transmitters.ConfigurationModel;

public class ConfigModelFromDeviceDialogBuilder {

    @Inject
    protected BroadcastHistoryManager broadcastHistoryManager;

    @Inject
    protected ViewUtil viewUtil;

    @Inject
    protected BluetoothUtil bluetoothUtil;

    @Inject
    ConfigurationManager configurationManager;

    /**
     * Set by each subscription to the Maybe from build, and every callback ends the flow through
     * it, so a second subscription replaces the first one's emitter.
     */
    private MaybeEmitter<ConfigurationModel> emitter;

    /**
     * Must be set through the two-argument constructor or setActivityState before a code is
     * entered, because onGetCode subscribes to it with no null check.
     */
    private Observable<ActivityStatus> activityState;

    private ToolbarBaseActivity base;

    /**
     * Null until onReadClick runs, and the download receiver ignores broadcasts while it is null.
     */
    private ProgressDialog dialog;

    /**
     * Binder proxy to the service, non-null only while the binding is connected; cancelDialog uses
     * it to send the cancel command.
     */
    private IDiagnosticProvider mIDiagnosticProvider;

    /**
     * Created in onReadClick and unbound in dispose, which can only run after onReadClick has set
     * it.
     */
    private ServiceConnection serviceConnection;

    /**
     * Subscription to download progress and status broadcasts; the next two fields cover the
     * device list dialog.
     */
    private Disposable receiver;

    private Disposable activityStateSubscribe;

    private Disposable bluetoothDialogReceiver;

    private Disposable bluetoothDialogUpdateReceiver;

    public ConfigModelFromDeviceDialogBuilder(ToolbarBaseActivity base, Observable<ActivityStatus> activityState) {
        // Delegates first so injection runs before the activity state is stored.
        this(base);
        this.activityState = activityState;
    }

    public ConfigModelFromDeviceDialogBuilder(ToolbarBaseActivity base) {
        this.base = base;
        // Fills the @Inject fields from the application's component, so viewUtil and the managers
        // are ready once the constructor returns.
        AvaApplication.getAvaApplication(base).getSingleComponent().inject(this);
    }

    /**
     * Returns this for chaining; see activityState for when it must be called.
     */
    public ConfigModelFromDeviceDialogBuilder setActivityState(Observable<ActivityStatus> activityState) {
        this.activityState = activityState;
        return this;
    }

    public Maybe<ConfigurationModel> build() {
        ConfigModelFromDeviceDialogBuilder builder = this;
        // The lambda runs once per subscriber: it stores the emitter and shows the code dialog,
        // whose value, error or empty completion goes to onGetCode, onError or onComplete.
        return Maybe.create(e -> {
            emitter = e;
            builder.viewUtil.getDialogForDeviceCode(builder.base, "")
                    .subscribe(s -> builder.onGetCode(s), ee -> builder.onError(ee), () -> builder.onComplete());
        });

    }

    /**
     * Reached when the code dialog completes without a code, which ends the Maybe empty.
     */
    private void onComplete() {
        emitter.onComplete();
    }

    private void onError(Throwable error) {
        emitter.onError(error);
    }

    private void onGetCode(String code){
        // The cancellable also runs when the emitter later signals success, completion or error,
        // since Maybe.create disposes its resource then, so every end path unbinds and
        // unsubscribes. It is set only here, after a code arrives, because nothing is bound
        // before.
        emitter.setCancellable(() -> dispose());
        // Registers now instead of waiting for a RESUME event. Later PAUSE and RESUME events
        // switch the receivers off and on, so broadcasts sent while paused are not handled here.
        registerReceiver();
        activityStateSubscribe = activityState.subscribe(activityStatus -> {
            switch (activityStatus){
                case RESUME:
                    registerReceiver();
                    break;
                case PAUSE:
                    unregisterReceiver();
                    break;
                default:
                    break;
            }
        });
        // Runs last so the receivers exist before the service is started and sends its first
        // broadcast.
        onReadClick(code);
    }

    /**
     * Runs when the Maybe is disposed. It unbinds the service, stops following activity state and
     * drops the receivers.
     */
    private void dispose() {
        base.unbindService(serviceConnection);
        dispose(activityStateSubscribe);
        unregisterReceiver();
    }

    private void registerReceiver(){
        // Drops the previous download subscription first so a repeated RESUME does not leave two
        // receivers updating the dialog.
        dispose(receiver);
        receiver = RxBroadcastReceiver.create(base, new IntentFilter("ConfigurationDownloadBT"))
                .subscribe(intent -> {
                    broadcastHistoryManager.popLastBroadcast("ConfigurationDownloadBT");
                    // Broadcasts that arrive between registration and onReadClick, while no dialog
                    // exists yet, are dropped.
                    if (dialog == null) {
                        return;
                    }
                    // Missing extras read as -1, which fails both the status >= 0 and result >= 0
                    // checks below, so such a broadcast changes nothing.
                    int result = intent.getIntExtra("Progress", -1);
                    int max = intent.getIntExtra("ProgressMax", -1);
                    String msg = intent.getStringExtra("StatusMsg");
                    int status = intent.getIntExtra("ConfigStatus", -1);
                    // Any status dismisses the dialog and is then matched by
                    // ConfigurationLoadStatus ordinal, so the sender must use the same enum order.
                    // For example, a status equal to INVALID_PIN's ordinal shows the invalid code
                    // message and completes empty, while a status matching none of these only
                    // dismisses the dialog and falls through.
                    if(status >= 0 && dialog != null){
                        dialog.dismiss();
                        if(status == ConfigurationLoadStatus.CANCEL.ordinal()){
                            emitter.onComplete();
                            return;
                        }
                        if(status == ConfigurationLoadStatus.INVALID_PIN.ordinal()){
                            base.showSnackMessage(R.string.invalid_service_code);
                            emitter.onComplete();
                            return;
                        }
                        if(status == ConfigurationLoadStatus.INVALID_DEVICE_TYPE.ordinal()){
                            base.showSnackMessage(R.string.wrong_device_type);
                            emitter.onComplete();
                            return;
                        }
                        if(status == ConfigurationLoadStatus.ERROR.ordinal()){
                            base.showSnackMessage(R.string.communication_error);
                            emitter.onComplete();
                            return;
                        }
                        // SUCCESS has no return, so the progress block below can still run on the
                        // dismissed dialog.
                        if(status == ConfigurationLoadStatus.SUCCESS.ordinal()){
                            onSuccess();
                        }
                    }
                    // With Progress 30, ProgressMax 120 and no StatusMsg, the bar shows 30 of 120
                    // with the message "progress".
                    if(result >= 0){
                        dialog.setMessage(msg == null ? "progress" : msg);
                        dialog.setProgress(0);
                        dialog.setMax(max);
                        dialog.setProgress(result);
                    }
                });
        // The service asks for the device picker through these broadcasts, and bluetoothUtil shows
        // or refreshes it over the base activity.
        bluetoothDialogReceiver = RxBroadcastReceiver.create(base, new IntentFilter("ShowBluetoothDeviceDialog"))
                .subscribe(intent -> bluetoothUtil.showDeviceListDialog(base));
        bluetoothDialogUpdateReceiver = RxBroadcastReceiver.create(base, new IntentFilter("UpdateBluetoothDeviceDialog"))
                .subscribe(intent -> bluetoothUtil.updateData());
    }

    private void onSuccess() {
        // Reads whatever configuration the manager holds when the success broadcast arrives; the
        // model is not carried in the broadcast itself.
        ConfigurationModel configurationModel = configurationManager.getConfiguration();
        emitter.onSuccess(configurationModel);
    }

    /**
     * Builds the download intent from the code and shows a horizontal progress dialog starting at
     * 0 of 100, which the back key can cancel but an outside touch cannot. It then starts and
     * binds the service.
     */
    protected void onReadClick(String code) {
        final Intent intent = BluetoothService.createDownloadIntent(base, code, true);
        dialog = new ProgressDialog(base);
        dialog.setMessage("");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setIndeterminate(false);
        dialog.setProgress(0);
        dialog.setMax(100);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        // Back-key cancel and the cancel button both stop the download through cancelDialog and
        // then complete the Maybe empty.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                Log.i("SNAP", "Stop Service");
                cancelDialog(intent);

                emitter.onComplete();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, base.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.i("SNAP", "Stop Service");
                cancelDialog(intent);

                emitter.onComplete();
            }
        });
        dialog.show();

        // Started before binding because the bind flags hold BIND_ABOVE_CLIENT but not
        // BIND_AUTO_CREATE, so bindService alone would not create the service; starting it also
        // keeps it running after dispose unbinds.
        base.startService(intent);
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder iservice) {
                mIDiagnosticProvider = IDiagnosticProvider.Stub.asInterface(iservice);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Cleared on a lost connection so cancelDialog falls back to stopping the service.
                mIDiagnosticProvider = null;
            }
        };
        base.bindService(intent, serviceConnection, Context.BIND_ABOVE_CLIENT);
    }

    /**
     * With a live binding it sends the CANCEL command index over the binder, printing and
     * otherwise ignoring a RemoteException; without one it stops the service. In either case it
     * then starts the service again with the diagnostic mode intent.
     */
    public void cancelDialog(Intent intent) {
        if (mIDiagnosticProvider != null) {
            try {
                mIDiagnosticProvider.send(BluetoothCommand.CANCEL.getIndex());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            base.stopService(intent);
        }
        Intent diagIntent = BluetoothService.createSetDiagnosticModeIntent(base);
        base.startService(diagIntent);
    }

    /**
     * Repeated calls, or calls made before registration, do nothing extra, since the static
     * dispose skips null and already disposed handles.
     */
    private void unregisterReceiver() {
        dispose(receiver);
        dispose(bluetoothDialogReceiver);
        dispose(bluetoothDialogUpdateReceiver);
    }

    private static void dispose(Disposable disposable){
        if (disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
    }
}
