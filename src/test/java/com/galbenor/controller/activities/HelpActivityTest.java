/*
 * Opens Help from the home screen and checks three things: it shows the installed version name,
 * the support entry starts a phone call to SettingsManager.HELP_CALL_NUMBER, and the manual entry
 * hands a readable content URI for the bundled PDF to a viewer.
 */
package com.galbenor.controller.activities;

import static org.junit.Assert.assertArrayEquals;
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

import java.io.InputStream;

/**
 * Help from the app's start: it shows the app version, calls the support number and opens the
 * user manual in a PDF viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void showsTheVersionAndCallsSupport() throws Exception {
        HelpActivity help = (HelpActivity) AppUser.openEntry(AppUser.start(), R.string.help);
        // The expected value is read from the package info at run time, not written into the test.
        String version = help.getPackageManager().getPackageInfo(help.getPackageName(), 0).versionName;
        TextView versionRow = help.findViewById(R.id.version).findViewById(R.id.rightTextView);
        assertEquals(version, versionRow.getText().toString());

        AppUser.tap(help.findViewById(R.id.support_phone_list), help.getString(R.string.call_support));
        Intent call = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + SettingsManager.HELP_CALL_NUMBER, call.getDataString());
    }

    @Test
    public void opensTheUserManualForAPdfViewer() throws Exception {
        HelpActivity help = (HelpActivity) AppUser.openEntry(AppUser.start(), R.string.help);
        help.findViewById(R.id.epx400pdf).performClick();
        Intent view = AppUser.nextStartedIntent(help);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals("application/pdf", view.getType());
        // Masks only the read grant, so other flags may also be set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The content served through the URI must match the asset byte for byte, so the viewer
        // gets the shipped manual.
        try (InputStream shown = help.getContentResolver().openInputStream(view.getData());
             InputStream shipped = help.getAssets().open("pdf/epx400.pdf")) {
            assertArrayEquals(shipped.readAllBytes(), shown.readAllBytes());
        }
    }
}
