/*
 * A confirm dialog on a fixed layout with a title and two tappable button areas. The constructor
 * sets the content and looks up the views once; the setters then change texts and attach click
 * listeners to the surrounding layouts, not to the text views. Clicks do not dismiss the dialog by
 * themselves, so listeners must do that. settingDialogPostion sizes the window from the activity's
 * display.
 */
package com.solrelix.listenlive.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvero.live.R;

/**
 * 标题加 "确定" / "取消" 两个按钮的对话框; 按钮的点击交给传入的监听 (id dialog_rl_ok / dialog_rl_cancel)
 */
public class PublicDialog extends Dialog {

    private TextView mTitleTextView;
    private TextView mOkTextView;
    private TextView mCancelTextView;
    private RelativeLayout mOkLayout;
    private RelativeLayout mCancelLayout;

    public PublicDialog(Context context, int theme) {
        super(context, theme);
        // setContentView must come before the lookups below, or findViewById would find nothing.
        setContentView(R.layout.public_dialog);
        mTitleTextView = (TextView) findViewById(R.id.dialog_tv_title);
        mOkTextView = (TextView) findViewById(R.id.dialog_tv_ok);
        mCancelTextView = (TextView) findViewById(R.id.dialog_tv_cancel);
        mOkLayout = (RelativeLayout) findViewById(R.id.dialog_rl_ok);
        mCancelLayout = (RelativeLayout) findViewById(R.id.dialog_rl_cancel);
    }

    public void setTitleText(String text) {
        mTitleTextView.setText(text);
    }

    public void setOkTextviewText(String text) {
        mOkTextView.setText(text);
    }

    public void setCancelTextviewText(String text) {
        mCancelTextView.setText(text);
    }

    /**
     * The listener sits on the whole OK area, so taps around the text also count; the same holds
     * for the cancel area below.
     */
    public void setOkChlickListerner(View.OnClickListener listener) {
        mOkLayout.setOnClickListener(listener);
    }

    public void setCancelChlickListerner(View.OnClickListener listener) {
        mCancelLayout.setOnClickListener(listener);
    }

    /**
     * 对话框居中, 宽为屏幕宽度的 80%
     */
    public void settingDialogPostion(Activity activity) {
        Window window = getWindow();
        if (window == null) {
            // Without a window there is nothing to size, so the call does nothing.
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // The dialog width is 80% of the display width, so a 1080 px wide display gives an 864 px
        // dialog.
        params.width = (int) (dm.widthPixels * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
