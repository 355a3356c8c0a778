/*
 * Binds a phone number and password to the logged-in account in three steps. requestYZM checks the
 * number and requests an SMS code, starting a countdown on the button; it restores the button if
 * sending fails. next runs confirmPwd, which validates the four fields, verifies the code with the
 * server, and calls myRequest only when that check returns code 0. myRequest RSA-encrypts the
 * confirmed password and sends the binding, then broadcasts "integralchageneui" and finishes. The
 * fields username and confirmPwdEditTextString carry values from confirmPwd into myRequest, so
 * myRequest depends on confirmPwd having set them first.
 */
package com.solrelix.listenlive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lorvero.live.R;
import com.lorvero.live.utils.RegexUtil;
import com.solrelix.listenlive.utils.PublicUtils;
import com.solrelix.listenlive.utils.ToastTool;
import com.solrelix.listenlive.widget.MyCountTimer;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.RSAEncrypt;
import com.google.gson.reflect.TypeToken;

import android.util.Base64;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    private EditText passwordEditText;
    private EditText confirmPwdEditText;
    /**
     * Replaced on each code request in onStart. The failure paths cancel whichever timer was
     * created last.
     */
    private MyCountTimer mMyCountTimer;
    /**
     * Holds the phone-number input: its text is checked with RegexUtil.isMobileNO and sent as the
     * number.
     */
    private EditText authCodeEt2;
    /**
     * The SMS code input, read only by confirmPwd.
     */
    private EditText authCodeEt;
    private Button getAuthCode;
    /**
     * Trimmed password texts set by confirmPwd. When myRequest runs they are equal, and only the
     * confirmation copy is encrypted.
     */
    String passwordEditTextString = null;
    String confirmPwdEditTextString = null;
    private String yzmEdit = null;
    /**
     * Phone number. requestYZM sets it untrimmed, confirmPwd sets it trimmed, and myRequest sends
     * it as the value being bound.
     */
    private String username =null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_phone_activity);
        intiView();
    }

    private void intiView() {

        passwordEditText = (EditText) findViewById(R.id.password_001);
        confirmPwdEditText = (EditText) findViewById(R.id.confirm_password_005);

        authCodeEt2 = (EditText)findViewById(R.id.username_register_find_psw);

        authCodeEt = (EditText)findViewById(R.id.Registration_authCodes_find_psw);

        getAuthCode = (Button)findViewById(R.id.getAuthCode_find_psw);

        getAuthCode.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getAuthCode_find_psw:
                //获取验证码网络请求
                requestYZM();
                break;
            default:
                break;
        }

    }

    public void next(View view) {
        confirmPwd();
    }
//获取验证码网络请求
    public void requestYZM() {
        username = authCodeEt2.getText().toString();
        // Only a number that passes isMobileNO starts a request. Anything else just shows a short
        // toast.
        if (RegexUtil.isMobileNO(username)){
            DemoApplication.getMyHttp().getPhoneCode(username, PublicUtils.phoneToTotal(username), new AdapterCallBack<Object>() {
                @Override
                public void onStart() {
                    // The button is disabled and the countdown starts as soon as the request
                    // starts, before any reply, so the button stays inactive until a failure path
                    // or the timer restores it.
                    super.onStart();
                    getAuthCode.setEnabled(false);
                    mMyCountTimer = new MyCountTimer(getAuthCode);
                    mMyCountTimer.start();
                }

                @Override
                public void onSuccess(Response<Object> response) {
                    super.onSuccess(response);
                    int msgCode = response.getMsgCode();
                    String msg = response.getMsg();
                    // Code 0 confirms the send. Code 33 shows the server's message and lets the
                    // countdown keep running. Any other code shows a failure toast and restores
                    // the button at once, so the user can ask again.
                    if (msgCode == 0) {
                        ToastTool.showNormalShort(R.string.code_has_send);
                    } else if (msgCode == 33) {
                        ToastTool.showNormalShort(msg);
                    } else {
                        ToastTool.showNormalShort("发送短信失败");
                        getAuthCode.setEnabled(true);
                        mMyCountTimer.cancel();
                        getAuthCode.setBackgroundResource(R.drawable.message_get_code_bg_shape);
                        getAuthCode.setText(R.string.get_code_text);
                    }

                }

                @Override
                public void onFailure(Object error) {
                    super.onFailure(error);
                    // A network failure restores the button the same way as a rejected send, then
                    // asks the user to check the network.
                    getAuthCode.setEnabled(true);
                    mMyCountTimer.cancel();
                    getAuthCode.setBackgroundResource(R.drawable.message_get_code_bg_shape);
                    getAuthCode.setText(R.string.get_code_text);
                    ToastTool.showNormalShort(R.string.Check_network);

                }
            },new TypeToken<Response<Object>>(){}.getType());
        }else{
            Toast.makeText(getApplicationContext(), "请输入正确手机号。", 0).show();
        }
    }

    private void myRequest() {
        // A new RSAEncrypt is built for each binding and loaded with the fixed public key below.
        RSAEncrypt rsa=new RSAEncrypt();

        String publicKeyString="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDKMqx5eqlUaUG732IXfzCtfGGh\r" +
                "8xBvb+q0+b2Jk+MSxWZXQ3meOPndDBdaS1TbVclOBsiYMFNHK+aTvBKbKvRPqxIj\r" +
                "EIr9IV6ZkV+YCyAA5mXIAJwzV/irHDVt3slSoxQ1DeDe8FHAe+tvEEkgU1+34ZIl\r" +
                "Nyt+g0Q/Nv5yDsqZKQIDAQAB\r";
        String enString = "";
        // If loading or encrypting throws, the message is printed and enString stays empty. The
        // binding request below is still sent with that empty value.
        try {
            rsa.loadPublicKey(publicKeyString);
            // 加密
            byte[] enBytes = rsa.encrypt(rsa.getPublicKey(),confirmPwdEditTextString.getBytes());
            // Base64.DEFAULT inserts line breaks into longer output, and the text is sent as
            // produced.
            enString = Base64.encodeToString(enBytes, Base64.DEFAULT);
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
        // Flag "0" with the phone number in the second position. BindingAccountActivity uses the
        // same call with flags "1" to "3" and an open id there. The user id here comes from
        // DemoApplication rather than UserUtils.
        DemoApplication.getMyHttp().setBinding(DemoApplication.getInstance().getUid(), username, "0", enString, new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                String msg = response.getMsg();
                int msgCode = response.getMsgCode();
                if (msgCode != 0) {
                    ToastTool.showToast(msg);
                } else {
                    ToastTool.showToast("绑定成功");
                    // Sent before finish so receivers registered for this action learn of the
                    // change. BindingAccountActivity also re-reads the bindings in its own onStart
                    // when it returns.
                    sendBroadcast(new Intent("integralchageneui"));
                    finish();
                }
            }

            @Override
            public void onFailure(Object error) {
                super.onFailure(error);
                ToastTool.showNormalShort(R.string.Check_network);
            }
        },new TypeToken<Response<Object>>(){}.getType());
    }

    /**
     * Checks run in order (number, code, password, confirmation, match). The first failure shows a
     * message and returns, focusing that field except on a mismatch.
     */
    public void confirmPwd() {
        yzmEdit = authCodeEt.getText().toString().trim();
        passwordEditTextString = passwordEditText.getText().toString().trim();
        confirmPwdEditTextString = confirmPwdEditText.getText().toString().trim();
        username = authCodeEt2.getText().toString().trim();
        // isMobileNO is tested first, so an empty number also gets the user-name message.
        if (!RegexUtil.isMobileNO(username) || TextUtils.isEmpty(username)) {
            ToastTool.showNormalShort(R.string.User_name_cannot_be_empty);
            authCodeEt2.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(yzmEdit)) {
            ToastTool.showNormalShort("请输入验证码");
            authCodeEt.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(passwordEditTextString)) {
            ToastTool.showNormalShort(R.string.Password_cannot_be_empty);
            passwordEditText.requestFocus();
            return;
        } else if (TextUtils.isEmpty(confirmPwdEditTextString)) {
            ToastTool.showNormalShort(R.string.Confirm_password_cannot_be_empty);
            confirmPwdEditText.requestFocus();
            return;
        } else if (!passwordEditTextString.equals(confirmPwdEditTextString)) {
            ToastTool.showNormalShort(R.string.Two_input_password);
            return;
        }

        // The SMS code is checked first; the binding itself carries no code.
        DemoApplication.getMyHttp().getTextVerifyCode(username, PublicUtils.phoneToTotal(username), yzmEdit, new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                if (response.getMsgCode() == 0) {
                    myRequest();
                } else {
                    ToastTool.showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(Object error) {
                super.onFailure(error);
                ToastTool.showNormalShort(R.string.Check_network);
            }
        },new TypeToken<Response<Object>>(){}.getType());


    }


}
