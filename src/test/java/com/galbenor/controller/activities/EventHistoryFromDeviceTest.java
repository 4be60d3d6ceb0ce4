package com.galbenor.controller.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.widget.TextView;

import com.galbenor.AppUser;
import com.galbenor.DeviceSession;
import com.galbenor.R;
import com.galbenor.core.services.BluetoothService;
import com.galbenor.model.ConfigurationLoadStatus;
import com.galbenor.utils.BluetoothUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import pl.obdafen.cpxlib.filemanagement.ElgFormat;

/**
 * The event history read from the stand-in is shown on EventLogLoginActivity, and
 * saving it as txt, elg and raw (the screen's save, TextFileSaveUtil) writes files that hold it.
 */
@RunWith(RobolectricTestRunner.class)
public class EventHistoryFromDeviceTest {

    /**
     * How the screen writes the stand-in's events: input 3 armed, power failure reported over
     * GPRS, partition 2 armed.
     */
    private static final String[] LINES = {"Input armed Input 3", "Power failure - Reports: GPRS", "Partition armed P2"};

    @Rule
    public final DeviceSession session = new DeviceSession();

    @Test
    public void historyIsShownAndSaved() throws Exception {
        session.attach(true);
        session.device.addEvent(0, 3);
        session.device.addEvent(6, 0);
        session.device.addReport(1, 6, 0, 0);
        session.device.addEvent(2, 1);
        MainActivity main = session.home();
        AppUser.tap(main, R.string.event_history);
        session.tapInDialog(main.getString(R.string.from_device));
        session.enterCode(main, "1111");
        assertEquals(ConfigurationLoadStatus.EVENTS_READY, session.awaitStatus(BluetoothService.ACTION_CONFIGURATION_DOWNLOAD));
        // The screen shows what has arrived when it opens and follows the rest by a local
        // broadcast that it subscribes to on an io thread: the test opens it once all is read.
        BluetoothUtil util = new BluetoothUtil(session.app);
        session.await("the whole history", () -> util.getPages() != null && !util.getPages().isEmpty()
                && util.getPages().get(0).getPackets().size() == 4);
        session.await("the history screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        EventLogLoginActivity history = (EventLogLoginActivity) session.next(main);

        TextView log = history.logView;
        session.await("the events shown", () -> holdsLines(log.getText().toString()));

        File folder = new File(Environment.getExternalStorageDirectory(), "logs");
        assertTrue(folder.mkdirs());
        save(history, folder, R.id.radioButtonTxt, "txt", data -> holdsLines(new String(data)));
        save(history, folder, R.id.radioButtonELg, "elg", data -> {
            ElgFormat elg = new ElgFormat();
            elg.load(data);
            return "EPX400/12345".equals(elg.getDeviceTypeAndSN()) && holdsLines(elg.getRtfString())
                    && holdsEvents(elg.getLogsData());
        });
        save(history, folder, R.id.radioButtonRaw, "raw", this::holdsEvents);
    }

    private interface Check {
        boolean holds(byte[] data) throws Exception;
    }

    /**
     * The screen's save: file type, then the folder in the picker; the one file of the type in
     * the folder must hold the history once written.
     */
    private void save(EventLogLoginActivity history, File folder, int type, String extension, Check check) {
        shadowOf(history).clickMenuItem(R.id.action_save);
        Dialog types = session.awaitDialog(history.getString(R.string.file));
        types.findViewById(type).performClick();
        AppUser.ok(types);
        AppUser.pick(session.awaitDialog(history.getString(R.string.select_folder)), folder.getPath());
        session.await("a ." + extension + " file with the history", () -> {
            File[] files = folder.listFiles((dir, name) -> name.endsWith("." + extension));
            try {
                return files.length == 1 && check.holds(Files.readAllBytes(files[0].toPath()));
            } catch (Exception e) {
                return false;
            }
        });
        session.awaitSnack(history, history.getString(R.string.logs_save_success));
    }

    private static boolean holdsLines(String text) {
        for (String line : LINES) {
            if (!text.contains(line)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Every frame of the stand-in's event FIFO is in the data.
     */
    private boolean holdsEvents(byte[] data) {
        for (byte[] event : session.device.getEvents()) {
            if (indexOf(data, event) < 0) {
                return false;
            }
        }
        return true;
    }

    private static int indexOf(byte[] data, byte[] part) {
        for (int i = 0; i + part.length <= data.length; i++) {
            boolean same = true;
            for (int j = 0; j < part.length && same; j++) {
                same = data[i + j] == part[j];
            }
            if (same) {
                return i;
            }
        }
        return -1;
    }
}
