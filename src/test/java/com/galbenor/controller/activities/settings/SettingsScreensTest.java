/*
 * Walks the settings screens from a fresh app start, using AppUser to open entries and read
 * snacks. Results from LoginCodesActivity and LanguageActivity are handed back by hand with
 * returnResult, because the test drives each screen itself. The password and language tests then
 * start the app again to check that their change persists: the login code required and the locale
 * and stored configuration titles.
 */
package com.galbenor.controller.activities.settings;

import static com.galbenor.AppUser.ok;
import static com.galbenor.AppUser.press;
import static com.galbenor.AppUser.root;
import static com.galbenor.AppUser.shows;
import static com.galbenor.AppUser.snack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.galbenor.AppUser;
import com.galbenor.BuildConfig;
import com.galbenor.R;
import com.galbenor.controller.activities.LoginActivity;
import com.galbenor.controller.activities.MainActivity;
import com.galbenor.core.managers.SettingsManager;
import com.galbenor.model.SupportPhone;
import com.galbenor.model.greendao.Config;
import com.galbenor.model.greendao.ConfigDao;
import com.galbenor.utils.LocaleUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * The settings screen from the app's start: the app password (the old code is checked), the
 * language (the app comes back in it, stored default names translated into it and back), the
 * support phones and the about screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * Captured once so that restoreLocale can undo the default locale that a language change may
     * set, keeping later tests in their starting language.
     */
    private static final Locale START_LOCALE = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(START_LOCALE);
    }

    /**
     * Each call starts the app anew and opens the settings entry from its home screen.
     */
    private static SettingsActivity settings() {
        return (SettingsActivity) AppUser.openEntry(AppUser.start(), R.string.settings);
    }

    /**
     * Hands the result of a finished screen back to the one that started it for a result.
     */
    private static void returnResult(Activity to, Activity from) {
        // The finished screen must be closing with its result set; receiveResult then delivers
        // that result to the starter. The idle call runs whatever the starter posts in response,
        // such as the snack checked next.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppUser.idle();
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    @Test
    public void changesTheAppPasswordOnlyWithTheOldCode() {
        SettingsActivity settings = settings();
        LoginCodesActivity codes = (LoginCodesActivity) AppUser.openEntry(settings, R.string.login_codes);
        // 1111 is not the stored code, which is still the default, so the change is refused with a
        // snack and the screen stays open.
        type(codes, R.id.old_access_code_input, "1111");
        type(codes, R.id.new_access_code_input, "2468");
        type(codes, R.id.repeat_access_code_input, "2468");
        codes.findViewById(R.id.confirm_btn).performClick();
        assertEquals(codes.getString(R.string.wrong_old_login_code), snack(codes));
        assertFalse(codes.isFinishing());

        // Only the old code is corrected; the new and repeated fields still hold 2468.
        type(codes, R.id.old_access_code_input, SettingsManager.DEFAULT_PASSWORD);
        codes.findViewById(R.id.confirm_btn).performClick();
        returnResult(settings, codes);
        assertEquals(settings.getString(R.string.login_code_change_success), snack(settings));

        // the next start asks for the new code
        Context context = RuntimeEnvironment.getApplication();
        LoginActivity login = (LoginActivity) AppUser.open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // At the first start the field is pre-filled with the default code; after a change it is
        // empty.
        assertEquals("", ((TextView) login.findViewById(R.id.txt_password)).getText().toString());
        type(login, R.id.txt_password, SettingsManager.DEFAULT_PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // After the change, the default code is refused and only 2468 opens the home screen.
        assertEquals(login.getString(R.string.wrong_pass), snack(login));
        type(login, R.id.txt_password, "2468");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(AppUser.next(login) instanceof MainActivity);
    }

    @Test
    public void changesTheLanguageAndTranslatesStoredDefaultNames() {
        SettingsActivity settings = settings();
        LanguageActivity language = (LanguageActivity) AppUser.openEntry(settings, R.string.language);
        ConfigDao configs = language.databaseUtil.getSession().getConfigDao();
        // a default configuration stored under another spelling of its name
        Config stored = configs.queryBuilder().where(ConfigDao.Properties.Title.eq("Default LX20B")).unique();
        // The upper-case title is still expected to be recognised as a default name and translated
        // in both directions.
        stored.setTitle("DEFAULT LX20B");
        configs.update(stored);

        AppUser.tapRow(language.listItems, "Polski");
        returnResult(settings, language);
        // RESTART_CODE is the result that makes the settings screen restart the app in the new
        // language.
        assertEquals(LanguageActivity.RESTART_CODE, shadowOf(language).getResultCode());
        assertEquals("pl", LocaleUtil.getLanguage(settings));

        MainActivity again = AppUser.start();
        assertEquals("pl", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Ordered by id, the four default configurations all carry the Polish prefix, including
        // the one stored in upper case.
        assertEquals("Domyślny EPX400, Domyślny LX2NB, Domyślny LX20B, Domyślny EPX400XC", titles(configs));

        // and back from the app in Polish
        settings = (SettingsActivity) AppUser.openEntry(again, R.string.settings);
        language = (LanguageActivity) AppUser.openEntry(settings, R.string.language);
        AppUser.tapRow(language.listItems, "English");
        returnResult(settings, language);
        assertEquals("Default EPX400, Default LX2NB, Default LX20B, Default EPX400XC", titles(configs));
    }

    private static String titles(ConfigDao configs) {
        // detachAll clears the DAO's cached entities, such as the one updated above, so the query
        // reads the titles as they are now stored.
        configs.detachAll();
        return configs.queryBuilder().orderAsc(ConfigDao.Properties.Id).list().stream()
                .map(Config::getTitle).collect(Collectors.joining(", "));
    }

    @Test
    public void addsAndRemovesSupportPhones() {
        SupportPhonesActivity phones = (SupportPhonesActivity) AppUser.openEntry(settings(), R.string.support_phones);
        assertTrue(shows(phones, phones.getString(R.string.call_support)));

        phones.findViewById(R.id.floatingActionButton).performClick();
        Dialog dialog = AppUser.dialog();
        // The dialog's first field takes the phone's name and the second its number.
        List<EditText> fields = AppUser.all(root(dialog), EditText.class);
        fields.get(0).setText("Service desk");
        fields.get(1).setText("+48 123 456");
        ok(dialog);
        assertTrue(shows(phones, "+48 123 456"));

        // A long press selects the row, and the delete item of the menu then removes it.
        press(phones, "Service desk");
        shadowOf(phones).clickMenuItem(R.id.delete_menu_item);
        assertFalse(shows(phones, "Service desk"));
        // what is stored is what the next start loads
        phones.settingsProvider.loadSettings();
        List<SupportPhone> stored = phones.settingsManager.getSupportPhones();
        assertEquals(1, stored.size());
        assertEquals(phones.getString(R.string.call_support), stored.get(0).getName());
    }

    @Test
    public void aboutShowsTheAppVersion() throws Exception {
        AboutActivity about = (AboutActivity) AppUser.openEntry(settings(), R.string.about);
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        // The version the package manager reports is the build's version, and the about screen
        // must show exactly that string.
        assertEquals(BuildConfig.VERSION_NAME, version);
        assertEquals(version, ((TextView) about.findViewById(R.id.version_lbl)).getText().toString());
    }
}
