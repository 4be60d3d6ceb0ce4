package com.galbenor.model;

/**
 * A row of the language list: label, flag drawable id, language code and whether it is the active
 * language.
 */
public class LanguageAdapterItemModel {
    private String name;
    private int image;
    private String langCode;
    private boolean current;

    public LanguageAdapterItemModel(String name, int image, String langCode, boolean current) {
        this.name = name;
        this.image = image;
        this.langCode = langCode;
        this.current = current;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }

    public String getLangCode() {
        return langCode;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }
}
