/*
 * Recognises user-visible strings that were written in another configured language and rewrites
 * them into the current one. The constructor injects its dependencies, builds the locale list from
 * the configured language codes, and caches each locale's "default" word. Configuration titles of
 * the form "<default word> <device name>" are then matched against those cached words. For general
 * strings, findTranslation loads each resource id's text in every locale into translationMap once,
 * then searches those maps for an exact match. translatePhones and translateConfig apply these
 * lookups to stored objects and change them in place.
 */
package com.galbenor.utils;

import android.content.Context;
import android.util.Pair;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.galbenor.R;
import com.galbenor.controller.SettingsProvider;
import com.galbenor.core.application.AvaApplication;
import com.galbenor.core.managers.SettingsManager;
import com.galbenor.model.LanguageConfigItem;
import com.galbenor.model.greendao.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

import pl.obdafen.cpxlib.devices.DeviceType;

public class DynamicTranslationUtil {

    @Inject
    SettingsProvider settingsProvider;
    @Inject
    protected SettingsManager manager;

    /**
     * Cache from resource id to that string's text in each configured locale. It is filled lazily
     * by findTranslation and never cleared.
     */
    Map<Integer, Map<Locale, String>> translationMap = new TreeMap<>();
    private final Context base;
    private final List<Locale> localeList;

    public DynamicTranslationUtil(Context base) {
        this.base = base;
        AvaApplication.getAvaApplication(base).getSingleComponent().inject(this);
        // Depends on settingsProvider being set by the injection on the line above. Each language
        // code becomes a Locale with only the language set.
        localeList = Stream.of(settingsProvider.getLanguage()).map(LanguageConfigItem::getLangCode).map(a -> new Locale(a)).toList();
        setupLangDefault();
    }
    /**
     * Keyed by language code, so two configured locales with the same language keep only the last
     * one's default word.
     */
    private Map<String, String> defaultMap = new HashMap<>();
    private void setupLangDefault() {
        Stream.of(localeList).forEach(locale->{
            String defaultLang = LocaleUtil.getLocaleStringResource(locale, R.string.defaultText, base);
            defaultMap.put(locale.getLanguage(), defaultLang);
        });
    }

    /**
     * Returns the current locale's default word plus the device name, so a title written in
     * another language becomes e.g. "<current default> X". Text that matches nothing is returned
     * unchanged.
     */
    private String findTranslation(String text, Context base) {
        for (Map.Entry<String, String> stringStringEntry : defaultMap.entrySet()) {
            for (DeviceType deviceType : DeviceType.values()) {
                if ((stringStringEntry.getValue() + " " + deviceType.getDeviceName()).equalsIgnoreCase(text)) {
                    return base.getResources().getString(R.string.defaultText) + " " + deviceType.getDeviceName();
                }
            }
        }
        return text;
    }
    /**
     * Applies the same case-insensitive test as the private findTranslation, so translateConfig
     * keeps only titles that method can rewrite.
     */
    private boolean isTranslationNeeded(String text) {
        for (Map.Entry<String, String> stringStringEntry : defaultMap.entrySet()) {
            for (DeviceType deviceType : DeviceType.values()) {
                if ((stringStringEntry.getValue() + " " + deviceType.getDeviceName()).equalsIgnoreCase(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public PossibleTranslation findTranslation(String text, int resId) {
        return findTranslation(text, Arrays.asList(resId));
    }

    public PossibleTranslation findTranslation(String text, List<Integer> resIdList) {
        // Each id is resolved in every locale only the first time it is seen. Later calls reuse
        // translationMap.
        Stream.of(resIdList).forEach(resId -> {
            if (!translationMap.containsKey(resId)) {
                Map<Locale, String> stringMap = Stream.of(localeList).collect(Collectors.toMap(a -> a,
                        a -> LocaleUtil.getLocaleStringResource(a, resId, base)));
                translationMap.put(resId, stringMap);
            }
        });
        PossibleTranslation possibleTranslation = null;

        // Every match overwrites possibleTranslation, so when several locales or ids hold the same
        // text, the last one visited wins.
        for (Pair<Integer, Map<Locale, String>> entry : Stream.of(resIdList).map(resId -> new Pair<>(resId, translationMap.get(resId))).toList()) {
            for (Map.Entry<Locale, String> localeStringEntry : entry.second.entrySet()) {
                if (text.equals(localeStringEntry.getValue())) {
                    possibleTranslation = new PossibleTranslation(localeStringEntry.getKey(), entry.first);
                }
            }
        }

        // Null means the text equals none of the given strings in any configured locale.
        return possibleTranslation;
    }

    public void translatePhones(Context base) {
        Stream.of(manager.getSupportPhones()).forEach(a ->
                {
                    // Any phone name equal to the support label in some configured language is
                    // replaced by the current language's label.
                    if (findTranslation(a.getName(), R.string.call_support) != null) {
                        a.setName(base.getString(R.string.call_support));
                    }
                }
        );
        // Saving runs even when no name changed.
        settingsProvider.savePhones();
    }

    public List<Config> translateConfig(List<Config> list, Context base) {
        // Configs whose titles need no translation are dropped from the returned list. The kept
        // ones are changed in place, so the caller's objects change too.
        return Stream.of(list).filter(config -> isTranslationNeeded(config.getTitle()))
                .map(config -> {
                    config.setTitle(findTranslation(config.getTitle(), base));
                    return config;
                }).toList();
    }

    /**
     * Records which locale and resource id an exact text match came from.
     */
    public static class PossibleTranslation {
        private Locale sourceLocale;
        private int resId;

        public PossibleTranslation(Locale sourceLocale, int resId) {
            this.sourceLocale = sourceLocale;
            this.resId = resId;
        }

        public Locale getSourceLocale() {
            return sourceLocale;
        }

        public void setSourceLocale(Locale sourceLocale) {
            this.sourceLocale = sourceLocale;
        }

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }
    }
}
