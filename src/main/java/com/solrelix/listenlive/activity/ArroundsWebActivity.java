package com.solrelix.listenlive.activity;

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
import com.lorvero.live.utils.LogUtils;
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
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;

public class ArroundsWebActivity extends BaseActivity implements View.OnLongClickListener{

    private LinearLayout mLl_back;
    /**
     * Page loaded in onCreate, taken from the WEBURL extra; it is rebuilt from the activity id and
     * user uid whenever a share link is intercepted.
     */
    private String mWeburl;
    /**
     * Activity id, first from the intent and then replaced by the a_id value of each intercepted
     * share link; the share targets read it when tapped.
     */
    private String mId;
    private String mTitle;
    private String mContent;
    private String mImagesurl;
    /**
     * Link handed to external share targets and the Weibo action URL; both places that set it
     * build it from mId, so it must be rebuilt whenever mId changes.
     */
    private String mWebUrlBanner;
    private WebView mWebView;
    /**
     * A new popup is stored here on each image long press; the click handlers dismiss whichever
     * popup the field holds when they are clicked.
     */
    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    /**
     * Weibo share helper; onNewIntent forwards returning intents to it so a pending share can
     * complete.
     */
    private UserSinaAuth iAuth;

    /**
     * Has the same effect as the share callback's onComplete: it bumps the page's counter by
     * script and reports the share to the server. It is registered in onCreate and unregistered in
     * onDestroy.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrounds_web);

        ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
        iAuth = new UserSinaAuth(this);
        // Order matters: initView binds mWebView and reads mWeburl from the intent, so initWebView
        // and loadUrl would both see null if it ran later.
        initView();
        initWebView();
        initBroast();
        mWebView.loadUrl(mWeburl);
        // onLongClick returns false, so the WebView's own long-press handling still runs after the
        // image check.
        mWebView.setOnLongClickListener(this);
    }

    private void initBroast() {
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("sharearroundssucessage");
        registerReceiver(mReceiver,intentFilter);
    }

    @Override
    public boolean onLongClick(final View v) {
        // The hit test describes the element under the last touch. Only the three image hit types
        // are handled, and for them getExtra holds the image URL.
        final WebView.HitTestResult hitTestResult = mWebView.getHitTestResult();
        if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                hitTestResult.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE ||
                hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            final String extra = hitTestResult.getExtra();
            // Animated GIF URLs are left alone: no download, no QR scan and no popup.
            if (extra.contains(".gif")) {
                return false;
            }
            // returnBitmap does blocking network I/O, so the download and the QR decode run on the
            // app's thread pool instead of the UI thread.
            DemoApplication.getThreadPoolProxy().execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = returnBitmap(extra);
                    // A failed download ends the task quietly, so no popup appears at all.
                    if (bitmap == null) {
                        return;
                    }
                    int picWidth = bitmap.getWidth();
                    int picHeight = bitmap.getHeight();

                    // ZXing takes packed ARGB ints, one per pixel. For example, a 400x300 image
                    // gives an array of 120000 ints.
                    int[] pixels = new int[picWidth * picHeight];
                    bitmap.getPixels(pixels, 0, picWidth, 0, 0, picWidth, picHeight);
                    RGBLuminanceSource source = new RGBLuminanceSource(picWidth, picHeight, pixels);
                    BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));//ZXing解析
                    QRCodeReader reader = new QRCodeReader();
                    Result result = null;
                    // Any decode failure leaves result null, and showPop then hides the scan row.
                    try {
                        result = reader.decode(bitmap1);
                    } catch (NotFoundException e) {
                        e.printStackTrace();
                    } catch (ChecksumException e) {
                        e.printStackTrace();
                    } catch (FormatException e) {
                        e.printStackTrace();
                    }
                    final Result finalResult = result;
                    // The popup touches views, so it is built back on the UI thread with the
                    // downloaded bitmap and the scan result.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showPop(extra, finalResult, v, bitmap);
                        }
                    });
                }
            });
        }
        return false;
    }

    /**
     * Builds a bottom popup anchored to the long-pressed view, with save, cancel and, when a code
     * was decoded, a scan button. Tapping outside the content or on the parent layout dismisses
     * it.
     */
    private void showPop(final String mImageUrl, final Result re, View view, final Bitmap bitmapTo) {
        pop = new PopupWindow(this);
        View popvie = getLayoutInflater().inflate(R.layout.item_popwindows_long_image, null);
        ll_popup = (LinearLayout) popvie.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty background drawable lets PopupWindow honour outside touches, so a tap outside
        // the popup dismisses it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(popvie);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        RelativeLayout parent = (RelativeLayout) popvie.findViewById(R.id.parent);
        final Button bt1 = (Button) popvie.findViewById(R.id.item_save);
        final Button bt2 = (Button) popvie.findViewById(R.id.item_cancel);
        LinearLayout ll_item_code= (LinearLayout) popvie.findViewById(R.id.ll_item_code);
        final Button item_bt2 = (Button) popvie.findViewById(R.id.item_code);
        // The scan row is shown only when re is non-null, so the scan button's handler can read
        // re.getText() without a null check.
        if (re == null) {
            ll_item_code.setVisibility(View.GONE);
        } else {
            ll_item_code.setVisibility(View.VISIBLE);
        }
        item_bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
                String codeResult = re.getText();
                // Decoded text with a scheme that starts with http opens in an ACTION_VIEW
                // activity. Any other scheme, or text with no scheme, shows an error toast, and
                // empty text does nothing. For example, a code holding plain words has no scheme
                // and shows the toast.
                if (!TextUtils.isEmpty(codeResult)) {
                    Uri uri = Uri.parse(codeResult);
                    String uriString = uri.getScheme();
                    if (!TextUtils.isEmpty(uriString)) {
                        // 是网页，打开
                        if (uriString.startsWith("http") || uriString.startsWith("https")) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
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
            public void onClick(View view) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
                ll_popup.clearAnimation();
                // The progress dialog is shown before the blocking encode and write on the UI
                // thread, and every path through the try cancels it.
                final CustomProgress progress = CustomProgress.show(ArroundsWebActivity.this,
                        getResources().getString(R.string.saveing), false, null);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // The image is re-encoded as PNG whatever its source format, so the saved file
                // always gets a .png name.
                bitmapTo.compress(Bitmap.CompressFormat.PNG, 100, bos);// 参数100表示不压缩
                byte[] bytes = bos.toByteArray();
                String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                File rootfile = new File(sdcardPath + "/picture");
                // Creates a picture folder under external storage. If the folder already exists,
                // mkdir just returns false and the save continues.
                if (!rootfile.isFile()) {
                    rootfile.mkdir();
                }
                // For a URL ending in /img/photo.jpg, start is the last slash and end is the last
                // dot, so the file is named photo.png. If there is no dot after the last slash,
                // end becomes the string length and the whole last segment is used.
                int start = mImageUrl.lastIndexOf("/");
                int end = mImageUrl.lastIndexOf(".");
                if (end <= start) {
                    end = mImageUrl.length();
                }
                String substring = mImageUrl.substring(start + 1, end);
                File file = new File(rootfile, substring + ".png");
                FileOutputStream fos = null;
                // 保存
                try {
                    fos = new FileOutputStream(file);
                    fos.write(bytes, 0, bytes.length);
                    fos.flush();
                    // The media scan broadcast makes the new file show up in gallery apps.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    sendBroadcast(intent);
                    ToastTool.showNormalShort("保存图片成功");
                    progress.cancel();
                } catch (FileNotFoundException e) {
                    progress.cancel();
                    e.printStackTrace();
                    ToastTool.showNormalShort("保存图片失败");
                } catch (IOException e) {
                    e.printStackTrace();
                    progress.cancel();
                    ToastTool.showNormalShort("保存图片失败");
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }

    /**
     * Blocking image download. A malformed URL returns null. An I/O error, or a stream that does
     * not decode as an image, also leaves the result null. It must be called off the UI thread.
     */
    private Bitmap returnBitmap(String url) {
        URL fileUrl = null;
        Bitmap bitmap = null;
        try {
            fileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back get the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (mWebView != null) {
            // Back is passed to the page's goBack() script and always consumed, so the back key
            // alone never closes the activity. Closing is left to the page's exitActivity call or
            // to the back layout.
            mWebView.loadUrl("javascript:goBack()");
        }
        return true;
    }

    /**
     * Called by the page as android.exitActivity(). Bridge calls arrive on a WebView thread, so
     * finish is posted to the UI thread.
     */
    @JavascriptInterface
    public void exitActivity() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    private void initView() {
        Intent intent = getIntent();
        // Any missing extra leaves its field null. The share entries check only title and image
        // path before use.
        mId = intent.getStringExtra("id");
        mTitle = intent.getStringExtra("title");
        mContent = intent.getStringExtra("content");
        mImagesurl = intent.getStringExtra("imagesurl");
        mWeburl = intent.getStringExtra("WEBURL");

        mWebView = (WebView) findViewById(R.id.web_view);
        mLl_back = (LinearLayout) findViewById(R.id.ll_back);
        mLl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // For example, an id of 42 gives a link ending in a_id=42. A missing id becomes the text
        // null, because of string concatenation.
        mWebUrlBanner = "http://listen-server.example/listenlives/activity-for-wechat.jhtml?a_id="+mId;
    }

    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        // JavaScript must be on for the bridge, goBack() and addShareNum() calls to work.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // The database and geolocation stores share one private app directory.
        String dir = this.getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(dir);
        settings.setGeolocationEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setGeolocationDatabasePath(dir);
        settings.setDefaultTextEncodingName("utf-8");
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // From API 16, file URLs may not read other files or other origins, even though file
        // access itself stays enabled.
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        }
        // The page reaches exitActivity through the name android.
        mWebView.addJavascriptInterface(this, "android");
        settings.setAppCacheEnabled(true);
        String appCachePath = this.getApplicationContext().getDir("cache",
                Context.MODE_PRIVATE).getPath();
        settings.setAppCachePath(appCachePath);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheMaxSize(1024 * 1024 * 8); // 设置缓冲大小为8M
        mWebView.setWebChromeClient(new WebChromeClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop, http resources are allowed inside https pages.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)&& url.contains("share://")) {
                    String urlDecoder = "";
                    // Every percent sign not followed by two hex digits becomes %25, so URLDecoder
                    // does not reject stray percents. For example, 50%off becomes 50%25off, which
                    // decodes back to 50%off.
                    String presetStr = "%(?![0-9a-fA-F]{2})";
                     url=url.replaceAll(presetStr,"%25");
                    try {
                        urlDecoder = URLDecoder.decode(url, "UTF-8");
                        // The fields are cut by position and expect the order a_id, title, brief,
                        // imageUrl. mId runs from after a_id= up to &title=, mTitle up to &brief=,
                        // and mImagesurl runs to the end. For example,
                        // a_id=7&title=Hi&brief=x&imageUrl=/a.png gives 7, Hi and /a.png.
                        int index2 = urlDecoder.indexOf("&brief=");
                        int index3 = urlDecoder.indexOf("a_id=");
                        int index4 = urlDecoder.indexOf("&title=");
                        int index5 = urlDecoder.indexOf("&imageUrl=");

                        mId=urlDecoder.substring(index3+5,index4);
                        mTitle=urlDecoder.substring(index4+7,index2);
                        mImagesurl=urlDecoder.substring(index5+10);
                        // Both links are rebuilt from the new id. The page link also carries the
                        // signed-in user's uid, taken from the application instance.
                        mWebUrlBanner = "http://listen-server.example/listenlives/activity-for-wechat.jhtml?a_id="+mId;
                        mWeburl="http://listen-server.example/listenlives/activity-detail.jhtml?a_id="+mId
                                +"&uunum="+DemoApplication.getInstance().getUid();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The sheet opens once decoding finishes, and the share entries read the
                    // fields set just above.
                    showShare("");
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * Builds the one-key share sheet with three custom entries next to the standard platforms.
     * Each entry reads the share fields at tap time, not when the sheet is built.
     */
    private void showShare(String str) {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        // The Weibo entry sends a text object with the title as both text and title and
        // mWebUrlBanner as the action link. The result comes back through onNewIntent.
        oks.setCustomerLogo(BitmapFactory.decodeResource(getResources(), R.drawable.ssdk_oks_classic_sinaweibo), "新浪微博", new View.OnClickListener() {
            public void onClick(View v) {
                TextObject textObject = new TextObject();
                textObject.text = mTitle;
                textObject.title = mTitle;
                textObject.actionUrl =mWebUrlBanner;
                iAuth.shareMessage(textObject);
            }
        });
        oks.setCustomerLogo(BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar), "声活好友", new View.OnClickListener() {
            public void onClick(View v) {
                // The friend entry packs the current fields into a ShareObject and passes it,
                // along with mWeburl, to ShareActiToFriendActivity.
                ShareObject shareObject = new ShareObject();
                shareObject.setId(mId);
                shareObject.setTitle(mTitle);
                shareObject.setImgUrl(mImagesurl);
                shareObject.setUrl(mWeburl);
                shareObject.setContent(mTitle);

                Intent intent = new Intent(ArroundsWebActivity.this, ShareActiToFriendActivity.class);
                intent.putExtra("WEBURL",mWeburl);
                intent.putExtra("fromUserInfoActivity", "NO");
                intent.putExtra("shareObject",shareObject);
                startActivity(intent);
            }
        });
        oks.setCustomerLogo(BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar), "转发声活圈", new View.OnClickListener() {
            public void onClick(View v) {
                // The repost dialog opens only when both title and image path are non-empty.
                // Otherwise the tap does nothing.
                if (!(TextUtils.isEmpty(mTitle)||TextUtils.isEmpty(mImagesurl))) {
                    showDialog();
                }
            }
        });
        oks.disableSSOWhenAuthorize();
        // Only the standard platforms report here. A success has the same effect as the share
        // broadcast, and an error or cancel just shows a toast.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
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
        oks.setText(mTitle);
        // The sheet takes a file path, so imageMethod first writes the bundled avatar to internal
        // storage.
        oks.setImagePath(imageMethod());
        oks.setUrl(mWebUrlBanner);
        oks.setSite(getString(top.zibin.luban.R.string.app_name));
        oks.setSiteUrl(mWebUrlBanner);
        oks.show(this);
    }

    /**
     * Repost dialog: it shows the title and a server thumbnail, takes a comment of up to 50
     * characters, and posts the repost for the current user.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        View view = View.inflate(this, R.layout.share_friends_dialog, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        TextView tv_share_title = (TextView) view.findViewById(R.id.tv_share_title);
        SimpleDraweeView sdv_share_icon = (SimpleDraweeView) view.findViewById(R.id.sdv_share_icon);
        tv_share_title.setText(mTitle);
        // The image path is relative, so it is appended to the server host, and an
        // image-processing style query is added.
        sdv_share_icon.setImageURI(Uri.parse("http://listen-server.example" + mImagesurl + "?x-oss-process=style/activitiList"));

        final EditText etEditText = (EditText) view.findViewById(R.id.et_comment);
        InputFilter maxLengthFilter = new InputFilter.LengthFilter(50);
        InputFilter[] filters = new InputFilter[] {maxLengthFilter};
        etEditText.setFilters(filters);
        View rlCancel = view.findViewById(R.id.rl_cancel);
        View rlOk = view.findViewById(R.id.rl_ok);
        rlOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CustomProgress progress = CustomProgress.show(ArroundsWebActivity.this,
                        getResources().getString(com.chad.library.R.string.loading), false, null);
                // Sends the user id, the activity fields and the comment text. A msgCode of 0
                // means success, and any other code shows the server's own message.
                DemoApplication.getMyHttp().getShareActivity(UserUtils.getUserInfosUunum(ArroundsWebActivity.this), mId, mTitle, mImagesurl, etEditText.getText().toString(), new AdapterCallBack<Object>() {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        super.onSuccess(response);
                        dialog.dismiss();
                        progress.cancel();
                        String msg = response.getMsg();
                        int msgCode = response.getMsgCode();
                        if (msgCode == 0) {
                            ToastTool.showNormalShort("转发成功");
                        } else {
                            ToastTool.showNormalShort(msg);
                        }
                    }

                    @Override
                    public void onFailure(Object o) {
                        super.onFailure(o);
                        dialog.dismiss();
                        progress.cancel();
                    }
                }, new TypeToken<Response<Object>>() {
                }.getType());
                // The dialog closes right after the request starts. The callbacks dismiss it
                // again, which changes nothing, and then cancel the progress.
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
    /**
     * 更新分享积分
     */
    private void updateService() {
        // Both callbacks only defer to the base class, so the result of the report is not used
        // here.
        String uunum = UserUtils.getUserInfosUunum(this);
        DemoApplication.getMyHttp().getIntegralShareActivity(uunum,new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
            }
            @Override
            public void onFailure(Object o) {
                super.onFailure(o);
            }
        }, new TypeToken<Response<Object>>() {}.getType());
    }

    /**
     * Writes the bundled default avatar as PNG to default_avatar.png in internal storage,
     * overwriting it on each call. It returns the path even when the write failed, and failures
     * are only logged.
     */
    private String imageMethod() {
        Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.default_avatar)).getBitmap();
        //定义文件保存路径
        String path = getFilesDir() + File.separator + "default_avatar.png";
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (Exception e) {
            LogUtils.e("TAG",""+e);
        }
        return path;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy so that no views stay attached to a destroyed
        // WebView.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        // The try handles the case where the receiver is no longer registered, which would
        // otherwise make unregisterReceiver throw.
        try {
            unregisterReceiver(mReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the returning intent to the Weibo helper so it can finish a pending share.
        if(iAuth!=null) {
            iAuth.doResultIntent(intent);
        }
    }
}
