package com.galbenor.model;

/**
 * One selectable language, read with Gson from the asset languages.json: the label shown, the
 * name of its flag drawable and the language code passed to LocaleUtil.
 */
public class LanguageConfigItem {
    private String name;
    private String imageName;
    private String langCode;

    public String getName() {
        return name;
    }

    public String getImageName() {
        return imageName;
    }

    public String getLangCode() {
        return langCode;
    }
}
