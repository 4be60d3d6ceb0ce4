package com.galbenor.model;

import com.galbenor.R;
import com.galbenor.controller.activities.settings.AboutActivity;
import com.galbenor.controller.activities.settings.LanguageActivity;
import com.galbenor.controller.activities.settings.LoginCodesActivity;
import com.galbenor.controller.activities.settings.SupportPhonesActivity;

/**
 * Entries of the settings screen, shown in declaration order. flags null means no intent flags;
 * code null means the screen is started without waiting for a result. The three screens that
 * declare a REQUEST_CODE are started for a result with it.
 */
public enum SettingsOption {
    LANGUAGE(R.string.language, LanguageActivity.class, null, LanguageActivity.REQUEST_CODE),
    LOGIN_CODES(R.string.login_codes, LoginCodesActivity.class, null, LoginCodesActivity.REQUEST_CODE),
    SUPPORT_PHONES(R.string.support_phones, SupportPhonesActivity.class, null, null),
    ABOUT(R.string.about, AboutActivity.class, null, AboutActivity.REQUEST_CODE);

    private final int nameResID;
    private final Class<?> typeClass;
    private final Integer flags;
    private final Integer code;

    SettingsOption(int nameResID, Class<?> typeClass, Integer flags, Integer code) {
        this.nameResID = nameResID;
        this.typeClass = typeClass;
        this.flags = flags;
        this.code = code;
    }

    public int getNameResID() {
        return nameResID;
    }

    public Class<?> getTypeClass() {
        return typeClass;
    }

    public Integer getFlags() {
        return flags;
    }

    public Integer getCode() {
        return code;
    }
}
