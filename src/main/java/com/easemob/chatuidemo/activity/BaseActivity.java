/*
 * Base screen that adds every activity to AppActivityManager in onCreate and removes it in
 * onDestroy. It also offers back and showActivity helpers for subclasses and layout click
 * handlers.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lorvero.live.AppActivityManager;

/**
 * 界面的基类
 */
public class BaseActivity extends AppCompatActivity {

    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        AppActivityManager.getScreenManager().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppActivityManager.getScreenManager().popActivity(this);
    }

    /**
     * 返回, 布局中 onClick="back" 的控件调用
     */
    public void back(View view) {
        finish();
    }

    /**
     * 打开界面, value 作为 Intent 的 "value" 参数
     */
    public void showActivity(Class<? extends Activity> clazz, String value) {
        Intent intent = new Intent(this, clazz);
        // The target reads this with getStringExtra("value"); passing null yields a null extra
        // there.
        intent.putExtra("value", value);
        startActivity(intent);
    }
}
