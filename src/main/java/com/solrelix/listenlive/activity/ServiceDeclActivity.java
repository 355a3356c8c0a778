/*
 * A static screen that only shows the activity_service_decl layout and has no logic or state of
 * its own.
 */
package com.solrelix.listenlive.activity;

import android.os.Bundle;

import com.lorvero.live.R;
import com.easemob.chatuidemo.activity.BaseActivity;

/**
 * 手语表情服务声明
 */
public class ServiceDeclActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_decl);
    }
}
