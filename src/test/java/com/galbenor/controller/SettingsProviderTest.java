package com.galbenor.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galbenor.R;
import com.galbenor.core.managers.SettingsManager;
import com.galbenor.model.SupportPhone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The settings as SingleModule provides them: each SettingsProvider shares the singleton
 * SettingsManager, and loadSettings (run by SetupProvider at every start) reads them back from
 * the stored preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsProviderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** As at the next start of the app: a new provider that loads the stored settings. */
    private SettingsProvider restarted() {
        SettingsProvider provider = new SettingsProvider(app);
        provider.loadSettings();
        return provider;
    }

    @Test
    public void passwordCheckAcceptsOnlyTheStoredCodeAlsoAfterAChange() {
        SettingsProvider settings = new SettingsProvider(app);
        assertTrue(settings.checkPassword(SettingsManager.DEFAULT_PASSWORD));
        assertFalse(settings.checkPassword("1234"));

        settings.savePassword("1234");
        assertTrue(new SettingsProvider(app).checkPassword("1234"));
        SettingsProvider next = restarted();
        assertTrue(next.checkPassword("1234"));
        assertFalse(next.checkPassword(SettingsManager.DEFAULT_PASSWORD));
        assertFalse(next.checkPassword(""));
    }

    @Test
    public void addedAndRemovedSupportPhonesPersist() {
        new SettingsProvider(app).addPhone(new SupportPhone("Office", "+48 22 111 22 33"));
        SettingsProvider next = restarted();
        List<SupportPhone> phones = next.manager.getSupportPhones();
        assertEquals(1, phones.size());
        assertEquals("Office", phones.get(0).getName());
        assertEquals("+48 22 111 22 33", phones.get(0).getPhone());

        next.removePhone(0);
        assertTrue(restarted().manager.getSupportPhones().isEmpty());
    }

    /** Only an empty list gets the default support line, under the name call_support. */
    @Test
    public void defaultPhoneIsAddedOnlyToAnEmptyList() {
        SettingsProvider settings = new SettingsProvider(app);
        settings.addDefaultPhone();
        settings.addDefaultPhone();
        List<SupportPhone> phones = restarted().manager.getSupportPhones();
        assertEquals(1, phones.size());
        assertEquals(app.getString(R.string.call_support), phones.get(0).getName());
        assertEquals(SettingsManager.HELP_CALL_NUMBER, phones.get(0).getPhone());
    }

    /** SetupProvider marks each default-configuration batch as imported by its own version flag. */
    @Test
    public void importFlagsAreKeptPerVersion() {
        SettingsProvider settings = new SettingsProvider(app);
        assertTrue(settings.isImportedDefaultEmiToLibrary());
        assertTrue(settings.isImportedDefaultEmiToLibraryVersion(3));
        assertFalse(settings.isImportedDefaultEmiToLibraryVersion(4));
        settings.setImportedDefaultEmiToLibraryVersion(true, 4);
        assertTrue(settings.isImportedDefaultEmiToLibraryVersion(4));
        assertFalse(settings.isImportedDefaultEmiToLibraryVersion(5));
    }
}
