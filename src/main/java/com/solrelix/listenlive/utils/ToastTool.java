/*
 * Static toast helpers. The showNormal variants build a fresh toast from the application instance
 * on every call. showSingleToast and showToast share one static toast.
 */
package com.solrelix.listenlive.utils;

import android.content.Context;
import android.widget.Toast;

import com.easemob.chatuidemo.DemoApplication;

/**
 * <p>
 * 显示toast的工具类
 * </p>  
 *
 */
public class ToastTool {

    /**
     * Shared by showSingleToast and showToast. Whichever of them last created it decides the
     * instance the other reuses.
     */
    private static Toast toast;

    public static void showNormalShort(String msg) {
        Toast.makeText(DemoApplication.getInstance(), msg,
                Toast.LENGTH_SHORT).show();
    }

    public static void showNormalShort(int msg) {
        Toast.makeText(DemoApplication.getInstance(), msg,
                Toast.LENGTH_SHORT).show();
    }

    public static void showNormalLong(String msg) {
        try {
            // Only this variant catches exceptions. A failure is printed and no toast appears.
            Toast.makeText(DemoApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showSingleToast(Context context, String msg) {
        // The first call creates the toast with empty text from the application context. Later
        // calls set new text on the same instance.
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
        toast.setText(msg);
        toast.show();
    }

    public static void showSingleToast(Context context, int msg) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
        toast.setText(msg);
        toast.show();
    }

    public static void showNormalLong(int msg) {
        Toast.makeText(DemoApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
    }

    public static void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(DemoApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        } else {
            // Hides the previous message at once, then replaces it with a new toast.
            toast.cancel();
            toast = Toast.makeText(DemoApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

}
