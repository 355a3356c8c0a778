/*
 * Lets a signed-in user move the account to a new mobile number. The user first requests an SMS
 * code for the new number, then submits that code with the login password, which is RSA-encrypted
 * and Base64-encoded before the phone-change call. Both server calls report through
 * AdapterCallBack, and each switches on the response's msgCode. A msgCode of 0 from the change
 * call starts a logout that clears stored preferences, an external folder and an internal
 * database, pops tracked activities and opens the login screen. The username field holds whatever
 * was last read from the new-phone box, so requestYZM and confirmPwd each re-read it.
 */
package com.solrelix.listenlive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lorvero.live.AppActivityManager;
import com.lorvero.live.R;
import com.lorvero.live.utils.RegexUtil;
import com.solrelix.listenlive.utils.CustomProgress;
import com.solrelix.listenlive.utils.PublicUtils;
import com.solrelix.listenlive.utils.SPUtils;
import com.solrelix.listenlive.utils.ToastTool;
import com.solrelix.listenlive.widget.MyCountTimer;
import com.easemob.EMCallBack;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.activity.LoginActivity;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.RSAEncrypt;
import com.google.gson.reflect.TypeToken;

import java.util.Set;

import android.util.Base64;

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEt_login_password;
    /**
     * Trimmed input read by confirmPwd just before myRequest, so the request always uses the
     * values shown at tap time.
     */
    private String passwordEditTextString;
    private EditText mEt_new_phone;
    private String username;
    private EditText mEt_verfication_code;
    private String yzmEdit;
    private Button mBt_get_verfication_code;
    /**
     * Replaced by each code request's onStart; the failure paths cancel the timer most recently
     * started.
     */
    private MyCountTimer mMyCountTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        initView();
    }

    private void initView() {
        mEt_login_password = (EditText) findViewById(R.id.et_login_password);
        mEt_new_phone = (EditText) findViewById(R.id.et_new_phone);
        mEt_verfication_code = (EditText) findViewById(R.id.et_verfication_code);
        mBt_get_verfication_code = (Button) findViewById(R.id.bt_get_verfication_code);
        mBt_get_verfication_code.setOnClickListener(this);

        // Focus starts on the password box even though validation checks the phone number first.
        mEt_login_password.requestFocus();

    }

    /**
     * Public with a View parameter so it can act as a click handler; the view is ignored and only
     * validation runs.
     */
    public void next(View v) {
        confirmPwd();
    }

    public void confirmPwd() {

        yzmEdit = mEt_verfication_code.getText().toString().trim();
        passwordEditTextString = mEt_login_password.getText().toString().trim();
        username = mEt_new_phone.getText().toString().trim();
        // Checks the new phone, then the code, then the password; the first failing check shows a
        // toast, takes focus and returns, so at most one message appears per tap.
        if (!RegexUtil.isMobileNO(username) || TextUtils.isEmpty(username)) {
            ToastTool.showNormalShort(R.string.User_name_cannot_be_empty);
            mEt_new_phone.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(yzmEdit)) {
            ToastTool.showNormalShort("请输入验证码");
            mEt_verfication_code.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(passwordEditTextString)) {
            ToastTool.showNormalShort(R.string.Password_cannot_be_empty);
            mEt_login_password.requestFocus();
            return;
        }
        myRequest();
    }

    private void myRequest() {

        String encryptPassword = "";
        // Public key text with carriage returns between lines, loaded by RSAEncrypt on every
        // request.
        String defaultPubKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDKMqx5eqlUaUG732IXfzCtfGGh\r" +
                "8xBvb+q0+b2Jk+MSxWZXQ3meOPndDBdaS1TbVclOBsiYMFNHK+aTvBKbKvRPqxIj\r" +
                "EIr9IV6ZkV+YCyAA5mXIAJwzV/irHDVt3slSoxQ1DeDe8FHAe+tvEEkgU1+34ZIl\r" +
                "Nyt+g0Q/Nv5yDsqZKQIDAQAB\r";
        RSAEncrypt rsa = new RSAEncrypt();
        try {
            rsa.loadPublicKey(defaultPubKey);
            // Encrypts the password bytes in the platform default charset; Base64 DEFAULT flags
            // then wrap the output into lines.
            byte[] encryptStr = rsa.encrypt(rsa.getPublicKey(), passwordEditTextString.getBytes());
            encryptPassword = Base64.encodeToString(encryptStr, Base64.DEFAULT);
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }



        // Sends the uid from the application, the encrypted password, the new number and the code;
        // the TypeToken tells the parser to build a Response<Object>.
        DemoApplication.getMyHttp().getPhoneChange(DemoApplication.getInstance().getUid(), encryptPassword, username, yzmEdit, new AdapterCallBack<Object>() {

            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                String msg = response.getMsg();
                int msgCode = response.getMsgCode();
                // Only 0 leads to logout; codes 9, 30 and 210 show the server message exactly as
                // the default case does.
                switch (msgCode) {
                    case 0://成功
                        ToastTool.showToast("修改手机号成功");
                        logout();
                        break;
                    case 9:
                        ToastTool.showToast(msg);
                        break;
                    case 30:
                        ToastTool.showToast(msg);
                        break;
                    case 210:
                        ToastTool.showToast(msg);
                        break;

                    default:
                        ToastTool.showToast(msg);
                }
            }

            @Override
            public void onFailure(Object error) {
                super.onFailure(error);
                // Transport failures show a generic network message and leave the form as it is.
                ToastTool.showNormalShort(R.string.Check_network);
            }
        }, new TypeToken<Response<Object>>() {
        }.getType());


    }

    private void logout() {

        // Preferences are cleared before the asynchronous logout starts and cleared again at the
        // end with the application context.
        SPUtils.clear(this);

        // Non-cancelable progress dialog, closed by either logout callback.
        final CustomProgress show = CustomProgress.show(this,"正在退出登录..",false,null);

        // Logout completes through the callback, while the folder and database cleanup below runs
        // straight away without waiting for it.
        DemoApplication.getInstance().logout(new EMCallBack() {
            @Override
            public void onSuccess() {
                // Dialog, activity and navigation work is posted to the UI thread, since views
                // must be changed there.
                runOnUiThread(new Runnable() {
                    public void run() {
                        show.cancel();
                        finish();
                        //设置tag
                        JPushInterface.setAliasAndTags(getApplicationContext(), "", null, mAliasCallback);
                        SPUtils.put(getApplicationContext(), "userinfos", "");
                        SPUtils.put(getApplicationContext(), "useruuid", "");
                        SPUtils.removeStrList(ChangePhoneActivity.this, "search_location");
                        SPUtils.removeStrList(ChangePhoneActivity.this, "search_location_label");
                        SPUtils.removeStrList(ChangePhoneActivity.this, "search_location");
                        // Pops the activities the manager tracks, then LoginActivity is started
                        // from this context.
                        AppActivityManager.getScreenManager().popAllActivity();
                        Intent intent = new Intent(ChangePhoneActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                // On error the user stays here, but preferences were already cleared at the start
                // of logout.
                show.cancel();
                ToastTool.showToast("退出登录失败..");
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });


        // The folder is deleted only when it exists on external storage.
        if (PublicUtils.isFileExists(Environment.getExternalStorageDirectory().getPath() + "/com.lorvero.life")) {
            PublicUtils.deleteDir(Environment.getExternalStorageDirectory().getPath() + "/com.lorvero.life");
        }

        SPUtils.clear(getApplicationContext());

        // Removes the named internal database as part of the local cleanup.
        PublicUtils.cleanInternalDbByName(this,
                "gif_db");
    }

    /**
     * 设置tag的回调
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
        }
    };

    @Override
    public void onClick(View v) {
        // Only the code button is handled; other views reaching this listener do nothing.
        switch (v.getId()) {
            case R.id.bt_get_verfication_code:
                requestYZM();
                break;
        }
    }

    /**
     * 请求验证码接口
     */
    public void requestYZM() {
        // Not trimmed here, unlike in confirmPwd, so surrounding spaces reach isMobileNO.
        username = mEt_new_phone.getText().toString();

        if (!RegexUtil.isMobileNO(username)) {
            Toast.makeText(getApplicationContext(), "请输入正确手机号。", Toast.LENGTH_SHORT).show();
        } else {

            DemoApplication.getMyHttp().getPhoneCode(username, PublicUtils.phoneToTotal(username), new AdapterCallBack<Object>() {
                @Override
                public void onStart() {
                    super.onStart();
                    // The button is disabled and a MyCountTimer bound to it starts before any
                    // reply, so further taps cannot send another request while one is pending.
                    mBt_get_verfication_code.setEnabled(false);
                    mMyCountTimer = new MyCountTimer(mBt_get_verfication_code);
                    mMyCountTimer.start();
                }

                @Override
                public void onSuccess(Response<Object> response) {
                    super.onSuccess(response);
                    String msg = response.getMsg();
                    int msgCode = response.getMsgCode();
                    switch (msgCode) {
                        // For 0 and 33 the countdown keeps running; every other code restores the
                        // button at once.
                        case 0://成功
                            ToastTool.showNormalShort(R.string.code_has_send);
                            break;
                        case 33:
                            ToastTool.showNormalShort(msg);
                            break;

                        default:
                            ToastTool.showNormalShort("发送短信失败");
                            // Restores the idle state by re-enabling the button, stopping the
                            // timer, and resetting its background and label.
                            mBt_get_verfication_code.setEnabled(true);
                            mMyCountTimer.cancel();
                            mBt_get_verfication_code.setBackgroundResource(R.drawable.message_get_code_bg_shape);
                            mBt_get_verfication_code.setText(R.string.get_code_text);
                    }
                }

                @Override
                public void onFailure(Object error) {
                    super.onFailure(error);
                    //失败---回复初始状态
                    mBt_get_verfication_code.setEnabled(true);
                    mMyCountTimer.cancel();
                    mBt_get_verfication_code.setBackgroundResource(R.drawable.message_get_code_bg_shape);
                    mBt_get_verfication_code.setText(R.string.get_code_text);
                    ToastTool.showNormalShort(R.string.Check_network);
                }
            }, new TypeToken<Response<Object>>() {
            }.getType());
        }
    }
}
