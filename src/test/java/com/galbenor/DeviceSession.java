package com.galbenor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;

import com.galbenor.controller.activities.MainActivity;
import com.galbenor.core.services.BluetoothConnectionService;
import com.galbenor.core.services.BluetoothService;
import com.galbenor.model.ConfigurationLoadStatus;
import com.galbenor.stubs.StandInDevice;
import com.galbenor.utils.BluetoothUtil;
import com.galbenor.utils.SharedPreferencesUtil;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Test rule for the device jobs: attach() puts in the stand-in device and the host's part for
 * BluetoothService; after the test the service ends and the stand-in goes. Android creates the
 * service before it answers a bindService (BIND_AUTO_CREATE or the startService just before it)
 * and delivers each startService intent to onStartCommand; Robolectric only records both. So the
 * service is created here, its onBind result answers every bindService, and await() hands it the
 * recorded start intents (a bindService records its intent too: the same intent object is
 * delivered once). The screens are driven with AppUser; the ones opened here are paused and
 * stopped under the next one, as on Android.
 */
public final class DeviceSession extends ExternalResource {

    public final Application app = RuntimeEnvironment.getApplication();
    public StandInDevice device;
    private ServiceController<BluetoothService> service;
    private final Set<Intent> delivered = Collections.newSetFromMap(new IdentityHashMap<>());
    private int startId;
    private final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();

    /**
     * savedDevice: the stand-in's address is the saved device, so no picker is shown.
     */
    public void attach(boolean savedDevice) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        device = StandInDevice.attach(app);
        if (savedDevice) {
            new SharedPreferencesUtil(app).savePreference(BluetoothUtil.SAVED_DEVICE_KEY, device.getAddress());
        }
        service = Robolectric.buildService(BluetoothService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothService.class),
                service.get().onBind(null));
    }

    /**
     * The service ends (closing the link, which lives in static fields), then the stand-in.
     */
    @Override
    protected void after() {
        if (service != null) {
            service.destroy();
        }
        if (device != null) {
            device.detach();
        }
    }

    /**
     * LoginActivity with the stored code, then the home screen it opens.
     */
    public MainActivity home() {
        Activity login = open(AppUser.launcherIntent());
        login.findViewById(R.id.btn_login).performClick();
        return (MainActivity) next(login);
    }

    public Activity open(Intent intent) {
        ActivityController<? extends Activity> controller = AppUser.build(intent);
        screens.put(controller.get(), controller);
        return controller.get();
    }

    /**
     * The screen that from started last; from is paused and stopped under it, as on Android.
     */
    public Activity next(Activity from) {
        Intent intent = AppUser.nextStartedIntent(from);
        screens.get(from).pause().stop();
        return open(intent);
    }

    /**
     * Back on top: top finishes (onBackPressed) and under comes back.
     */
    public void back(Activity top, Activity under) {
        top.onBackPressed();
        screens.get(top).pause().stop().destroy();
        screens.get(under).restart().resume();
        AppUser.idle();
    }

    /**
     * Taps the home (or drawer) row with this text and returns the screen it opens.
     */
    public Activity openEntry(Activity from, int text) {
        AppUser.tap(from, from.getString(text));
        return next(from);
    }

    /**
     * Runs the main looper, and the service, until the condition holds.
     */
    public void await(String what, BooleanSupplier condition) {
        AppUser.await(what, condition, this::deliverStartedServices);
    }

    private void deliverStartedServices() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (delivered.add(intent)) {
                service.get().onStartCommand(intent, 0, ++startId);
            }
        }
    }

    /**
     * The code dialog of a device job: enters the code, then waits until the app listens for the
     * job's reports and the device picker (the dialogs subscribe their receivers on an io thread,
     * so the service's start intent is held back till then).
     */
    public void enterCode(Activity screen, String code) {
        AppUser.enter(awaitDialog(screen.getString(R.string.insert_pin)), code);
        for (String action : new String[]{BluetoothService.ACTION_CONFIGURATION_DOWNLOAD,
                BluetoothConnectionService.SHOW_BLUETOOTH_DEVICE_DIALOG}) {
            AppUser.await("a receiver of " + action, () -> {
                for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
                    if (wrapper.getIntentFilter().hasAction(action)) {
                        return true;
                    }
                }
                return false;
            });
        }
    }

    /**
     * The newest dialog still showing that shows this text, once there is one.
     */
    public Dialog awaitDialog(String text) {
        Dialog[] found = new Dialog[1];
        await("a dialog with \"" + text + "\"", () -> (found[0] = AppUser.showingDialog(text)) != null);
        return found[0];
    }

    /**
     * Taps the text in the newest dialog that shows it, once there is one.
     */
    public void tapInDialog(String text) {
        AppUser.tap(awaitDialog(text), text);
    }

    /**
     * Waits until the screen shows this snackbar text.
     */
    public void awaitSnack(Activity screen, String text) {
        await("the message \"" + text + "\"", () -> text.equals(AppUser.snack(screen)));
    }

    /**
     * The broadcasts sent so far, oldest first: a copy, as the service's thread adds to
     * Robolectric's list (a synchronized list, whose toArray holds its lock) while tests read it.
     */
    public List<Intent> broadcasts() {
        return new ArrayList<>(shadowOf(app).getBroadcastIntents());
    }

    /**
     * The ConfigStatus of every broadcast of this action that carried one, oldest first.
     */
    public List<Integer> statuses(String action) {
        List<Integer> statuses = new ArrayList<>();
        for (Intent intent : broadcasts()) {
            if (action.equals(intent.getAction()) && intent.hasExtra(BluetoothService.EXTRA_CONFIG_STATUS)) {
                statuses.add(intent.getIntExtra(BluetoothService.EXTRA_CONFIG_STATUS, -1));
            }
        }
        return statuses;
    }

    /**
     * Waits for the end of the next job that reports on this action and returns its status (as
     * sent: the screens receive it on a later turn of the main looper).
     */
    public ConfigurationLoadStatus awaitStatus(String action) {
        int count = statuses(action).size() + 1;
        await("the end of the job", () -> statuses(action).size() >= count);
        return ConfigurationLoadStatus.values()[statuses(action).get(count - 1)];
    }
}
