/*
 * Lets the user tip a fixed or custom amount for the item named by the "face_id" extra and pays it
 * through WeiXinPlayAuth. onCreate reads the banner path and id from the intent, wires the six
 * amount buttons and the "other" label to onClick, and registers with EventBus. Every amount ends
 * in playMoneyWX, which asks the server for an order, keeps it in mWeiXinPay and hands it to
 * mWeiXinPlayAuth.pay. The outcome arrives later as a WeiXinEvenBusType event of type 3, and its
 * error code drives showMsg. On success showMsg reports the stored order number to the server and
 * opens the thanks screen; on failure or cancel it shows a dialog.
 */
package com.solrelix.listenlive.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvero.live.R;
import com.lorvero.live.frame.auth.WeiXinPlayAuth;
import com.lorvero.live.utils.LogUtils;
import com.solrelix.listenlive.bean.weixin.WeiXinPay;
import com.solrelix.listenlive.receiver.evenbus.WeiXinEvenBusType;
import com.solrelix.listenlive.utils.CustomProgress;
import com.solrelix.listenlive.utils.ToastTool;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.UserUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 单个打赏页面
 */
public class SingleFaceAppreciationActivity extends BaseActivity implements View.OnClickListener {


    private SimpleDraweeView mSdv_banner_view;
    /**
     * Used to inflate both dialogs and to read the user number for payment requests.
     */
    private Context mContext = SingleFaceAppreciationActivity.this;
    private String mImg_logo;
    private Button mBtn_appreciation_one;
    private Button mBtn_appreciation_two;
    private Button mBtn_appreciation_fives;
    private Button mBtn_appreciation_ten;
    private Button mBtn_appreciation_twenty;
    private Button mBtn_appreciation_fifty;
    private TextView mTv_appreciation_other;
    private String mFace_id;
    private WeiXinPlayAuth mWeiXinPlayAuth;
    /**
     * Progress dialog opened by playMoneyWX; it is null until the first request and stays open
     * through the payment round trip until an error branch or the result event closes it.
     */
    private CustomProgress mAlertDialog;
    /**
     * Order from the latest successful request; notifyService reads its out-trade number after
     * payment, so each new request replaces it.
     */
    private WeiXinPay mWeiXinPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_face_appreciation);
        Intent intent = getIntent();
        mImg_logo = intent.getStringExtra("img_banner");
        mFace_id = intent.getStringExtra("face_id");
        mWeiXinPlayAuth = new WeiXinPlayAuth(SingleFaceAppreciationActivity.this);
        initView();
        initData();
        // The subscriber below receives payment results; this registration is undone in onDestroy.
        initEventBus();
    }

    private void initEventBus() {
        EventBus.getDefault().register(this);

    }

    private void initData() {
        if (!TextUtils.isEmpty(mImg_logo)) {
            // The banner path is appended to a fixed host prefix; when the extra is missing or
            // empty the view keeps its layout default.
            Uri uri = Uri.parse("http://img.example" + mImg_logo);
            mSdv_banner_view.setImageURI(uri);
        }
    }

    private void initView() {

        mSdv_banner_view = (SimpleDraweeView) findViewById(R.id.sdv_banner_view);
        mBtn_appreciation_one = (Button) findViewById(R.id.btn_appreciation_one);
        mBtn_appreciation_two = (Button) findViewById(R.id.btn_appreciation_two);
        mBtn_appreciation_fives = (Button) findViewById(R.id.btn_appreciation_fives);
        mBtn_appreciation_ten = (Button) findViewById(R.id.btn_appreciation_ten);
        mBtn_appreciation_twenty = (Button) findViewById(R.id.btn_appreciation_twenty);
        mBtn_appreciation_fifty = (Button) findViewById(R.id.btn_appreciation_fifty);
        mTv_appreciation_other = (TextView) findViewById(R.id.tv_appreciation_other);

        mBtn_appreciation_one.setOnClickListener(this);
        mBtn_appreciation_two.setOnClickListener(this);
        mBtn_appreciation_fives.setOnClickListener(this);
        mBtn_appreciation_ten.setOnClickListener(this);
        mBtn_appreciation_twenty.setOnClickListener(this);
        mBtn_appreciation_fifty.setOnClickListener(this);
        mTv_appreciation_other.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Fixed buttons map to the amounts "1", "2", "5", "10", "20" and "50", in the unit named
        // by the 200元 limit toast; the "other" label opens the custom-amount dialog instead.
        switch (v.getId()) {
            case R.id.btn_appreciation_one:
                playMoneyWX("1");
                break;
            case R.id.btn_appreciation_two:
                playMoneyWX("2");
                break;
            case R.id.btn_appreciation_fives:
                playMoneyWX("5");
                break;
            case R.id.btn_appreciation_ten:
                playMoneyWX("10");
                break;
            case R.id.btn_appreciation_twenty:
                playMoneyWX("20");
                break;
            case R.id.btn_appreciation_fifty:
                playMoneyWX("50");
                break;
            case R.id.tv_appreciation_other:
                appreciationMoney();
                break;
        }
    }

    /**
     * 显示支付结果
     *
     * @param errCode
     */

    public void showMsg(int errCode) {
        // 0 means paid, -1 failed and -2 cancelled; any other code does nothing and leaves the
        // page open.
        switch (errCode) {
            case 0:
                // The server is told before the page finishes; the callback ignores its outcome,
                // so a failed report is not shown to the user.
                notifyService();
                Intent intent = new Intent(SingleFaceAppreciationActivity.this, ThanksFaceActivity.class);
                startActivity(intent);
                // Sends a broadcast with the action "playsucess" to any receiver registered for
                // it.
                sendBroadcast(new Intent("playsucess"));
                SingleFaceAppreciationActivity.this.finish();
                break;
            case -1:
                showDialog("支付失败");
                break;
            case -2:
                showDialog("取消支付");
                break;
        }
    }

    /**
     * 支付成功回调提示服务器
     */
    private void notifyService() {
        if (mWeiXinPay != null) {
            // Does nothing when no order was ever received, since the order number is the only key
            // sent.
            DemoApplication.getMyHttp().getWechatPaySuccess(mWeiXinPay.getOutTradeNo(), "1", new AdapterCallBack<Object>() {
                @Override
                public void onSuccess(Response<Object> success) {
                    super.onSuccess(success);
                }

                @Override
                public void onFailure(Object failure) {
                    super.onFailure(failure);
                }
            }, new TypeToken<Response<Object>>() {
            }.getType());
        }
    }

    /**
     * 给出支付失败提示界面
     *
     * @param msg
     */
    private void showDialog(String msg) {
        View view = View.inflate(mContext, R.layout.appreciation_face_fail_dialog, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext, R.style.dialog).create();
        alertDialog.setView(view);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // The content view is replaced after show(), so the views are looked up through the window
        // rather than the inflated view.
        window.setContentView(R.layout.appreciation_face_fail_dialog);
        TextView tv_play_content = (TextView) window.findViewById(R.id.tv_play_content);
        Button btn_appreciation_all = (Button) window.findViewById(R.id.btn_appreciation_all);
        tv_play_content.setText(msg);
        btn_appreciation_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * 支付金额进行微信支付
     *
     * @param playMoney
     */

    private void playMoneyWX(String playMoney) {

        // With an empty face id nothing happens: no progress dialog and no request.
        if (!TextUtils.isEmpty(mFace_id)) {
            String userInfosUunum = UserUtils.getUserInfosUunum(mContext);
            mAlertDialog = CustomProgress.show(SingleFaceAppreciationActivity.this, getResources().getString(com.chad.library.R.string
                    .loading), false, null);
            // Sends the user number, the face id and the chosen amount string; on success the
            // progress stays open while the payment runs.
            DemoApplication.getMyHttp().getWechatPayInfos(userInfosUunum, "1", mFace_id, "1", playMoney, "1", new AdapterCallBack<WeiXinPay>() {
                @Override
                public void onSuccess(Response<WeiXinPay> success) {
                    super.onSuccess(success);
                    int msgCode = success.getMsgCode();
                    String msg = success.getMsg();
                    // A non-zero msgCode shows the server's own message; a zero code with no data
                    // falls back to a fixed failure toast.
                    if (msgCode == 0) {
                        mWeiXinPay = success.getData();
                        if (mWeiXinPay != null) {
                            mWeiXinPlayAuth.pay(mWeiXinPay);
                        } else {
                            mAlertDialog.dismiss();
                            ToastTool.showNormalShort("支付失败..请联系客服..");
                        }
                    } else {
                        mAlertDialog.dismiss();
                        ToastTool.showNormalShort(msg);
                    }

                }

                @Override
                public void onFailure(Object failure) {
                    super.onFailure(failure);
                    // Transport failure: shows the network toast and closes the progress.
                    ToastTool.showNormalShort(R.string.Check_network);
                    mAlertDialog.dismiss();
                }
            }, new TypeToken<Response<WeiXinPay>>() {
            }.getType());
        }

    }

    /**
     * 自定义打赏的金额
     */
    private void appreciationMoney() {
        View view = View.inflate(mContext, R.layout.appreciation_face_money, null);
        final AlertDialog appreciationFaceMoney = new AlertDialog.Builder(mContext, R.style.dialog).create();
        appreciationFaceMoney.setView(view);
        appreciationFaceMoney.show();

        Window appreciationFaceMoneyWindow = appreciationFaceMoney.getWindow();
        appreciationFaceMoneyWindow.setContentView(R.layout.appreciation_face_money);
        ImageView iv_cancle = (ImageView) appreciationFaceMoneyWindow.findViewById(R.id.iv_cancle);
        final EditText et_money_num = (EditText) appreciationFaceMoneyWindow.findViewById(R.id.et_money_num);
        Button btn_appreciation_all = (Button) appreciationFaceMoneyWindow.findViewById(R.id.btn_appreciation_all);
        btn_appreciation_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is used as typed, and the same string goes to playMoneyWX, so "12.5" is
                // sent as "12.5".
                String trim = et_money_num.getText().toString();
                if (TextUtils.isEmpty(trim)) {
                    ToastTool.showNormalShort("金额不能为空");
                } else {
                    double i;
                    try {
                        // Text that does not parse reuses the empty-amount toast.
                        i = Double.parseDouble(trim);
                    } catch (NumberFormatException e) {
                        ToastTool.showNormalShort("金额不能为空");
                        return;
                    }
                    // Only amounts in (0, 200] are paid: "12.5" pays 12.5, "250" hits the
                    // upper-limit toast, and "0" or "-3" hit the lower-limit toast. The dialog
                    // closes only on a valid amount, so the user can correct the input.
                    if (i > 0 && i <= 200) {
                        //进行微信支付
                        playMoneyWX(trim);
                        appreciationFaceMoney.dismiss();
                    } else if (i > 200) {
                        ToastTool.showNormalShort("金额不能超过200元..");
                    } else {
                        ToastTool.showNormalShort("金额不能小于0元..");
                    }

                }
            }
        });

        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel icon closes the dialog without paying.
                appreciationFaceMoney.dismiss();
            }
        });
    }

    /**
     * EventBus 回调微信支付结果
     *
     * @param wxInfobackEvent
     */
    @Subscribe
    public void onEventMainThread(WeiXinEvenBusType wxInfobackEvent) {
        LogUtils.d("收到eventbus请求 type:" + wxInfobackEvent.getType());
        // Only type 3 carries a payment result; other types are only logged.
        if (wxInfobackEvent.getType() == 3) {
            // The dialog is null when no payment request was ever started.
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
            int errCode = wxInfobackEvent.getErrCode();
            showMsg(errCode);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
