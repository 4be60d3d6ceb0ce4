package com.galbenor.model;

/**
 * A named support phone number. SettingsProvider keeps the list as Gson JSON in SharedPreferences,
 * so plain fields are enough. Lists are searched by instance (indexOf), so equals is not
 * overridden.
 */
public class SupportPhone {
    private String name;
    private String phone;

    public SupportPhone(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }
}
