/*
 * Stores the user's chosen UI language in default shared preferences and builds contexts or
 * resources whose configuration uses that language, taking a newer or legacy path by API level.
 * onAttach and getCurrentLanguageResource read the saved language and pass it to setLocale, which
 * saves it again and applies it. updateLocale does the same only when the current resources'
 * language differs. The instance methods compare saved configuration names against the shared
 * defaultMap of translated "Default" words joined with each device name.
 */
package com.galbenor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import com.galbenor.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import pl.obdafen.cpxlib.devices.DeviceType;

public class LocaleUtil {

    /**
     * Preference key under which the chosen language code is kept; getPersistedData falls back to
     * the JVM default language when the key is absent.
     */
    private static final String SELECTED_LANGUAGE = "Locale.Util.Selected.Language";
    /**
     * Last context built by updateResources, held as static state across calls.
     */
    private static Context configurationContext;
    /**
     * Maps a language code to that language's word for "Default". The map is static and shared by
     * every instance but filled only by the constructor, so until some LocaleUtil is created both
     * name lookups below match nothing.
     */
    private static Map<String, String> defaultMap = new HashMap<>();

    /**
     * Each construction puts the same twelve entries again, so repeated instances leave the map
     * unchanged.
     */
    public LocaleUtil() {
        defaultMap.put("pl", "Domyślny");
        defaultMap.put("en", "Default");
        defaultMap.put("bg", "По подразбиране");
        defaultMap.put("fr", "Défaut");
        defaultMap.put("el", "Προεπιλογή");
        defaultMap.put("hu", "Alapértelmezett");
        defaultMap.put("pt", "Padrão");
        defaultMap.put("ro", "Mod implicit");
        defaultMap.put("es", "Predeterminado");
        defaultMap.put("tr", "Varsayılan");
        defaultMap.put("uk", "За замовчуванням");
        defaultMap.put("it", "Predefinito");
    }

    /**
     * Finds correct translated name for saved configuration
     *
     * @param name    configuration name (from DB)
     * @return translated name or DB name
     */
    public String findTranslationConfigName(
            String name,
            Context context
    ) {
        // Tries every pair of a default word and a device name, ignoring case. For example, a name
        // equal to the Polish default word, a space and a device name yields R.string.defaultText
        // in the current language, a space and that same device name.
        for (Map.Entry<String, String> entry : defaultMap.entrySet()) {
            for (DeviceType type : DeviceType.values()) {
                if ((entry.getValue() + " " + type.getDeviceName()).equalsIgnoreCase(name)) {
                    return context.getResources().getString(R.string.defaultText) + " " + type.getDeviceName();
                }
            }
        }

        // No pair matched, so a name the user chose is shown unchanged.
        return name;
    }

    /**
     * Checks if configuration name is a default name from defaultMap followed by a device name
     *
     * @param name configuration name (from DB)
     * @return true if is default default configuration name, otherwise false
     */
    public boolean isTranslationConfigNeeded(
            String name
    ) {
        // Uses the same matching as findTranslationConfigName but reports only whether some pair
        // matches.
        Iterator<Map.Entry<String, String>> iterator = defaultMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            for (DeviceType type : DeviceType.values()) {
                if ((entry.getValue() + " " + type.getDeviceName()).equalsIgnoreCase(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * When nothing is saved yet, the first call stores the JVM default language through setLocale.
     * Later reads then return that stored code even if the device language changes.
     */
    public static Context onAttach(Context context) {
        String lang = getPersistedData(context, Locale.getDefault().getLanguage());
        return setLocale(context, lang);
    }

    public static String getLanguage(Context context) {
        return getPersistedData(context, Locale.getDefault().getLanguage());
    }

    /**
     * Returns the same context untouched when the resources already use the saved language.
     */
    public static Context updateLocale(Context context) {
        if (!isCorrectLang(context)) {
            return setLocale(context, getLanguage(context));
        }
        return context;
    }

    /**
     * Compares only the language part, so a locale that differs just in country or variant still
     * counts as correct.
     */
    public static boolean isCorrectLang(Context context) {
        Locale locale = getCurrentLocale(context.getResources());
        String curLang = getPersistedData(context, Locale.getDefault().getLanguage());
        return locale.getLanguage().equals(curLang);
    }

    /**
     * Builds a localized context only to take its resources; setLocale also persists the language
     * again as a side effect.
     */
    public static Resources getCurrentLanguageResource(Context context) {
        Context localeUpdatedContext = setLocale(context, getLanguage(context));
        return localeUpdatedContext.getResources();
    }

    /**
     * Persists the language first. On API 24 and above it returns a new configuration context;
     * below 24 it changes the given context's resources in place and returns that same context.
     */
    public static Context setLocale(Context context, String language) {
        persist(context, language);

        if (Build.VERSION.SDK_INT >= 24) {
            return updateResourcesOther(context, language);
        } else {
            return updateResourcesLegacy(context, language);
        }
    }

    /**
     * On API 24 and above the configuration holds a locale list, and its first entry is the
     * primary locale.
     */
    public static Locale getCurrentLocale(Resources resources) {
        Configuration configuration = resources.getConfiguration();

        if (Build.VERSION.SDK_INT >= 24) {
            return configuration.getLocales().get(0);
        } else {
            return configuration.locale;
        }
    }

    private static String getPersistedData(Context context, String defaultLanguage) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(SELECTED_LANGUAGE, defaultLanguage);
    }

    private static void persist(Context context, String language) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SELECTED_LANGUAGE, language);
        // apply writes to disk asynchronously, while the new value is visible to the next
        // in-memory read at once.
        editor.apply();
    }

    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources originRes = context.getResources();
        Configuration originConfig = new Configuration(originRes.getConfiguration());
        originConfig.setLocale(locale);
        originConfig.setLayoutDirection(locale);

        configurationContext = context.createConfigurationContext(originConfig);

        configurationContext.getResources().getConfiguration().setLocale(locale);
        configurationContext.getResources().getConfiguration().setLayoutDirection(locale);

        configurationContext.getResources().updateConfiguration(originConfig, configurationContext.getResources().getDisplayMetrics());

        configurationContext.getResources().getConfiguration().setLocale(locale);
        configurationContext.getResources().getConfiguration().setLayoutDirection(locale);

        return configurationContext;
    }

    /**
     * Also sets the JVM default locale, so later Locale.getDefault calls see the chosen language.
     * The returned context is built from a copied configuration, which leaves the original
     * resources untouched.
     */
    private static Context updateResourcesOther(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
            context = context.createConfigurationContext(config);
        } else {
            config.locale = locale;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return context;
    }

    /**
     * Reads one string in a requested locale without changing the saved language. On API 17 and
     * above it uses a throwaway configuration context; below that it switches the shared
     * configuration's locale, reads the string, then restores the saved locale.
     */
    public static String getLocaleStringResource(Locale requestedLocale, int resourceId, Context context) {
        String result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Configuration config = new Configuration(context.getResources().getConfiguration());
            config.setLocale(requestedLocale);
            result = context.createConfigurationContext(config).getText(resourceId).toString();
        } else {
            Resources resources = context.getResources();
            Configuration conf = resources.getConfiguration();
            Locale savedLocale = conf.locale;
            conf.locale = requestedLocale;
            resources.updateConfiguration(conf, null);
            result = resources.getString(resourceId);
            conf.locale = savedLocale;
            resources.updateConfiguration(conf, null);
        }
        return result;
    }

    /**
     * Mutates the live configuration of the given resources rather than a copy, so everything
     * sharing them sees the new locale. Layout direction is set only on API 17 and above, where
     * that call exists.
     */
    private static Context updateResourcesLegacy(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLayoutDirection(locale);
        }

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return context;
    }
}
