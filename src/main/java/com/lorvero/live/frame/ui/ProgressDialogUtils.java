/*
 * Wraps one shared ProgressDialog whose show and hide requests are posted to a Handler, so callers
 * on any thread can toggle it while the dialog is only shown or dismissed on the handler's thread.
 * The handler binds to the Looper of the thread that constructs the instance.
 */
package com.lorvero.live.frame.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.lorvero.live.utils.Utility;

public class ProgressDialogUtils {
    /**
     * Static, so each constructor replaces the dialog that every instance shows and hides.
     */
    public static ProgressDialog dialog;
    private Activity ctx;
    public final int SHOW_PROGRESS = 1;
    public final int HIDE_PROGRESS = 0;

    public ProgressDialogUtils(Activity ctx) {
        this.ctx = ctx;
        dialog = new ProgressDialog(this.ctx);
        dialog.setMessage("正在加载数据……");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void sendMessage(int msg_int){
        handler.sendEmptyMessage(msg_int);
    }
    /**
     * Sets the text at once on the calling thread. If Utility.isEmpty reports no dialog, a new one
     * is made without the non-cancelable settings from the constructor.
     */
    public void setMessage(String str_msg){
        if(!Utility.isEmpty(dialog)){
            dialog.setMessage(str_msg);
        }else{
            dialog = new ProgressDialog(this.ctx);
            dialog.setMessage(str_msg);
        }
    }

    public void showMessage() {
        handler.sendEmptyMessage(SHOW_PROGRESS);
    }

    public void hideMessage() {
        handler.sendEmptyMessage(HIDE_PROGRESS);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_PROGRESS:
                    // A dialog recreated here is only kept from closing on an outside touch, and
                    // the isShowing check prevents a second show.
                    if (Utility.isEmpty(dialog)) {
                        dialog = new ProgressDialog(ctx);
                        dialog.setCanceledOnTouchOutside(false);
                    }
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                    break;
                case HIDE_PROGRESS:
                    if (!Utility.isEmpty(dialog) && dialog.isShowing()) {
                        // Any exception from dismiss is swallowed, so hiding never throws inside
                        // the handler.
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                    break;
            }
        }
    };
}
