/*
 * Builds the "me" screen: it shows the stored or fetched profile, two counts and a check-in
 * button, and routes taps to other activities. onActivityCreated binds the views, fills the
 * profile through updateUserInfo and registers mReceiver. Each onStart then reloads the counts
 * (myRequest) and the check-in state (IsCheckIn) from the network. The check-in button's enabled
 * state and drawable are shared by IsCheckIn, CheckIn and its callbacks. Returning from
 * PersionActivity under MINTICON re-reads the profile, and a "changeui" broadcast reloads the
 * counts.
 */
package com.solrelix.listenlive.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvero.live.R;
import com.lorvero.live.utils.Utility;
import com.solrelix.listenlive.activity.FingerLanguageActivity;
import com.solrelix.listenlive.activity.FlsmActivity;
import com.solrelix.listenlive.activity.FsCommunityGeneralActivity;
import com.solrelix.listenlive.activity.GzCommunityGeneralActivity;
import com.solrelix.listenlive.activity.MyScoresActivity;
import com.solrelix.listenlive.activity.MyToCodeActivity;
import com.solrelix.listenlive.activity.PersionActivity;
import com.solrelix.listenlive.activity.ScCommunityGeneralActivity;
import com.solrelix.listenlive.activity.UserInfoDetailsActivity;
import com.solrelix.listenlive.bean.LoginBean;
import com.solrelix.listenlive.bean.MeManyNumBean;
import com.solrelix.listenlive.bean.integral.CheckInBean;
import com.solrelix.listenlive.bean.integral.IntegralCheckInBean;
import com.solrelix.listenlive.utils.CustomProgress;
import com.solrelix.listenlive.utils.SPUtils;
import com.solrelix.listenlive.utils.ToastTool;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.SettingActivity;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.UserUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * The class is its own click listener, so intiView can register this for every clickable view and
 * onClick tells them apart by id.
 */
public class Mefragment extends SuperBaseFragment implements View.OnClickListener {
    private SimpleDraweeView mSimpleDraweeView;
    private ImageView mIv_check_in, mIv_sex, mIv_kind;
    private TextView mTv_name, mTv_uunum, mTv_fs_num, mTv_gz_num, mTv_introduction;
    private RelativeLayout mRl_sign_language, mRl_sign_language_translation, mRl_me_dynamic, mRl_me_collection, mRl_me_integral,
            mRl_me_to_code, mRl_me_setting, mRl_me_userinfo;
    /**
     * mUserKind is set by initData and later read by onClick to choose the page FlsmActivity
     * opens; it stays null until profile data has arrived.
     */
    private String socialFollowerNum, socialFollowingNum, mUserKind;
    /**
     * Request code sent with PersionActivity; onActivityResult matches it to refresh the profile
     * on return.
     */
    private final int MINTICON = 9528;
    /**
     * Read once in onActivityCreated and reused as the id for the counts, check-in status and
     * check-in requests.
     */
    private String mUserInfosUunum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.my_setting_fragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must be set before onStart runs myRequest and IsCheckIn, which both send this value.
        mUserInfosUunum = UserUtils.getUserInfosUunum(getActivity());
        // intiView calls getView(), so it only works here, after onCreateView has returned the
        // inflated layout.
        intiView();
        initBroadCast();
    }

    private void initBroadCast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("changeui");
        // Registered on the hosting activity; onDestroy unregisters it from that same activity.
        getActivity().registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the screen, so the counts and check-in state are
        // reloaded each time, not only at creation.
        myRequest();
        IsCheckIn();
    }

    /**
     * Binds every view and makes this fragment the click listener for each one; any clickable view
     * added here needs a matching case in onClick.
     */
    void intiView() {
        mSimpleDraweeView = (SimpleDraweeView) getView().findViewById(R.id.sdv_head_icon);
        mIv_check_in = (ImageView) getView().findViewById(R.id.iv_check_in);
        mTv_name = (TextView) getView().findViewById(R.id.tv_name);
        mTv_uunum = (TextView) getView().findViewById(R.id.tv_uunum);
        mIv_sex = (ImageView) getView().findViewById(R.id.iv_sex);
        mIv_kind = (ImageView) getView().findViewById(R.id.iv_kind);
        mTv_fs_num = (TextView) getView().findViewById(R.id.tv_fs_num);
        mTv_gz_num = (TextView) getView().findViewById(R.id.tv_gz_num);
        mTv_introduction = (TextView) getView().findViewById(R.id.tv_introduction);

        mTv_fs_num.setOnClickListener(this);
        mTv_gz_num.setOnClickListener(this);
        mIv_check_in.setOnClickListener(this);

        mRl_sign_language = (RelativeLayout) getView().findViewById(R.id.rl_sign_language);
        mRl_sign_language_translation = (RelativeLayout) getView().findViewById(R.id.rl_sign_language_translation);
        mRl_me_dynamic = (RelativeLayout) getView().findViewById(R.id.rl_me_dynamic);
        mRl_me_collection = (RelativeLayout) getView().findViewById(R.id.rl_me_collection);
        mRl_me_integral = (RelativeLayout) getView().findViewById(R.id.rl_me_integral);
        mRl_me_to_code = (RelativeLayout) getView().findViewById(R.id.rl_me_to_code);
        mRl_me_setting = (RelativeLayout) getView().findViewById(R.id.rl_me_setting);
        mRl_me_userinfo = (RelativeLayout) getView().findViewById(R.id.rl_me_userinfo);


        mRl_sign_language.setOnClickListener(this);
        mRl_sign_language_translation.setOnClickListener(this);
        mRl_me_dynamic.setOnClickListener(this);
        mRl_me_collection.setOnClickListener(this);
        mRl_me_integral.setOnClickListener(this);
        mRl_me_setting.setOnClickListener(this);
        mRl_me_userinfo.setOnClickListener(this);
        mRl_me_to_code.setOnClickListener(this);

        updateUserInfo();//刷新用户信息
    }

    /**
     * Prefers the JSON cached under "userinfos" and fetches from the server only when that value
     * is empty. With no cache and no network, nothing is shown or reported. A cached value wins
     * even when the server holds newer data, so the refresh in onActivityResult shows whatever the
     * cache then holds.
     */
    private void updateUserInfo() {
        String userinfos = (String) SPUtils.get(getActivity(), "userinfos", "");
        if (!TextUtils.isEmpty(userinfos)) {
            LoginBean data = new Gson().fromJson(userinfos, LoginBean.class);
            if (data != null) {
                initData(data);
            }
        } else {
            if (Utility.isNetworkAvailable(getActivity())) {
                String userInfosUunum = UserUtils.getUserInfosUunum(getActivity());
                DemoApplication.getMyHttp().getUserInfos(userInfosUunum, new AdapterCallBack<LoginBean>() {
                    @Override
                    public void onSuccess(Response<LoginBean> response) {
                        super.onSuccess(response);
                        String msg = response.getMsg();
                        int msgCode = response.getMsgCode();
                        // msgCode 0 is the only success path; any other code shows the server
                        // message as a toast and leaves the views untouched.
                        if (msgCode == 0) {
                            LoginBean data = response.getData();
                            if (data != null) {
                                initData(data);
                            }
                        } else {
                            ToastTool.showToast(msg);
                        }
                    }
                }, new TypeToken<Response<LoginBean>>() {
                }.getType());
            }
        }
    }

    /**
     * Each view is set only when its field is non-empty, so missing fields keep whatever the
     * layout or an earlier call showed rather than being cleared.
     */
    private void initData(LoginBean data) {
        String usericon = data.getUsericon();

        String nickname = data.getNickname();
        mUserKind = data.getType();
        String sex = data.getSex();
        String brief_introduction = data.getBrief_introduction();
        String uu_num = data.getUu_num();
        if (!TextUtils.isEmpty(uu_num)) {
            mTv_uunum.setText("用户号:" + uu_num);
        }

        if (!TextUtils.isEmpty(usericon)) {
            // The stored icon value is placed after the fixed host and before a fixed image-style
            // query, so it is expected to be a path that starts with its own separator.
            Uri imageUri = Uri.parse("http://app-host.example" + usericon + "?x-oss-process=style/h150_w150");
            mSimpleDraweeView.setImageURI(imageUri);
        }
        if (!TextUtils.isEmpty(nickname)) {
            mTv_name.setText(nickname);
        }
        // Type "1" shows the ting drawable, "0" shows longren, and any other non-empty value shows
        // trans_y.
        if (!TextUtils.isEmpty(mUserKind)) {
            if ("1".equals(mUserKind)) {
                mIv_kind.setImageResource(R.drawable.ting);
            } else if ("0".equals(mUserKind)) {
                mIv_kind.setImageResource(R.drawable.longren);
            } else {
                mIv_kind.setImageResource(R.drawable.trans_y);
            }
        }
        if (!TextUtils.isEmpty(sex)) {
            // Only "0" selects the male drawable; every other non-empty value shows female.
            if ("0".equals(sex)) {
                mIv_sex.setImageResource(R.drawable.male);
            } else {
                mIv_sex.setImageResource(R.drawable.female);
            }
        }
        if (!TextUtils.isEmpty(brief_introduction)) {
            mTv_introduction.setText(brief_introduction);
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches on view id; ids with no case are ignored.
        switch (v.getId()) {
            case R.id.iv_check_in:
                CheckIn();
                break;
            case R.id.tv_fs_num:
                Intent fsIntent = new Intent(getActivity(), FsCommunityGeneralActivity.class);
                // The "value" extra carries the uid from the application instance, not
                // mUserInfosUunum.
                fsIntent.putExtra("value", DemoApplication.getInstance().getUid());
                startActivity(fsIntent);
                break;
            case R.id.tv_gz_num:
                Intent gZintent = new Intent(getActivity(), GzCommunityGeneralActivity.class);
                gZintent.putExtra("value", DemoApplication.getInstance().getUid());
                startActivity(gZintent);
                break;
            case R.id.rl_me_userinfo://修改资料
                if (Utility.isNetworkAvailable(getActivity())) {
                    // Profile editing requires network before it starts; the result comes back
                    // through onActivityResult under MINTICON.
                    startActivityForResult(new Intent(getActivity(), PersionActivity.class), MINTICON);
                } else {
                    ToastTool.showNormalLong(getResources().getString(R.string.network_unavailable));
                }
                break;
            case R.id.rl_sign_language://手语
                Intent intent = new Intent(getActivity(), FingerLanguageActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_sign_language_translation://手语翻译社
                Intent flIntent = new Intent(getActivity().getApplicationContext(), FlsmActivity.class);
                // Types "0" and "1" get the list page. Every other case gets the qualification
                // page, including a null mUserKind before the profile has loaded. Both branches
                // put the same three other extras.
                if ("0".equals(mUserKind)||"1".equals(mUserKind)){
                    String url = "http://app-host.example/listenlives/translatee-translator-list.jhtml";
                    flIntent.putExtra("my_web_url", url);
                    flIntent.putExtra("show_title_what", "nothing");
                    flIntent.putExtra("orderID", "");
                    flIntent.putExtra("showRight", "showRight");
                }else {
                    String url = "http://app-host.example/listenlives/translator-signing-qualification.jhtml";
                    flIntent.putExtra("my_web_url", url);
                    flIntent.putExtra("show_title_what", "nothing");
                    flIntent.putExtra("orderID", "");
                    flIntent.putExtra("showRight", "showRight");
                }
                startActivity(flIntent);
                break;
            case R.id.rl_me_dynamic://动态（个人中心）
                Intent intentDy = new Intent(getActivity(), UserInfoDetailsActivity.class);
                // Passes the uid under the "uunum" key and starts the activity from the host
                // activity rather than from the fragment.
                intentDy.putExtra("uunum", DemoApplication.getInstance().getUid());
                getActivity().startActivity(intentDy);
                break;
            case R.id.rl_me_collection://我的收藏
                startActivity(new Intent(getActivity(), ScCommunityGeneralActivity.class));
                break;
            case R.id.rl_me_integral://我的积分
                startActivity(new Intent(getActivity(), MyScoresActivity.class));
                break;
            case R.id.rl_me_setting://设置
                // Request code 9527 has no branch in onActivityResult, so the settings result only
                // reaches the superclass.
                startActivityForResult(new Intent(getActivity(), SettingActivity.class), 9527);
                break;
            case R.id.rl_me_to_code://我的二维码
                startActivity(new Intent(getActivity(), MyToCodeActivity.class));
                break;
        }
    }

    /**
     * Disables the button before the request so that taps during the call do nothing. Success with
     * data, or code 420, keeps it disabled with the signed-in drawable. Other codes, failures and
     * missing network re-enable it. Code 0 with null data leaves it disabled without changing the
     * drawable.
     */
    private void CheckIn() { //签到接口
        if (Utility.isNetworkAvailable(getActivity())) {
            mIv_check_in.setEnabled(false);
            // The progress dialog is dismissed in both onSuccess and onFailure, so it closes
            // whichever way the request ends.
            final CustomProgress alertDialog = CustomProgress.show(getActivity(), getActivity().getResources().getString(com.chad.library.R.string.loading), false, null);
            DemoApplication.getMyHttp().getCheckInSignIn(mUserInfosUunum, new AdapterCallBack<CheckInBean>() {
                @Override
                public void onSuccess(Response<CheckInBean> response) {
                    super.onSuccess(response);
                    int msgCode = response.getMsgCode();
                    String msg = response.getMsg();
                    alertDialog.dismiss();
                    switch (msgCode) {
                        case 0:
                            CheckInBean data = response.getData();
                            if (data != null) {
                                showDialog(data);
                                mIv_check_in.setEnabled(false);
                                mIv_check_in.setBackgroundResource(R.drawable.me_icon_have_sign_in);
                            }
                            break;
                        // Code 420 is treated like a success for the button: the user is told the
                        // check-in is already done, and the button stays disabled.
                        case 420:
                            ToastTool.showToast("已经签过到");
                            mIv_check_in.setEnabled(false);
                            mIv_check_in.setBackgroundResource(R.drawable.me_icon_have_sign_in);
                            break;
                        default:
                            ToastTool.showToast(msg);
                            mIv_check_in.setEnabled(true);
                            break;
                    }
                }

                @Override
                public void onFailure(Object errorEvent) {
                    super.onFailure(errorEvent);
                    ToastTool.showToast(mIv_check_in.getResources().getString(R.string.network_unavailable));
                    mIv_check_in.setEnabled(true);
                    alertDialog.dismiss();
                }
            }, new TypeToken<Response<CheckInBean>>() {
            }.getType());
        } else {
            ToastTool.showToast(getResources().getString(R.string.network_unavailable));
            mIv_check_in.setEnabled(true);
        }
    }

    /**
     * Shows the credits earned now and the next credit value from the check-in response; the close
     * icon is the only dismiss action wired here.
     */
    private void showDialog(CheckInBean data) {
        View dialogView = View.inflate(getActivity(), R.layout.check_in_success_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.dialog_check_in).create();
        dialog.setView(dialogView);
        // show() must come first, because the window content is then replaced and the text views
        // are looked up in that window rather than in dialogView.
        dialog.show();
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.check_in_success_dialog);
        TextView tv_today_credit = (TextView) window.findViewById(R.id.tv_today_credit);
        TextView tv_tomorrow_credit = (TextView) window.findViewById(R.id.tv_tomorrow_credit);
        ImageView iv_close_dialog = (ImageView) window.findViewById(R.id.iv_close_dialog);

        tv_today_credit.setText("本次获得" + data.getCredits() + "积分");
        tv_tomorrow_credit.setText("明天连续签到可获得" + data.getNext() + "积分");

        iv_close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The refresh runs for any resultCode, including a cancel, and the call still reaches the
        // superclass afterwards.
        if (requestCode == MINTICON) {
            onRefreshView();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onRefreshView() {
        updateUserInfo();
    }

    /**
     * Failure does nothing beyond the superclass call, so on error the counts keep their previous
     * text.
     */
    private void myRequest() {
        DemoApplication.getMyHttp().getUserManyNum(mUserInfosUunum, new AdapterCallBack<MeManyNumBean>() {
            @Override
            public void onSuccess(Response<MeManyNumBean> response) {
                super.onSuccess(response);
                int msgCode = response.getMsgCode();
                if (msgCode == 0) {
                    MeManyNumBean data = response.getData();
                    if (data != null) {
                        socialFollowerNum = data.getFensiNum();
                        socialFollowingNum = data.getGuanzhuNum();
                        // Each count is shown as the string received, after a fixed label.
                        mTv_fs_num.setText("粉丝 " + socialFollowerNum);
                        mTv_gz_num.setText("关注 " + socialFollowingNum);
                    }
                }
            }

            @Override
            public void onFailure(Object errorEvent) {
                super.onFailure(errorEvent);
            }
        }, new TypeToken<Response<MeManyNumBean>>() {
        }.getType());
    }

    /**
     * A getIsSignIn value of 0 enables the button with the sign-in drawable; any other value
     * disables it with the signed-in drawable. A non-zero msgCode or null data leaves the button
     * as it was.
     */
    private void IsCheckIn() { //判断是否签到
        DemoApplication.getMyHttp().getIsCheckIn(mUserInfosUunum, new AdapterCallBack<IntegralCheckInBean>() {
            @Override
            public void onSuccess(Response<IntegralCheckInBean> response) {
                super.onSuccess(response);
                int msgCode = response.getMsgCode();
                if (msgCode == 0) {
                    IntegralCheckInBean data = response.getData();
                    if (data != null) {
                        if (data.getIsSignIn() == 0) {
                            mIv_check_in.setBackgroundResource(R.drawable.me_icon_sign_in);
                            mIv_check_in.setEnabled(true);
                        } else {
                            mIv_check_in.setBackgroundResource(R.drawable.me_icon_have_sign_in);
                            mIv_check_in.setEnabled(false);
                        }
                    }
                }
            }
        }, new TypeToken<Response<IntegralCheckInBean>>() {
        }.getType());
    }

    /**
     * Kept in a field so that the instance registered in initBroadCast is the same one
     * unregistered in onDestroy. A "changeui" broadcast reloads only the counts, not the profile
     * or the check-in state.
     */
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("changeui".equals(intent.getAction())) {
                myRequest();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch logs any exception instead of letting it escape from onDestroy.
        try {
            getActivity().unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
