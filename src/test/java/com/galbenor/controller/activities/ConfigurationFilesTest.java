/*
 * Robolectric tests that drive the configuration screen through the AppUser helpers and then check
 * the greendao Config rows the screen stored. Each test builds its files from library memories:
 * memory() fills a ConfigurationModel and writes it back, then the bytes are saved as .cmi (the
 * memory's raw file data) or as .emi (wrapped by EmiFormat or EmiConfig). Every test opens the
 * screen from the start, imports through importFiles, answers the PIN and name dialogs in order,
 * and queries the DAO by title.
 */
package com.galbenor.controller.activities;

import static com.galbenor.AppUser.await;
import static com.galbenor.AppUser.dialog;
import static com.galbenor.AppUser.enter;
import static com.galbenor.AppUser.file;
import static com.galbenor.AppUser.ok;
import static com.galbenor.AppUser.pick;
import static com.galbenor.AppUser.press;
import static com.galbenor.AppUser.showingDialog;
import static com.galbenor.AppUser.shows;
import static com.galbenor.AppUser.snack;
import static com.galbenor.AppUser.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;

import com.galbenor.AppUser;
import com.galbenor.R;
import com.galbenor.model.greendao.Config;
import com.galbenor.model.greendao.ConfigDao;
import com.galbenor.utils.ConfigUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import pl.obdafen.cpxlib.controllers.ConfigurationController;
import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.filemanagement.EmiConfig;
import pl.obdafen.cpxlib.memory.EmiFormat;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.models.transmitters.ConfigurationModel;

/**
 * Configuration files from the app's start: import from .cmi and .emi files (through the file
 * picker, the PIN and the name dialogs), export to a file that imports back to the same values,
 * the files that are refused, and the default configurations of the first start.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationFilesTest {

    /**
     * Written as the service code of every memory built here; entering it in the PIN dialog is
     * what lets an import go on, while "1111" is refused below.
     */
    private static final String PIN = "1357";

    /**
     * A configuration memory of the type written by the library, with the service code PIN, an
     * installer code and the given SIM PIN.
     */
    private static Memory memory(DeviceType type, String simPin) throws Exception {
        // The model is loaded from the fresh memory first, so it holds that memory's values before
        // only the three codes change; the save then writes them into the same memory object that
        // is returned.
        Memory memory = new Memory(type);
        ConfigurationModel model = new ConfigurationModel(type);
        new ConfigurationController(model).LoadConfiguration(memory);
        model.getAccess().getServiceCodeAndPIN().setServiceCode(PIN);
        model.getAccess().getServiceCodeAndPIN().setRestrictedUsersServiceCode("2468");
        model.getAccess().getServiceCodeAndPIN().setSIMCardPIN(simPin);
        new ConfigurationController(model).SaveConfiguration(memory);
        return memory;
    }

    /**
     * Reached through the screen's own databaseUtil session, so counts and queries see the rows
     * the screen writes.
     */
    private static ConfigDao configs(ConfigurationActivity screen) {
        return screen.databaseUtil.getSession().getConfigDao();
    }

    /**
     * unique() gives null when no row has the title and throws when several do, so each test keeps
     * its titles distinct.
     */
    private static Config config(ConfigurationActivity screen, String title) {
        return configs(screen).queryBuilder().where(ConfigDao.Properties.Title.eq(title)).unique();
    }

    /**
     * The two test files carry different SIM PINs ("4321" and "8765"), so this value shows which
     * file a row came from.
     */
    private static String simPin(Config config) {
        return ConfigUtils.parseConfigModel(config.getJson()).getAccess().getServiceCodeAndPIN().getSIMCardPIN();
    }

    /**
     * Every test starts at the start screen and opens the configuration entry from there.
     */
    private static ConfigurationActivity configurations() {
        return (ConfigurationActivity) AppUser.openEntry(AppUser.start(), R.string.configuration);
    }

    /**
     * The new-configuration button, "From file", and the files ticked in the picker.
     */
    private static void importFiles(ConfigurationActivity screen, File... files) {
        screen.findViewById(R.id.floatingActionButton).performClick();
        tap(dialog(), screen.getString(R.string.from_file));
        // The paths keep the order of the files passed in, and pick ticks them all in one go.
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getPath();
        }
        pick(paths);
    }

    /**
     * Only the newest showing dialog is checked, since an older dialog with the same text could
     * still be showing.
     */
    private static void awaitPinDialog(ConfigurationActivity screen) {
        await("the PIN dialog", () -> {
            Dialog newest = showingDialog();
            return newest != null && shows(newest, screen.getString(R.string.insert_pin));
        });
    }

    @Test
    public void importsCmiAndEmiFilesIntoTheLibrary() throws Exception {
        File cmi = file("configs/hall.cmi", memory(DeviceType.LX20B, "4321").getFileData());
        File emi = file("configs/shop.emi", EmiFormat.createFileData(memory(DeviceType.EPX400, "8765")));
        ConfigurationActivity screen = configurations();
        long before = configs(screen).count();

        importFiles(screen, cmi, emi);
        // Two files give two rounds of a PIN dialog followed by a name dialog; ok keeps the name
        // offered, which is why the rows are titled LX20B and EPX400.
        for (int i = 0; i < 2; i++) {
            awaitPinDialog(screen);
            enter(PIN);
            // the name dialog offers the device type's name
            await("the dialog after the PIN dialog", () -> {
                // Any newest dialog without the PIN text counts as the name dialog.
                Dialog newest = showingDialog();
                return newest != null && !shows(newest, screen.getString(R.string.insert_pin));
            });
            ok(dialog());
        }

        // Counted from the number before the import, since the first start already put the default
        // configurations in.
        assertEquals(before + 2, configs(screen).count());
        Config fromCmi = config(screen, "LX20B");
        Config fromEmi = config(screen, "EPX400");
        assertEquals(DeviceType.LX20B.getPcId(), (int) fromCmi.getDeviceType());
        assertEquals("4321", simPin(fromCmi));
        assertEquals(DeviceType.EPX400.getPcId(), (int) fromEmi.getDeviceType());
        assertEquals("8765", simPin(fromEmi));
        assertTrue(shows(screen, "LX20B"));
    }

    @Test
    public void exportedConfigurationImportsBackToTheSameValues() throws Exception {
        File cmi = file("configs/hall.cmi", memory(DeviceType.LX20B, "4321").getFileData());
        // The folder is made beforehand so the picker can choose it as the export target.
        File folder = new File(Environment.getExternalStorageDirectory(), "export");
        folder.mkdirs();
        ConfigurationActivity screen = configurations();
        importFiles(screen, cmi);
        awaitPinDialog(screen);
        enter(PIN);
        // The second text entered goes to the name dialog and becomes the row's title.
        enter("hall");
        Config stored = config(screen, "hall");

        // The row is pressed before the menu's save item is clicked, and the folder picked
        // receives the file.
        press(screen, "hall");
        shadowOf(screen).clickMenuItem(R.id.save_menu_item);
        pick(folder.getPath());
        await("the export message", () -> screen.getString(R.string.export_success).equals(snack(screen)));
        File[] exported = folder.listFiles();
        assertEquals(1, exported.length);
        // One file, named after the title, an underscore, anything, and .emi.
        assertTrue(exported[0].getName().matches("hall_.*\\.emi"));

        importFiles(screen, exported[0]);
        awaitPinDialog(screen);
        enter(PIN);
        enter("back");
        Config back = config(screen, "back");
        assertEquals(stored.getDeviceType(), back.getDeviceType());
        ConfigurationModel expected = ConfigUtils.parseConfigModel(stored.getJson());
        ConfigurationModel actual = ConfigUtils.parseConfigModel(back.getJson());
        // origMap is cleared on both models, so the Gson JSON comparison covers every other field.
        expected.setOrigMap(null);
        actual.setOrigMap(null);
        assertEquals(new Gson().toJson(expected), new Gson().toJson(actual));
    }

    /**
     * A wrong PIN is refused with a message and asked again, twice; the right one then
     * stores the configuration under the name given.
     */
    @Test
    public void aWrongPinIsAskedAgainAndTheRightOneStoresTheConfiguration() throws Exception {
        File emi = file("configs/shop.emi", EmiFormat.createFileData(memory(DeviceType.EPX400, "8765")));
        ConfigurationActivity screen = configurations();
        long before = configs(screen).count();

        importFiles(screen, emi);
        for (int i = 0; i < 2; i++) {
            awaitPinDialog(screen);
            enter("1111");
            // Each wrong PIN ends in this snackbar and the PIN dialog comes back; after two
            // refusals the right PIN still stores the row.
            assertEquals("Error :" + screen.getString(R.string.invalid_pin_error), snack(screen));
        }
        awaitPinDialog(screen);
        enter(PIN);
        enter("shop");
        assertEquals(before + 1, configs(screen).count());
        assertEquals("8765", simPin(config(screen, "shop")));
    }

    @Test
    public void refusesAnUnsupportedDeviceTypeAndABadCrc() throws Exception {
        // An EmiConfig whose header names CPX200N but whose block is an EPX400 memory, with a
        // serial number and empty user data set.
        byte[] block = memory(DeviceType.EPX400, "8765").getFileData();
        EmiConfig other = new EmiConfig();
        other.getHeader().setType(DeviceType.CPX200N.getDeviceName());
        other.getHeader().setSerialNumber("7");
        other.getExtraData().setUsersData(new byte[0]);
        other.setConfig(block);
        File unsupported = file("configs/other.emi", other.serialization());
        byte[] emi = EmiFormat.createFileData(memory(DeviceType.EPX400, "8765"));
        // The first four bytes, read little-endian, give a count; the byte at 4 plus that count
        // gets its low bit flipped, e.g. a count of 100 flips byte 104.
        int crcAt = 4 + ByteBuffer.wrap(emi).order(ByteOrder.LITTLE_ENDIAN).getInt();
        emi[crcAt] ^= 0x01;
        File badCrc = file("configs/bad.emi", emi);
        ConfigurationActivity screen = configurations();
        long before = configs(screen).count();

        importFiles(screen, unsupported);
        awaitPinDialog(screen);
        enter(PIN);
        // The refusal comes only after the right PIN, and the snackbar names the type from the
        // header.
        assertEquals(screen.getString(R.string.wrong_configuration_type) + ": " + DeviceType.CPX200N.getDeviceName(),
                snack(screen));

        importFiles(screen, badCrc);
        awaitPinDialog(screen);
        enter(PIN);
        assertEquals("Error :Wrong CRC", snack(screen));
        // Neither refused file adds a row.
        assertEquals(before, configs(screen).count());
    }

    @Test
    public void firstStartPutsTheDefaultConfigurationsInTheLibrary() {
        ConfigurationActivity screen = configurations();
        String prefix = screen.getString(R.string.defaultText) + " ";
        // Each default is titled defaultText, a space and the device name, and its stored type and
        // parsed model type must both match.
        for (DeviceType type : new DeviceType[]{DeviceType.EPX400, DeviceType.LX2NB, DeviceType.LX20B, DeviceType.EPX400XC}) {
            Config config = config(screen, prefix + type.getDeviceName());
            assertEquals(type.getPcId(), (int) config.getDeviceType());
            assertEquals(type, ConfigUtils.parseConfigModel(config.getJson()).getDeviceType());
            assertTrue(shows(screen, config.getTitle()));
        }
        // Exactly four rows, so a first start adds nothing besides these defaults.
        assertEquals(4, configs(screen).count());
    }
}
