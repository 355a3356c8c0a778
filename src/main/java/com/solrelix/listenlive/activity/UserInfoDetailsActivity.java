/*
 * Shows one user's profile, chosen by the "uunum" intent extra, in a collapsing header above three
 * tab pages. From here the viewer can follow or unfollow, send a contact request or open a chat,
 * and on their own profile can replace the header background image. onCreate binds the views and
 * calls loadData, which stores the response in mData and draws it with ShowView. onStart refreshes
 * the two counters through myRequest and patches mData if it has already arrived. Follow changes
 * update mData in place and post the new state on the default EventBus, and several click handlers
 * check mData for null so they do nothing until a load has succeeded.
 */
package com.solrelix.listenlive.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvero.live.R;
import com.solrelix.listenlive.adapter.signlanguage.CommonTabPagerAdapter;
import com.solrelix.listenlive.bean.FrendsUserBean;
import com.solrelix.listenlive.bean.MeManyNumBean;
import com.solrelix.listenlive.bean.UserInfoDatailsListBean;
import com.solrelix.listenlive.bean.UserInfoDtailsWrapBean;
import com.solrelix.listenlive.fragment.UserInfosContentFragment;
import com.solrelix.listenlive.fragment.UserInfosPhotoFragment;
import com.solrelix.listenlive.fragment.UserInfosTopicFragment;
import com.solrelix.listenlive.receiver.evenbus.FriendsEvenBusNotifyMessage;
import com.solrelix.listenlive.utils.CustomProgress;
import com.solrelix.listenlive.utils.ToastTool;
import com.solrelix.listenlive.widget.MyDialog;
import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.exceptions.EaseMobException;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 用户个人信息界面
 *
 */
public class UserInfoDetailsActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private AppBarLayout appbar;
    private TabLayout tabLayout;
    private ViewPager viewpager;
    private RelativeLayout mRl_head_title;
    private SimpleDraweeView mSimpleDraweeView;
    private TextView mTv_user_nickname;
    private TextView mTv_user_num;
    private TextView mTv_personal_profile;
    private ImageView mIv_kind_user_as;
    private ImageView mIv_sex_user_as;
    private TextView mTv_gz_num;
    private TextView mTv_fs_num;
    /**
     * Page size sent as a string to getSoicalsByUunum, together with the page id that loadData
     * receives.
     */
    private String pageSize = "10";
    private LinearLayout mLl_userinfo_gz;
    private LinearLayout mLl_userinfo_fs;
    /**
     * Latest payload from loadData. It is null until the first response, and is changed in place
     * by myRequest and by the follow handlers, so later taps see the updated attention flag and
     * counts.
     */
    private UserInfoDtailsWrapBean mData;
    private SimpleDraweeView mSdv_userinfo_bg;
    private ImageView mIv_add_gz;
    private ImageView mIv_add_frends;
    private LinearLayout mLl_frends_all;
    // 修改信息
    private LinearLayout mLl_edit_info;
    /**
     * Id of the profile being viewed, read once from the intent in onCreate. It is used by every
     * request, passed to the tab fragments, looked up in the friend map and used as the chat
     * target.
     */
    private String uunum;
    // 最后访问时间
    private long mAccessTime;
    /**
     * Refers to this activity itself and is used as the context for the add-contact dialog and its
     * progress dialog.
     */
    Context myContext = UserInfoDetailsActivity.this;
    private ProgressDialog progressDialog;
    private ImageView mIv_chat_frends;
    /**
     * Set by ShowView from the application's friend map when another user's profile is shown, and
     * read by the chat click. If the friend map is null it keeps its previous value, which starts
     * as false.
     */
    private boolean mIsFriends;
    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    /**
     * Compressed paths from the last picker result. Only the first entry is ever uploaded.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private CommonTabPagerAdapter adapter;
    /**
     * Tab titles; their order matches the fragment indexes 0, 1 and 2 handled in getFragment.
     */
    private static final String[] STRINGTITLE = { "动态", "相册", "话题" };
    private List<String> mDataList = Arrays.asList(STRINGTITLE);
    private UserInfosContentFragment mUserInfosContentFragment;
    private UserInfosPhotoFragment mUserInfosPhotoFragment;
    private UserInfosTopicFragment mUserInfosTopicFragment;
    /**
     * Each tab fragment is added here once, at the moment getFragment first creates it.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userinfos_details_activity);
        // uunum must be read before intiView, because getFragment passes it to each fragment, and
        // before loadData, which sends it. The first load uses page id "0", the same id that is
        // reused after a background upload.
        uunum = getIntent().getStringExtra("uunum");
        intiView();
        loadData("0");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including returns from other screens, so the counters are fetched
        // again each time. It can finish before loadData answers, which is why myRequest only
        // writes into mData when it exists.
        myRequest();
    }

    private void myRequest() {
        // Fetches the two counters for uunum. With msgCode 0 and data present, the strings are
        // shown as they are and, if mData exists, parsed into it. A later follow then counts from
        // that value: a fensiNum of "12" is stored as 12, and a follow shows 13. Other msgCodes
        // leave the views unchanged.
        DemoApplication.getMyHttp().getUserManyNum(uunum, new AdapterCallBack<MeManyNumBean>() {
            @Override
            public void onSuccess(Response<MeManyNumBean> response) {
                super.onSuccess(response);
                int msgCode = response.getMsgCode();
                if (msgCode==0){
                    MeManyNumBean data = response.getData();
                    if (data!=null){
                        String fensiNum = data.getFensiNum();
                        String guanzhuNum = data.getGuanzhuNum();
                        if(mData!=null) {
                            mData.setFensiNum(Integer.parseInt(fensiNum));
                            mData.setGuanZhuNum(Integer.parseInt(guanzhuNum));
                        }
                        mTv_fs_num.setText(fensiNum);
                        mTv_gz_num.setText(guanzhuNum);
                    }
                }
            }

        }, new TypeToken<Response<MeManyNumBean>>() {
        }.getType());
    }

    @Override
    public void back(View v) {
        super.back(v);
        // Closes the screen after the base class has handled the back action.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen. The event is still passed on to the superclass
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void intiView() {
        initHeadView();
    }

    /**
     * Binds the header views, registers click listeners and builds the three-tab pager. The
     * activity is the listener for the avatar, both counter rows and the add and chat icons. The
     * follow icon also gets this listener here, but ShowView replaces it with its own on every
     * render.
     */
    private void initHeadView() {
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbar);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);// 返回键显示
        getSupportActionBar().setHomeButtonEnabled(true);// 设置返回键可用
        // The alpha byte 00 makes the expanded title transparent, so the nickname is only visible
        // in the collapsed toolbar.
        collapsingToolbar.setExpandedTitleColor(Color.parseColor("#00ffffff"));// 设置还没收缩时状态下字体颜色
        collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);// 设置收缩后Toolbar上字体的颜色
        mRl_head_title = (RelativeLayout) findViewById(R.id.rl_head_title);
        mSdv_userinfo_bg = (SimpleDraweeView) findViewById(R.id.sdv_userinfo_bg);
        mSimpleDraweeView = (SimpleDraweeView) findViewById(R.id.sdv_head_icon_someone);
        mTv_user_nickname = (TextView) findViewById(R.id.tv_user_nickname);
        mTv_user_num = (TextView) findViewById(R.id.tv_user_num);
        mTv_personal_profile = (TextView) findViewById(R.id.tv_personal_profile);
        mIv_kind_user_as = (ImageView) findViewById(R.id.iv_kind_user_as);
        mIv_sex_user_as = (ImageView) findViewById(R.id.iv_sex_user_as);
        mLl_userinfo_gz = (LinearLayout) findViewById(R.id.ll_userinfo_gz);
        mLl_userinfo_fs = (LinearLayout) findViewById(R.id.ll_userinfo_fs);
        mLl_frends_all = (LinearLayout) findViewById(R.id.ll_frends_all);
        mLl_edit_info = (LinearLayout) findViewById(R.id.ll_edit_info);
        mTv_gz_num = (TextView) findViewById(R.id.tv_gz_num);
        mTv_fs_num = (TextView) findViewById(R.id.tv_fs_num);
        mIv_add_gz = (ImageView) findViewById(R.id.iv_add_gz);
        mIv_add_frends = (ImageView) findViewById(R.id.iv_add_frends);
        mIv_chat_frends = (ImageView) findViewById(R.id.iv_chat_frends);
        mIv_chat_frends.setOnClickListener(this);
        mIv_add_gz.setOnClickListener(this);
        mIv_add_frends.setOnClickListener(this);
        mLl_userinfo_gz.setOnClickListener(this);
        mLl_userinfo_fs.setOnClickListener(this);
        mSimpleDraweeView.setOnClickListener(this);
        // The title area opens the background pop-up only on the user's own profile, that is, when
        // the logged-in uid equals the loaded uunum. Before the first load it does nothing.
        mRl_head_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mData!=null) {
                    if(DemoApplication.getInstance().getUid().equals(mData.getUunum())) {
                        showPop(v);
                    }
                }
            }
        });
        // Three pages with the mDataList titles. The fragments are not passed in; the adapter asks
        // the listener below for each index.
        adapter = new CommonTabPagerAdapter(getSupportFragmentManager(), 3, mDataList, this);
        adapter.setListener(new CommonTabPagerAdapter.TabPagerListener() {

            @Override
            public Fragment getFragment(int index) {
                Fragment f = null;
                if(index==0){
                    if (mUserInfosContentFragment==null){
                        mUserInfosContentFragment = mUserInfosContentFragment.newInstance(uunum);
                        mFragmentList.add(mUserInfosContentFragment);
                    }
                    f = mUserInfosContentFragment;
                }else if(index==1){
                    if (mUserInfosPhotoFragment==null){
                        mUserInfosPhotoFragment = mUserInfosPhotoFragment.newInstance(uunum);
                        mFragmentList.add(mUserInfosPhotoFragment);
                    }
                    f = mUserInfosPhotoFragment;
                }else{
                    if (mUserInfosTopicFragment==null){
                        mUserInfosTopicFragment = mUserInfosTopicFragment.newInstance(uunum);
                        mFragmentList.add(mUserInfosTopicFragment);
                    }
                    f = mUserInfosTopicFragment;
                }
                return f;
            }
        });
        viewpager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps all of them attached once created, so switching
        // tabs does not rebuild them.
        viewpager.setOffscreenPageLimit(3);// 设置最多加载几页面
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);//设置tablayout的排列方式  可以用来布局tablayout是否可以滚动   这里是不可以的
    }
    // dp转换成px
    public static int dip2px(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Multiplies by the display density and adds 0.5 before truncating, which rounds to the
        // nearest pixel. For example, 10 at density 2.75 gives 27.5 + 0.5 = 28.0, so the result is
        // 28.
        return (int) (pxValue * scale + 0.5f);
    }
    private void loadData(String pageID) {
        // A loading dialog is shown before the request and cancelled first on every response path.
        final CustomProgress show = CustomProgress.show(this, getResources().getString(com.chad.library.R.string.loading), false, null);
        // Asks for page pageID of uunum's social data, sending the viewer's uid and an empty
        // string as further arguments. msgCode 0 and 5 are handled the same way: store the
        // payload, copy its access time and render it. Any other code toasts the server message,
        // and a transport failure toasts the network hint.
        DemoApplication.getMyHttp().getSoicalsByUunum(pageID, pageSize, uunum, DemoApplication.getInstance().getUid(), "", new AdapterCallBack<UserInfoDtailsWrapBean>() {
            @Override
            public void onSuccess(Response<UserInfoDtailsWrapBean> response) {
                super.onSuccess(response);
                show.cancel();
                int msgCode = response.getMsgCode();
                String msg = response.getMsg();
                switch (msgCode) {
                    case 0:
                        // mData is replaced even when the payload is null. The null-guarded clicks
                        // then do nothing until a later load returns data.
                        mData = response.getData();
                        if(mData!=null) {
                            mAccessTime = mData.getAccessTime();
                            ShowView(mData);
                        }
                        break;
                    case 5:
                        mData = response.getData();
                        if (mData!= null) {
                            mAccessTime = mData.getAccessTime();
                            ShowView(mData);
                        }
                        break;
                    default:
                        ToastTool.showNormalShort(msg);
                        break;
                }
            }

            @Override
            public void onFailure(Object error) {
                super.onFailure(error);
                show.cancel();
                ToastTool.showNormalShort(R.string.Check_network);
            }
        }, new TypeToken<Response<UserInfoDtailsWrapBean>>() {
        }.getType());

    }

    /**
     * Fills the header from the payload and decides which action icons are visible. The avatar is
     * requested with a fixed resize style parameter appended, while the background is loaded from
     * a fixed folder path further down.
     */
    private void ShowView(final UserInfoDtailsWrapBean data) {
        Uri mUri = Uri.parse("http://images.example" + data.getUsericon() + "?x-oss-process=style/h150_w150");
        mSimpleDraweeView.setImageURI(mUri);
        mTv_user_nickname.setText(data.getNickname());
        setTitle(data.getNickname());
        collapsingToolbar.setTitle(data.getNickname());
        mTv_user_num.setText("用户号:" + data.getUunum());
        mTv_personal_profile.setText(data.getBrief_introduction());

        // Sex "0" shows the male icon. Any other value, including null, shows the female one.
        if ("0".equals(data.getSex())) {
            mIv_sex_user_as.setImageResource(R.drawable.male);
        } else {
            mIv_sex_user_as.setImageResource(R.drawable.female);
        }
        // Type "1", type "0" and every other value each map to a different badge.
        if ("1".equals(data.getType())) {
            mIv_kind_user_as.setImageResource(R.drawable.ting);
        } else if ("0".equals(data.getType())) {
            mIv_kind_user_as.setImageResource(R.drawable.longren);
        } else {
            mIv_kind_user_as.setImageResource(R.drawable.trans_y);
        }

        String myUnum = DemoApplication.getInstance().getUid();
        // The payload's uunum is turned into a string before the comparison, so a null uunum
        // becomes "null" and is treated as another user.
        if (myUnum.equals(""+data.getUunum())){// 自己的信息，不能添加关注和加朋友
            mLl_frends_all.setVisibility(View.GONE);
            mIv_add_gz.setVisibility(View.GONE);
            mIv_add_frends.setVisibility(View.GONE);
            mIv_chat_frends.setVisibility(View.GONE);
        }else{ // 不是自己的信息，可以添加关注和加朋友
            mIv_add_gz.setVisibility(View.VISIBLE);
            mIv_add_frends.setVisibility(View.VISIBLE);
            if(data.isAttention()){
                mIv_add_gz.setBackgroundResource(R.drawable.dongtai_button_yifollow_hover);
            }else{
                mIv_add_gz.setBackgroundResource(R.drawable.dongtai_button_follow_hover);
            }
            // 判断是否是好友
            Map<String, FrendsUserBean> friendMap = DemoApplication.getInstance().getFriendsUserMap();
            // If the friend map is null, neither branch runs. The add icon stays visible from the
            // line above, the chat icon keeps whatever visibility it had, and mIsFriends is left
            // unchanged.
            if (null!=friendMap){// 有朋友集合
                mIsFriends = friendMap.containsKey(uunum);// 是否是好友
                // A friend sees only the chat icon; the add icon is hidden and also disabled.
                if(mIsFriends){// 是好友就隐藏添加按钮，显示聊天按钮
                    mIv_add_frends.setVisibility(View.GONE);
                    mIv_add_frends.setEnabled(false);
                    mIv_add_frends.setBackgroundResource(R.drawable.dongtai_button_friend_down);
                    // 聊天按钮
                    mIv_chat_frends.setVisibility(View.VISIBLE);
                }else{
                    // allowPrivateChat 0 means non-friends get the add icon and no chat icon. Any
                    // other value hides add and shows chat, because the chat click then opens the
                    // chat directly.
                    if (data.getAllowPrivateChat()==0){
                        mIv_add_frends.setVisibility(View.VISIBLE);
                        mIv_add_frends.setEnabled(true);
                        mIv_add_frends.setBackgroundResource(R.drawable.dongtai_button_friends);
                        mIv_chat_frends.setVisibility(View.GONE);
                    } else{
                        mIv_add_frends.setVisibility(View.GONE);
                        mIv_add_frends.setEnabled(true);
                        mIv_add_frends.setBackgroundResource(R.drawable.dongtai_button_friends);
                        mIv_chat_frends.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // Set on each render, replacing the listener from initHeadView. It captures this payload,
        // so after a reload it acts on the new mData. The attention flag chooses between unfollow
        // and follow, and each call flips the flag on success, so repeated taps alternate.
        mIv_add_gz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(data.isAttention()){// 当前已经关注
                    cancleAttentionDynamic(data);// 取消关注
                }else{
                    attentionDynamic(data);
                }
            }
        });
        Uri uri = Uri.parse("http://images.example/listenlives/" + data.getBackImage());
        // ImageView.setAlpha(int) takes 0 to 255, so 160 draws the background at about 63%
        // opacity.
        mSdv_userinfo_bg.setAlpha(160);
        mSdv_userinfo_bg.setImageURI(uri);
        // These values come from the payload and may be overwritten again by myRequest when its
        // answer arrives later.
        mTv_fs_num.setText("" + data.getFensiNum());
        mTv_gz_num.setText("" + data.getGuanZhuNum());
        List<UserInfoDatailsListBean> mlist = data.getSocialList();
        // Only a non-empty social list is handed to the content fragment, together with this
        // load's access time. An empty page leaves the fragment's list as it was.
        if (null!=mlist&&mlist.size()>0){
            mUserInfosContentFragment.setList(mlist, mAccessTime);
        }
    }
    // 取消关注
    private void cancleAttentionDynamic(final UserInfoDtailsWrapBean data) {
        // Sends the unfollow for the payload's uunum on behalf of the logged-in uid. On msgCode 0
        // it clears the flag and lowers the local fensiNum by one instead of fetching it again, so
        // 13 becomes 12. It then swaps the icon and posts the event. Otherwise the server message
        // is toasted and nothing changes.
        String unum = data.getUunum();
        final CustomProgress show = CustomProgress.show(UserInfoDetailsActivity.this, getResources().getString(com.chad.library.R.string.loading), false, null);
        DemoApplication.getMyHttp().getFriendsAttentionCancle(unum, DemoApplication.getInstance().getUid(), new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                show.cancel();
                String msg = response.getMsg();
                int msgCode = response.getMsgCode();
                if (msgCode!=0){
                    ToastTool.showToast(msg);
                }else{
                    ToastTool.showToast("取消关注成功");
                    data.setAttention(false);
                    int fensiNum = data.getFensiNum();
                    data.setFensiNum(fensiNum-1);
                    mTv_fs_num.setText(""+data.getFensiNum());
                    mIv_add_gz.setBackgroundResource(R.drawable.dongtai_button_follow_hover);
                    sendBroast(data);// 发送广播
                }
            }

            @Override
            public void onFailure(Object error) {
                super.onFailure(error);
                show.cancel();
                ToastTool.showNormalShort(R.string.Check_network);
            }
        }, new TypeToken<Response<Object>>() {
        }.getType());
    }

    private void attentionDynamic(final UserInfoDtailsWrapBean data) {
        // Same path as the unfollow, in the other direction. On msgCode 0 it sets the flag, adds
        // one to fensiNum (12 becomes 13), shows the followed icon and posts the event. The count
        // is changed locally, so it stays as computed here until onStart calls myRequest again.
        String unum = data.getUunum();
        final CustomProgress show = CustomProgress.show(UserInfoDetailsActivity.this, getResources().getString(com.chad.library.R.string.loading), false, null);
        DemoApplication.getMyHttp().getFriendsAttention(unum, DemoApplication.getInstance().getUid(), new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                show.cancel();
                String msg = response.getMsg();
                int msgCode = response.getMsgCode();
                if (msgCode!=0){
                    ToastTool.showToast(msg);
                }else{
                    ToastTool.showToast("关注成功");
                    data.setAttention(true);
                    int count = data.getFensiNum();
                    data.setFensiNum(count+1);
                    mTv_fs_num.setText(""+data.getFensiNum());
                    mIv_add_gz.setBackgroundResource(R.drawable.dongtai_button_yifollow_hover);
                    sendBroast(data);// 发送广播
                }
            }

            @Override
            public void onFailure(Object error) {
                super.onFailure(error);
                show.cancel();
                ToastTool.showNormalShort(R.string.Check_network);
            }
        },new TypeToken<Response<Object>>() {
        }.getType());
    }
    private void sendBroast(UserInfoDtailsWrapBean data){
        // Posts type "2", the new attention state and the uunum on the default EventBus so that
        // subscribers can update their own state. It is only called after a follow change has
        // succeeded.
        EventBus.getDefault().post(new FriendsEvenBusNotifyMessage("2", data.isAttention(),data.getUunum()));
    }
    @Override
    public void onClick(View v) {
        // Handles the clicks registered in initHeadView. The follow icon has no case here, because
        // ShowView gives it its own listener.
        switch (v.getId()) {
            case R.id.sdv_head_icon_someone:
                if (mData!=null) {
                    // Opens the enlarged avatar screen, passing the raw usericon value rather than
                    // the resized URL built in ShowView.
                    Intent intent = new Intent(mActivity, EnlargeImageActivity.class);
                    intent.putExtra("usericon", mData.getUsericon());
                    startActivity(intent);
                }
                break;
            case R.id.ll_userinfo_gz:// 主动跳转关注列表
                // The counter rows only navigate when a payload with a non-empty uunum is loaded;
                // otherwise they show a toast and return.
                if (mData == null || TextUtils.isEmpty(mData.getUunum()) || mData.getUunum() == null) {
                    ToastTool.showToast("用户编号不能为空");
                    return;
                } else {
                    showActivity(GzCommunityGeneralActivity.class, mData.getUunum());
                }
                break;
            case R.id.ll_userinfo_fs:// 主动跳转粉丝列表
                if (mData == null || TextUtils.isEmpty(mData.getUunum()) || mData.getUunum() == null) {
                    ToastTool.showToast("用户编号不能为空");
                    return;
                } else {
                    showActivity(FsCommunityGeneralActivity.class, mData.getUunum());
                }
                break;
            case R.id.iv_add_frends:
                // Only reachable when the add icon is visible, which per ShowView means a
                // non-friend whose allowPrivateChat is 0.
                addFrends();
                break;
            case R.id.iv_chat_frends:// 聊天
                // This checks the viewed profile's chat setting, as ShowView does. With 0, only
                // friends can open a chat; everyone else gets the dialog.
                if(mData.getAllowPrivateChat()==0){
                    if(mIsFriends){// 是好友
                        Intent intent = new Intent(UserInfoDetailsActivity.this, ChatActivity.class);
                        intent.putExtra("userId", uunum);
                        startActivity(intent);
                        // The chat screen replaces this one, so going back from the chat does not
                        // return to this profile.
                        finish();
                    }else{
                        showLoginDialog();
                    }
                }else{
                    Intent intent = new Intent(UserInfoDetailsActivity.this, ChatActivity.class);
                    intent.putExtra("userId", uunum);
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }
    // 返回键返回
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow enabled in initHeadView closes the screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showLoginDialog() {
        View inflate = getLayoutInflater().inflate(R.layout.setting_chat_dialog, null);
        // Shows the notice from setting_chat_dialog. It is made non-cancelable, so its OK button
        // is the way to close it.
        final MyDialog builder = new MyDialog(UserInfoDetailsActivity.this, 0, 0, inflate,
                R.style.DialogTheme);
        builder.setCancelable(false);
        builder.show();
        inflate.findViewById(R.id.umeng_update_id_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.cancel();
            }
        });
    }

    /**
     * 添加朋友
     */
    private void addFrends() {
        // Builds a dialog with a reason field. Send shows a progress dialog, closes the input
        // dialog and runs addContact with uunum and the trimmed reason on the application's thread
        // pool. The result toast and the dismissal of the progress dialog are posted back to the
        // UI thread.
        View alertDialogView1 = View.inflate(myContext, R.layout.alert_dialog_add_new, null);
        final TextView tvSend = (TextView) alertDialogView1.findViewById(R.id.tv1);
        TextView tvCancel = (TextView) alertDialogView1.findViewById(R.id.tv2);
        final EditText etEditText = (EditText) alertDialogView1.findViewById(R.id.et);
        AlertDialog.Builder builder2 = new AlertDialog.Builder(myContext, AlertDialog.THEME_HOLO_LIGHT);
        builder2.setView(alertDialogView1);
        final AlertDialog dialog = builder2.create();
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new progress dialog is created for each send and stored in the field, which
                // the worker's callbacks then dismiss.
                progressDialog = new ProgressDialog(myContext);
                String stri = getResources().getString(R.string.Is_sending_a_request);
                progressDialog.setMessage(stri);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                DemoApplication.getThreadPoolProxy().execute(new Runnable() {
                    @Override
                    public void run() {
                        final String reason = etEditText.getText().toString().trim();
                        try {
                            // addContact reports failure by throwing EaseMobException, which leads
                            // to the error toast below; reaching the next line means the request
                            // was sent.
                            EMContactManager.getInstance().addContact(uunum, reason);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    ToastTool.showNormalShort(R.string.send_successful);
                                }
                            });
                        } catch (final EaseMobException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    ToastTool.showNormalShort("2131624011" + e.getMessage());
                                }
                            });
                        }
                    }
                });
                // Runs right after the task is queued. The progress dialog stays up until the
                // worker reports back.
                dialog.dismiss();

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    private void showPop(View v) {
        // Builds a bottom pop-up with width -1 (MATCH_PARENT) and height -2 (WRAP_CONTENT). The
        // empty BitmapDrawable background, together with focusable and outside-touchable, lets an
        // outside tap or the back key close it. Save clears earlier paths and opens the picker;
        // tapping the parent area or cancel only closes the pop-up.
        pop = new PopupWindow(UserInfoDetailsActivity.this);
        View view = getLayoutInflater().inflate(R.layout.item_popwindows_set_background, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(-1);
        pop.setHeight(-2);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view.findViewById(R.id.item_save);
        Button bt3 = (Button) view.findViewById(R.id.item_cancel);
        parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
                imagePaths.clear();
                // MULTIPLE mode capped at one image, with gif off. The result arrives in
                // onActivityResult with CHOOSE_REQUEST.
                initPhoto(PictureMimeType.ofImage(), PictureConfig.MULTIPLE, false, 1);
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the picker's CHOOSE_REQUEST is handled. Because the picker is set
        // to compress, getCompressPath is collected for each item. The first path is compressed
        // again with Luban and uploaded as the logged-in user's background.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // 例如 LocalMedia 里面返回三种path
                // 1.media.getPath(); 为原图path
                // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
                ArrayList<String> mList = new ArrayList<>();
                for (LocalMedia localMedia : selectList) {
                    mList.add(localMedia.getCompressPath());
                }
                // Replaces any earlier picks instead of adding to them.
                imagePaths.clear();
                imagePaths.addAll(mList);
                // An empty selection skips the upload and never shows the uploading dialog.
                if (imagePaths.size() > 0) {
                    String path = imagePaths.get(0);
                    final CustomProgress show = CustomProgress.show(UserInfoDetailsActivity.this, getResources().getString(R.string.uploading), false, null);
                    // The picked file is compressed again before upload. The progress dialog is
                    // closed in the upload callbacks or when compression fails.
                    Luban.with(this)
                            .load(path)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                     updateImage(file);
                                }

                                private void updateImage(File file) {
                                    // Uploads for the logged-in uid, not for uunum; the pop-up
                                    // that leads here only opens when the two are equal. On
                                    // msgCode 0 the profile is loaded again from page "0", so
                                    // ShowView draws the new background.
                                    DemoApplication.getMyHttp().setBackgroundImage(file, DemoApplication.getInstance().getUid(), "", new AdapterCallBack<Object>() {
                                        @Override
                                        public void onSuccess(Response<Object> response) {
                                            super.onSuccess(response);
                                            int msgCode = response.getMsgCode();
                                            String msg = response.getMsg();
                                            // The uploading dialog is closed before branching, so
                                            // the reload's own loading dialog appears after it.
                                            show.cancel();
                                            if (msgCode != 0) {
                                                ToastTool.showToast(msg);
                                            } else {
                                                loadData("0");
                                            }
                                        }

                                        @Override
                                        public void onFailure(Object error) {
                                            super.onFailure(error);
                                            show.cancel();
                                            ToastTool.showNormalShort(R.string.Check_network);
                                        }

                                        @Override
                                        public void cancel() {
                                            // Only passes the call on to the base class.
                                            super.cancel();
                                        }

                                    }, new TypeToken<Response<Object>>() {
                                    }.getType());
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A compression error closes the uploading dialog without
                                    // uploading anything.
                                    show.cancel();
                                    ToastTool.showNormalShort("压缩图片上传失败..");
                                }
                            }).launch();
                }
            }
        }
    }
    /**
     * 选择图片的配置
     *
     * @param mimeType       媒体类型，如 PictureMimeType.ofImage()
     * @param selectionMode  选择图片的类型，多选还是单选 PictureConfig.MULTIPLE 或
     *                       PictureConfig.SINGLE
     * @param isGif          是否支持选择gif格式
     * @param maxSelectCount 最大选择图片的数量
     */
    private void initPhoto(int mimeType, int selectionMode, boolean isGif, int maxSelectCount) {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(mimeType)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(maxSelectCount)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(selectionMode)// 多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(16, 9)// 裁剪比例
                .hideBottomControls(false)// 是否显示uCrop工具栏
                .isGif(isGif)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .openClickSound(false)// 是否开启点击声音
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .videoMaxSecond(15)
                .videoMinSecond(3)
                .recordVideoSecond(15)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }
}
