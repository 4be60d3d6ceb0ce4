/*
 * Shows the installed app's version name in a label and opens web pages when two links are tapped.
 * onCreate sets the title, binds views with ButterKnife, injects dependencies, then runs setup.
 * Binding also fills lblVersion and the unknown fallback text, and setup must come after it
 * because it writes to lblVersion.
 */
package com.galbenor.controller.activities.settings;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarWithBackActivity;
import com.galbenor.utils.PermissionUtil;
import com.galbenor.utils.ViewUtil;

import javax.inject.Inject;

public class AboutActivity extends ToolbarWithBackActivity {
    /**
     * Request code a caller can use when starting this screen for a result.
     */
    public static final int REQUEST_CODE = 3252;

    @Inject
    protected PermissionUtil permissionUtil;
    @Inject
    protected ViewUtil viewUtil;

    /**
     * Fallback text shown when the version can't be read; the view binding loads it from
     * resources.
     */
    protected String unknown;

    protected TextView lblVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.about);
        ButterKnife.bind(this);
        getSingleComponent().inject(this);
        setup();
    }

    private void setup() {
        String version = getVersion();
        lblVersion.setText(version);
    }

    private String getVersion() {
        // The package manager is asked for this app's own package, with no extra info flags.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unknown;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    protected void onIconLinkClick(View view) {
        // ACTION_VIEW with a web URI hands the address to whatever installed app handles viewing
        // it.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://icons8.com/"));
        startActivity(browserIntent);
    }

    protected void onPrivacyPolicyLinkClick(View view) {
        // The address comes from a string resource, so it can vary with the resource
        // configuration.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.privacy_policy_url)));
        startActivity(browserIntent);
    }
}
