package com.galbenor.controller.activities.diagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.galbenor.AppUser;
import com.galbenor.DeviceSession;
import com.galbenor.R;
import com.galbenor.controller.activities.MainActivity;
import com.galbenor.stubs.StandInDevice;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home screen's diagnostics connect to the stand-in and open StatusActivity;
 * it, InputOutputActivity and LogsActivity (through the drawer) show the stand-in's status, its
 * input and output states and its log, and follow the changes it sends.
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticsTest {

    @Rule
    public final DeviceSession session = new DeviceSession();

    @Test
    public void screensShowTheDevice() {
        session.attach(true);
        StandInDevice device = session.device;
        // These bits are set before connecting, so the first status the app reads already carries
        // them. The assertions below expect alarms bit 2 to light input position 1, tampers bit 4
        // to light position 3 and outputs bit 1 to light output position 0.
        device.setStatusBit(StandInDevice.KEY_ALARMS, 2, true);
        device.setStatusBit(StandInDevice.KEY_TAMPERS, 4, true);
        device.setStatusBit(StandInDevice.KEY_OUTPUTS, 1, true);
        MainActivity main = session.home();
        AppUser.tap(main, R.string.diagnostics);
        // peekNextStartedActivity only looks at the started intent, leaving it in place for
        // session.next to take and open.
        session.await("the status screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        StatusActivity status = (StatusActivity) session.next(main);

        // Live: a new battery voltage and signal redraw the screen.
        device.setStatusValue(StandInDevice.KEY_BATTERY_MV, 11600);
        device.setSignal(16);
        // Waiting for the 50% label ties the assertions after it to a status that already includes
        // the new signal. The 11600 mV battery value is expected to read 12V here and 11.60V in
        // the log.
        session.await("the new status", () -> "50%".equals(text(status, R.id.gsm_progress_lbl)));
        assertEquals("EPX400", text(status, R.id.type_lbl));
        assertEquals("12345", text(status, R.id.serial_lbl));
        assertEquals("1.2.5", text(status, R.id.firmware_version));
        assertEquals("1.1.RC1", text(status, R.id.hardware_version));
        assertEquals("18V", text(status, R.id.ac_lbl));
        assertEquals("12V", text(status, R.id.batery_lbl));
        assertEquals(status.getString(R.string.connected), text(status, R.id.server_connection_check));

        InputOutputActivity io = (InputOutputActivity) open(status, R.string.input_output);
        assertFalse(on(io.gridInputs, 0));
        assertTrue(on(io.gridInputs, 1));
        assertFalse(on(io.gridInputs, 2));
        assertTrue(on(io.gridInputs, 3));
        assertTrue(on(io.gridOutputs, 0));
        // The cleared bit reaches the app as a live update, so the grid is re-read until input
        // position 1 turns off.
        device.setStatusBit(StandInDevice.KEY_ALARMS, 2, false);
        session.await("input 2 off", () -> !on(io.gridInputs, 1));

        LogsActivity logs = (LogsActivity) open(io, R.string.logs);
        // The header line is awaited because the log fills in after the screen opens; only then is
        // the battery line checked.
        session.await("the log", () -> logs.lblLog.getText().toString().contains("SN 12345, FW 1.2.5, HW 1.1.RC1"));
        assertTrue(logs.lblLog.getText().toString().contains("Battery 11.60V"));
        device.addEvent(0, 5);
        session.await("a live event in the log", () -> logs.lblLog.getText().toString().contains("Input armed Input 5"));
    }

    /**
     * A device of a type the app does not know sends its status but no inputs are laid out.
     */
    @Test
    public void inputsAndOutputsOfAnUnknownDeviceType() {
        session.attach(true);
        session.device.setDeviceTypeId(0x7E);
        MainActivity main = session.home();
        AppUser.tap(main, R.string.diagnostics);
        session.await("the status screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        StatusActivity status = (StatusActivity) session.next(main);
        InputOutputActivity io = (InputOutputActivity) open(status, R.string.input_output);

        // Counting the updates before the bit changes makes the wait end only after a status sent
        // later has been broadcast. The idle call then lets the screen handle that status before
        // the label is checked.
        int updates = updates();
        session.device.setStatusBit(StandInDevice.KEY_ALARMS, 2, true);
        session.await("a status update", () -> updates() > updates);
        AppUser.idle();
        assertEquals(View.VISIBLE, io.lblNoInputData.getVisibility());
    }

    /**
     * Counts the broadcasts recorded by the session whose action is BluetoothUpdate; a rise
     * between two counts means a new status update arrived.
     */
    private int updates() {
        int count = 0;
        for (android.content.Intent intent : session.broadcasts()) {
            if ("BluetoothUpdate".equals(intent.getAction())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Opens the drawer and taps the entry.
     */
    private Activity open(Activity from, int entry) {
        ((DrawerLayout) from.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // Runs the pending main-thread work so the opened drawer's entries are in place before the
        // entry is found and tapped.
        AppUser.idle();
        return session.openEntry(from, entry);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The grid cell's title is selected while the input or output is not off.
     */
    private static boolean on(GridView grid, int position) {
        // Passing a null convertView makes the adapter build a fresh cell, so the state read
        // reflects the adapter's current data and not a recycled view.
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.title_lbl).isSelected();
    }
}
