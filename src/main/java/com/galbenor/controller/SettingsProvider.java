package com.galbenor.controller;

import android.app.Application;

import com.galbenor.R;
import com.galbenor.core.application.AvaApplication;
import com.galbenor.core.managers.SettingsManager;
import com.galbenor.model.LanguageConfigItem;
import com.galbenor.model.SupportPhone;
import com.galbenor.utils.AssetsLoader;
import com.galbenor.utils.LocaleUtil;
import com.galbenor.utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Reads and writes the app settings kept in the default SharedPreferences: the login password,
 * the support phones (as Gson JSON) and the flags that record which bundled default
 * configurations were already imported. The provider is unscoped, so the loaded password and
 * phones live in the singleton SettingsManager; loadSettings fills it at start-up. The list of
 * selectable languages is the asset languages.json.
 */
public class SettingsProvider {
    private static final String PASSWORD = "Settings.Provider.Password";
    private static final String SUPPORT_PHONES = "Settings.Provider.Support.Phones";
    private static final String IMPORTED_DEFAULT_EMI = "Settings.Provider.Imported.Default.Emi";
    private static final String IMPORTED_DEFAULT_EMI_VERSION = "Settings.Provider.Imported.Default.Emi.Version.";
    private static final String LANGUAGES = "languages.json";

    @Inject
    protected AssetsLoader loaded;
    @Inject
    protected SettingsManager manager;
    @Inject
    protected SharedPreferencesUtil sharedPreferencesUtil;

    private final Application application;

    public SettingsProvider(Application application) {
        this.application = application;
        // The component's getter does not inject, so the fields are filled here.
        AvaApplication.getAvaApplication(application).getSingleComponent().inject(this);
    }

    /**
     * Puts the stored password (DEFAULT_PASSWORD while none was saved) and the stored phones (an
     * empty list while none were saved) into the manager.
     */
    public void loadSettings() {
        String password = sharedPreferencesUtil.loadString(PASSWORD);
        manager.setPassword(password.isEmpty() ? SettingsManager.DEFAULT_PASSWORD : password);
        List<SupportPhone> phones = new Gson().fromJson(sharedPreferencesUtil.loadString(SUPPORT_PHONES),
                new TypeToken<List<SupportPhone>>() {
                }.getType());
        manager.setSupportPhones(phones != null ? phones : new ArrayList<>());
    }

    public boolean checkPassword(String pass) {
        return manager.getPassword().equals(pass);
    }

    public void savePassword(String pass) {
        sharedPreferencesUtil.savePreference(PASSWORD, pass);
        manager.setPassword(pass);
    }

    public List<LanguageConfigItem> getLanguage() {
        // AssetsLoader emits synchronously on subscription, so this does not wait on another
        // thread.
        String json = loaded.loadAsset(LANGUAGES).blockingFirst();
        return new Gson().fromJson(json, new TypeToken<List<LanguageConfigItem>>() {
        }.getType());
    }

    /**
     * With no phones left, the support line comes back under the call_support name, which
     * DynamicTranslationUtil recognises in every language.
     */
    public void addDefaultPhone() {
        if (manager.getSupportPhones().isEmpty()) {
            String name = LocaleUtil.updateLocale(application).getString(R.string.call_support);
            manager.getSupportPhones().add(new SupportPhone(name, SettingsManager.HELP_CALL_NUMBER));
            savePhones();
        }
    }

    public void addPhone(SupportPhone phone) {
        manager.getSupportPhones().add(phone);
        savePhones();
    }

    /**
     * Declared int so that List.remove(int) removes by position.
     */
    public void removePhone(int index) {
        manager.getSupportPhones().remove(index);
        savePhones();
    }

    public void savePhones() {
        sharedPreferencesUtil.savePreference(SUPPORT_PHONES, new Gson().toJson(manager.getSupportPhones()));
    }

    public boolean isImportedDefaultEmiToLibrary() {
        return sharedPreferencesUtil.loadBoolean(IMPORTED_DEFAULT_EMI);
    }

    public void setImportedDefaultEmiToLibrary(boolean value) {
        sharedPreferencesUtil.savePreference(IMPORTED_DEFAULT_EMI, value);
    }

    public boolean isImportedDefaultEmiToLibraryVersion(int version) {
        return sharedPreferencesUtil.loadBoolean(IMPORTED_DEFAULT_EMI_VERSION + version);
    }

    public void setImportedDefaultEmiToLibraryVersion(boolean value, int version) {
        sharedPreferencesUtil.savePreference(IMPORTED_DEFAULT_EMI_VERSION + version, value);
    }
}
