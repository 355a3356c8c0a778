/*
 * Lists the phone contacts that belong to registered users. After READ_CONTACTS is granted, each
 * contact number has its spaces removed and is tested as a mobile number. Each number that passes
 * goes to a separate server lookup, and a contact whose lookup returns code 7 is appended to the
 * adapter. Rows therefore appear in the order the responses arrive, not the order of the contacts.
 * If permission is denied, the screen shows only a toast.
 */
package com.solrelix.listenlive.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.lorvero.live.R;
import com.lorvero.live.utils.RegexUtil;
import com.solrelix.listenlive.adapter.AddressBookGeneralRecycleAdapter;
import com.solrelix.listenlive.bean.ContactInfo;
import com.solrelix.listenlive.utils.ToastTool;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.UserUtils;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AddressBookFriendsActivity extends BaseActivity {

    private RecyclerView recyclerView;

    /**
     * Backs the adapter; rows are added through mAdapter.addData, not by writing to this list
     * directly.
     */
    private List<ContactInfo> mList = new ArrayList<>();
    private RxPermissions rxPermissions;
    /**
     * Replaced with a fresh contact list whenever a granted permission result arrives.
     */
    private List<ContactInfo> mPhoneUser;
    private AddressBookGeneralRecycleAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book_friends);
        initView();
        initData();
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        //设置item增加、移除动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(AddressBookFriendsActivity.this));
        // The adapter must exist before initData runs, because the lookup callbacks add rows to
        // it.
        mAdapter = new AddressBookGeneralRecycleAdapter(mList);
        mAdapter.openLoadAnimation(1);
        mAdapter.isFirstOnly(false);
        recyclerView.setAdapter(mAdapter);

    }

    private void initData() {
        // Created lazily; onCreate is the only caller of initData.
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }

        rxPermissions.request(Manifest.permission.READ_CONTACTS).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean t) {
                //有权限
                if (t) {
                    //获取通讯录列表全部的手机号码
                    mPhoneUser = UserUtils.getPhoneUser(AddressBookFriendsActivity.this);
                    for (int i = 0; i < mPhoneUser.size(); i++) {
                        ContactInfo contactInfo = mPhoneUser.get(i);
                        // Spaces are stripped before the mobile-number check, so a number stored
                        // with spaces between digit groups can still match.
                        String phone = contactInfo.getNumber().replace(" ", "");
                        if (RegexUtil.isMobileNO(phone)) {
                            // One network request is sent per matching contact, with no batching
                            // or de-duplication.
                            isRegistPhone(contactInfo, phone);
                        }
                    }
                } else {
                    ToastTool.showNormalShort("应用访问联系人通讯录信息权限被拒绝..");
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 查询号码是否已注册，已注册则加入列表
     */
    private void isRegistPhone(ContactInfo mContactInfo, String phone) {
        if (!TextUtils.isEmpty(phone)) {
            DemoApplication.getMyHttp().getUserNameIsExist(phone, new AdapterCallBack<Object>() {
                @Override
                public void onSuccess(Response<Object> response) {
                    super.onSuccess(response);
                    int msgCode = response.getMsgCode();
                    String msg = response.getMsg();
                    // Only code 7 adds the contact; any other code adds nothing and the contact is
                    // skipped.
                    if (msgCode == 7) {
                        //该号码已注册
                        mAdapter.addData(mContactInfo);
                    }
                }
            }, new TypeToken<Response<Object>>() {
            }.getType());
        }
    }
}
