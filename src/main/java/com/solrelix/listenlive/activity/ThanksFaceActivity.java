/*
 * A static screen that only shows the activity_thanks_face layout and has no logic or state of its
 * own.
 */
package com.solrelix.listenlive.activity;

import android.os.Bundle;

import com.lorvero.live.R;
import com.easemob.chatuidemo.activity.BaseActivity;

/**
 * 打赏成功后的感谢页面
 */
public class ThanksFaceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thanks_face);
    }
}
