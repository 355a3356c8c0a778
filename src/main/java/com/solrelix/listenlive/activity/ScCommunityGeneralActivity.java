/*
 * Shows the current user's collection list (the request passes the user's uunum) in a
 * RecyclerView, with pull-to-refresh and paged load-more. onRefresh calls initData, which asks for
 * page "0" and replaces the list. onLoadMoreRequested calls loadData, which asks for the next page
 * and appends it. EventBus messages patch matching items in place. mList is the same list instance
 * the adapter holds, so every handler edits it directly and then notifies the adapter. Refresh
 * turns off load-more, and load-more turns off the refresh gesture, so only one request of each
 * kind runs at a time.
 */
package com.solrelix.listenlive.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvero.live.R;
import com.solrelix.listenlive.adapter.FriendsCommunityToRecycleAdapter;
import com.solrelix.listenlive.bean.LiveFriendsFragmenDataBean;
import com.solrelix.listenlive.bean.LiveFriendsFragmentBean;
import com.solrelix.listenlive.receiver.evenbus.FriendsEvenBusNotifyMessage;
import com.solrelix.listenlive.utils.ToastTool;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.UserUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群体通用展示样式
 */

public class ScCommunityGeneralActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.message_more)
    TextView mMessageMore;
    @BindView(R.id.message_title)
    TextView mMessageTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    private View notDataView;
    private View errorView;

    /**
     * Index of the last page appended. initData resets it to 0 on success, loadData raises it
     * before each request, and it is rolled back when a load-more fails or returns code 5, so the
     * same page is asked for again next time.
     */
    private int pgId = 0;
    /**
     * Kept as a String because it is sent as a request parameter; it is also parsed to an int to
     * judge whether another page may exist.
     */
    private String pageSize = "10";
    private LiveFriendsFragmenDataBean mData;
    /**
     * The adapter is built with, and later handed, this exact instance, so clearing or filling it
     * changes what the adapter shows once it is notified.
     */
    private List<LiveFriendsFragmentBean> mList = new ArrayList<>();
    private FriendsCommunityToRecycleAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sc_community_activity);
        ButterKnife.bind(this);
        intiView();
    }

    /**
     * 初始化eventBus
     */
    private void initEventBus() {
        // EventBus rejects a second register call for the same subscriber, so registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs on the main thread, so list and adapter changes here happen on the UI thread. Type "0"
     * updates like and comment counts, "1" updates state or deletes an item, and "2" updates
     * follow state for one user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(FriendsEvenBusNotifyMessage mFriendsBean) {
        if (mFriendsBean == null) {
            return;
        }
        switch (mFriendsBean.getMessageType()) {
            case "0":
                updateComment(mFriendsBean, false);
                break;
            case "2":
                String uu_num = mFriendsBean.getUu_num();
                boolean attention = mFriendsBean.isAttention();
                // This loop has no break, because every item by that user gets the new follow
                // flag, not just the first. String.valueOf lets a numeric uu_num match the string
                // in the message; for example, 1024 becomes "1024".
                for (int i = 0; i < mList.size(); i++) {
                    if (String.valueOf(mList.get(i).getUu_num()).equals(uu_num)) {
                        mList.get(i).setIsAttention(attention);
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            case "1":
                notifyDataUI(mFriendsBean);
                break;
        }
    }

    /**
     * 更新点赞数，以及评论数或收藏状态
     */
    private void updateComment(FriendsEvenBusNotifyMessage mFriendsBean, boolean isCollect) {
        // Updates only the first item whose social_id matches. It copies the like flag and count,
        // then either the collect flag or the comment count depending on isCollect; the caller
        // here passes false. notifyItemChanged redraws just that row.
        boolean up = mFriendsBean.isUp();
        int upNum = mFriendsBean.getUpNum();
        String social_id = mFriendsBean.getSocial_id();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getSocial_id().equals(social_id)) {
                LiveFriendsFragmentBean mFriendsBean1 = mList.get(i);
                mFriendsBean1.setIsUp(up);
                mFriendsBean1.setUpNum(upNum);
                if (isCollect) {
                    mFriendsBean1.setIsCollect(mFriendsBean.isCollect());
                } else {
                    mFriendsBean1.setCommentNum(mFriendsBean.getCommentNum());
                }
                //通知ui变化
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 通知ui change
     */
    private synchronized void notifyDataUI(FriendsEvenBusNotifyMessage mFriendsBean) {
        String social_id = mFriendsBean.getSocial_id();
        int upNum = mFriendsBean.getUpNum();
        boolean up = mFriendsBean.isUp();
        boolean collect = mFriendsBean.isCollect();
        boolean focus = mFriendsBean.isAttention();
        boolean released = mFriendsBean.isDelete();

        for (int i = 0; i < mList.size(); i++) {
            LiveFriendsFragmentBean liveFriendsFragmentBean = mList.get(i);
            if (!liveFriendsFragmentBean.getSocial_id().equals(social_id)) {
                continue;
            }
            //判断删除类型和替换类型
            if (!released) {
                liveFriendsFragmentBean.setUpNum(upNum);
                liveFriendsFragmentBean.setIsUp(up);
                liveFriendsFragmentBean.setIsCollect(collect);
                liveFriendsFragmentBean.setIsAttention(focus);
            } else {
                mList.remove(i);
            }
            break;
        }
        //通知全部刷新，注意性能问题
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done from intiView, so the destroyed activity no longer
        // receives messages.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Raised before the request. After a refresh pgId is 0, so the first load-more asks for
        // "1", the next for "2", and so on.
        pgId++;
        DemoApplication.getMyHttp().
                getUserCollectionList(String.valueOf(pgId), pageSize, UserUtils.getUserInfosUunum(this), new AdapterCallBack<LiveFriendsFragmenDataBean>() {
            @Override
            public void onSuccess(Response<LiveFriendsFragmenDataBean> response) {
                super.onSuccess(response);
                int code = response.getMsgCode();
                String msg = response.getMsg();
                // Turns pull-to-refresh back on after onLoadMoreRequested turned it off; the
                // failure path does the same.
                mRefreshLayout.setEnabled(true);

                switch (code) {
                    case 0:
                        LiveFriendsFragmenDataBean liveFriendsFragmenDataBean = response.getData();

                        if (liveFriendsFragmenDataBean != null) {
                            List<LiveFriendsFragmentBean> datas = liveFriendsFragmenDataBean.getList();
                            if (datas != null) {
                                mAdapter.addData(datas);
                            }
                            // A full page suggests more may follow. With pageSize 10, a reply of
                            // 10 items keeps load-more open, while 7 items, or a null list, ends
                            // it.
                            if ((datas != null && datas.size() >= Integer.parseInt(pageSize))) {
                                mAdapter.loadMoreComplete();
                            } else {
                                //数据为空
                                mAdapter.loadMoreEnd();
                            }
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                        break;
                    case 5:
                        //无数据
                        pgId--;
                        mAdapter.loadMoreEnd();
                        break;
                    default:
                        ToastTool.showNormalShort(msg);
                        // Rolling back lets the adapter's retry ask for the same page again.
                        pgId--;
                        mAdapter.loadMoreFail();
                        break;
                }

            }

            @Override
            public void onFailure(Object error) {
                super.onFailure(error);
                pgId--;
                mRefreshLayout.setEnabled(true);
                mAdapter.loadMoreFail();
            }
        }, new TypeToken<Response<LiveFriendsFragmenDataBean>>() {
        }.getType());

    }

    /**
     * 初始化view对象
     */
    private void intiView() {
        // Inflated against the RecyclerView's parent for its layout params but not attached; the
        // adapter shows it as its empty view. Tapping it runs a full refresh.
        notDataView = getLayoutInflater().inflate(R.layout.empty_sc_layout, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        // Shown when the first page fails; tapping it also retries through onRefresh.
        errorView = getLayoutInflater().inflate(R.layout.error_general_layout, (ViewGroup) mRecyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        //设置recycle参数
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FriendsCommunityToRecycleAdapter(mList, this);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(false);
        // Asks the adapter to request the next page a few rows before the end, not only at the
        // last row.
        mAdapter.setPreLoadNumber(3);
        mAdapter.setSCView(true);
        mRecyclerView.setAdapter(mAdapter);

        //设置refreshLayout
        mRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        mRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this);
        //初始化eventbus
        initEventBus();
        //设置刷新帧动
        setRefreshing(true);
        //初始化数据
        onRefresh();

    }

    /**
     * Always asks for page "0". On code 0 with items, it replaces mList, resets paging and
     * re-enables load-more. An empty or null reply, or code 5, clears the list and shows the empty
     * view, and load-more stays off from onRefresh. Any other code or a network failure keeps the
     * current list and shows the error view.
     */
    private void initData() {
        DemoApplication.getMyHttp().
                getUserCollectionList("0", pageSize, UserUtils.getUserInfosUunum(this), new AdapterCallBack<LiveFriendsFragmenDataBean>() {
            @Override
            public void onSuccess(Response<LiveFriendsFragmenDataBean> response) {
                super.onSuccess(response);
                int code = response.getMsgCode();
                String msg = response.getMsg();
                setRefreshing(false);
                switch (code) {
                    case 0:

                        mData = response.getData();
                        if (mData != null) {
                            List<LiveFriendsFragmentBean> datas = mData.getList();
                            // Reset so the next load-more asks for page 1.
                            pgId = 0;
                            //判断数据
                            if (datas != null && datas.size() > 0) {
                                mList.clear();
                                mList.addAll(datas);
                                // After clear and addAll, the same list instance is passed back to
                                // the adapter, so its reference to mList never changes.
                                mAdapter.setNewData(mList);
                                mAdapter.setEnableLoadMore(true);
                            } else {
                                mList.clear();
                                mAdapter.setNewData(mList);
                                mAdapter.setEmptyView(notDataView);
                            }
                        } else {
                            mList.clear();
                            mAdapter.setNewData(mList);
                            mAdapter.setEmptyView(notDataView);
                        }

                        break;
                    case 5:
                        //无数据
                        mList.clear();
                        mAdapter.setNewData(mList);
                        mAdapter.setEmptyView(notDataView);
                        break;
                    default:
                        ToastTool.showNormalShort(msg);
                        mAdapter.setEmptyView(errorView);
                        break;
                }
            }

            @Override
            public void onFailure(Object error) {
                super.onFailure(error);
                ToastTool.showNormalShort(R.string.Check_network);
                setRefreshing(false);
                mAdapter.setEmptyView(errorView);
            }
        }, new TypeToken<Response<LiveFriendsFragmenDataBean>>() {
        }.getType());
    }

    /**
     * 设置刷新动态
     */
    public void setRefreshing(final boolean isRefresh) {
        // Posting defers the change to the layout's message queue, so it also takes effect when
        // called during onCreate, before the view is laid out.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(isRefresh);
            }
        });
    }


    @Override
    public void onRefresh() {
        //禁止加载更多
        mAdapter.setEnableLoadMore(false);
        //加载数据
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Blocks a swipe refresh from replacing the list while a page is being appended; both
        // loadData callbacks turn it back on.
        mRefreshLayout.setEnabled(false);
        loadData();
    }
}
