package com.galbenor.controller.activities;

import static com.galbenor.AppUser.dialog;
import static com.galbenor.AppUser.findText;
import static com.galbenor.AppUser.follow;
import static com.galbenor.AppUser.idle;
import static com.galbenor.AppUser.launch;
import static com.galbenor.AppUser.logIn;
import static com.galbenor.AppUser.root;
import static com.galbenor.AppUser.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.galbenor.R;
import com.galbenor.controller.activities.library.FirmwareActivity;
import com.galbenor.controller.activities.settings.SettingsActivity;
import com.galbenor.core.services.BluetoothService;
import com.galbenor.model.BluetoothCommand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app starts at the login screen, the stored code opens the home screen and every
 * home entry opens its screen. (The history entry's choice dialog is run by EventHistoryFilesTest
 * and EventHistoryFromDeviceTest, a changed code by SettingsScreensTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAndHomeTest {

    /** The stored code (the default while none was changed) is filled in; another is refused. */
    @Test
    public void storedCodeOpensHomeAndAWrongCodeDoesNot() throws Exception {
        Activity login = launch();
        assertTrue(login instanceof LoginActivity);
        EditText password = login.findViewById(R.id.txt_password);
        assertEquals("0000", password.getText().toString());

        password.setText("1234");
        tap(login, R.string.label_log_in);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertNotNull(findText(root(login), login.getString(R.string.wrong_pass)));

        password.setText("0000");
        tap(login, R.string.label_log_in);
        assertTrue(login.isFinishing());
        MainActivity main = follow(login, MainActivity.class);
        assertNotNull(findText(root(main), main.getString(R.string.disconnected)));
    }

    @Test
    public void homeEntriesOpenTheirScreens() throws Exception {
        MainActivity main = logIn();
        Object[][] entries = {
                {R.string.configuration, ConfigurationActivity.class},
                {R.string.firmware, FirmwareActivity.class},
                {R.string.settings, SettingsActivity.class},
                {R.string.help, HelpActivity.class}};
        for (Object[] entry : entries) {
            int name = (Integer) entry[0];
            tap(main, name);
            @SuppressWarnings("unchecked")
            Activity screen = follow(main, (Class<? extends Activity>) entry[1]);
            assertEquals(main.getString(name), screen.getTitle().toString());
            // the toolbar shows it too
            assertEquals(main.getString(name), ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        }
    }

    /**
     * Without a connected device the diagnostics entry starts the service in diagnostic mode
     * under a connecting dialog; cancelling the dialog stops the service and opens nothing.
     * (DiagnosticsTest follows the connection to the status screen.)
     */
    @Test
    public void diagnosticsConnectingCanBeCancelled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = logIn();
        tap(main, R.string.diagnostics);
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(BluetoothService.class.getName(), service.getComponent().getClassName());
        assertEquals(BluetoothCommand.START_IO.ordinal(), service.getIntExtra(BluetoothService.EXTRA_COMMAND, -1));
        Dialog connecting = dialog();
        assertNotNull(findText(root(connecting), main.getString(R.string.connecting)));

        connecting.cancel();
        idle();
        assertEquals(BluetoothService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
