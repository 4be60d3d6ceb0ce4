/*
 * Runs one import, rename and delete cycle of the firmware library against the app's own database.
 * A generated file is picked through the file picker, and the stored row is compared byte for byte
 * with it. The menu's edit and delete items then act on the tapped row, and the database and the
 * visible list are both checked after each step.
 */
package com.galbenor.controller.activities.library;

import static com.galbenor.AppUser.await;
import static com.galbenor.AppUser.enter;
import static com.galbenor.AppUser.file;
import static com.galbenor.AppUser.pick;
import static com.galbenor.AppUser.shows;
import static com.galbenor.AppUser.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.galbenor.AppUser;
import com.galbenor.R;
import com.galbenor.model.greendao.Firmware;
import com.galbenor.model.greendao.FirmwareDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/**
 * The firmware library from the app's start: a firmware file imported through the file picker,
 * renamed and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareLibraryTest {

    @Test
    public void importsRenamesAndDeletesAFirmware() throws Exception {
        // Filling with (byte) (i * 7) keeps the bytes from being uniform, so a stored copy that is
        // cut, padded or shifted fails assertArrayEquals. For example, index 40 gives (byte) 280 =
        // 24.
        byte[] image = new byte[3000];
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) (i * 7);
        }
        File efi = file("firmware/epx400_2_1.efi", image);
        FirmwareActivity screen = (FirmwareActivity) AppUser.openEntry(AppUser.start(), R.string.firmware);
        // The DAO comes from the screen's own databaseUtil, so the checks read the same database
        // that the screen writes.
        FirmwareDao firmwares = screen.databaseUtil.getSession().getFirmwareDao();

        screen.findViewById(R.id.floatingActionButton).performClick();
        pick(efi.getPath());
        // The import completes asynchronously, so the list is polled until the file name appears.
        await("the imported firmware listed", () -> shows(screen, "epx400_2_1.efi"));
        List<Firmware> stored = firmwares.loadAll();
        assertEquals(1, stored.size());
        assertEquals("epx400_2_1.efi", stored.get(0).getTitle());
        assertArrayEquals(image, stored.get(0).getFileContent());

        // the edit item of the menu renames the selected firmware
        tap(screen, "epx400_2_1.efi");
        shadowOf(screen).clickMenuItem(R.id.edit_menu_item);
        enter("EPX400 2.1");
        // Loading by the first id shows that the same row was retitled rather than a second row
        // added.
        assertEquals("EPX400 2.1", firmwares.load(stored.get(0).getId()).getTitle());
        assertFalse(shows(screen, "epx400_2_1.efi"));

        tap(screen, "EPX400 2.1");
        shadowOf(screen).clickMenuItem(R.id.delete_menu_item);
        // After the delete, both the database and the list are empty of the renamed firmware.
        assertEquals(0, firmwares.count());
        assertFalse(shows(screen, "EPX400 2.1"));
    }
}
