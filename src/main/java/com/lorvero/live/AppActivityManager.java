/*
 * Keeps a process-wide stack of open activities in a lazily created singleton. Callers push and
 * remove activities themselves, and popAllActivity finishes whatever remains.
 */
package com.lorvero.live;

import android.app.Activity;

import java.util.Stack;

/**
 * 界面栈管理：界面创建时入栈，退出登录等场合一次关闭全部界面
 */
public class AppActivityManager {

    private static AppActivityManager instance;
    private Stack<Activity> activityStack = new Stack<Activity>();

    private AppActivityManager() {
    }

    /**
     * synchronized keeps two threads from creating separate instances. Stack extends Vector, so
     * its own methods are synchronized too.
     */
    public static synchronized AppActivityManager getScreenManager() {
        if (instance == null) {
            instance = new AppActivityManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void popActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 关闭栈里的全部界面
     */
    public void popAllActivity() {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            // Activities that are already finishing are skipped so finish is not called twice.
            // Each activity is popped before finish, so the loop ends even if finish leads to
            // popActivity.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
