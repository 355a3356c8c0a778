/*
 * Shows a GIF passed in the launching Intent as a file message body, and lets the user share it.
 * onCreate reads the "gifurl" body, binds the views, then calls initData. initData shows the local
 * file when it exists; otherwise it downloads the remote URL and decodes the bytes into a
 * GifDrawable, falling back to a Glide bitmap load when decoding fails. Tapping the share view
 * asks for storage write permission and, only when it is granted, opens a bottom dialog whose
 * three buttons share to QQ, Wechat or the QQ zone. Tapping the root layout closes the screen.
 */
package com.solrelix.listenlive.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorvero.live.R;
import com.lorvero.live.utils.LogUtils;
import com.solrelix.listenlive.utils.DownloadUtil;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.luck.picture.lib.permissions.RxPermissions;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.http.Header;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GifActivity extends BaseActivity {

    private GifImageView mGifImageView;
    /**
     * Message body whose local and remote URLs feed both the display and every share handler;
     * initData shows nothing when it is null.
     */
    private NormalFileMessageBody mGifurl;
    private String mGifway;
    /**
     * One client instance, kept for the activity's lifetime and used for the remote GIF fetch.
     */
    private AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    private FrameLayout mRl_all;
    private View share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif);

        Intent intent = getIntent();
        mGifurl = intent.getParcelableExtra("gifurl");
        mGifway = intent.getStringExtra("gifway");


        //拿到控件
        initView();
        // Must run after initView, because it writes into mGifImageView.
        initData();
    }

    private void initData() {
        if (mGifurl != null) {
            String localUrl = mGifurl.getLocalUrl();
            // The local copy is preferred, so no network request is made when the path is
            // non-empty and the file is on disk.
            if (!TextUtils.isEmpty(localUrl) && new File(localUrl).exists()) {
                Uri uri = Uri.fromFile(new File(localUrl));
                mGifImageView.setImageURI(uri);
            } else {
                LogUtils.i("localUrl=" + mGifurl.getLocalUrl() + "::::" + mGifurl.getRemoteUrl());
                // The response arrives asynchronously; a failed request leaves the view empty.
                asyncHttpClient.get(mGifurl.getRemoteUrl(), new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        GifDrawable gifDrawable = null;
                        try {
                            // Decodes the whole downloaded byte array; an IOException leaves
                            // gifDrawable null, which selects the Glide fallback below.
                            gifDrawable = new GifDrawable(bytes);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (gifDrawable == null) {
                            // The fallback loads the remote URL as a static bitmap into the view,
                            // caching the decoded resource on disk.
                            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                            Glide.with(GifActivity.this).asBitmap().apply(requestOptions).load(mGifurl.getRemoteUrl()).into(mGifImageView);
                        }
                        // The animated drawable goes on the view background, not its image source.
                        mGifImageView.setBackgroundDrawable(gifDrawable);

                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                    }
                });
            }
        }
    }

    /**
     * Reached from the share button only after the storage permission is granted.
     */
    public void showShareDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.BottomDialogStyle);
        final AlertDialog alertDialog = builder.create();
        // Inflating into the dialog's decor view puts the three buttons inside the dialog window.
        View view = View.inflate(this, R.layout.dialog_gif_share, (ViewGroup) alertDialog.getWindow().getDecorView());

        view.findViewById(R.id.share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnekeyShare oks = new OnekeyShare();
                oks.setPlatform(QQ.NAME);
                //关闭sso授权
                oks.disableSSOWhenAuthorize();
                // Shares the local file path when it exists, else hands the remote URL to
                // OnekeyShare.
                if (new File(mGifurl.getLocalUrl()).exists()) {
                    oks.setImagePath(mGifurl.getLocalUrl());
                } else {
                    oks.setImageUrl(mGifurl.getRemoteUrl());
                }
                // 启动分享GUI
                oks.show(GifActivity.this);
                alertDialog.dismiss();
            }
        });

        view.findViewById(R.id.share_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final OnekeyShare oks = new OnekeyShare();
                oks.setPlatform(Wechat.NAME);
                //关闭sso授权
                oks.disableSSOWhenAuthorize();
                // Unlike the QQ branch, a missing local file is first downloaded to the local path
                // so a file path can be shared.
                if (new File(mGifurl.getLocalUrl()).exists()) {
                    oks.setImagePath(mGifurl.getLocalUrl());
                    // 启动分享GUI
                    oks.show(GifActivity.this);
                    alertDialog.dismiss();
                } else {
                    // The share UI opens only from these callbacks, after the download ends.
                    // Success shares the new file, failure falls back to the remote URL, and both
                    // dismiss the dialog.
                    DownloadUtil.get().download(mGifurl.getRemoteUrl(), new File(mGifurl.getLocalUrl()), new DownloadUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess() {
                            oks.setImagePath(mGifurl.getLocalUrl());
                            // 启动分享GUI
                            oks.show(GifActivity.this);
                            alertDialog.dismiss();
                        }

                        @Override
                        public void onDownloading(int progress) {

                        }

                        @Override
                        public void onDownloadFailed() {
                            oks.setImageUrl(mGifurl.getRemoteUrl());
                            // 启动分享GUI
                            oks.show(GifActivity.this);
                            alertDialog.dismiss();
                        }
                    });
                }
            }
        });

        view.findViewById(R.id.share_zone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This branch always shares the remote URL and never checks for a local file.
                String remoteUrl = mGifurl.getRemoteUrl();

                Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
                Bundle params = new Bundle();
                // 图片分享类型
                params.putInt("req_type", 5);
                params.putString("imageUrl", remoteUrl);
                params.putInt("cflag", 1); //设置分享到QQ空间

                // The listener callbacks are empty, so the share result is not reported back.
                mTencent.shareToQQ(GifActivity.this, params, new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                    }

                    @Override
                    public void onError(UiError uiError) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                // Dismissed right after the share starts, without waiting for the listener.
                alertDialog.dismiss();
            }
        });

        // Window attributes are changed after create() and applied before show(), so the dialog
        // spans the full width, wraps its content and sits at the bottom.
        WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();

        builder.setView(view);

        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        alertDialog.getWindow().setAttributes(attributes);
        alertDialog.show();


    }


    /**
     * 保存图片到系统相册
     */
    private static String insertImageToSystem(Context context, String imagePath) {

        try {
            // Copies the image into the system media store with title "gif" and description "fif",
            // returning the new entry's URI string; a missing file returns an empty string.
            String insertImage = MediaStore.Images.Media.insertImage(context.getContentResolver(), imagePath, "gif", "fif");
            return insertImage;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }


    private void initView() {
        mGifImageView = findViewById(R.id.giftextviewMe);
        mRl_all = findViewById(R.id.rl_all);
        share = findViewById(R.id.share);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The observer gets true only when the permission is granted; a denial does
                // nothing, so the dialog never opens.
                new RxPermissions(GifActivity.this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            showShareDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

            }
        });

        // A tap anywhere on the root layout finishes the activity.
        mRl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
