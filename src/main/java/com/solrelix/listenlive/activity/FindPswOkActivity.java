/*
 * Lets a user set a new password: the two entry fields are checked, the confirmation is
 * RSA-encrypted, and it is sent with the username and code passed in by the launching intent.
 * Typing in the confirmation field enables the submit button once its length fits. A tap then runs
 * confirmPwd, which validates and calls myRequest. The server's msgCode picks the outcome: a
 * success dialog whose button closes the screen, a return to FindPswActivity for code 205, or a
 * toast.
 */
package com.solrelix.listenlive.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorvero.live.R;
import com.lorvero.live.utils.LogUtils;
import com.solrelix.listenlive.utils.CustomProgress;
import com.solrelix.listenlive.utils.ToastTool;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.DialogUtil;
import com.easemob.chatuidemo.utils.RSAEncrypt;
import com.google.gson.reflect.TypeToken;

public class FindPswOkActivity extends BaseActivity implements View.OnClickListener,TextWatcher {
    private EditText et_login_password ;
    private EditText et_password_reappear ;
    private ImageView iv_eye_open ;
    private Button bt_next ;

    /**
     * Flipped on every eye tap; starting from false, the first tap takes the else branch and masks
     * the password field, and the next tap reveals it.
     */
    private boolean isEye = false ;
    /**
     * Trimmed copies of both fields, captured by confirmPwd; myRequest reads the confirmation copy
     * again to encrypt it.
     */
    private String passwordEditTextString ;
    private String confirmPwdEditTextString ;
    /**
     * Both come from the launching intent extras "username" and "inCode" and are sent unchanged
     * with the update request; a missing extra leaves them null.
     */
    private String username;
    private String mInCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_psw_ok_activity);

        Intent intent = getIntent();
        username = intent.getStringExtra("username");
        mInCode = intent.getStringExtra("inCode");

        intiView();
    }

    private void intiView() {
        et_login_password  = (EditText) findViewById(R.id.et_login_password );
        et_password_reappear  = (EditText) findViewById(R.id.et_password_reappear );

        iv_eye_open = (ImageView) findViewById(R.id.iv_eye_open);

        bt_next = (Button) findViewById(R.id.bt_next);

        // The button starts disabled with the inactive background, and only afterTextChanged can
        // enable it.
        bt_next.setEnabled(false);
        bt_next.setBackgroundResource(R.drawable.net_password_bg_shape);

        bt_next.setOnClickListener(FindPswOkActivity.this);
        // Only the confirmation field is watched, so edits to the first field alone do not
        // re-evaluate the button.
        et_password_reappear.addTextChangedListener(FindPswOkActivity.this);

        iv_eye_open.setOnClickListener(FindPswOkActivity.this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                confirmPwd();
                break;
            case R.id.iv_eye_open:
                if (isEye) {
                    iv_eye_open.setBackgroundResource(R.drawable.eye_open_icon);
                    et_login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Keeps the cursor at the end of the text after the transformation method
                    // changes.
                    et_login_password.setSelection(et_login_password.getText().length());
                } else {
                    iv_eye_open.setBackgroundResource(R.drawable.eye_close_icon);
                    et_login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_login_password.setSelection(et_login_password.getText().length());
                }
                isEye = !isEye;
                break;
            default:
                break;
        }
    }

    public void confirmPwd(){
        // Both values are trimmed, so surrounding spaces are neither counted toward the length
        // limit nor sent.
        passwordEditTextString = et_login_password.getText().toString().trim();
        confirmPwdEditTextString = et_password_reappear.getText().toString().trim();
        LogUtils.i(passwordEditTextString.length()+">>>"+confirmPwdEditTextString.length());
        if (TextUtils.isEmpty(passwordEditTextString) || TextUtils.isEmpty(confirmPwdEditTextString)) {
            ToastTool.showNormalShort("密码不能为空，请检查");
            return;
        }
        // Accepted lengths are 6 to 20 inclusive after trimming: 6 and 20 pass, while 5 and 21 are
        // rejected.
        if (passwordEditTextString.length()<6 || passwordEditTextString.length()>20) {
            ToastTool.showNormalShort("密码的长度必须大于6位并且小于20位");
            return;
        }
        // Checks run in the order empty, length, match; each failure shows one toast and returns
        // before any request is made.
        if (!passwordEditTextString.equals(confirmPwdEditTextString)) {
            ToastTool.showNormalShort("两次密码不一致，请检查");
            return;
        }

        myRequest();
    }

    private void myRequest(){
        RSAEncrypt rsa = new RSAEncrypt();
        String encodedString = "";
        try {
            String publickey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDKMqx5eqlUaUG732IXfzCtfGGh\r"
                    + "8xBvb+q0+b2Jk+MSxWZXQ3meOPndDBdaS1TbVclOBsiYMFNHK+aTvBKb"
                    + "KvRPqxIj\rEIr9IV6ZkV+YCyAA5mXIAJwzV/irHDVt3slSoxQ1DeDe8FHA"
                    + "e+tvEEkgU1+34ZIl\rNyt+g0Q/Nv5yDsqZKQIDAQAB\r";
            // The key text must be parsed by loadPublicKey before getPublicKey can supply the key
            // to encrypt.
            rsa.loadPublicKey(publickey);
            // getBytes() uses the platform default charset, and the ciphertext is Base64-encoded
            // with DEFAULT flags, which insert line breaks.
            byte[] result  = rsa.encrypt(rsa.getPublicKey(), confirmPwdEditTextString
                    .getBytes());
            encodedString = Base64.encodeToString(result, Base64.DEFAULT);
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
        // The progress dialog is cancelled in both callbacks before any other handling.
        final CustomProgress show = CustomProgress.show(FindPswOkActivity.this,
                "修改密码中...", false, null);
        DemoApplication.getMyHttp().getUpdatePwd(username, encodedString, mInCode, new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                String msg = response.getMsg();
                int msgCode = response.getMsgCode();
                show.cancel();
                // Code 0 shows the success dialog; 205 shows the server message and replaces this
                // screen with FindPswActivity; any other code only shows the message and leaves
                // the form open for another try.
                switch (msgCode) {
                    case 0:
                        showDialog();
                        break;
                    case 205:
                        ToastTool.showToast(msg);
                        startActivity(new Intent(FindPswOkActivity.this,FindPswActivity.class));
                        finish();
                        break;
                    default:
                        ToastTool.showToast(msg);
                        break;
                }
            }

            @Override
            public void onFailure(Object o) {
                super.onFailure(o);
                show.cancel();
                // A transport failure shows the generic network string instead of a server
                // message.
                ToastTool.showNormalShort(R.string.Check_network);
            }
        },new TypeToken<Response<Object>>(){}.getType());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Lengths here are untrimmed, unlike in confirmPwd, and only lengths are compared; content
        // equality is left to confirmPwd. Example: first field abcdef and confirmation ghijkl
        // enable the button, then confirmPwd rejects the mismatch.
        String confirmPsw = s.toString();
        String newsPsw =et_login_password.getText().toString();

        if (confirmPsw.length()<6 || confirmPsw.length()>20){
            bt_next.setBackgroundResource(R.drawable.net_password_bg_shape);
            bt_next.setEnabled(false);
        }else {
            if (confirmPsw.length()==newsPsw.length()){
                bt_next.setBackgroundResource(R.drawable.net_password_ok_bg_shape);
                bt_next.setEnabled(true);
            }else {
                bt_next.setBackgroundResource(R.drawable.net_password_bg_shape);
                bt_next.setEnabled(false);
            }
        }
    }

    private void showDialog() {
        // The dialog is shown first, and only then is its content replaced by the inflated layout.
        final Dialog dialog = DialogUtil.createDialog(this, R.string.find_update);
        dialog.show();

        View view = View.inflate(this,R.layout.setting_layout_ok_dialog,null);

        dialog.setContentView(view);

        view.findViewById(R.id.rl_go_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before finish so it closes together with the activity
                // that owns it.
                dialog.dismiss();
                finish();
            }
        });

        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window work with the soft keyboard, and
        // touches outside the dialog do not cancel it.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.setCanceledOnTouchOutside(false);
    }
}
