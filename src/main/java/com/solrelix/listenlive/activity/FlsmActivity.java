/*
 * Hosts a web page given by intent extras and lets that page start a WeChat payment through a
 * JavaScript object named jsObj. The start URL gets the user id and, if present, the order id
 * appended as query parameters. The WebViewClient records each page URL as it starts loading.
 * HtmlcallJava acts only when that page shares the start URL's host; it then stores the order id
 * and asks the server for payment parameters, which go to WeiXinPlayAuth. The payment result
 * arrives as an EventBus event of type 3, and showMsg opens a new instance of this activity on a
 * success or error page.
 */
package com.solrelix.listenlive.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvero.live.R;
import com.lorvero.live.frame.auth.WeiXinPlayAuth;
import com.lorvero.live.utils.LogUtils;
import com.solrelix.listenlive.bean.weixin.WeiXinPay;
import com.solrelix.listenlive.receiver.evenbus.WeiXinEvenBusType;
import com.solrelix.listenlive.utils.ToastTool;
import com.solrelix.listenlive.widget.MyWebChromeClient;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.UserUtils;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FlsmActivity extends BaseActivity implements View.OnClickListener {

    private WebView mWebView;
    /**
     * Start URL from the "my_web_url" extra; its host is the reference for isStartPageHost, so if
     * it is null every JavaScript call returns "".
     */
    private String myWebString;
    private LinearLayout ll_back_my;
    private TextView message_title;
    private String show_title_what;
    private RelativeLayout rl_delete_icon_mx;
    private String showRight;

    /**
     * Starts as the "orderID" extra and is overwritten by HtmlcallJava; payWeixin sends it to the
     * server and showMsg forwards it to the result page.
     */
    private String orderID;
    private HttpUtils mHttpUtils;
    private ProgressBar mProgressBar;
    private static final String CHANNEL_WECHAT = "wx";
    private static String YOUR_URL =
            "http://app-server.example/listenlives/translationChargeForWX.jhtml";
    /**
     * Payment info from the last successful payWeixin response in this instance; notifyService
     * reports only when it is set.
     */
    private WeiXinPay mWeiXinPay;
    private WeiXinPlayAuth mWeiXinPlayAuth;
    MyWebChromeClient myWebChromeClient = new MyWebChromeClient(this);
    String url = "";
    /**
     * Written on the UI thread in onPageStarted and read in HtmlcallJava, which WebView calls on a
     * separate thread, hence volatile.
     */
    private volatile String mPageUrl;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.web_flsm_activity);
        mWeiXinPlayAuth = new WeiXinPlayAuth(this);

        Intent intent = getIntent();
        myWebString = intent.getStringExtra("my_web_url");
        show_title_what = intent.getStringExtra("show_title_what");
        orderID = intent.getStringExtra("orderID");
        // intiView calls equals on show_title_what and showRight, so these two extras must be
        // present.
        showRight = intent.getStringExtra("showRight");

        mHttpUtils = new HttpUtils();
        // intiView assigns mWebView, which inieClient uses, so it must run first.
        intiView();
        inieClient();//自定义客户端
        initEventBus();
    }

    /**
     * Eventbus
     */
    private void initEventBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化布局
     */
    private void intiView() {

        rl_delete_icon_mx = (RelativeLayout) findViewById(R.id.rl_delete_icon_mx);
        ll_back_my = (LinearLayout) findViewById(R.id.ll_back_my);
        ll_back_my.setOnClickListener(this);

        mWebView = (WebView) findViewById(R.id.wv_flsm);
        message_title = (TextView) findViewById(R.id.message_title);

        //标题文字判断是否改变
        if (show_title_what.equals("nothing") && !show_title_what.equals("")) {
            message_title.setText("翻译预约");
        }

        // The detail icon appears only for the exact value "showRight"; showMsg passes a different
        // value, so result pages keep it hidden.
        if (showRight.equals("showRight") && !showRight.equals("")) {
            rl_delete_icon_mx.setVisibility(View.VISIBLE);
        }

        initWebView();
        //加载需要显示的网页
        if (orderID != null && !orderID.equals("")) {
            mWebView.loadUrl(myWebString + "?uunum=" + DemoApplication.getInstance().getUid() + "&orderId=" + orderID);
        } else {
            mWebView.loadUrl(myWebString + "?uunum=" + DemoApplication.getInstance().getUid());
        }

        mWebView.requestFocus();
        //设置h5交互
        //向JS暴露名为jsObj的对象
        mWebView.addJavascriptInterface(getHtmlObject(), "jsObj");

        /**
         * 添加监听事件
         */
        rl_delete_icon_mx.setOnClickListener(this);

    }

    /**
     * 供JS调用的对象
     */
    private Object getHtmlObject() {
        Object insertObj = new Object() {
            /**
             * google开发者指南
             * 在API 17以上调用js方法需要添加这个注解
             */
            @JavascriptInterface
            public String HtmlcallJava(String str) {
                // Calls from pages on another host get "" and trigger no payment.
                if (!isStartPageHost(mPageUrl)) {
                    return "";
                }
                // The string from the page becomes the order id that payWeixin sends.
                orderID = str;
                payWeixin();
                return "Html call Java : " + str;

            }
        };
        return insertObj;
    }

    private boolean isStartPageHost(String pageUrl) {
        if (pageUrl == null || myWebString == null) {
            return false;
        }
        String pageHost = Uri.parse(pageUrl).getHost();
        String startHost = Uri.parse(myWebString).getHost();
        return pageHost != null && pageHost.equalsIgnoreCase(startHost);
    }

    /**
     * 获取微信支付信息并发起支付
     */
    public void payWeixin() {
        // Sends the user's uunum and orderID with fixed extra arguments; the TypeToken tells the
        // HTTP layer to parse the reply as Response<WeiXinPay>.
        DemoApplication.getMyHttp().getWechatPayInfos(UserUtils.getUserInfosUunum(this), "1", orderID, "1", "0", "2", new AdapterCallBack<WeiXinPay>() {
            @Override
            public void onSuccess(Response<WeiXinPay> response) {
                super.onSuccess(response);
                int msgCode = response.getMsgCode();
                String msg = response.getMsg();
                switch (msgCode) {
                    case 0:
                        // Stored before paying so notifyService can later report this payment's
                        // out trade number.
                        mWeiXinPay = response.getData();
                        if (mWeiXinPay != null) {
                            mWeiXinPlayAuth.pay(mWeiXinPay);
                        } else {
                            ToastTool.showNormalShort("支付失败..请联系客服..");
                        }

                        break;
                    default:
                        // Any non-zero code shows the server's message, and no payment starts.
                        ToastTool.showNormalShort(msg);
                        break;
                }
            }

            @Override
            public void onFailure(Object error) {
                super.onFailure(error);
                ToastTool.showNormalShort(R.string.Check_network);
            }
        }, new TypeToken<Response<WeiXinPay>>() {
        }.getType());
    }

    /**
     * 自定义客户端
     * 不调取系统默认浏览器
     * 每一次都调取一个自定义的客户端
     */
    private void inieClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded inside this WebView; returning true keeps the system
                // from handling it.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Updated on each page start, so the host check in HtmlcallJava uses the page now
                // loading.
                mPageUrl = url;
            }

        });
    }

    /**
     * 加载网页的时候需要设置的
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        // 启用javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);            //设置可以访问文件
        webSettings.setDomStorageEnabled(true);          //启用DOM存储
        webSettings.setDatabaseEnabled(true);
        //  设置数据库缓存路径
        String databasePath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(databasePath);

        webSettings.setGeolocationEnabled(true);             //设置定位的数据库路径
        webSettings.setGeolocationDatabasePath(databasePath);

        webSettings.setDefaultTextEncodingName("utf-8");     //使用UTF-8编码显示网页。
        webSettings.setUseWideViewPort(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);    // 滚动条覆盖在内容内部
        // The setter exists only from API 16, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= 16) {
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);//不允许file URL中的JS访问任意来源
        }
        // 启用应用缓存
        webSettings.setAppCacheEnabled(true);
        // 设置缓存的路径
        webSettings.setAppCachePath(getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        // 设置缓存的模式为默认
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置缓存的大小
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);

        // The same client instance receives activity results in onActivityResult.
        mWebView.setWebChromeClient(myWebChromeClient);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history first; only with no history left does the default
        // handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && mWebView.canGoBack()) {
            //  返回前一个页面
            mWebView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back_my:
                // The toolbar back button follows the same rule, finishing the activity when there
                // is no history.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.rl_delete_icon_mx://点击明细跳转到订单明细
                startActivity(new Intent(this, OrderDetailsActivity.class));
                break;
        }
    }

    /**
     * 将结果转交给WebChromeClient
     *
     * @param requestCode
     *            The integer request code originally supplied to
     *            startActivityForResult(), allowing you to identify who this
     *            result came from.
     * @param resultCode
     *            The integer result code returned by the child activity through
     *            its setResult().
     * @param data
     *            An Intent, which can return result data to the caller
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the chrome client after the base class has handled them.
        myWebChromeClient.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * 根据支付结果跳转到对应页面
     * 0 成功 -1支付失败 -2支付取消或者订单过期
     * @param resultCode
     */
    public void showMsg(int resultCode) {
        // 0 reports success to the server and opens the success page; -1 and -2 open the same
        // error page; other codes do nothing. The current activity is not finished, so the result
        // page opens on top of it.
        switch (resultCode){
            case 0: //用于判断微信是否支付完成后再进行下一步操作  0 微信支付成功
                notifyService();//通知后台支付成功
                // The new instance gets title "nothing", so its title is set, and a showRight
                // value other than "showRight", so its detail icon stays hidden.
                Intent intent = new Intent(getApplicationContext(), FlsmActivity.class);
                intent.putExtra("my_web_url","http://app-server.example/listenlives/translationPaySuccess.jhtml");
                intent.putExtra("show_title_what","nothing");
                intent.putExtra("orderID", orderID);
                intent.putExtra("showRight","showght");
                startActivity(intent);

                break;
            case -1:
                Intent intent1 = new Intent(getApplicationContext(), FlsmActivity.class);
                intent1.putExtra("my_web_url","http://app-server.example/listenlives/translationPayError.jhtml");
                intent1.putExtra("orderID", orderID);
                intent1.putExtra("show_title_what","nothing");
                intent1.putExtra("showRight","showght");
                startActivity(intent1);
                break;
            case -2:
                Intent intent2 = new Intent(getApplicationContext(), FlsmActivity.class);
                intent2.putExtra("my_web_url","http://app-server.example/listenlives/translationPayError.jhtml");
                intent2.putExtra("orderID", orderID);
                intent2.putExtra("show_title_what","nothing");
                intent2.putExtra("showRight","showght");
                startActivity(intent2);
                break;

        }


    }

    /**
     * 通知服务器支付成功
     */
    private void notifyService(){
        // Nothing is reported unless payWeixin received payment info in this instance.
        if (mWeiXinPay != null) {
            // Both callbacks only call super; the server's answer is not checked.
            DemoApplication.getMyHttp().getWechatPaySuccess(mWeiXinPay.getOutTradeNo(), "2", new AdapterCallBack<Object>() {
                @Override
                public void onSuccess(Response<Object> response) {
                    super.onSuccess(response);
                }

                @Override
                public void onFailure(Object error) {
                    super.onFailure(error);
                }
            }, new TypeToken<Response<Object>>() {
            }.getType());
        }

    }

    /**
     * 各种event_Bus
     *
     */
    @Subscribe
    public void onEventMainThread(WeiXinEvenBusType event) {
        LogUtils.d("收到eventbus请求 type:" + event.getType());
        // Only type 3 is handled here, and its error code becomes the resultCode for showMsg.
        // Every registered instance of this activity receives the event.
        switch (event.getType()) {
            case 3:
                showMsg(event.getErrCode());
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call made in onCreate.
        EventBus.getDefault().unregister(this);
        // 防止内存泄漏
        if (mWebView != null) {
            // Child views are removed before the WebView is destroyed.
            mWebView.removeAllViews();
            mWebView.destroy();
        }

    }
}
