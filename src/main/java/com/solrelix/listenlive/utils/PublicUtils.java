/*
 * Groups unrelated static helpers: dismissing a shared popup, summing a phone number's digits,
 * prompting to open network settings, deleting files and databases, showing a toast, converting dp
 * to pixels and reading a file into bytes. The only shared state is the static popupWindow, which
 * callers set and setPopupWindowDismiss clears.
 */
package com.solrelix.listenlive.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.PopupWindow;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * 公共工具类
 */
public class PublicUtils {

    /**
     * 当前弹出的窗口, 由 setPopupWindowDismiss 关闭
     */
    public static PopupWindow popupWindow;

    /**
     * 关闭当前弹出的窗口
     */
    public static void setPopupWindowDismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Cleared even when already hidden, so the static field no longer holds the popup and a
        // later call does nothing.
        popupWindow = null;
    }

    /**
     * 手机号各位数字之和, 随验证码请求一起发送
     */
    public static String phoneToTotal(String phone) {
        // Non-digit characters are skipped and null gives "0", e.g. "138 0013" sums to
        // 1+3+8+0+0+1+3 = 16.
        int total = 0;
        if (phone != null) {
            for (int i = 0; i < phone.length(); i++) {
                char c = phone.charAt(i);
                if (Character.isDigit(c)) {
                    total += c - '0';
                }
            }
        }
        return String.valueOf(total);
    }

    /**
     * 没有网络时提示打开网络设置
     */
    public static void setNetworkMethod(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("网络设置提示")
                .setMessage("网络连接不可用,是否进行设置?")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system wireless settings screen; the alert closes by itself
                        // after either button.
                        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * 删除文件夹及其中的所有文件
     */
    public static void deleteDir(String path) {
        File dir = new File(path);
        deleteFile(dir);
    }

    private static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children go first, because File.delete fails on a non-empty directory. If listFiles
        // returns null, only deleting the directory itself is tried.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteFile(f);
                }
            }
        }
        // The result is ignored, so a file that can't be removed is left without any report.
        file.delete();
    }

    /**
     * 按名字删除应用内的数据库
     */
    public static void cleanInternalDbByName(Context context, String dbName) {
        // Also removes the database's journal files; a name that doesn't exist just returns false.
        context.deleteDatabase(dbName);
    }

    public static void showMessage(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 读取文件内容为字节数组, 读不到时为 null
     */
    public static byte[] image2byte(String path) {
        if (path == null) {
            return null;
        }
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            // Any failure, such as a missing file, gives null rather than a partial array.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
