/*
 * Wraps Dialog with a single static factory, show, that builds, configures and displays the dialog
 * in one call. show returns the dialog, so the caller can dismiss it later.
 */
package com.solrelix.listenlive.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorvero.live.R;

/**
 * 加载中的进度对话框
 */
public class CustomProgress extends Dialog {

    public CustomProgress(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 显示进度对话框
     *
     * @param message        提示文字, 为空时只显示进度圈
     * @param cancelable     是否可以按返回键取消
     * @param cancelListener 取消时的回调, 可为 null
     */
    public static CustomProgress show(Context context, CharSequence message, boolean cancelable,
                                      DialogInterface.OnCancelListener cancelListener) {
        CustomProgress dialog = new CustomProgress(context, R.style.Custom_Progress);
        // The content must be set before findViewById. The layout must contain
        // core_progress_message, or the next steps fail on a null view.
        dialog.setContentView(R.layout.core_custom_progress);
        TextView messageView = (TextView) dialog.findViewById(R.id.core_progress_message);
        if (message == null || message.length() == 0) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
        }
        dialog.setCancelable(cancelable);
        // Touches outside never cancel the dialog, even when cancelable is true; only the back key
        // can.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Centres the window whatever gravity the theme sets.
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        // Shown before returning, so callers get a visible dialog and must dismiss it themselves.
        dialog.show();
        return dialog;
    }
}
