/*
 * Lets the user change the remark name and phone number shown for one friend, who is identified by
 * the "userId" extra; the fields are prefilled from the "remark" and "phone" extras. Tapping the
 * finish text validates the input in onClick, disables the button and calls myRequest, which posts
 * the change with getRemarkInfo behind a progress dialog. On success, the matching entry in the
 * application's shared friends list gets the new remark and a recomputed index letter, and the
 * list is re-sorted by that letter. The activity then finishes with result code 4, carrying the
 * new values. Any failure re-enables the button so the user can retry.
 */
package com.solrelix.listenlive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorvero.live.R;
import com.lorvero.live.utils.RegexUtil;
import com.solrelix.listenlive.bean.FrendsUserBean;
import com.solrelix.listenlive.utils.CustomProgress;
import com.solrelix.listenlive.utils.ToastTool;
import com.solrelix.listenlive.widget.ClearEditText;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.MyHttpClient;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.UserUtils;
import com.easemob.util.HanziToPinyin;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 类描述：编辑备注信息
 */

public class EditRemarks extends BaseActivity implements View.OnClickListener {
    private TextView mTv_remark_finish;
    private ClearEditText mClearEditText;
    private ClearEditText mEt_phone_number;
    /**
     * The friend's uu_num, used both as the request target and to find the matching friend in the
     * shared list.
     */
    private String uunumRemark;
    private String mRemarkName;
    private String mPhone_number;
    /**
     * Trimmed remark text sent to the server; when it is empty there is no remark, and the
     * nickname drives the index letter instead.
     */
    private String remarkName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_remarks_activity);
        uunumRemark = getIntent().getStringExtra("userId");
        mRemarkName = getIntent().getStringExtra("remark");
        mPhone_number = getIntent().getStringExtra("phone");
        intiView();
    }

    private void intiView() {
        mTv_remark_finish = (TextView) findViewById(R.id.tv_remark_finish);
        mClearEditText = (ClearEditText) findViewById(R.id.mClearEditText);
        mEt_phone_number = (ClearEditText) findViewById(R.id.et_phone_number);
        mClearEditText.setText(mRemarkName);
        mEt_phone_number.setText(mPhone_number);
        mTv_remark_finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_remark_finish:
                remarkName = mClearEditText.getText().toString().trim();
                // An empty phone is allowed and is sent as an empty string; a non-empty one must
                // pass RegexUtil.isMobileNO, or no request is sent.
                mPhone_number = mEt_phone_number.getText().toString().trim();
                if (!TextUtils.isEmpty(mPhone_number)) {
                    if (!RegexUtil.isMobileNO(mPhone_number)) {
                        ToastTool.showToast("手机格式不对..");
                        return;
                    }
                } else {
                    mPhone_number = "";
                }

                if (TextUtils.isEmpty(remarkName) || remarkName == null) {
                    remarkName = "";
                }
                // Disabled to block repeat submissions while the request is in flight; the failure
                // paths turn it back on.
                mTv_remark_finish.setEnabled(false);
                myRequest();

                break;
        }

    }

    private void myRequest() {
        String userInfosUunum = UserUtils.getUserInfosUunum(this);
        Type type = new TypeToken<Response<Object>>() {
        }.getType();
        // The user cannot cancel this dialog; the callback closes it on both success and failure.
        final CustomProgress alertDialog = CustomProgress.show(this,
                getResources().getString(R.string.changeing), false, null);
        MyHttpClient myHttp = DemoApplication.getMyHttp();
        myHttp.getRemarkInfo(userInfosUunum, uunumRemark, remarkName, mPhone_number,
                new AdapterCallBack<Object>() {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        super.onSuccess(response);
                        int msgCode = response.getMsgCode();
                        String msg = response.getMsg();
                        alertDialog.cancel();
                        switch (msgCode) {
                            case 0:
                                ToastTool.showToast("修改备注成功");
                                // DemoApplication holds this list, so other code reading it from
                                // there sees the updated remark and order without reloading.
                                List<FrendsUserBean> friendsLists = DemoApplication.getInstance().getFriendsLists();
                                for (int i = 0; i < friendsLists.size(); i++) {
                                    FrendsUserBean frendsUserBean = friendsLists.get(i);
                                    if (uunumRemark.equals(frendsUserBean.getUu_num())) {
                                        frendsUserBean.setRemark(remarkName);
                                        String name;
                                        // The index letter comes from the remark if one was set,
                                        // otherwise from the nickname; for example, a remark of
                                        // "3Li" starts with a digit and is filed under "#".
                                        if (!TextUtils.isEmpty(remarkName)) {
                                            name = frendsUserBean.getRemark().trim();
                                        } else {
                                            name = frendsUserBean.getNickname();
                                        }

                                        if (Character.isDigit(name.charAt(0))) {
                                            frendsUserBean.setHeadName("#");
                                        } else {
                                            // The first character is converted to pinyin and the
                                            // first letter of the result is upper-cased, so a
                                            // Chinese character gives the initial of its pinyin
                                            // and a Latin letter gives itself in upper case.
                                            HanziToPinyin hanziToPinyin = HanziToPinyin.getInstance();
                                            ArrayList<HanziToPinyin.Token> tokens = hanziToPinyin
                                                    .get(name.substring(0, 1));
                                            String sp = tokens.get(0).target;
                                            String headerName = sp.substring(0, 1).toUpperCase();
                                            frendsUserBean.setHeadName(headerName);
                                            // The lower-cased header is checked against 97..122,
                                            // the ASCII range 'a'..'z'; anything outside that
                                            // range, such as a symbol, is filed under "#".
                                            char header = frendsUserBean.getHeadName().toLowerCase().charAt(0);
                                            if (header < 97 || header > 122) {
                                                frendsUserBean.setHeadName("#");
                                            }
                                        }

                                        // Sorts the whole list by index letter using
                                        // String.compareTo, so "#" (code 35) sorts before every
                                        // letter A-Z; the loop then breaks, since the list has
                                        // been reordered and this friend is updated.
                                        Collections.sort(friendsLists, new Comparator<FrendsUserBean>() {
                                            @Override
                                            public int compare(FrendsUserBean o1, FrendsUserBean o2) {
                                                return o1.getHeadName()
                                                        .compareTo(o2.getHeadName());
                                            }
                                        });
                                        DemoApplication.getInstance().setFriendsLists(friendsLists);
                                        break;
                                    }
                                }
                                Intent intent = new Intent();
                                intent.putExtra("remark_name", remarkName);
                                intent.putExtra("remark_phone", mPhone_number);
                                // Result code 4 with "remark_name" and "remark_phone" lets the
                                // caller show the new values without fetching them again.
                                setResult(4, intent);
                                finish();
                                break;
                            // Any non-zero code shows the server message and re-enables the
                            // button, and the shared list is left unchanged.
                            default:
                                ToastTool.showToast(msg);
                                mTv_remark_finish.setEnabled(true);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Object o) {
                        super.onFailure(o);
                        mTv_remark_finish.setEnabled(true);
                        alertDialog.cancel();
                    }
                }, type);
    }
}
