/*
 * Reads the version name of the running app from the package manager.
 */
package com.lorvero.live.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 界面/应用信息工具类
 */
public class UiUtility {

    /**
     * 当前应用的版本名, 取不到时为 ""
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        // Any failure, such as the package lookup throwing, is logged and leaves the result as the
        // empty string. A null version name also leaves it empty.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            if (pi.versionName != null) {
                versionName = pi.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
