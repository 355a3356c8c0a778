/*
 * Small UI helpers: a dp-to-pixel conversion using the application's display density, plus delayed
 * posting and removal of tasks on one shared main-thread Handler.
 */
package com.solrelix.listenlive.utils;

import android.os.Handler;
import android.os.Looper;

import com.easemob.chatuidemo.DemoApplication;

/**
 * 界面工具类: dp 换算, 主线程延时任务
 */
public class UIUtils {

    private static Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * dp 转 px
     */
    public static int dip2Px(int dip) {
        float density = DemoApplication.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5 px.
        return (int) (dip * density + 0.5f);
    }

    /**
     * 在主线程延时执行任务
     */
    public static void postTaskDelay(Runnable task, int delayMillis) {
        sHandler.postDelayed(task, delayMillis);
    }

    /**
     * 移除未执行的任务
     */
    public static void removeTask(Runnable task) {
        // Pass the same Runnable instance that was posted, since removal matches by instance.
        sHandler.removeCallbacks(task);
    }
}
