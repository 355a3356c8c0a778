/*
 * Binds each address-book contact to a row showing its number and a labelled name, and lets the
 * user invite that contact by SMS. Tapping the row's add button opens a two-option dialog. The
 * first option strips spaces from the number and calls sendSMS, and the second just closes the
 * dialog. sendSMS registers a one-shot receiver for its own sent-result action, and only a
 * RESULT_OK result triggers the toast and the updateService request that reports the share to the
 * server.
 */
package com.solrelix.listenlive.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvero.live.R;
import com.solrelix.listenlive.bean.ContactInfo;
import com.solrelix.listenlive.utils.ToastTool;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.UserUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/***
 * 描述:通讯录内部联系人显示器控制
 */
public class AddressBookGeneralRecycleAdapter extends BaseQuickAdapter<ContactInfo,BaseViewHolder>{

    /**
     * Rows use address_book_item_layout, and the list passed in is handed to the base adapter as
     * its data.
     */
    public AddressBookGeneralRecycleAdapter(List<ContactInfo> data) {
        super(R.layout.address_book_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ContactInfo item) {
        helper.setText(R.id.tv_username,item.getNumber());
        helper.setText(R.id.tv_phonename,"通讯录好友"+item.getName());

        // A new dialog and new listeners are built on each tap, so each dialog captures the item
        // of the row that was tapped.
        helper.setOnClickListener(R.id.bt_add_frends, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                View inflate = View.inflate(mContext,R.layout.invitation_to_register_dialog,null);
                TextView tv1= (TextView) inflate.findViewById(R.id.tv1);
                TextView tv2= (TextView) inflate.findViewById(R.id.tv2);

                AlertDialog.Builder builder=new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
                builder.setView(inflate);
                final AlertDialog alertDialog = builder.create();

                tv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Spaces are removed before sending, so "555 0100" becomes "5550100"; all
                        // other characters are kept.
                        String new_number = item.getNumber().replace(" ", "");
                        sendSMS(new_number);
                        alertDialog.dismiss();
                    }
                });
                tv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });

                alertDialog.show();

            }
        });


    }

    private void sendSMS(String phoneNumber) {

        // The message is the company_introduction string with a fixed download link appended
        // directly after it, with no separator.
        String msg_content = mContext.getResources().getString(R.string.company_introduction);
        String url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.lorvero.live";
        msg_content = msg_content + url;
        //Action Intnet
        String sent_sms_action = "SENT_SMS_ACTION";
        Intent sentIntent = new Intent(sent_sms_action);
        PendingIntent sendIntent = PendingIntent.getBroadcast(mContext, 0, sentIntent, 0);
        //监听发送结果的广播
        BroadcastReceiver sendMessageReceiver = new BroadcastReceiver() {

            // The receiver unregisters itself on the first broadcast it gets, so each sendSMS call
            // gets at most one result callback; any result other than RESULT_OK is dropped without
            // a message.
            @Override
            public void onReceive(Context context, Intent intent) {
                mContext.unregisterReceiver(this);
                switch (getResultCode()) {
                    case Activity.RESULT_OK:

                        ToastTool.showNormalShort("短信发送成功");
                        updateService();
                        break;
                }
            }

        };
        // Registration happens before the send so that the sent broadcast has a receiver when it
        // arrives.
        mContext.registerReceiver(sendMessageReceiver, new IntentFilter(sent_sms_action));
        SmsManager smsManager = SmsManager.getDefault();
        //拆分长短信
        ArrayList<String> dividedMsgs = smsManager.divideMessage(msg_content);
        ArrayList<PendingIntent> sendIntentList = new ArrayList<>();
        // Only one sent intent is supplied, whatever number of parts divideMessage returns.
        sendIntentList.add(sendIntent);
        //分段发送
        smsManager.sendMultipartTextMessage(phoneNumber, null, dividedMsgs, sendIntentList, null);

    }

    /**
     * Runs only after a successful send. It asks the server to record the share for the logged-in
     * user's uunum, and on success sends an integralchageneui broadcast; a failure is passed only
     * to the base callback.
     */
    private void updateService() {
        String uunum = UserUtils.getUserInfosUunum(mContext);
        DemoApplication.getMyHttp().getIntegralShareApp(uunum, new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> objectResponse) {
                super.onSuccess(objectResponse);
                mContext.sendBroadcast(new Intent("integralchageneui"));

            }

            @Override
            public void onFailure(Object o) {
                super.onFailure(o);
            }
        },new TypeToken<Response<Object>>(){}.getType());
    }

}
