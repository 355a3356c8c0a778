/*
 * Runs the first half of password recovery by phone: check that the number is registered, send an
 * SMS code, then verify that code. bt_get_code calls isActiUser, which validates the number and
 * asks the server whether it exists. Only after that does sendCode request the SMS and start a
 * countdown on the button. bt_next stays disabled until the code field holds exactly six
 * characters. next then re-reads both fields and verifies the code with getTextVerifyCode. On
 * success it opens FindPswOkActivity with the phone and code and finishes.
 */
package com.solrelix.listenlive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvero.live.R;
import com.lorvero.live.utils.RegexUtil;
import com.solrelix.listenlive.utils.CustomProgress;
import com.solrelix.listenlive.utils.PublicUtils;
import com.solrelix.listenlive.utils.ToastTool;
import com.solrelix.listenlive.widget.MyCountTimer;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class FindPswActivity extends BaseActivity implements View.OnClickListener,TextWatcher {

    private EditText et_phone;
    private EditText et_message_code;
    private Button bt_get_code;
    private Button bt_next;
    private String mPhone;
    /**
     * Phone number entered by the user. isActiUser sets it and sendCode reuses it; next re-reads
     * it trimmed, so verification uses whatever is in the field at that moment.
     */
    private String username;
    /**
     * Created anew in onStart for each SMS request; the failure paths cancel it to restore the
     * button.
     */
    private MyCountTimer mMyCountTimer;
    private String messageCode;
    private TextView tv_code_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_psw_activity);
        intiView();
    }

    private void intiView() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_message_code = (EditText) findViewById(R.id.et_message_code);

        bt_get_code = (Button) findViewById(R.id.bt_get_code);
        tv_code_result = (TextView) findViewById(R.id.tv_code_result);

        bt_next = (Button) findViewById(R.id.bt_next);
        // Next starts disabled and greyed out; afterTextChanged is the only place that enables it.
        bt_next.setEnabled(false);
        bt_next.setBackgroundResource(R.drawable.net_password_bg_shape);
        bt_get_code.setOnClickListener(this);
        bt_next.setOnClickListener(this);

        et_message_code.addTextChangedListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_get_code:
                isActiUser();
                break;
            case R.id.bt_next:
                next();

                break;


        }
    }

    private void isActiUser() {
        username = et_phone.getText().toString();
        // Rejects the number before any network call; the same toast appears whether the field is
        // empty or malformed.
        if (!RegexUtil.isMobileNO(username) || TextUtils.isEmpty(username)) {
            ToastTool.showNormalShort(R.string.User_name_cannot_be_empty);
            et_phone.requestFocus();
            return;
        }

        Type type=new TypeToken<Response<Object>>(){}.getType();
        // Only code 7 (the phone is registered) leads on to sending an SMS. Any other code shows the server message and
        // sends nothing.
        DemoApplication.getMyHttp().getUserNameIsExist(username, new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                int msgCode = response.getMsgCode();
                String msg = response.getMsg();
                switch (msgCode) {
                    case 7:
                        sendCode();
                        break;
                    default:
                        ToastTool.showToast(msg);
                        break;

                }
            }

            @Override
            public void onFailure(Object o) {
                super.onFailure(o);
                ToastTool.showNormalShort(R.string.Check_network);
            }
        },type);
    }

    private void sendCode() {

        Type type=new TypeToken<Response<Object>>(){}.getType();
        // The second argument is derived from the phone by PublicUtils.phoneToTotal and sent along
        // with it, both here and in next.
        DemoApplication.getMyHttp().getPhoneCode(username,
                PublicUtils.phoneToTotal(username),
                new AdapterCallBack<Object>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        bt_get_code.setEnabled(false);
                        mMyCountTimer = new MyCountTimer(bt_get_code);
                        mMyCountTimer.start();
                    }

                    @Override
                    public void onSuccess(Response<Object> response) {
                        super.onSuccess(response);
                        String msg = response.getMsg();
                        int msgCode = response.getMsgCode();
                        switch (msgCode) {
                            case 0:
                                ToastTool.showNormalShort(R.string.code_has_send);

                                break;
                            // Code 33 only shows the server message; unlike the default branch, it
                            // leaves the countdown running and the button disabled.
                            case 33:
                                ToastTool.showNormalShort(msg);

                                break;

                            // Other codes undo onStart: the button is re-enabled, the timer
                            // stopped, and the background and label restored so the user can ask
                            // again.
                            default:
                                ToastTool.showNormalShort("发送短信失败");
                                bt_get_code.setEnabled(true);
                                mMyCountTimer.cancel();
                                bt_get_code.setBackgroundResource(R.drawable.message_get_code_bg_shape);
                                bt_get_code.setText(R.string.get_code_text);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Object o) {
                        super.onFailure(o);
                        bt_get_code.setEnabled(true);
                        mMyCountTimer.cancel();
                        bt_get_code.setBackgroundResource(R.drawable.message_get_code_bg_shape);
                        bt_get_code.setText(R.string.get_code_text);
                        ToastTool.showNormalShort(R.string.Check_network);
                    }
                },type);
    }


    public void next() {
        messageCode = et_message_code.getText().toString().trim();
        username = et_phone.getText().toString().trim();
        if (!RegexUtil.isMobileNO(username) || TextUtils.isEmpty(username)) {
            ToastTool.showNormalShort(R.string.User_name_cannot_be_empty);
            return;
        }
        if (TextUtils.isEmpty(messageCode)) {
            ToastTool.showNormalShort("请输入验证码");
            return;
        }
        // The user cannot cancel this dialog; both callbacks close it before any result is shown.
        final CustomProgress show = CustomProgress.show(this, "检验验证码中...", false, null);
        Type type=new TypeToken<Response<Object>>(){}.getType();
        DemoApplication.getMyHttp().getTextVerifyCode(username, PublicUtils
                .phoneToTotal(username)
                ,messageCode, new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                String msg = response.getMsg();
                show.cancel();
                int msgCode = response.getMsgCode();
                switch (msgCode) {
                    case 0:
                        // Hides any earlier error text before leaving; the entered code goes on to
                        // the next step as "inCode", along with the username.
                        tv_code_result.setVisibility(View.INVISIBLE);
                        //----执行进行下一步
                        startActivity(new Intent(FindPswActivity.this, FindPswOkActivity.class)
                                .putExtra("username", username)
                                .putExtra("inCode",messageCode));
                        finish();
                        break;
                    // Codes 16, 30 and 29 show inline text under the field instead of a toast, so
                    // the user can correct the input and tap next again.
                    case 16:
                        //               验证码不正确	30
//                                         手机格式不正确	16
//                                         验证码为空	29
                        tv_code_result.setVisibility(View.VISIBLE);
                        tv_code_result.setText("手机格式不正确");
                        break;
                    case 30:
                        tv_code_result.setVisibility(View.VISIBLE);
                        tv_code_result.setText("验证码不正确");

                        break;
                    case 29:
                        tv_code_result.setVisibility(View.VISIBLE);
                        tv_code_result.setText("请输入验证码");
                        break;
                    // Unlisted codes only toast the server message and keep the user on this
                    // screen.
                    default:
                        ToastTool.showToast(msg);
                        break;
                }

            }

            @Override
            public void onFailure(Object o) {
                super.onFailure(o);
                show.cancel();
                ToastTool.showNormalShort(R.string.Check_network);
            }
        },type);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Exact length test: 5 or 7 characters keep next disabled and only 6 enables it; the
        // characters themselves are not checked here.
        int length = editable.toString().length();
        if(6==length){
            bt_next.setBackgroundResource(R.drawable.net_password_ok_bg_shape);
            bt_next.setEnabled(true);
        }else {
            bt_next.setBackgroundResource(R.drawable.net_password_bg_shape);
            bt_next.setEnabled(false);
        }
    }
}
