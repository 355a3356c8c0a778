/*
 * Builds the user's own QR card from the login record stored as JSON under "userinfos". The record
 * is parsed with Gson, and its avatar, nickname and uunum fill the views. The uunum alone is
 * encoded into a 400-pixel QR bitmap. If the record or the uunum is missing, the matching views
 * keep their layout defaults.
 */
package com.solrelix.listenlive.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvero.live.R;
import com.solrelix.listenlive.bean.LoginBean;
import com.solrelix.listenlive.utils.SPUtils;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 我的二维码名片: 头像, 昵称, 用户号, 以及编码了用户号的二维码
 */
public class MyToCodeActivity extends BaseActivity {

    private SimpleDraweeView mSimpleDraweeView;
    private TextView mTv_name;
    private TextView mTv_uunum;
    private ImageView mIv_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_to_code);
        mSimpleDraweeView = (SimpleDraweeView) findViewById(R.id.sdv_head_icon);
        mTv_name = (TextView) findViewById(R.id.tv_name);
        mTv_uunum = (TextView) findViewById(R.id.tv_uunum);
        mIv_code = (ImageView) findViewById(R.id.iv_code);
        initData();
    }

    private void initData() {
        String userinfos = (String) SPUtils.get(this, "userinfos", "");
        // With no stored record, setup ends here and every view keeps its layout default.
        if (TextUtils.isEmpty(userinfos)) {
            return;
        }
        LoginBean data = new Gson().fromJson(userinfos, LoginBean.class);
        // Gson returns null for the JSON text null, which is why this second guard is needed.
        if (data == null) {
            return;
        }
        // An empty icon skips the load, so no request is built from a bare host.
        if (!TextUtils.isEmpty(data.getUsericon())) {
            mSimpleDraweeView.setImageURI(Uri.parse("http://app-host.example" + data.getUsericon() + "?x-oss-process=style/h150_w150"));
        }
        mTv_name.setText(data.getNickname());
        String uu_num = data.getUu_num();
        if (!TextUtils.isEmpty(uu_num)) {
            mTv_uunum.setText("用户号:" + uu_num);
            // 400 is the requested side length in pixels. A null bitmap leaves the image view
            // untouched.
            Bitmap bitmap = createQRCode(uu_num, 400);
            if (bitmap != null) {
                mIv_code.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * 生成二维码图片
     */
    private Bitmap createQRCode(String content, int size) {
        try {
            // Encodes into a grid of modules already scaled to the requested size. The width and
            // height are read back from the grid instead of assuming size.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // The grid is filled row by row: in a 400-wide grid, x=3 and y=2 land at index
                    // 2*400+3 = 803. Set cells become black and all others white.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // ARGB_8888 uses 4 bytes per pixel, so a 400 by 400 bitmap takes 640,000 bytes. The
            // stride passed to setPixels equals the width because the rows are packed with no
            // gaps.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
