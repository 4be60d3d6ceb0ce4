/*
 * Wraps a context to check and request Android runtime permissions. Below API 23 hasPermission
 * always reports true. Requests go through ActivityCompat, and their results come back to the
 * activity, where permissionWasGranted reads them.
 */
package com.galbenor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil extends ContextWrapper {

    public PermissionUtil(Context base) {
        super(base);
    }

    public boolean hasPermission(String perm) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        } else {
            return PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(this, perm);
        }
    }

    /**
     * Checks only the first result, so other permissions in a multi-permission request are
     * ignored. An empty array gives false.
     */
    public boolean permissionWasGranted(int[] grantResults) {
        return 0 < grantResults.length && PackageManager.PERMISSION_GRANTED == grantResults[0];
    }

    public void requestPermission(Activity context, String permission, int requestCode) {
        String[] permissionList = {permission};
        requestPermission(context, permissionList, requestCode);
    }

    public void requestPermission(Activity context, final String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(context, permissions, requestCode);
    }
}
