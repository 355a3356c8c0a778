/*
 * Builds a one-off popup in code: a white label on a red rounded background, shown centred over
 * the activity's window. The label is scaled and faded for DURATION milliseconds, then a
 * main-thread Handler dismisses the popup.
 */
package com.solrelix.listenlive.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 动画工具类
 */
public class AnimationTools {

    /**
     * Shared by the animation and the delayed dismiss, so both end at the same time.
     */
    private static final long DURATION = 800;

    /**
     * 点赞成功后在界面中间弹出 "赞 +1" 的放大渐隐动画, 结束后自动关闭
     */
    public static void showDzAnimationPop(Activity activity) {
        // showAtLocation needs a live window, so a finishing activity, or a decor view without a
        // window token, is skipped rather than letting the show fail.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        View parent = activity.getWindow().getDecorView();
        if (parent.getWindowToken() == null) {
            return;
        }
        TextView tv = new TextView(activity);
        tv.setText("赞 +1");
        tv.setTextSize(20);
        tv.setTextColor(Color.WHITE);
        // 12 dp in pixels. Horizontal padding is twice that, and so is the corner radius, e.g. pad
        // 36 px gives 72 px sides and radius at density 3.
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        tv.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#E74C3C"));
        bg.setCornerRadius(pad * 2);
        tv.setBackgroundDrawable(bg);

        final PopupWindow popupWindow = new PopupWindow(tv, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not touchable, so taps pass through to the window beneath while the label shows.
        popupWindow.setTouchable(false);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

        // true makes scale and alpha share one interpolator. The label grows from half to one and
        // a half times its size around its centre while fading from opaque to clear.
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(0.5f, 1.5f, 0.5f, 1.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
        set.addAnimation(scale);
        set.addAnimation(alpha);
        set.setDuration(DURATION);
        // Keeps the faded end state, so the label does not flash back before the popup closes.
        set.setFillAfter(true);
        tv.startAnimation(set);

        // Posted to the main looper whatever thread the caller is on. The isShowing check and the
        // caught exception cover a popup that is already gone.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popupWindow.isShowing()) {
                    try {
                        popupWindow.dismiss();
                    } catch (Exception ignored) {
                    }
                }
            }
        }, DURATION);
    }
}
