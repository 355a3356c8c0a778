/*
 * Adds a centered indeterminate progress spinner on top of an activity's content and returns it,
 * so the caller can later hide or remove it.
 */
package com.solrelix.listenlive.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 在页面中间加一个圆形进度条
 */
public class ProgressBarUtils {

    /**
     * 把进度条加到activity的内容布局上（居中），customLayout不为空时加到它上面
     */
    public static ProgressBar createProgressBar(Activity activity, View customLayout) {
        // android.R.id.content is the frame that holds the activity's layout, so the bar is drawn
        // above that layout.
        FrameLayout rootFrameLayout = (FrameLayout) activity.findViewById(android.R.id.content);
        ProgressBar mProgressBar = new ProgressBar(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        mProgressBar.setLayoutParams(layoutParams);
        if (customLayout != null) {
            // Only customLayout's background drawable is used, as the spinner image; the view
            // itself is never added.
            mProgressBar.setIndeterminateDrawable(customLayout.getBackground());
        }
        // Each call adds another bar; removing it is left to the caller.
        rootFrameLayout.addView(mProgressBar);
        return mProgressBar;
    }
}
