/*
 * Builds an ELG file from generated event pages and opens it through the home screen's history
 * choice and the file picker. It then checks paging, search, the filter dialog and text size,
 * saving in three formats, and the refusal to save an empty history. fifoPages makes the page
 * bytes that elg wraps with device headers, and open returns the history screen. The screen loads
 * in the background, so awaitPage must follow each action. saved waits for its save's progress
 * dialog to close before reading the written file.
 */
package com.galbenor.controller.activities;

import static com.galbenor.AppUser.await;
import static com.galbenor.AppUser.dialog;
import static com.galbenor.AppUser.file;
import static com.galbenor.AppUser.ok;
import static com.galbenor.AppUser.pick;
import static com.galbenor.AppUser.root;
import static com.galbenor.AppUser.snack;
import static com.galbenor.AppUser.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galbenor.AppUser;
import com.galbenor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;

import pl.obdafen.cpxlib.filemanagement.ElgFormat;
import pl.obdafen.cpxlib.utils.Common;

/**
 * Event-history files from the app's start: a saved .elg opened from the history choice on the
 * home screen and browsed (pages, search, filters, text size), the history saved as txt, elg and
 * raw, and an empty history refused.
 */
@RunWith(RobolectricTestRunner.class)
public class EventHistoryFilesTest {

    /**
     * Above 1000, so the history spans two screen pages of 1000 and 100 lines; expected counts
     * below derive from it.
     */
    private static final int EVENTS = 1100;

    /**
     * Event i: input arm of input 1..9 when i is even, output 1 on when odd; device time i s.
     * As FIFO version 0 pages: AA 55 55 AA, page number and complement, entries (A5, CRC-32, size,
     * frame) and the end mark F5.
     */
    private static byte[] fifoPages() {
        ByteArrayOutputStream pages = new ByteArrayOutputStream();
        // Only the inner loop advances i, so each outer pass starts a new page numbered from 1; at
        // 48 entries a page, the 1100 events fill 23 pages, the last one partly.
        for (int i = 0, number = 1; i < EVENTS; number++) {
            ByteBuffer page = ByteBuffer.allocate(1024).order(ByteOrder.LITTLE_ENDIAN);
            Arrays.fill(page.array(), (byte) 0xFF);
            // The first 12 bytes hold the magic word, the page number and its bitwise complement.
            page.putInt(0, 0xAA5555AA).putInt(4, number).putInt(8, ~number);
            int pos = 12;
            // An entry takes 21 bytes: the mark, the CRC-32, the size and the 12-byte frame. The
            // pos + 22 bound leaves room for the entry plus the one-byte end mark, so entries
            // start at 12, 33, … 999 and the mark lands at 1020.
            for (; i < EVENTS && pos + 22 < 1024; i++, pos += 21) {
                byte[] frame = new byte[12];
                // Device time goes in bytes 2 to 5. Even events carry 0 and an input number in
                // byte 11 that cycles 1 to 9 (i = 4 gives 1 + 2 = 3). Odd events carry 4 and 0.
                ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN).putInt(2, i).put(9, (byte) 1)
                        .put(10, (byte) (i % 2 == 0 ? 0 : 4)).put(11, (byte) (i % 2 == 0 ? 1 + (i / 2) % 9 : 0));
                frame[0] = (byte) Common.crc_8(frame, 1, 11, 24, 0);
                page.put(pos, (byte) 0xA5).putInt(pos + 5, frame.length);
                System.arraycopy(frame, 0, page.array(), pos + 9, frame.length);
                CRC32 crc = new CRC32();
                // The CRC-32 covers the 16 bytes from pos + 5, the size field and the frame, so
                // both must be in place before it is computed and stored in front of them.
                crc.update(page.array(), pos + 5, 16);
                page.putInt(pos + 1, (int) crc.getValue());
            }
            page.put(pos, (byte) 0xF5);
            pages.write(page.array(), 0, 1024);
        }
        return pages.toByteArray();
    }

    private static File elg(String name, byte[] pages) throws Exception {
        ElgFormat elg = new ElgFormat();
        elg.setDeviceTypeAndSN("EPX400/12345");
        elg.setDeviceTypeNamae("EPX400");
        elg.setFirmawareAndHardware("1.2.3", "4");
        elg.setFifotype(0);
        elg.setLogsData(pages);
        // A null pages array gives a history with no events, which the empty-history test uses.
        return file("logs/" + name, elg.save());
    }

    /**
     * Home screen, "Event history", "From file", then the file in the picker.
     */
    private static EventLogLoginActivity open(File elg) {
        MainActivity main = AppUser.start();
        tap(main, main.getString(R.string.event_history));
        tap(dialog(), main.getString(R.string.from_file));
        pick(elg.getPath());
        return (EventLogLoginActivity) AppUser.next(main);
    }

    private static String title(EventLogLoginActivity screen) {
        return ((TextView) screen.findViewById(R.id.title)).getText().toString();
    }

    private static void awaitPage(EventLogLoginActivity screen, int page, int pages) {
        String expected = screen.getString(R.string.page, page, pages);
        // Both conditions are needed, because the title can show the page before loading ends and
        // the log text is filled.
        await(expected, () -> expected.equals(title(screen)) && screen.findViewById(R.id.progressBarLayout).getVisibility() == View.GONE);
    }

    private static String[] lines(EventLogLoginActivity screen) {
        // Trimming drops the trailing newline, so the last element is not empty.
        return screen.logView.getText().toString().trim().split("\n");
    }

    @Test
    public void opensASavedHistoryAndBrowsesIt() throws Exception {
        EventLogLoginActivity screen = open(elg("history.elg", fifoPages()));
        awaitPage(screen, 1, 2);
        // The first page shows 1000 of the 1100 events; event 0 is even, so its line ends with
        // input 1.
        assertEquals(1000, lines(screen).length);
        String input = screen.getString(R.string.input) + " ";
        assertTrue(lines(screen)[0].endsWith(input + "1"));

        screen.findViewById(R.id.btn_next).performClick();
        awaitPage(screen, 2, 2);
        String[] last = lines(screen);
        assertEquals(EVENTS - 1000, last.length);
        assertTrue(last[last.length - 1].endsWith(screen.getString(R.string.output) + " 0"));
        screen.findViewById(R.id.btn_prev).performClick();
        awaitPage(screen, 1, 2);

        screen.searchView.setQuery(input.toLowerCase() + "3", true);
        awaitPage(screen, 1, 1);
        int matching = 0;
        // Counts even events with input 3, that is (i / 2) % 9 == 2. Of the 550 even events, i / 2
        // = 2, 11, … 542 gives 61 lines, all on one page.
        for (int i = 0; i < EVENTS; i += 2) {
            matching += (i / 2) % 9 == 2 ? 1 : 0;
        }
        assertEquals(matching, lines(screen).length);
        assertTrue(lines(screen)[0].endsWith(input + "3"));
        screen.searchView.setQuery("", false);
        awaitPage(screen, 1, 2);

        screen.findViewById(R.id.filter).performClick();
        Dialog filters = dialog();
        for (CheckBox box : AppUser.all(root(filters), CheckBox.class)) {
            if (box.getText().toString().equals(screen.getString(R.string.event_output))) {
                box.performClick();
            }
        }
        // The check at the end ties progress 12 to 20 sp, so the bar's value is the text size
        // minus 8.
        AppUser.all(root(filters), SeekBar.class).get(0).setProgress(20 - 8);
        ok(filters);
        awaitPage(screen, 1, 1);
        // With output events unchecked, the 550 even events remain.
        assertEquals(EVENTS / 2, lines(screen).length);
        for (String line : lines(screen)) {
            assertTrue(line, line.contains(input));
        }
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, screen.getResources().getDisplayMetrics()),
                screen.logView.getTextSize(), 0.01f);
    }

    /**
     * Menu "save", the file type, then the folder; returns the progress dialogs shown so far.
     */
    private static List<Dialog> save(EventLogLoginActivity screen, int type, File folder) {
        folder.mkdirs();
        shadowOf(screen).clickMenuItem(R.id.action_save);
        Dialog types = dialog();
        types.findViewById(type).performClick();
        ok(types);
        pick(folder.getPath());
        // Holds every dialog shown so far, not only this save's, so saved counts them beforehand
        // to tell this save's progress dialog apart.
        return ShadowDialog.getShownDialogs();
    }

    private static File saved(EventLogLoginActivity screen, int type, String folderName) {
        File folder = new File(Environment.getExternalStorageDirectory(), folderName);
        int before = ShadowDialog.getShownDialogs().size();
        List<Dialog> shown = save(screen, type, folder);
        // done when the progress dialog of this save has closed again
        await("the end of the save", () -> shown.size() > before && shown.get(shown.size() - 1) instanceof ProgressDialog
                && !shown.get(shown.size() - 1).isShowing());
        // Each format gets its own folder, so the first listed file is the one just written.
        return folder.listFiles()[0];
    }

    @Test
    public void savesTheHistoryAsTxtElgAndRaw() throws Exception {
        byte[] pages = fifoPages();
        EventLogLoginActivity screen = open(elg("history.elg", pages));
        awaitPage(screen, 1, 2);

        File raw = saved(screen, R.id.radioButtonRaw, "raw");
        File elg = saved(screen, R.id.radioButtonELg, "elg");
        File txt = saved(screen, R.id.radioButtonTxt, "txt");

        assertTrue(raw.getName().matches("AvaInstallLogs_.*\\.raw"));
        // The raw export is the page bytes unchanged.
        assertArrayEquals(pages, Files.readAllBytes(raw.toPath()));
        ElgFormat saved = new ElgFormat();
        saved.load(Files.readAllBytes(elg.toPath()));
        assertArrayEquals(pages, saved.getLogsData());
        assertEquals("EPX400/12345", saved.getDeviceTypeAndSN());
        assertEquals("EPX400", saved.getDeviceTypeNamae());
        assertEquals("1.2.3", saved.getFirmaware());
        assertEquals("4", saved.getHardware());
        String text = new String(Files.readAllBytes(txt.toPath()), "UTF-8");
        // The txt file equals the ELG's text rendering and has one line per event.
        assertEquals(saved.getRtfString(), text);
        assertEquals(EVENTS, text.trim().split("\n").length);
        assertEquals(screen.getString(R.string.logs_save_success), snack(screen));
    }

    @Test
    public void refusesToSaveAnEmptyHistoryAsElg() throws Exception {
        EventLogLoginActivity screen = open(elg("empty.elg", null));
        awaitPage(screen, 1, 1);
        assertEquals("", screen.logView.getText().toString());

        File folder = new File(Environment.getExternalStorageDirectory(), "elg");
        // save creates the folder, so listFiles below returns an array rather than null.
        save(screen, R.id.radioButtonELg, folder);
        await("the save error message", () -> {
            String message = snack(screen);
            return message != null && message.startsWith(screen.getString(R.string.logs_save_error));
        });
        // No file is written when the error is shown.
        assertEquals(0, folder.listFiles().length);
    }
}
