/*
 * Builds a device id string from the ANDROID_ID setting, a slash, and Build.SERIAL, read again on
 * each call. A null setting is concatenated as "null".
 */
package com.solrelix.listenlive.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * <p>
 * 获取设备标识: ANDROID_ID 加上 "/" 和硬件序列号
 * </p>
 */
public class UUID {
    public static String getPhoneUUID(Context context) {
        String serial = Settings.System.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID) + "/" + Build.SERIAL;
        return serial;
    }
}
