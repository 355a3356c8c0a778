/*
 * Runs one screen with two panels, login and register, switched by visibility. Phone login checks
 * the input, RSA-encrypts the password and posts it through the shared HTTP client. On msgCode 0
 * with a user, it logs into the chat SDK with that user's uu_num and token. Only after that
 * succeeds does it save the user to preferences and the application, load groups and
 * conversations, set the push alias and open the next screen. Registration requests an SMS code
 * behind a countdown button, then posts the form and returns to the login panel. Third-party
 * logins finish through onActivityResult or an EventBus event, so the activity registers with
 * EventBus in onCreate and unregisters in onDestroy.
 */
package com.easemob.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.RSAEncrypt;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvero.live.R;
import com.lorvero.live.frame.auth.IAuth;
import com.lorvero.live.frame.auth.UserQQAuth;
import com.lorvero.live.frame.auth.UserSinaAuth;
import com.lorvero.live.frame.auth.UserWeixinAuth;
import com.lorvero.live.utils.RegexUtil;
import com.solrelix.listenlive.activity.FindPswActivity;
import com.solrelix.listenlive.activity.RegistTipActivity;
import com.solrelix.listenlive.activity.TranslateActivity;
import com.solrelix.listenlive.bean.LoginBean;
import com.solrelix.listenlive.bean.LoginDto;
import com.solrelix.listenlive.bean.UserSettingBean;
import com.solrelix.listenlive.receiver.evenbus.WeiXinEvenBusType;
import com.solrelix.listenlive.utils.CustomProgress;
import com.solrelix.listenlive.utils.PublicUtils;
import com.solrelix.listenlive.utils.SPUtils;
import com.solrelix.listenlive.utils.ToastTool;
import com.solrelix.listenlive.widget.MyCountTimer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * 登录（手机号+密码）和注册（手机号、短信验证码、密码、用户类型、邀请码）在同一个页面，
 * 登录成功后保存用户信息、登录环信、设置极光别名，进入交流面板
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_login;
    private LinearLayout ll_register;
    private EditText et_username;
    private EditText et_password;
    private Button btn_login;
    private TextView tv_go_register;
    private TextView tv_forget_psw;

    private EditText et_regist_phone;
    private EditText et_regist_code;
    private EditText et_regist_password;
    private EditText et_invite_code;
    private Button bt_regist_get_code;
    private Button bt_regist;
    private RadioGroup rg_user_type;
    private CheckBox cb_agree;
    private TextView tv_agreement;
    private TextView tv_go_login;
    /**
     * Created anew on each code request; also cancelled in onDestroy so the countdown stops
     * updating the button.
     */
    private MyCountTimer mMyCountTimer;
    // 第三方登录：微信走 WXEntryActivity 的 EventBus 消息，QQ 和微博走 onActivityResult
    private UserWeixinAuth mUserWeixinAuth;
    /**
     * Replaced on each QQ or Weibo tap, so only the most recent auth receives results.
     */
    private IAuth iAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        // Paired with unregister in onDestroy; without it the WeChat result event never reaches
        // onEventMainThread.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        ll_login = (LinearLayout) findViewById(R.id.ll_login);
        ll_register = (LinearLayout) findViewById(R.id.ll_register);
        et_username = (EditText) findViewById(R.id.et_username);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        tv_go_register = (TextView) findViewById(R.id.tv_go_register);
        tv_forget_psw = (TextView) findViewById(R.id.tv_forget_psw);

        et_regist_phone = (EditText) findViewById(R.id.et_regist_phone);
        et_regist_code = (EditText) findViewById(R.id.et_regist_code);
        et_regist_password = (EditText) findViewById(R.id.et_regist_password);
        et_invite_code = (EditText) findViewById(R.id.et_invite_code);
        bt_regist_get_code = (Button) findViewById(R.id.bt_regist_get_code);
        bt_regist = (Button) findViewById(R.id.bt_regist);
        rg_user_type = (RadioGroup) findViewById(R.id.rg_user_type);
        cb_agree = (CheckBox) findViewById(R.id.cb_agree);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        tv_go_login = (TextView) findViewById(R.id.tv_go_login);

        btn_login.setOnClickListener(this);
        tv_go_register.setOnClickListener(this);
        tv_forget_psw.setOnClickListener(this);
        bt_regist_get_code.setOnClickListener(this);
        bt_regist.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        tv_go_login.setOnClickListener(this);
        findViewById(R.id.tv_login_weixin).setOnClickListener(this);
        findViewById(R.id.tv_login_qq).setOnClickListener(this);
        findViewById(R.id.tv_login_weibo).setOnClickListener(this);

        // 上次登录的手机号
        String loginPhone = (String) SPUtils.get(this, Constant.LOGINPHONE, "");
        et_username.setText(loginPhone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_go_register:
                ll_login.setVisibility(View.GONE);
                ll_register.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_go_login:
                ll_register.setVisibility(View.GONE);
                ll_login.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_forget_psw:
                startActivity(new Intent(this, FindPswActivity.class));
                break;
            case R.id.tv_agreement:
                startActivity(new Intent(this, RegistTipActivity.class));
                break;
            case R.id.bt_regist_get_code:
                sendCode();
                break;
            case R.id.bt_regist:
                register();
                break;
            case R.id.tv_login_weixin:
                // A new auth object is made per tap; onEventMainThread completes whichever one is
                // current.
                mUserWeixinAuth = new UserWeixinAuth(this);
                mUserWeixinAuth.auth();
                break;
            case R.id.tv_login_qq:
                iAuth = new UserQQAuth(this);
                iAuth.auth();
                break;
            case R.id.tv_login_weibo:
                iAuth = new UserSinaAuth(this);
                iAuth.auth();
                break;
            default:
                break;
        }
    }

    /**
     * 密码用公钥RSA加密后Base64编码，和其他页面一样
     */
    private String encryptPassword(String password) {
        // On any exception the error is printed and the empty string is returned instead of the
        // ciphertext.
        String encodedString = "";
        try {
            RSAEncrypt rsa = new RSAEncrypt();
            rsa.loadPublicKey(Constant.DEFAULT_PUBLIC_KEY);
            // getBytes uses Android's default charset, UTF-8. Base64.DEFAULT inserts line breaks
            // in long output, and those are sent as part of the value.
            byte[] result = rsa.encrypt(rsa.getPublicKey(), password.getBytes());
            encodedString = Base64.encodeToString(result, Base64.DEFAULT);
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
        return encodedString;
    }

    private void login() {
        final String username = et_username.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        // Both empty input and input failing the mobile-number check show the same message.
        if (TextUtils.isEmpty(username) || !RegexUtil.isMobileNO(username)) {
            ToastTool.showNormalShort(R.string.User_name_cannot_be_empty);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastTool.showNormalShort("密码不能为空");
            return;
        }
        // The progress dialog is not cancelable, so both callback branches must dismiss it.
        final CustomProgress show = CustomProgress.show(this, "登录中...", false, null);
        DemoApplication.getMyHttp().login(username, encryptPassword(password), new AdapterCallBack<LoginDto>() {
            @Override
            public void onSuccess(Response<LoginDto> response) {
                super.onSuccess(response);
                show.cancel();
                LoginDto data = response.getData();
                // Success needs msgCode 0 and a non-null user; any other reply shows the server's
                // message.
                if (response.getMsgCode() == 0 && data != null && data.getUser() != null) {
                    loginHx(username, data.getUser());
                } else {
                    ToastTool.showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(Object o) {
                super.onFailure(o);
                show.cancel();
                ToastTool.showNormalShort(R.string.Check_network);
            }
        }, new TypeToken<Response<LoginDto>>() {
        }.getType());
    }

    /**
     * 登录环信（用户名uu_num，密码token），成功后保存登录信息
     */
    private void loginHx(final String username, final LoginBean user) {
        // The chat account is the user's uu_num, and its password is the server-issued token
        // rather than the typed password.
        EMChatManager.getInstance().login(user.getUu_num(), user.getToken(), new EMCallBack() {
            @Override
            public void onSuccess() {
                // The result is moved to the UI thread before touching views or starting
                // activities.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loginSuccess(username, user);
                    }
                });
            }

            @Override
            public void onError(int code, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastTool.showNormalShort("登录失败: " + message);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    private void loginSuccess(String username, LoginBean user) {
        // 存储用户信息
        SPUtils.put(this, Constant.USERINFOS, new Gson().toJson(user));
        SPUtils.put(this, Constant.USERUUID, user.getUu_num());
        SPUtils.put(this, Constant.LOGINPHONE, username);

        DemoApplication.getInstance().setUid(user.getUu_num());
        DemoApplication.getInstance().setIcon(user.getUsericon());
        DemoApplication.getInstance().setNickName(user.getNickname());
        // Without a settings object, the private-chat flag keeps its previous value.
        UserSettingBean userSetting = user.getUserSetting();
        if (userSetting != null)
            DemoApplication.setAllowPrivateChat(userSetting.getAllowPrivateChat());

        // Loads cached groups and conversations into memory right after login, before any chat
        // screen opens.
        EMGroupManager.getInstance().loadAllGroups();
        EMChatManager.getInstance().loadAllConversations();

        // 极光推送别名设为uu_num
        JPushInterface.setAliasAndTags(getApplicationContext(), user.getUu_num(), null, mAliasCallback);

        startActivity(new Intent(this, TranslateActivity.class));
        // Finishing removes this screen, so pressing back on the next screen does not return to
        // login.
        finish();
    }

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
        }
    };

    private void sendCode() {
        final String phone = et_regist_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !RegexUtil.isMobileNO(phone)) {
            ToastTool.showNormalShort(R.string.User_name_cannot_be_empty);
            return;
        }
        // Sends the phone together with a value PublicUtils.phoneToTotal derives from it.
        DemoApplication.getMyHttp().getPhoneCode(phone, PublicUtils.phoneToTotal(phone), new AdapterCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                // The button locks and the countdown starts when the request begins, before any
                // reply arrives.
                bt_regist_get_code.setEnabled(false);
                mMyCountTimer = new MyCountTimer(bt_regist_get_code);
                mMyCountTimer.start();
            }

            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                // msgCode 0 and 33 leave the countdown running; any other code shows the message
                // and re-enables the button at once.
                switch (response.getMsgCode()) {
                    case 0:
                        ToastTool.showNormalShort(R.string.code_has_send);
                        break;
                    case 33:
                        ToastTool.showNormalShort(response.getMsg());
                        break;
                    default:
                        ToastTool.showNormalShort(response.getMsg());
                        resetCodeButton();
                        break;
                }
            }

            @Override
            public void onFailure(Object o) {
                super.onFailure(o);
                resetCodeButton();
                ToastTool.showNormalShort(R.string.Check_network);
            }
        }, new TypeToken<Response<Object>>() {
        }.getType());
    }

    /**
     * Stops the countdown and restores the button label so a new code can be requested.
     */
    private void resetCodeButton() {
        mMyCountTimer.cancel();
        bt_regist_get_code.setEnabled(true);
        bt_regist_get_code.setText(R.string.get_code_text);
    }

    private void register() {
        final String phone = et_regist_phone.getText().toString().trim();
        String code = et_regist_code.getText().toString().trim();
        String password = et_regist_password.getText().toString().trim();
        String inviteCode = et_invite_code.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !RegexUtil.isMobileNO(phone)) {
            ToastTool.showNormalShort(R.string.User_name_cannot_be_empty);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastTool.showNormalShort("请输入验证码");
            return;
        }
        // Accepts lengths 6 to 20 inclusive: 6 and 20 pass, 5 and 21 are rejected.
        if (password.length() < 6 || password.length() > 20) {
            ToastTool.showNormalShort("密码的长度必须大于6位并且小于20位");
            return;
        }
        if (!cb_agree.isChecked()) {
            ToastTool.showNormalShort("请先同意用户协议");
            return;
        }
        // 0 聋人，1 听人
        String type = rg_user_type.getCheckedRadioButtonId() == R.id.rb_user_hearing ? "1" : "0";
        final CustomProgress show = CustomProgress.show(this, "注册中...", false, null);
        // Arguments go in the order phone, encrypted password, user type, invite code, SMS code;
        // an empty invite code is sent as an empty string.
        DemoApplication.getMyHttp().register(phone, encryptPassword(password), type, inviteCode, code, new AdapterCallBack<LoginDto>() {
            @Override
            public void onSuccess(Response<LoginDto> response) {
                super.onSuccess(response);
                show.cancel();
                // Registering does not log in; the user still goes through login with the new
                // password.
                if (response.getMsgCode() == 0) {
                    ToastTool.showNormalShort("注册成功，请登录");
                    // 回到登录，手机号已填好
                    et_username.setText(phone);
                    et_password.setText("");
                    ll_register.setVisibility(View.GONE);
                    ll_login.setVisibility(View.VISIBLE);
                } else {
                    ToastTool.showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(Object o) {
                super.onFailure(o);
                show.cancel();
                ToastTool.showNormalShort(R.string.Check_network);
            }
        }, new TypeToken<Response<LoginDto>>() {
        }.getType());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only QQ and Weibo results arrive here; WeChat's arrives through EventBus.
        if (iAuth != null) {
            iAuth.callBack(requestCode, resultCode, data);
        }
    }

    @Subscribe
    public void onEventMainThread(WeiXinEvenBusType bus) {
        // Only events of type 1 are handled, and only when WeChat auth was started from this
        // screen.
        if (bus.getType() == 1 && mUserWeixinAuth != null) {
            mUserWeixinAuth.onComplete(bus.getCode());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The timer exists only after a code has been requested.
        if (mMyCountTimer != null) {
            mMyCountTimer.cancel();
        }
    }
}
