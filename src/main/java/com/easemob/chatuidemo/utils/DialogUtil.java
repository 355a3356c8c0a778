/*
 * Builds a Dialog styled with DialogTheme whose content is the core_dialog_util layout, with the
 * given string resource as its message; the caller decides when to show it.
 */
package com.easemob.chatuidemo.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorvero.live.R;

/**
 * 对话框工具类
 */
public class DialogUtil {

    /**
     * 创建一个显示提示文字的对话框(未显示)
     *
     * @param msgRes 提示文字的字符串资源
     */
    public static Dialog createDialog(Context context, int msgRes) {
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        View view = View.inflate(context, R.layout.core_dialog_util, null);
        ((TextView) view.findViewById(R.id.core_dialog_util_message)).setText(msgRes);
        dialog.setContentView(view);
        return dialog;
    }
}
