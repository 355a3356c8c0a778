/*
 * Shows one image full screen in a zoomable view and closes the screen when the image is tapped.
 */
package com.solrelix.listenlive.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorvero.live.R;
import com.solrelix.listenlive.widget.ZoomableDraweeView;
import com.easemob.chatuidemo.activity.BaseActivity;

/**
 * 类描述：查看大图
 */

public class EnlargeImageActivity extends BaseActivity {
    /**
     * Image path from the "usericon" extra, appended to a fixed host to form the URL; if it is
     * empty nothing is loaded, but tapping still closes the screen.
     */
    private String mUsericon;

    private ZoomableDraweeView mImageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enlarge_image);
        mUsericon = getIntent().getStringExtra("usericon");

        initView();
    }

    private void initView() {
         mImageView = (ZoomableDraweeView) findViewById(R.id.image);
        if(!TextUtils.isEmpty(mUsericon)){
            Uri uri = Uri.parse("http://images.example"+mUsericon);
            mImageView.setImageURI(uri);
        }
        mImageView.setOnClickListener(new ZoomableDraweeView.OnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }
}
