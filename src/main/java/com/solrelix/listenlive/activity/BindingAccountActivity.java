/*
 * Lists which sign-in methods are bound to the current account and starts binding for the rows
 * that are not. myRequest fetches the binding state into mData and posts to mHandler, which
 * relabels rows and disables the bound third-party ones. Each third-party row starts its own auth
 * object. QQ passes its open id straight to bindUserInfo, while the other two arrive as local
 * broadcasts handled by MyRecives. bindUserInfo sends the id with a type flag and re-fetches the
 * state on success. EventBus and the local receiver are registered in onCreate and removed in
 * onDestroy, which also clears mHandler.
 */
package com.solrelix.listenlive.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvero.live.R;
import com.lorvero.live.frame.auth.IAuth;
import com.lorvero.live.frame.auth.UserQQAuth;
import com.lorvero.live.frame.auth.UserSinaAuth;
import com.lorvero.live.frame.auth.UserWeixinAuth;
import com.lorvero.live.frame.ui.ProgressDialogUtils;
import com.lorvero.live.utils.LogUtils;
import com.lorvero.live.utils.Utility;
import com.solrelix.listenlive.bean.BindingDetailsBean;
import com.solrelix.listenlive.receiver.evenbus.WeiXinEvenBusType;
import com.solrelix.listenlive.utils.PublicUtils;
import com.solrelix.listenlive.utils.ToastTool;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.RSAEncrypt;
import com.easemob.chatuidemo.utils.UserUtils;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.util.Base64;

public class BindingAccountActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout re_bind_phone;
    private RelativeLayout re_bind_wx;
    private RelativeLayout re_bind_qq;
    private RelativeLayout re_bind_wb;
    private TextView tv_phone;
    private TextView tv_wx;
    private TextView tv_qq;
    private TextView tv_wb;
    private UserQQAuth iAuth;
    private UserWeixinAuth iWXAuth;
    private IAuth iXLWBAuth;
    /**
     * Public static flags, set true just before the matching auth starts. This class only ever
     * sets them true, so they stay true after the first attempt.
     */
    public static boolean GetWXOpenID = false;
    public static boolean GetWBOpenID = false;
    private MyRecives receiver;
    /**
     * Kept so onEventMainThread can hand the returned code to the same auth instance that started
     * the flow.
     */
    private UserWeixinAuth mUserWeixinAuth;
    /**
     * Created as a field of the activity, so it handles messages on the main thread. The network
     * callback posts here to update the views. Only true flags change anything; a false flag
     * leaves that row's layout label and enabled state as they were.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mData != null) {
                boolean boolPhone = mData.isPhone();
                boolean boolSina = mData.isSina();
                boolean boolWinxin = mData.isWinxin();
                boolean boolQQ = mData.isQQ();
                // The phone row stays enabled when bound. It is relabelled so that onClick opens
                // ChangePhoneActivity instead of BindPhoneActivity.
                if (boolPhone) {
                    tv_phone.setText("更改手机号");
                    re_bind_phone.setEnabled(true);
                }
                if (boolWinxin) {
                    tv_wx.setText("已绑定");
                    re_bind_wx.setEnabled(false);
                }
                if (boolSina) {
                    tv_wb.setText("已绑定");
                    re_bind_wb.setEnabled(false);
                }
                if (boolQQ) {
                    tv_qq.setText("已绑定");
                    re_bind_qq.setEnabled(false);
                }
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.binding_account_activity);
        // Views are bound before the receiver and EventBus are registered, because both handlers
        // lead to code that uses the views.
        intiView();
        initBroadcastReceiver();
        EventBus.getDefault().register(this);

    }

    private void initBroadcastReceiver() {
        receiver = new MyRecives();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("bind_user_wx_openid");
        intentFilter.addAction("bind_user_xlwb_openid");
        // the open id comes only from this app's own auth classes, never from another app
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

    private void intiView() {
        re_bind_phone = (RelativeLayout) findViewById(R.id.re_bind_phone);
        re_bind_wx = (RelativeLayout) findViewById(R.id.re_bind_wx);
        re_bind_qq = (RelativeLayout) findViewById(R.id.re_bind_qq);
        re_bind_wb = (RelativeLayout) findViewById(R.id.re_bind_wb);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_wx = (TextView) findViewById(R.id.tv_wx);
        tv_qq = (TextView) findViewById(R.id.tv_qq);
        tv_wb = (TextView) findViewById(R.id.tv_wb);
        re_bind_phone.setOnClickListener(this);
        re_bind_wx.setOnClickListener(this);
        re_bind_qq.setOnClickListener(this);
        re_bind_wb.setOnClickListener(this);
        // Offline, the first fetch is skipped here. onStart still calls myRequest whatever the
        // connectivity, so an online launch sends two requests: one here and one from onStart.
        if (Utility.isNetworkAvailable(this)) {
            //有网络
            myRequest();
        } else {
            //没有网络
            PublicUtils.setNetworkMethod(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.re_bind_phone:
                if (Utility.isNetworkAvailable(this)) {
                    //有网络
                    String phone = tv_phone.getText().toString();
                    // Routing depends on the label text that mHandler sets. Only this exact text
                    // opens BindPhoneActivity.
                    if ("未绑定".equals(phone)) {
                        startActivity(new Intent(this, BindPhoneActivity.class));
                    } else {
                        startActivity(new Intent(this, ChangePhoneActivity.class));
                    }

                } else {
                    //没有网络
                    PublicUtils.setNetworkMethod(this);
                }
                break;
            case R.id.re_bind_wx:
                // A new auth object on each tap. Its code comes back through onEventMainThread
                // with type 1 and is passed to this same instance.
                mUserWeixinAuth = new UserWeixinAuth(this);
                GetWXOpenID = true;
                mUserWeixinAuth.auth();
                break;
            case R.id.re_bind_qq:
                // QQ hands back its open id through a direct callback, which binds it with flag
                // "3".
                iAuth = new UserQQAuth(BindingAccountActivity.this);
                iAuth.getUserInfo(new UserQQAuth.OpenIDCallback() {
                    @Override
                    public void callbackID(String openid) {
                        bindUserInfo(openid, "3");
                    }
                });
                break;
            case R.id.re_bind_wb:
                // This object also receives onActivityResult. Its open id is bound with flag "2"
                // when the "bind_user_xlwb_openid" broadcast arrives.
                iXLWBAuth = new UserSinaAuth(BindingAccountActivity.this);
                GetWBOpenID = true;
                iXLWBAuth.auth();
                break;
            default:
                break;
        }

    }

    //新浪微博、QQ回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each auth object is non-null only after its row has been tapped. It is kept afterwards,
        // so every later result is passed to it as well.
        if (iXLWBAuth != null) {
            GetWBOpenID = true;
            iXLWBAuth.callBack(requestCode, resultCode, data);
        }
        if (iAuth != null) {
            iAuth.callBack(requestCode, resultCode, data);
        }

    }

    /**
     * The flag selects the binding type: "1" from the wx broadcast, "2" from the xlwb broadcast,
     * "3" from QQ. Only flag "1" dismisses the shared ProgressDialogUtils.dialog, and it does so
     * on every outcome.
     */
    private void bindUserInfo(String open_id, final String flag) {
        String id = UserUtils.getUserInfosUunum(BindingAccountActivity.this);
        String publicKeyString = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDKMqx5eqlUaUG732IXfzCtfGGh\r" +
                "8xBvb+q0+b2Jk+MSxWZXQ3meOPndDBdaS1TbVclOBsiYMFNHK+aTvBKbKvRPqxIj\r" +
                "EIr9IV6ZkV+YCyAA5mXIAJwzV/irHDVt3slSoxQ1DeDe8FHAe+tvEEkgU1+34ZIl\r" +
                "Nyt+g0Q/Nv5yDsqZKQIDAQAB\r";
        RSAEncrypt rsa = new RSAEncrypt();
        // enString starts as the plain text. If loading or encrypting throws, that unencrypted
        // text is what gets sent.
        String enString = "listenlives";
        try {
            rsa.loadPublicKey(publicKeyString);
            // The same fixed text is encrypted for every binding; it does not depend on any user
            // input.
            byte[] enBytes = rsa.encrypt(rsa.getPublicKey(), "listenlives".getBytes());
            enString = Base64.encodeToString(enBytes, Base64.DEFAULT);
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
        DemoApplication.getMyHttp().setBinding(id, open_id, flag, enString, new AdapterCallBack<Object>() {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        super.onSuccess(response);
                        String msg = response.getMsg();
                        int msgCode = response.getMsgCode();

                        if (msgCode != 0) {
                            ToastTool.showToast(msg);
                            if ("1".equals(flag)) {
                                ProgressDialogUtils.dialog.dismiss();
                            }
                        } else {
                            ToastTool.showToast("绑定成功");
                            if ("1".equals(flag)) {
                                ProgressDialogUtils.dialog.dismiss();
                            }
                            // The state is fetched again so mHandler can mark the newly bound row.
                            myRequest();
                        }
                    }

                    @Override
                    public void onFailure(Object error) {
                        super.onFailure(error);
                        if ("1".equals(flag)) {
                            ProgressDialogUtils.dialog.dismiss();
                        }
                        ToastTool.showNormalShort(R.string.Check_network);
                    }


                }
                , new TypeToken<Response<Object>>() {
                }.getType());
    }

    /**
     * Last fetched binding state. It stays null until the first successful fetch, so mHandler does
     * nothing before then.
     */
    private BindingDetailsBean mData;

    private void myRequest() {
        String id = UserUtils.getUserInfosUunum(BindingAccountActivity.this);
        DemoApplication.getMyHttp().getBinding(id, new AdapterCallBack<BindingDetailsBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(Response<BindingDetailsBean> response) {
                        super.onSuccess(response);
                        //获取绑定信息
                        String msg = response.getMsg();
                        int msgCode = response.getMsgCode();
                        if (msgCode != 0) {
                            ToastTool.showToast(msg);
                        } else {
                            mData = response.getData();
                            // mHandler is null after onDestroy, so a response that arrives late is
                            // dropped instead of touching views.
                            if (mData != null && mHandler != null) {
                                mHandler.sendEmptyMessage(0);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object error) {
                        super.onFailure(error);
                        ToastTool.showNormalShort("请检查当前网络状态");
                    }


                }
                , new TypeToken<Response<BindingDetailsBean>>() {
                }.getType());
    }

    @Override
    protected void onStart() {
        super.onStart();
        myRequest();
    }

    @Subscribe
    public void onEventMainThread(WeiXinEvenBusType bus) {
        LogUtils.d("收到eventbus请求 type:" + bus.getType());
        switch (bus.getType()) {
            case 1:
                if (mUserWeixinAuth != null) {
                    mUserWeixinAuth.onComplete(bus.getCode());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing the handler drops queued messages and makes pending fetch callbacks skip the UI
        // update.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    private class MyRecives extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The intent filter admits only these two actions, so action is non-null here.
            // "bind_user_wx_openid" maps to flag "1" and "bind_user_xlwb_openid" maps to flag "2".
            switch (action) {
                case "bind_user_wx_openid":
                    String open_id = intent.getStringExtra("open_id");
                    bindUserInfo(open_id, "1");
                    break;
                case "bind_user_xlwb_openid":
                    String open_id2 = intent.getStringExtra("open_id");
                    bindUserInfo(open_id2, "2");
                    break;
            }

        }

    }
}
