package com.solrelix.listenlive.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lorvero.live.R;
import com.lorvero.live.frame.auth.UserSinaAuth;
import com.lorvero.live.model.ShareObject;
import com.solrelix.listenlive.utils.CustomProgress;
import com.solrelix.listenlive.utils.ToastTool;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.UserUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sina.weibo.sdk.api.TextObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * 活动详情页面
 */

public class ArroundsBannerWebActivity extends BaseActivity implements View.OnLongClickListener {

    private WebView mWebView;
    private LinearLayout mLl_back;
    private String mId;
    private String mTitle;
    private String mContent;
    /**
     * Appended directly after the host string in the friend-share and repost flows, so it is used
     * as a path on that host rather than as a full URL.
     */
    private String mImagesurl;
    private String mWeburl;
    private String mWebUrlBanner;
    private UserSinaAuth iAuth;
    /**
     * Only the exact value "0" makes the banner link equal mWeburl; any other value, null
     * included, selects the activity-for-wechat page.
     */
    private String mLink_type;
    private String mLink;
    /**
     * Replaced on each long press; the popup's listeners read this field, so they dismiss
     * whichever popup was created last.
     */
    private PopupWindow pop = null;
    private LinearLayout ll_popup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrounds_web);
        ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
        iAuth = new UserSinaAuth(this);
        initView();
        initWebView();
        initBroast();
        mWebView.loadUrl(mWeburl);
        mWebView.setOnLongClickListener(this);
    }

    /**
     * Listens for the share-success action; the matching unregister is in onDestroy.
     */
    private void initBroast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("sharearroundssucessage");
        registerReceiver(mReceiver, filter);
    }

    /**
     * Does the same work as the share sheet's onComplete: it bumps the page's share counter
     * through script and reports the share to the server.
     */
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("sharearroundssucessage".equals(intent.getAction())) {
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:addShareNum()");
                    updateService();
                }

            }
        }
    };

    /**
     * Reacts only to plain images and images inside links, and returns false so the WebView still
     * sees the long press as unconsumed.
     */
    @Override
    public boolean onLongClick(final View v) {
        // 获取长按位置的信息
        WebView.HitTestResult result = mWebView.getHitTestResult();
        int type = result.getType();
        // 图片及带链接的图片
        if (type == WebView.HitTestResult.IMAGE_TYPE
                || type == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
                || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // 获取图片的路径
            final String extra = result.getExtra();
            // Any image URL containing ".gif" is ignored, so no popup appears for it.
            if (!extra.contains(".gif")) {
                //下载图片
                DemoApplication.getThreadPoolProxy().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the pool thread because returnBitmap blocks on network IO; a
                        // null bitmap (bad URL, IO error or undecodable data) ends the flow with
                        // no popup.
                        final Bitmap obmp = returnBitmap(extra);
                        if (obmp == null) {
                            return;
                        }
                        // 识别图片中的二维码
                        int width = obmp.getWidth();
                        int height = obmp.getHeight();
                        // One ARGB int per pixel, as RGBLuminanceSource expects; a 200x100 image
                        // gives 20000 entries.
                        int[] data = new int[width * height];
                        obmp.getPixels(data, 0, width, 0, 0, width, height);
                        RGBLuminanceSource source = new RGBLuminanceSource(width, height, data);
                        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
                        // Stays null when no QR code is found or its checksum or format check
                        // fails, and showPop treats null as "no QR code".
                        Result result = null;
                        QRCodeReader reader = new QRCodeReader();
                        try {
                            result = reader.decode(bitmap1);
                        } catch (NotFoundException e) {
                            e.printStackTrace();
                        } catch (ChecksumException e) {
                            e.printStackTrace();
                        } catch (FormatException e) {
                            e.printStackTrace();
                        }
                        final Result finalRe = result;
                        // The popup touches views, so it is shown back on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showPop(extra, finalRe, v, obmp);

                            }
                        });

                    }
                });
            }
        }
        return false;
    }

    /**
     * Builds a full-width popup at the bottom of the window. Every button first dismisses it and
     * clears the animation of its container.
     */
    private void showPop(final String mImageUrl, final Result re, View view, final Bitmap bitmapTo) {
        pop = new PopupWindow(this);

        View view1 = getLayoutInflater().inflate(R.layout.item_popwindows_long_image, null);

        ll_popup = view1.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty background drawable together with outside-touchable lets a tap outside the
        // popup dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view1);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        RelativeLayout parent = view1.findViewById(R.id.parent);
        Button save = view1.findViewById(R.id.item_save);
        Button cancel = view1.findViewById(R.id.item_cancel);
        LinearLayout llItemCode = view1.findViewById(R.id.ll_item_code);
        Button itemCode = view1.findViewById(R.id.item_code);

        // The QR row is visible only when decoding succeeded, so the itemCode listener below is
        // reachable only with a non-null re.
        if (re == null) {
            // 不存在二维码
            llItemCode.setVisibility(View.GONE);
        } else {
            // 存在二维码
            llItemCode.setVisibility(View.VISIBLE);
        }
        itemCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
                String text = re.getText();// 得到二维码的具体内容
                if (!TextUtils.isEmpty(text)) {
                    Uri uri = Uri.parse(text);
                    String scheme = uri.getScheme();
                    if (!TextUtils.isEmpty(scheme)) {
                        if (scheme.startsWith("http") || scheme.startsWith("https")) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(uri);
                            startActivity(intent);
                        } else {
                            ToastTool.showNormalShort("无法识别该二维码");
                        }
                    } else {
                        ToastTool.showNormalShort("无法识别该二维码");
                    }
                }
            }
        });
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
                // Writes the long-pressed bitmap as a lossless PNG into a "picture" folder under
                // the external storage root, doing the work on the UI thread behind a progress
                // dialog.
                final CustomProgress show = CustomProgress.show(ArroundsBannerWebActivity.this, getResources().getString(R.string.saveing), false, null);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmapTo.compress(Bitmap.CompressFormat.PNG, 100, bos);
                byte[] bytes = bos.toByteArray();
                String SDCard = Environment.getExternalStorageDirectory().getAbsolutePath();
                File file = new File(SDCard + "/picture");
                if (!file.isFile()) {
                    file.mkdir();
                }
                int start = mImageUrl.lastIndexOf("/");
                int end = mImageUrl.lastIndexOf(".");
                if (end <= start) {
                    end = mImageUrl.length();
                }
                String substring = mImageUrl.substring(start + 1, end);
                // An existing file with the same name is overwritten.
                File file1 = new File(file, substring + ".png");
                try {
                    FileOutputStream fos = new FileOutputStream(file1);
                    try {
                        fos.write(bytes, 0, bytes.length);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                    // 通知媒体库扫描新保存的图片
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(file1));
                    sendBroadcast(intent);
                    ToastTool.showNormalShort("保存图片成功");
                    show.cancel();
                } catch (FileNotFoundException e) {
                    // The progress dialog is cancelled on the success path and on each failure
                    // path.
                    show.cancel();
                    e.printStackTrace();
                    ToastTool.showNormalShort("保存图片失败");
                } catch (IOException e) {
                    e.printStackTrace();
                    show.cancel();
                    ToastTool.showNormalShort("保存图片失败");
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });

    }

    /**
     * Reports a completed share for the current user's uunum; nothing is done with the response
     * beyond the base callback.
     */
    private void updateService() {
        String uunum = UserUtils.getUserInfosUunum(ArroundsBannerWebActivity.this);
        DemoApplication.getMyHttp().getIntegralShareActivity(uunum, new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
            }

            @Override
            public void onFailure(Object response) {
                super.onFailure(response);
            }
        }, new TypeToken<Response<Object>>() {
        }.getType());
    }


    /**
     * Blocking download used from the worker pool. It returns null for a malformed URL, on any
     * IOException, or when BitmapFactory cannot decode the stream.
     */
    private Bitmap returnBitmap(String url) {
        URL fileUrl = null;
        Bitmap bitmap = null;
        try {
            fileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (fileUrl == null) {
            return null;
        }

        try {
            HttpURLConnection conn = (HttpURLConnection) fileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;

    }


    /**
     * 拦截返回键，交由网页注入的 goBack() 处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and handed to the page's goBack() script, so it never finishes
        // the activity directly. Closing then depends on the page calling exitActivity() or on the
        // header back view.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView != null) {
                mWebView.loadUrl("javascript:goBack()");
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 供网页 JS 调用，关闭当前页面
     */
    @JavascriptInterface
    public void exitActivity() {
        // JS bridge methods are called on a WebView background thread, so finish() is posted to
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    private void initView() {
        // 读取启动参数
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mTitle = intent.getStringExtra("title");
        mContent = intent.getStringExtra("content");
        mImagesurl = intent.getStringExtra("imagesurl");
        mWeburl = intent.getStringExtra("WEBURL");
        mLink_type = intent.getStringExtra("link_type");
        mLink = intent.getStringExtra("link");
        //初始化组件
        mWebView = findViewById(R.id.web_view);
        mLl_back = findViewById(R.id.ll_back);
        //添加返回事件
        mLl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if ("0".equals(mLink_type)) {
            mWebUrlBanner = mWeburl;
        } else {
            if (!TextUtils.isEmpty(mLink)) {
                if (mLink.contains("a_id=")) {
                    int a_id = mLink.indexOf("a_id=");
                    String substring = mLink.substring(a_id + 5);
                    mWebUrlBanner = "http://listen-host.example/listenlives/activity-for-wechat.jhtml?a_id=" + substring;
                }
            } else {
                mWebUrlBanner = "http://listen-host.example/listenlives/activity-for-wechat.jhtml?a_id=" + mId;
            }

        }
    }


    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        //打开JS接口
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true); //支持本地缓存
        settings.setDatabaseEnabled(true);
        // The database and geolocation stores share one app-private directory.
        String dir = "";
        dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE)
                .getPath();
        settings.setDatabasePath(dir);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(dir);
        settings.setUseWideViewPort(true);
        // 默认文本编码为utf-8
        settings.setDefaultTextEncodingName("utf-8");
        // 优化滚动条
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        if (Build.VERSION.SDK_INT >= 16) {
            mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        // 建立JS接口进行交互
        mWebView.addJavascriptInterface(this, "android");
        //设置mWebView缓存
        settings.setAppCacheEnabled(true);
        dir = this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE)
                .getPath();
        settings.setAppCachePath(dir);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 8 MB, that is 8,388,608 bytes, of application cache.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        mWebView.setWebChromeClient(new WebChromeClient());
        // 加载http和https混合
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21, mixed content is blocked unless this mode is set, which lets an https
            // page load http resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 拦截分享链接：先转义未编码的 '%'，再按 utf-8 解码
                if (!TextUtils.isEmpty(url)) {
                    if (url.contains("share://")) {
                        // Any '%' not followed by two hex digits becomes "%25" so that URLDecoder
                        // does not reject the string. "50%off" becomes "50%25off" and decodes back
                        // to "50%off".
                        String suffix = url.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                        String decode = null;
                        try {
                            decode = URLDecoder.decode(suffix, "UTF-8");
                            int index1 = decode.indexOf("&brief=");
                            int a_id = decode.indexOf("a_id=");
                            int b_id = decode.indexOf("&title=");
                            int img_id = decode.indexOf("&imageUrl=");
                            mId = decode.substring(a_id + 5, b_id);
                            mTitle = decode.substring(b_id + 7, index1);
                            mContent = mTitle;
                            //取得截取到的分享图片URL
                            String xinLangImgUrl = decode.substring(img_id + 10);
                            // An empty image value keeps the earlier image path.
                            if (!TextUtils.isEmpty(xinLangImgUrl)) {
                                mImagesurl = xinLangImgUrl;
                            }
                            // Rebuilt with the current uid for the friend-share entry; the WebView
                            // itself is not reloaded with it.
                            mWeburl = "http://listen-host.example/listenlives/activity-detail.jhtml?a_id=" + mId
                                    + "&" + "uunum=" + DemoApplication.getInstance().getUid();
                            if (("0").equals(mLink_type)) {
                                mWebUrlBanner = mWeburl;
                            } else {
                                mWebUrlBanner = "http://listen-host.example/listenlives/activity-for-wechat.jhtml?a_id=" + mId;
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        showShare();
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }


    private void showShare() {
        // 启动分享SDK
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), R.drawable.ssdk_oks_classic_sinaweibo);
        oks.setCustomerLogo(decodeResource, "新浪微博", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares through iAuth; the result of this Weibo share comes back as a new intent
                // and is handled in onNewIntent.
                TextObject textObject = new TextObject();
                textObject.text = mContent;
                textObject.title = mTitle;
                textObject.actionUrl = mWebUrlBanner;
                iAuth.shareMessage(textObject);
            }
        });
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar);
        oks.setCustomerLogo(icon, "声活好友", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the share data to the friend picker; the image URL is built from the host
                // plus mImagesurl.
                ShareObject shareObject = new ShareObject();
                shareObject.setId(mId);
                shareObject.setTitle(mTitle);
                shareObject.setImgUrl("http://listen-host.example" + mImagesurl);
                shareObject.setUrl(mWeburl);
                shareObject.setContent(mContent);
                Intent intent = new Intent(ArroundsBannerWebActivity.this, ShareActiToFriendActivity.class);
                intent.putExtra("WEBURL", mWeburl);
                intent.putExtra("fromUserInfoActivity", "NO");
                intent.putExtra("shareObject", shareObject);
                startActivity(intent);
            }
        });
        Bitmap icon1 = BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar);
        oks.setCustomerLogo(icon1, "转发声活圈", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reposting needs both a title and an image path; otherwise the tap does nothing.
                if (!TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(mImagesurl)) {
                    showDialog();
                }
            }
        });
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Same counter update and server report as the broadcast receiver.
                mWebView.loadUrl("javascript:addShareNum()");
                updateService();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastTool.showToast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastTool.showToast("取消分享");
            }
        });
        oks.setTitle(mTitle);
        oks.setTitleUrl(mWebUrlBanner);
        // text是分享文本
        oks.setText(mContent);
        // imagePath是图片的本地路径
        oks.setImagePath(imageMethod());
        oks.setUrl(mWebUrlBanner);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(mWebUrlBanner);
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Repost dialog with a title, a thumbnail and a comment box limited to 50 characters; OK sends
     * the repost and Cancel only closes the dialog.
     */
    private void showDialog() {
        AlertDialog dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        final View view = View.inflate(this, R.layout.share_friends_dialog, null);
        builder.setView(view);
        dialog = builder.create();
        TextView tvShareTitle = view.findViewById(R.id.tv_share_title);
        SimpleDraweeView sdvShareIcon = view.findViewById(R.id.sdv_share_icon);
        tvShareTitle.setText(mTitle);
        // A style query parameter is appended to the image URL when it is loaded as the thumbnail.
        sdvShareIcon.setImageURI(Uri.parse("http://listen-host.example" + mImagesurl + "?x-oss-process=style/activitiList"));
        final EditText etEditText = view.findViewById(R.id.et_comment);
        //设置只能输入50个字
        InputFilter[] filters = {new InputFilter.LengthFilter(50)};
        etEditText.setFilters(filters);
        View rlCancel = view.findViewById(R.id.rl_cancel);
        View rlOk = view.findViewById(R.id.rl_ok);
        rlOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //准备参数：uunum,a_id,title,imgUrl,commentContent

                final CustomProgress alertDialog = CustomProgress.show(ArroundsBannerWebActivity.this, getResources().getString(R.string.loading), false, null);
                String uunum = UserUtils.getUserInfosUunum(ArroundsBannerWebActivity.this);
                DemoApplication.getMyHttp().getShareActivity(uunum, mId, mTitle, mImagesurl, etEditText.getText().toString(), new AdapterCallBack<Object>() {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        super.onSuccess(response);
                        dialog.dismiss();
                        alertDialog.cancel();
                        String msg = response.getMsg();
                        int msgCode = response.getMsgCode();
                        // A msgCode of 0 means the repost succeeded; any other code shows the
                        // server's message.
                        if (msgCode == 0) {
                            ToastTool.showNormalShort("转发成功");
                        } else {
                            ToastTool.showNormalShort(msg);
                        }
                    }

                    @Override
                    public void onFailure(Object response) {
                        super.onFailure(response);
                        dialog.dismiss();
                        alertDialog.cancel();
                    }
                }, new TypeToken<Response<Object>>() {
                }.getType());
                // The dialog closes as soon as the request is sent, so the dismiss calls in the
                // callbacks act on a dialog that is already closed; the progress indicator stays
                // until a callback arrives.
                dialog.dismiss();
            }
        });
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // 将默认头像保存为本地文件，作为分享图片
    private String imageMethod() {
        // Writes the default avatar as a PNG into internal storage on every call, overwriting the
        // previous file. Exceptions are ignored and the path is returned either way.
        Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.default_avatar)).getBitmap();
        String imagePath = getFilesDir()
                + File.separator + "default_avatar.png";
        try {
            OutputStream stream = new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
        } catch (Exception e) {
        }
        return imagePath;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Child views are removed before destroy() releases the WebView.
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        try {
            // Unregistering a receiver that is not registered throws, so the call is wrapped in a
            // try block.
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 处理微博分享的回调
        if (iAuth != null) {
            // The Weibo SDK returns its share result as a new intent, and iAuth parses it here.
            iAuth.doResultIntent(intent);
        }
    }
}
