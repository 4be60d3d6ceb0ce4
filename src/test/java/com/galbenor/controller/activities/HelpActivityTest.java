package com.galbenor.controller.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.galbenor.AppUser;
import com.galbenor.R;
import com.galbenor.core.managers.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Help from the app's start: it shows the app version and calls the support number.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void showsTheVersionAndCallsSupport() throws Exception {
        HelpActivity help = (HelpActivity) AppUser.openEntry(AppUser.start(), R.string.help);
        String version = help.getPackageManager().getPackageInfo(help.getPackageName(), 0).versionName;
        TextView versionRow = help.findViewById(R.id.version).findViewById(R.id.rightTextView);
        assertEquals(version, versionRow.getText().toString());

        AppUser.tap(help.findViewById(R.id.support_phone_list), help.getString(R.string.call_support));
        Intent call = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + SettingsManager.HELP_CALL_NUMBER, call.getDataString());
    }
}
