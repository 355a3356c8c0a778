/*
 * Shows a topic page for the "topic" extra: a header with counts, a cover and a follow button,
 * above two tabs (主页 and 相册) whose fragments the pager adapter creates on first request. onCreate
 * builds the views and pager first; initData then fetches a TopicLabelWrapBean, keeps it in mData,
 * and showView fills the header and passes the topic data to both fragments. The follow button
 * calls attentionTopic, which flips mAttentionStatic on success and posts a
 * TopicFansNumberListter. This activity subscribes to that event and adjusts the fan count in
 * mData and on screen. mAttentionStatic "0" means followed.
 */
package com.solrelix.listenlive.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvero.live.R;
import com.solrelix.listenlive.adapter.signlanguage.CommonTabPagerAdapter;
import com.solrelix.listenlive.bean.LiveFriendsFragmentBean;
import com.solrelix.listenlive.bean.TopicLabelWrapBean;
import com.solrelix.listenlive.fragment.TopicContentFragment;
import com.solrelix.listenlive.fragment.TopicPhotoFragment;
import com.solrelix.listenlive.receiver.evenbus.TopicFansNumberListter;
import com.solrelix.listenlive.utils.CustomProgress;
import com.solrelix.listenlive.utils.ToastTool;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.UserUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicSocialActivity extends BaseActivity implements View.OnClickListener {

    private CollapsingToolbarLayout collapsingToolbar;
    /**
     * Tab titles; their order matches positions 0 and 1 in getFragment.
     */
    private static final String[] STRINGTITLE = {"主页", "相册"};
    /**
     * Each fragment is added once, when getFragment first creates it.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mDataList = Arrays.asList(STRINGTITLE);
    private TabLayout tabLayout;
    private ViewPager viewpager;
    private Toolbar toolbar;
    private CommonTabPagerAdapter adapter;
    private String mTopic;
    private AppBarLayout appbar;
    private RelativeLayout mRl_topic_background;
    private SimpleDraweeView mSdv_simpleview;
    private SimpleDraweeView mSdv_imageview;
    private TextView mTv_topic_name;
    private TextView mTv_read_number;
    private TextView mTv_discuss_number;
    private TextView mTv_fans_number;
    private TextView mTv_topic_care;
    /**
     * Null until the load succeeds; the click handlers and the fan-count handler check it before
     * use.
     */
    private TopicLabelWrapBean mData;
    /**
     * "0" means followed; any other value, including null, shows "+关注".
     */
    private String mAttentionStatic;
    private LinearLayout mLl_post_friends;
    private TopicContentFragment mTopicContentFragment;
    private TopicPhotoFragment mTopicPhotoFragment;

    /**
     * 详情主页，显示主体信息
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_social);
        mTopic = getIntent().getStringExtra("topic");
        initView();
        initData();
        initEventBus();
    }

    private void initEventBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread because it touches views. attentionTopic posts this event, so a
     * user's own follow or unfollow reaches the count through here. Example: fans 3 goes to 4 on
     * follow and back to 3 on unfollow, and an unfollow at 0 leaves 0. The raw count is written,
     * so "1万" for 12345 becomes "12346" after a follow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(TopicFansNumberListter event) {
        if (event != null) {
            boolean attention = event.isAttention();
            if (mData != null) {
                if (attention) {
                    int fans = mData.getFans();
                    mData.setFans(fans + 1);
                    mTv_fans_number.setText(String.valueOf(mData.getFans()));
                } else {
                    int fans = mData.getFans();
                    if (fans > 0) {
                        mData.setFans(fans - 1);
                        mTv_fans_number.setText(String.valueOf(mData.getFans()));
                    }
                }
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        String userInfosUunum = UserUtils.getUserInfosUunum(TopicSocialActivity.this);
        // The progress is cancelled in both callbacks.
        final CustomProgress alertDialog = CustomProgress.show(TopicSocialActivity.this, getResources().getString(com.chad.library.R
                .string.loading), false, null);
        DemoApplication.getMyHttp().getUserLabel(mTopic, userInfosUunum, new AdapterCallBack<TopicLabelWrapBean>() {
            @Override
            public void onSuccess(Response<TopicLabelWrapBean> success) {
                super.onSuccess(success);
                alertDialog.cancel();
                int msgCode = success.getMsgCode();
                String msg = success.getMsg();
                // A zero code with null data shows nothing and leaves mData null.
                if (msgCode == 0) {
                    mData = success.getData();
                    if (mData != null) {
                        //设置数据
                        showView(mData);
                    }
                } else {
                    ToastTool.showNormalShort(msg);
                }

            }

            @Override
            public void onFailure(Object failure) {
                super.onFailure(failure);
                alertDialog.cancel();
                ToastTool.showNormalShort("请检查当前网络状态.");
            }
        }, new TypeToken<Response<TopicLabelWrapBean>>() {
        }.getType());
    }

    /**
     * 显示页面的数据
     *
     * @param data
     */
    private void showView(TopicLabelWrapBean data) {
        mTv_topic_name.setText(data.getLabel());
        int readingQuantity = data.getReadingQuantity();
        int fans = data.getFans();
        int discuss = data.getDiscuss();
        // Counts of 10000 or more are shown in whole ten-thousands with 万, truncated by integer
        // division: 25999 shows "2万" and 9999 shows "9999". The same rule applies to fans and
        // discussions below.
        if (readingQuantity >= 10000) {
            mTv_read_number.setText(String.valueOf(readingQuantity / 10000) + "万");
        } else {
            mTv_read_number.setText(String.valueOf(readingQuantity));
        }
        if (fans >= 10000) {
            mTv_fans_number.setText(String.valueOf(fans / 10000) + "万");
        } else {
            mTv_fans_number.setText(String.valueOf(fans));
        }
        if (discuss >= 10000) {
            mTv_discuss_number.setText(String.valueOf(discuss / 10000) + "万");
        } else {
            mTv_discuss_number.setText(String.valueOf(discuss));
        }

        // An empty cover path falls back to a fixed default image; otherwise the path is appended
        // to the image host prefix.
        if (TextUtils.isEmpty(data.getCoverUrl())) {
            Uri uri = Uri.parse("http://img.example/listenlives/static/teach/categoryCover/1722920180517180101204" +
                    ".png");
            mSdv_imageview.setImageURI(uri);
        } else {
            Uri uri = Uri.parse("http://img.example" + data.getCoverUrl());
            mSdv_imageview.setImageURI(uri);
        }


        // The background image is fixed and does not depend on the loaded data.
        Uri uri = Uri.parse("http://img.example/listenlives/static/teach/categoryCover/2535220180517175945005.png");
        mSdv_simpleview.setImageURI(uri);

        // The initial follow label and colour come from the server status; attentionTopic later
        // updates the same three things.
        mAttentionStatic = data.getAttentionStatic();
        if ("0".equals(mAttentionStatic)) {
            mTv_topic_care.setText("已关注");
            mTv_topic_care.setTextColor(getResources().getColor(R.color.color_e74c3c));
        } else {
            mTv_topic_care.setText("+关注");
            mTv_topic_care.setTextColor(getResources().getColor(R.color.color_545454));
        }
        List<LiveFriendsFragmentBean> socialList = data.getSocialList();
        // The content fragment gets the list only when it is non-empty, while the photo fragment
        // always gets the label. Both fragments come from getFragment when the pager populates its
        // pages.
        if (socialList != null && socialList.size() > 0) {
            //设置主页数据
            mTopicContentFragment.setList(socialList, data.getLabel());
        }

        //设置相册得数据
        mTopicPhotoFragment.setList(data.getLabel());

    }

    /**
     * 初始化view
     */

    private void initView() {
        collapsingToolbar = findViewById(R.id.collapsingToolbar);
        appbar = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.toolbar);
        tabLayout = findViewById(R.id.tabLayout);
        viewpager = findViewById(R.id.viewpager);
        // The topic string is used as the window title and the toolbar title.
        setTitle(mTopic);
        setSupportActionBar(toolbar);
        //设置返回按钮
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        collapsingToolbar.setTitle(mTopic);
        // The expanded title is fully transparent, so the title shows only once the toolbar
        // collapses, in white.
        collapsingToolbar.setExpandedTitleColor(Color.parseColor("#00ffffff"));
        collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);

        mRl_topic_background = (RelativeLayout) findViewById(R.id.id_stickynavlayout_topview);
        mSdv_simpleview = (SimpleDraweeView) findViewById(R.id.sdv_simpleview);
        mSdv_imageview = (SimpleDraweeView) findViewById(R.id.sdv_imageview);
        mTv_topic_name = (TextView) findViewById(R.id.tv_topic_name);
        mTv_read_number = (TextView) findViewById(R.id.tv_read_number);
        mTv_discuss_number = (TextView) findViewById(R.id.tv_discuss_number);
        mTv_fans_number = (TextView) findViewById(R.id.tv_fans_number);
        mTv_topic_care = (TextView) findViewById(R.id.tv_topic_care);
        mLl_post_friends = (LinearLayout) findViewById(R.id.ll_post_friends);
        mTv_topic_care.setOnClickListener(this);
        mLl_post_friends.setOnClickListener(this);
        //初始化viewpager
        adapter = new CommonTabPagerAdapter(
                getSupportFragmentManager(), 2, mDataList, this);
        // Position 0 yields the content fragment and any other position the photo fragment; the
        // null checks make repeated calls return the same instances that showView later fills.
        adapter.setListener(new CommonTabPagerAdapter.TabPagerListener() {
            @Override
            public Fragment getFragment(int position) {
                if (position == 0) {
                    if (mTopicContentFragment == null) {
                        mTopicContentFragment = TopicContentFragment.newInstance("主页");
                        mFragmentList.add(mTopicContentFragment);
                    }
                    return mTopicContentFragment;
                } else {
                    if (mTopicPhotoFragment == null) {
                        mTopicPhotoFragment = TopicPhotoFragment.newInstance("相册");
                        mFragmentList.add(mTopicPhotoFragment);
                    }
                    return mTopicPhotoFragment;
                }
            }
        });

        viewpager.setAdapter(adapter);
        // A limit of 3 is above the two tabs, so neither page is destroyed when the user swipes
        // away.
        viewpager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the page.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_topic_care:
                if (mData != null) {
                    //设置不能让在点
                    mTv_topic_care.setEnabled(false);
                    // A followed topic ("0") sends an unfollow (false); any other status sends a
                    // follow (true).
                    if ("0".equals(mAttentionStatic)) {
                        //表示已经关注过启动取消关注请求
                        attentionTopic(false);
                    } else {
                        attentionTopic(true);
                    }
                }
                break;
            case R.id.ll_post_friends:
                // mData supplies the label passed to UpLoadProductActivity, so the tap is ignored
                // until the load succeeds.
                if (mData != null) {
                    TopicSocialActivity.this.startActivity(new Intent(TopicSocialActivity.this, UpLoadProductActivity
                            .class).putExtra("label", mData.getLabel()));
                }
                break;
        }
    }

    /**
     * 关注和取消关注请求 attention :表示传递过来的请求是关注还是取消关注
     */
    private void attentionTopic(final boolean attention) {

        String userInfosUunum = UserUtils.getUserInfosUunum(TopicSocialActivity.this);
        final CustomProgress alertDialog = CustomProgress.show(TopicSocialActivity.this, getResources().getString(com.chad.library.R
                .string.loading), false, null);
        // Sends the topic id, the user number and the follow flag; the callbacks close the
        // progress and re-enable the button.
        DemoApplication.getMyHttp().getAddAttention(mData.getId(), userInfosUunum, attention, new
                AdapterCallBack<Object>() {
                    @Override
                    public void onSuccess(Response<Object> success) {
                        super.onSuccess(success);
                        alertDialog.cancel();
                        mTv_topic_care.setEnabled(true);
                        int msgCode = success.getMsgCode();
                        String msg = success.getMsg();
                        // On success the status, label and colour are set to match the request
                        // just made; a non-zero code only shows the message and leaves the state
                        // unchanged.
                        if (msgCode == 0) {
                            if (attention) {
                                mAttentionStatic = "0";
                                mTv_topic_care.setText("已关注");
                                mTv_topic_care.setTextColor(getResources().getColor(R.color.color_e74c3c));
                                // This event comes back to onMoonEvent on this activity, and to
                                // any other subscriber, to adjust the fan count.
                                EventBus.getDefault().post(new TopicFansNumberListter(true));
                            } else {
                                mAttentionStatic = "1";
                                mTv_topic_care.setText("+关注");
                                mTv_topic_care.setTextColor(getResources().getColor(R.color.color_545454));
                                EventBus.getDefault().post(new TopicFansNumberListter(false));
                            }

                        } else {
                            ToastTool.showNormalShort(msg);
                        }

                    }

                    @Override
                    public void onFailure(Object failure) {
                        super.onFailure(failure);
                        alertDialog.cancel();
                        mTv_topic_care.setEnabled(true);
                        ToastTool.showNormalShort(R.string.Check_network);
                    }
                }, new TypeToken<Response<Object>>() {
                }.getType());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops fan-count events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
