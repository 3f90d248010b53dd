/*
 * Reports whether storage access is missing for a Context: true when it is missing, false for a
 * null Context. Both methods check the READ/WRITE_EXTERNAL_STORAGE grants through ContextCompat,
 * and on API 30 and above they consult Environment.isExternalStorageManager.
 */
package com.ik.bm.bloodpressure.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

public final class PermissionUtils {
    public static final PermissionUtils INSTANCE = new PermissionUtils();

    private PermissionUtils() {
        super();
    }

    public final boolean isPermissionStorageDisable(Context mContext) {
        if (mContext == null) {
            return false;
        }
        boolean disable = false;
        int version = Build.VERSION.SDK_INT;

        disable = ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        // On API 30 and above, all-files access yields false outright; otherwise the result is
        // just whether read access is missing, and write access is never checked.
        if (version > Build.VERSION_CODES.Q) {
            if (Environment.isExternalStorageManager()) {
                return false;
            }
        } else {
            // Here SDK_INT is at most Q, so the SDK_INT < R test is true and short-circuits before
            // isExternalStorageManager; the result is true when either read or write is not
            // granted.
            if (disable || (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || !Environment.isExternalStorageManager())))
                return true;
        }
        return disable;
    }

    @RequiresApi(Build.VERSION_CODES.R)
    public final boolean isPermissionStorageNormalDisable(Context mContext) {
        if (mContext == null) {
            return false;
        }
        boolean disable = false;

        disable = ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        if (disable || (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && !Environment.isExternalStorageManager()))
            return true;
        return disable;
    }
}
