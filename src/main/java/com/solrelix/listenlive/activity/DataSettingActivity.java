/*
 * Displays another user's profile using only intent extras. The nickname and uunum are shown as
 * text, the avatar is loaded from a resized image address, and icons are picked from the sex and
 * type codes.
 */
package com.solrelix.listenlive.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvero.live.R;

/**
 * 资料设置: 显示好友的头像、昵称、性别、类型和 uu_num
 */
public class DataSettingActivity extends BaseActivity {

    private SimpleDraweeView mSdv_head_icon;
    private TextView mTv_nickname;
    private TextView mTv_uunum;
    private ImageView mIv_sex;
    private ImageView mIv_kind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_setting_activity);
        // initView must run first so that initData finds the views already assigned.
        initView();
        initData();
    }

    private void initView() {
        mSdv_head_icon = (SimpleDraweeView) findViewById(R.id.sdv_data_head_icon);
        mTv_nickname = (TextView) findViewById(R.id.tv_data_nickname);
        mTv_uunum = (TextView) findViewById(R.id.tv_data_uunum);
        mIv_sex = (ImageView) findViewById(R.id.iv_data_sex);
        mIv_kind = (ImageView) findViewById(R.id.iv_data_kind);
    }

    private void initData() {
        Intent intent = getIntent();
        String type = intent.getStringExtra("user_type");
        String icon = intent.getStringExtra("user_icon");
        String sex = intent.getStringExtra("user_sex");
        mTv_nickname.setText(intent.getStringExtra("user_nickname"));
        mTv_uunum.setText(intent.getStringExtra("user_uunum"));
        // The icon path is placed between a fixed media host and a 150 by 150 resize style. If the
        // extra is missing, the literal text null ends up in the path.
        mSdv_head_icon.setImageURI(Uri.parse("http://media.example" + icon + "?x-oss-process=style/h150_w150"));
        //性别 0 男
        if ("0".equals(sex)) {
            mIv_sex.setImageResource(R.drawable.male);
        } else {
            mIv_sex.setImageResource(R.drawable.female);
        }
        //用户类型 0 长任 1 听任
        if ("1".equals(type)) {
            mIv_kind.setImageResource(R.drawable.ting);
        } else if ("0".equals(type)) {
            mIv_kind.setImageResource(R.drawable.longren);
        } else {
            mIv_kind.setImageResource(R.drawable.trans_y);
        }
    }
}
