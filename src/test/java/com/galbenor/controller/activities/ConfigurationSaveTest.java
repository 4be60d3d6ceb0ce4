/*
 * Each test builds a fresh EPX400 configuration with ConfigurationSectionsTest.createAndOpen.
 * openEdited records the configuration's row id and the table's row count, optionally types access
 * codes, and opens the Save and exit dialog. The test then presses one dialog button and compares
 * the re-read DAO rows with those values. The row and the count are re-read from the database
 * after every action, so each assertion sees what was actually written, not cached entities.
 */
package com.galbenor.controller.activities;

import static com.galbenor.AppUser.dialog;
import static com.galbenor.AppUser.enter;
import static com.galbenor.AppUser.findText;
import static com.galbenor.AppUser.follow;
import static com.galbenor.AppUser.idle;
import static com.galbenor.AppUser.pressButton;
import static com.galbenor.AppUser.root;
import static com.galbenor.controller.activities.ConfigurationSectionsTest.createAndOpen;
import static com.galbenor.controller.activities.ConfigurationSectionsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.galbenor.AppUser;
import com.galbenor.R;
import com.galbenor.controller.activities.configuration.StartConfigurationActivity;
import com.galbenor.model.greendao.Config;
import com.galbenor.model.greendao.ConfigDao;
import com.galbenor.utils.ConfigUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Leaving an edited configuration through "Save and exit" stores it in the library
 * (greenDAO Config table) as the chosen button says: save replaces its row, save as new adds a
 * row under the new name and keeps the old one, exit stores nothing. Save as new of a
 * configuration that is not valid to save shows why and stores nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationSaveTest {

    /**
     * Set by openEdited and read by every test: the library screen whose DAO session and
     * ConfigurationManager are inspected, the start screen the dialog belongs to, the
     * configuration's row id and the row count before saving.
     */
    private ConfigurationActivity library;
    private StartConfigurationActivity start;
    private Long id;
    private int rows;

    /** A new configuration, opened, with valid access codes typed in on the Access screen. */
    private void openEdited(boolean validCodes) throws Exception {
        // createAndOpen returns the start screen and hands the library screen back through this
        // one-element array.
        ConfigurationActivity[] holder = new ConfigurationActivity[1];
        start = createAndOpen(holder, "EPX400");
        library = holder[0];
        // The library has already inserted a row for the new configuration, so this id points at a
        // stored row whose service code is still "".
        id = library.configurationManager.getId();
        rows = stored().size();
        if (validCodes) {
            // Taps the Access drawer entry and returns the Access screen it starts.
            Activity access = tap(start, R.string.access);
            ((EditText) access.findViewById(R.id.service_code).findViewById(R.id.editText)).setText("135790");
            ((EditText) access.findViewById(R.id.instalator_code).findViewById(R.id.editText)).setText("2468");
            // Back is what copies the typed codes into the manager's model; without it the dialog
            // would act on the unedited model.
            access.onBackPressed();
        }
        // The drawer must be open for its Save and exit entry to be tapped; idle() then lets the
        // dialog appear before a test asks for it.
        start.drawerLayout.openDrawer(Gravity.LEFT);
        AppUser.tap(start, R.string.save_and_exit);
        idle();
    }

    private List<Config> stored() {
        // detachAll empties greenDAO's identity scope, so loadAll builds rows from the table
        // instead of returning entities cached earlier in the session.
        library.databaseUtil.getSession().getConfigDao().detachAll();
        return library.databaseUtil.getSession().getConfigDao().loadAll();
    }

    private String serviceCode(Config config) {
        // Reads the service code from the row's stored JSON, so it shows what was saved, not what
        // the screen holds.
        return ConfigUtils.parseConfigModel(config.getJson()).getAccess().getServiceCodeAndPIN().getServiceCode();
    }

    private Config row(Long rowId) {
        library.databaseUtil.getSession().getConfigDao().detachAll();
        return library.databaseUtil.getSession().getConfigDao().load(rowId);
    }

    @Test
    public void saveReplacesTheStoredRow() throws Exception {
        openEdited(true);
        // Before any button is pressed, the edit lives only in the model and the stored row still
        // has the empty code.
        assertEquals("", serviceCode(row(id)));
        pressButton(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(rows, stored().size());
        assertEquals("135790", serviceCode(row(id)));
        // Save keeps the row's title, which is the device type name the library offered.
        assertEquals("EPX400", row(id).getTitle());
        // follow checks that the next started activity is the library list.
        follow(start, ConfigurationActivity.class);
    }

    @Test
    public void saveAsNewAddsARowAndKeepsTheOld() throws Exception {
        openEdited(true);
        pressButton(dialog(), DialogInterface.BUTTON_NEGATIVE);
        // The name dialog opened by Save as new takes the new title.
        enter("EPX400 copy");
        assertEquals(rows + 1, stored().size());
        // The original row is left with its old, empty code.
        assertEquals("", serviceCode(row(id)));
        Config copy = library.databaseUtil.getSession().getConfigDao().queryBuilder()
                .where(ConfigDao.Properties.Title.eq("EPX400 copy")).unique();
        assertEquals("135790", serviceCode(copy));
        // After Save as new, the manager points at the copy's id, so later saves go to the copy.
        assertEquals(copy.getId(), library.configurationManager.getId());
        ConfigurationActivity list = follow(start, ConfigurationActivity.class);
        assertNotNull(findText(root(list), "EPX400 copy"));
    }

    @Test
    public void exitStoresNothing() throws Exception {
        openEdited(true);
        pressButton(dialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(rows, stored().size());
        assertEquals("", serviceCode(row(id)));
        follow(start, ConfigurationActivity.class);
    }

    @Test
    public void saveAsNewOfAnInvalidConfigurationSaysWhyAndStays() throws Exception {
        openEdited(false);
        pressButton(dialog(), DialogInterface.BUTTON_NEGATIVE);
        // Built from the same format resource as the app, with the service code label and a
        // minimum length of 4. With no codes typed, the empty code is too short.
        String reason = start.getString(R.string.is_to_short_please_enter_at_least,
                start.getString(R.string.service_code_text_only), 4);
        String shown = ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(shown, shown.contains(reason));
        assertEquals(rows, stored().size());
        // No screen is started, so the user stays on the configuration.
        assertNull(shadowOf(start).getNextStartedActivity());
    }
}
