/*
 * Shows a server order page in a WebView and runs WeChat Pay from it. The page loads with the
 * current uid as uunum and calls jsObj.HtmlcallJava with an order ID, which stores orderID and
 * runs payWeixin. That request fetches pay parameters from the server, keeps them in mWeiXinPay
 * and hands them to WeiXinPlayAuth. The result comes back as a type-3 WeiXinEvenBusType event;
 * showMsg then reports success to the server and opens a result page in FlsmActivity carrying the
 * same orderID. The activity stays registered on EventBus from onCreate until onDestroy.
 */
package com.solrelix.listenlive.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvero.live.R;
import com.lorvero.live.frame.auth.WeiXinPlayAuth;
import com.lorvero.live.utils.LogUtils;
import com.solrelix.listenlive.bean.weixin.WeiXinPay;
import com.solrelix.listenlive.receiver.evenbus.WeiXinEvenBusType;
import com.solrelix.listenlive.utils.PublicUtils;
import com.solrelix.listenlive.utils.SHLog;
import com.solrelix.listenlive.utils.ToastTool;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.UserUtils;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的申请H5界面，页面可通过jsObj调起微信支付
 */
public class OrderActivityLr extends BaseActivity {

	
	private WebView mWebView; 
	/**
	 * Only its host is read, by isAppServerUrl, to decide which links stay inside the WebView.
	 */
	private static String YOUR_URL = "http://app-server.example/listenlives/translationChargeForWX.jhtml";
	private String title_show_what;
	private TextView message_title_lr;
	/**
	 * Written by the page through HtmlcallJava and read by payWeixin and showMsg; null until the
	 * page calls in.
	 */
	private String orderID;
	private static final String CHANNEL_WECHAT="wx";
	String url="";

	private WeiXinPlayAuth mWeiXinPlayAuth;
	/**
	 * Kept after a successful request so notifyService can send its out-trade number once the
	 * result reports success.
	 */
	private WeiXinPay mWeiXinPay;   // 服务端返回的支付参数
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_order_lr_acticvty);
		mWeiXinPlayAuth = new WeiXinPlayAuth(this);
		intiView();
		inieClient();
		initEventBus();
	}

	private void initEventBus() {
		// 注册活动
		EventBus.getDefault().register(this);
	}
	private void intiView(){
		message_title_lr=(TextView)findViewById(R.id.message_title_lr);
		mWebView = (WebView) findViewById(R.id.wv_order_lr);
		initWebView();
		//我的订单UU号
		mWebView.loadUrl("http://app-server.example/listenlives/translatee-my-apply.jhtml?uunum=" + DemoApplication.getInstance().getUid());
		mWebView.requestFocus();
		// Page scripts see the object from getHtmlObject as jsObj; only its @JavascriptInterface
		// method is callable from there.
		mWebView.addJavascriptInterface(getHtmlObject(), "jsObj");
		title_show_what=getIntent().getStringExtra("title_show_what");
		
		// The heading changes only when the extra equals this exact text, as OrderDetailsActivity
		// passes it; any other value keeps the layout's default title.
		if("我的申请".equals(title_show_what)){
			if((title_show_what!=null)&&(!title_show_what.equals(""))){
				message_title_lr.setText("我的申请");
			}
		}
	}
	private void inieClient(){
		mWebView.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Uri uri = Uri.parse(url);
				if (isAppServerUrl(uri)) {
					view.loadUrl(url);
				} else {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, uri));
					} catch (ActivityNotFoundException e) {
						SHLog.e(url);
					}
				}
				return true;
			}
			
		});
	}

	private static boolean isAppServerUrl(Uri uri) {
		String host = Uri.parse(YOUR_URL).getHost();
		return host != null && host.equalsIgnoreCase(uri.getHost());
	}
	private void initWebView() {
		WebSettings settings= mWebView.getSettings();
		
		settings.setJavaScriptEnabled(true);

		settings.setAllowFileAccess(true);

		settings.setDomStorageEnabled(true);

		settings.setDatabaseEnabled(true);
		String dir= this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		settings.setDatabasePath(dir);
		settings.setGeolocationEnabled(true);
		settings.setGeolocationDatabasePath(dir);
		settings.setDefaultTextEncodingName("utf-8");
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		// The universal-access setter exists only from API 16, so older devices skip it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {  
			mWebView.getSettings().setAllowUniversalAccessFromFileURLs (false);  
		}
		settings.setAppCacheEnabled(true);  
	    settings.setAppCachePath(getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());  
	    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
	    // 1024*1024*8 = 8,388,608 bytes, an 8 MiB app cache cap.
	    settings.setAppCacheMaxSize(1024*1024*8);  
		mWebView.setWebChromeClient(new WebChromeClient());

	}
	/*
	 * 返回键优先让网页后退
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView's history; only when it is empty does the activity handle
		// the key.
		if((keyCode == KeyEvent.KEYCODE_BACK)&&mWebView.canGoBack()){
			mWebView.goBack(); 
			return true; 
		}
		else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * 支付
	 */
	public void payWeixin() {
		DemoApplication.getMyHttp().getWechatPayInfos(UserUtils.getUserInfosUunum(this), "1",orderID, "1", "0", "2", new AdapterCallBack<WeiXinPay>() {
			@Override
			public void onSuccess(Response<WeiXinPay> response) {
				super.onSuccess(response);
				int code = response.getMsgCode();
				String message = response.getMsg();
				// A non-zero msgCode shows the server's message. A zero code with no data is also
				// treated as failure, so pay is only started with real parameters.
				if (code != 0) {
					ToastTool.showNormalShort(message);
				} else {
					mWeiXinPay = response.getData();
					if (mWeiXinPay != null) {
						mWeiXinPlayAuth.pay(mWeiXinPay);
					} else {
						ToastTool.showNormalShort("支付失败..请联系客服..");
					}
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

	
	private Object getHtmlObject() {
	    Object insertObj = new Object() {
	        @JavascriptInterface
	        public String HtmlcallJava(final String param) {
	        orderID=param;
			payWeixin();
	            return "Html call Java : " + param;
	        }
	    };
	    return insertObj;
	}
	
	
	/**
	 * Maps the WeChat errCode to a result page. 0 notifies the server and opens the success page;
	 * -1 and -2 both open the error page with different toasts. Any other code does nothing.
	 */
	public void showMsg(int errCode) {

		switch (errCode)
		{
		case 0:	//支付成功
			notifyService();
			Intent intentT = new Intent(getApplicationContext(), FlsmActivity.class);
			intentT.putExtra("my_web_url", "http://app-server.example/listenlives/translationPaySuccess.jhtml");
			intentT.putExtra("show_title_what", "nothing");
			intentT.putExtra("orderID", orderID);
			intentT.putExtra("showRight", "showght");
			startActivity(intentT);
			PublicUtils.showMessage(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT);
			break;
		case -1://支付失败
			Intent intentK = new Intent(getApplicationContext(), FlsmActivity.class);
			intentK.putExtra("my_web_url", "http://app-server.example/listenlives/translationPayError.jhtml");
			intentK.putExtra("show_title_what", "nothing");
			intentK.putExtra("orderID", orderID);
			intentK.putExtra("showRight", "showght");
			startActivity(intentK);
			SHLog.e("http://app-server.example/listenlives/translationPayError.jhtml");
			PublicUtils.showMessage(getApplicationContext(), "支付失败，请检查网络后", Toast.LENGTH_SHORT);
			break;
		case -2:	//支付取消
			Intent intentK1 = new Intent(getApplicationContext(), FlsmActivity.class);
			intentK1.putExtra("my_web_url", "http://app-server.example/listenlives/translationPayError.jhtml");
			intentK1.putExtra("orderID", orderID);
			intentK1.putExtra("show_title_what", "nothing");
			intentK1.putExtra("showRight", "showght");
			
			startActivity(intentK1);
			PublicUtils.showMessage(getApplicationContext(), "您已取消支付", Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
	}

	/**
	 * 支付成功，通知支付结果
	 */
	private void notifyService() {
		// Without pay parameters from payWeixin there is no trade number to report, so nothing is
		// sent; the server reply is ignored either way.
		if (mWeiXinPay != null) {
			DemoApplication.getMyHttp().getWechatPaySuccess(mWeiXinPay.getOutTradeNo(),"2", new AdapterCallBack<Object>() {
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
	
	@Subscribe
	public void onEventMainThread(WeiXinEvenBusType baseReq) {
		LogUtils.d("收到eventbus请求 type:" + baseReq.getType());
		// 类型3为微信支付结果
		if (baseReq.getType() == 3) {
			showMsg(baseReq.getErrCode());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops later pay events from reaching a destroyed activity; the WebView is
		// then emptied and destroyed.
		EventBus.getDefault().unregister(this);
		if(mWebView != null){  
            mWebView.removeAllViews();  
            mWebView.destroy();  
        }  
	}

}
