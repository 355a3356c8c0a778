/*
 * Disables a button for one minute while showing the whole seconds left on each tick, then
 * re-enables it with retry text; the caller starts it with start().
 */
package com.solrelix.listenlive.widget;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮的倒计时: 60秒内按钮不可用并显示剩余秒数
 */
public class MyCountTimer extends CountDownTimer {

    public static final long TIME_COUNT = 60 * 1000;

    private Button btn;

    public MyCountTimer(Button btn) {
        super(TIME_COUNT, 1000);
        this.btn = btn;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn.setEnabled(false);
        // Integer division floors the remaining time, so 59800 ms shows 59.
        btn.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        btn.setEnabled(true);
        btn.setText("重新获取验证码");
    }
}
