package com.galbenor;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galbenor.controller.activities.MainActivity;
import com.galbenor.core.services.BluetoothConnectionService;
import com.galbenor.core.services.BluetoothService;
import com.galbenor.model.ConfigurationLoadStatus;
import com.galbenor.stubs.StandInDevice;
import com.galbenor.utils.BluetoothUtil;
import com.galbenor.utils.SharedPreferencesUtil;
import com.github.angads25.filepicker.model.FileListItem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Test helper for the device jobs: the stand-in device attached, the app started from its
 * launcher, and the host's part for BluetoothService. Android creates the service before it
 * answers a bindService (BIND_AUTO_CREATE or the startService just before it) and delivers each
 * startService intent to onStartCommand; Robolectric only records both. So the service is created
 * here, its onBind result answers every bindService, and await() hands it the recorded start
 * intents (a bindService records its intent too: the same intent object is delivered once).
 */
public final class DeviceSession {

    public final Application app = RuntimeEnvironment.getApplication();
    public final StandInDevice device;
    private final ServiceController<BluetoothService> service;
    private final Set<Intent> delivered = Collections.newSetFromMap(new IdentityHashMap<>());
    private int startId;
    private final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();

    /**
     * savedDevice: the stand-in's address is the saved device, so no picker is shown.
     */
    public DeviceSession(boolean savedDevice) {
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
    public void close() {
        service.destroy();
        device.detach();
    }

    /**
     * LoginActivity with the stored code, then the home screen it opens.
     */
    public MainActivity home() {
        Activity login = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        login.findViewById(R.id.btn_login).performClick();
        return (MainActivity) next(login);
    }

    public Activity open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            screens.put(controller.get(), controller);
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The screen that from started last; from is paused and stopped under it, as on Android.
     */
    public Activity next(Activity from) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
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
        idle();
    }

    /**
     * Taps the home (or drawer) row with this text and returns the screen it opens.
     */
    public Activity openEntry(Activity from, int text) {
        tap(root(from), from.getString(text));
        return next(from);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, and the service, until the condition holds (4000 polls, 5 ms apart).
     */
    public void await(String what, BooleanSupplier condition) {
        poll(what, condition, true);
    }

    /**
     * The code dialog of a device job: enters the code, then waits until the app listens for the
     * job's reports and the device picker (the dialogs subscribe their receivers on an io thread,
     * so the service's start intent is held back till then).
     */
    public void enterCode(Activity screen, String code) {
        enter(awaitDialog(screen.getString(R.string.insert_pin)), code);
        for (String action : new String[]{BluetoothService.ACTION_CONFIGURATION_DOWNLOAD,
                BluetoothConnectionService.SHOW_BLUETOOTH_DEVICE_DIALOG}) {
            poll("a receiver of " + action, () -> {
                for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
                    if (wrapper.getIntentFilter().hasAction(action)) {
                        return true;
                    }
                }
                return false;
            }, false);
        }
    }

    private void poll(String what, BooleanSupplier condition, boolean runService) {
        for (int round = 0; ; round++) {
            Intent intent;
            while (runService && (intent = shadowOf(app).getNextStartedService()) != null) {
                if (delivered.add(intent)) {
                    service.get().onStartCommand(intent, 0, ++startId);
                }
            }
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (round == 4000) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * In the open folder picker (it opens at /mnt, its parent "/" listed first): walks up to "/",
     * down into the folder, and selects it.
     */
    public static void pickFolder(Dialog picker, File folder) {
        ListView list = picker.findViewById(com.github.angads25.filepicker.R.id.fileList);
        List<File> path = new ArrayList<>();
        for (File step = folder; step != null; step = step.getParentFile()) {
            path.add(0, step);
        }
        for (File step : path) {
            int row = list.getAdapter().getCount() - 1;
            while (row >= 0 && !step.getPath().equals(((FileListItem) list.getAdapter().getItem(row)).getLocation())) {
                row--;
            }
            View item = list.getAdapter().getView(row, null, list);
            if (step.equals(folder)) {
                item.findViewById(com.github.angads25.filepicker.R.id.file_mark).performClick();
            } else {
                list.performItemClick(item, row, row);
            }
        }
        picker.findViewById(com.github.angads25.filepicker.R.id.select).performClick();
        idle();
    }

    /**
     * The newest dialog still showing that shows this text, once there is one.
     */
    public Dialog awaitDialog(String text) {
        Dialog[] found = new Dialog[1];
        await("a dialog with \"" + text + "\"", () -> {
            List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
            Collections.reverse(dialogs);
            for (Dialog dialog : dialogs) {
                if (dialog.isShowing() && find(root(dialog), text) != null) {
                    found[0] = dialog;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Types into the first text field of the dialog and presses its positive button.
     */
    public static void enter(Dialog dialog, String text) {
        EditText field = first(root(dialog), EditText.class);
        field.setText(text);
        dialog.findViewById(android.R.id.button1).performClick();
        idle();
    }

    public static View root(Object screen) {
        return screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView()
                : ((Dialog) screen).getWindow().getDecorView();
    }

    /**
     * Taps the row or button showing the text.
     */
    public static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("\"" + text + "\" is not shown", view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AbsListView) {
                AbsListView list = (AbsListView) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    public static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The text of the last snackbar shown on the screen, or null.
     */
    public static String snack(Activity screen) {
        TextView text = screen.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /**
     * Waits until the screen shows this snackbar text.
     */
    public void awaitSnack(Activity screen, String text) {
        await("the message \"" + text + "\"", () -> text.equals(snack(screen)));
    }

    /**
     * The ConfigStatus of every broadcast of this action that carried one, oldest first.
     */
    public List<Integer> statuses(String action) {
        List<Integer> statuses = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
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
