/*
 * Returns the display height in pixels from getRealMetrics, so in landscape it is the shorter
 * side. getRealMetrics needs API 17 or later.
 */
package com.solrelix.listenlive.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具
 */
public class DimesUtil {

    /**
     * 屏幕的总高度 (包括状态栏和虚拟按键)
     */
    public static int getTotalHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }
}
