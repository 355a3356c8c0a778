/*
 * Writes error-level messages to the Android log under one fixed tag, but only while the public
 * isDebug flag is true.
 */
package com.solrelix.listenlive.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class SHLog {

    private static final String TAG = "SHLog";

    public static boolean isDebug = true;

    public static void e(String msg) {
        if (isDebug)
            Log.e(TAG, String.valueOf(msg));
    }
}
