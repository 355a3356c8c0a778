/*
 * Runs the home screen: a bar of five tabs, each backed by a fragment in one container that is
 * created on first selection and later only shown or hidden. Clicks, the TAB_INDEX extra (at
 * creation or on a new intent) and broadcasts all pick a tab through selectTab, which also updates
 * tab highlighting and the community bar. Each fragment is tagged "TAB_INDEX" plus its index, so
 * it can be found again after the activity is recreated. On creation it also caches the server's
 * friend list, and a "deletefriends" broadcast rewrites that cache without one friend.
 */
package com.easemob.chatuidemo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.UserUtils;
import com.google.gson.reflect.TypeToken;
import com.lorvero.live.R;
import com.lorvero.live.frame.auth.UserSinaAuth;
import com.solrelix.listenlive.activity.HotSearchActivity;
import com.solrelix.listenlive.activity.NotifyFrendsActivity;
import com.solrelix.listenlive.activity.UpLoadProductActivity;
import com.solrelix.listenlive.bean.FrendsUserBean;
import com.solrelix.listenlive.bean.FrendsUserListsBean;
import com.solrelix.listenlive.fragment.AroundThingFragment;
import com.solrelix.listenlive.fragment.FriendCommFragment;
import com.solrelix.listenlive.fragment.HotFragment;
import com.solrelix.listenlive.fragment.Mefragment;
import com.solrelix.listenlive.fragment.NewCommFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页：底部5个tab 0最新、1热门、2身边事、3好友、4我。
 * 广播changepostfriends选中最新，changemeui选中我，changelocation选中身边事；TAB_INDEX指定打开哪个tab
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the tab to open, and also the prefix of fragment tags, giving
     * "TAB_INDEX0" to "TAB_INDEX4".
     */
    public static final String TAB_INDEX = "TAB_INDEX";
    /**
     * Static and replaced on every onCreate; onNewIntent hands each new intent to it so share
     * results are processed.
     */
    public static UserSinaAuth iAuth;

    private TextView[] mTabs;
    /**
     * Indexed like mTabs; a slot stays null until its tab is first shown or a fragment with the
     * matching tag is found in the manager.
     */
    private Fragment[] fragments = new Fragment[5];
    /**
     * -1 only until the first selectTab call, which onCreate makes.
     */
    private int currentTabIndex = -1;
    private MainBroadcastReceiver mainBroadcastReceiver;
    private View mCommunityBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        iAuth = new UserSinaAuth(this);
        mTabs = new TextView[]{
                (TextView) findViewById(R.id.tv_tab_new),
                (TextView) findViewById(R.id.tv_tab_hot),
                (TextView) findViewById(R.id.tv_tab_around),
                (TextView) findViewById(R.id.tv_tab_friends),
                (TextView) findViewById(R.id.tv_tab_me)};
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        mCommunityBar = findViewById(R.id.ll_community_bar);
        findViewById(R.id.tv_community_search).setOnClickListener(this);
        findViewById(R.id.tv_community_notify).setOnClickListener(this);
        findViewById(R.id.tv_community_compose).setOnClickListener(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("changepostfriends");
        filter.addAction("changemeui");
        filter.addAction("changelocation");
        filter.addAction("deletefriends");
        mainBroadcastReceiver = new MainBroadcastReceiver();
        // Registered here and unregistered in onDestroy, so broadcasts are handled for the whole
        // activity lifetime.
        registerReceiver(mainBroadcastReceiver, filter);

        // A missing extra gives tab 0; an out-of-range value is also turned into 0 inside
        // selectTab.
        selectTab(getIntent().getIntExtra(TAB_INDEX, 0));
        updateFriends();
    }

    /**
     * 刷新好友列表(登录后还没有缓存好友)
     */
    private void updateFriends() {
        DemoApplication.getMyHttp().getFriendsList(DemoApplication.getInstance().getUid(), new AdapterCallBack<FrendsUserListsBean>() {
            @Override
            public void onSuccess(Response<FrendsUserListsBean> response) {
                super.onSuccess(response);
                // The cache is replaced only when msgCode is 0 and both data and user list are
                // non-null; any other reply leaves the cached friends untouched.
                if (response.getMsgCode() == 0 && response.getData() != null && response.getData().getUserlist() != null) {
                    UserUtils.cacheFriendsListUser(response.getData().getUserlist());
                }
            }
        }, new TypeToken<Response<FrendsUserListsBean>>() {
        }.getType());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest intent, so later reads see this one rather than
        // the launch intent.
        setIntent(intent);
        // 微博分享的结果回到这里
        if (iAuth != null) {
            iAuth.doResultIntent(intent);
        }
        // Only intents carrying the extra switch tabs, so an intent that only carries a share
        // result keeps the current tab.
        if (intent.hasExtra(TAB_INDEX)) {
            selectTab(intent.getIntExtra(TAB_INDEX, 0));
        }
    }

    @Override
    public void onClick(View v) {
        // The three community bar buttons open their screens and return early, so they never reach
        // the tab loop below.
        switch (v.getId()) {
            case R.id.tv_community_search:
                startActivity(new Intent(this, HotSearchActivity.class));
                return;
            case R.id.tv_community_notify:
                startActivity(new Intent(this, NotifyFrendsActivity.class));
                return;
            case R.id.tv_community_compose:
                startActivity(new Intent(this, UpLoadProductActivity.class));
                return;
        }
        // A tab is matched by view identity, and its array position is the tab index passed to
        // selectTab.
        for (int i = 0; i < mTabs.length; i++) {
            if (v == mTabs[i]) {
                selectTab(i);
            }
        }
    }

    /**
     * 每个tab的fragment随它所在的模块一起加入，还没有加入的tab返回null，什么都不显示
     */
    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new NewCommFragment();
            case 1:
                return new HotFragment();
            case 2:
                return new AroundThingFragment();
            case 3:
                return new FriendCommFragment();
            case 4:
                return new Mefragment();
            default:
                return null;
        }
    }

    /**
     * Clamps the index to 0..4 (for example 7 becomes 0), then, in one transaction, hides every
     * other known fragment and shows or adds the chosen one.
     */
    public void selectTab(int index) {
        if (index < 0 || index >= mTabs.length) {
            index = 0;
        }
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == null) {
                // After recreation the fragment manager brings back fragments but this array
                // starts empty; looking them up by tag lets them be hidden instead of stacked
                // under a new copy.
                fragments[i] = getSupportFragmentManager().findFragmentByTag(TAB_INDEX + i);
            }
            if (i != index && fragments[i] != null) {
                trx.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            if (fragments[index] != null) {
                trx.add(R.id.fl_main_container, fragments[index], TAB_INDEX + index);
            }
        } else {
            trx.show(fragments[index]);
        }
        // commitAllowingStateLoss lets a selection from a broadcast or onNewIntent go through
        // after state is saved, where commit would throw an IllegalStateException.
        trx.commitAllowingStateLoss();
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == index);
            mTabs[i].setTextColor(getResources().getColor(i == index ? R.color.color_50b6fe : R.color.color_999999));
        }
        // The community bar shows only for tabs 0, 1 and 3, and is gone for tabs 2 and 4.
        mCommunityBar.setVisibility(index == 0 || index == 1 || index == 3 ? View.VISIBLE : View.GONE);
        currentTabIndex = index;
    }

    public int getCurrentTabIndex() {
        return currentTabIndex;
    }

    private class MainBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // changepostfriends selects tab 0, changemeui tab 4, changelocation tab 2.
            if ("changepostfriends".equals(action)) {
                selectTab(0);
            } else if ("changemeui".equals(action)) {
                selectTab(4);
            } else if ("changelocation".equals(action)) {
                selectTab(2);
            } else if ("deletefriends".equals(action)) {
                // 删除好友后从好友列表和它的缓存中去掉
                String uuNum = intent.getStringExtra("uu_num");
                // Builds a new list holding every friend except those whose uu_num equals the
                // extra, then caches that list; if no friend matches, the same friends are cached
                // again.
                List<FrendsUserBean> friends = new ArrayList<FrendsUserBean>();
                for (FrendsUserBean bean : DemoApplication.getInstance().getFriendsLists()) {
                    if (!bean.getUu_num().equals(uuNum)) {
                        friends.add(bean);
                    }
                }
                UserUtils.cacheFriendsListUser(friends);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mainBroadcastReceiver);
    }
}
