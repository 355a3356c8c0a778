/*
 * Logging helpers that write through android.util.Log only while isDebug is true. The one-argument
 * methods use the fixed tag; the two-argument ones use the caller's tag.
 */
package com.lorvero.live.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtils {

    private static final String TAG = "lorvero";

    /**
     * This flag is public and mutable, so setting it false at runtime silences all five methods
     * from then on.
     */
    public static boolean isDebug = true;

    public static void i(String msg) {
        if (isDebug)
            Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        if (isDebug)
            Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (isDebug)
            Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (isDebug)
            Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (isDebug)
            Log.e(tag, String.valueOf(msg));
    }
}
