/*
 * Shows the posts under one topic label in a list with pull-to-refresh and paging on scroll. A
 * caller supplies the label and the first page through setList. Pulling down, or tapping the empty
 * or error view, calls myRequest, which fetches again from the start. Reaching the end calls
 * loadData, which asks for items older than the timestamp in mDataTime. Each path turns off the
 * other gesture until its callback returns. EventBus messages from elsewhere update the like,
 * comment, favourite, follow and delete state of matching rows in mList, and those rows are then
 * redrawn.
 */
package com.solrelix.listenlive.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvero.live.R;
import com.solrelix.listenlive.adapter.FriendsCommunityToRecycleAdapter;
import com.solrelix.listenlive.bean.LiveFriendsFragmentBean;
import com.solrelix.listenlive.bean.LiveFriendsFragmentWrapBean;
import com.solrelix.listenlive.fragment.base.BaseFragment;
import com.solrelix.listenlive.receiver.evenbus.FriendsEvenBusNotifyMessage;
import com.solrelix.listenlive.utils.ToastTool;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.UserUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 好友关注tab 话题栏目
 */
public class TopicContentFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mRecyclerView;
    /**
     * Rows shown in the list. A refresh replaces its contents, and the event handlers edit items
     * in place and then notify the adapter.
     */
    private List<LiveFriendsFragmentBean> mList = new ArrayList<>();
    private FriendsCommunityToRecycleAdapter mAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    private View notDataView;
    private View errorView;
    private String mLabel;//话题标签
    /**
     * Timestamp of the last row loaded, which loadData sends as the paging cursor. myRequest sends
     * an empty string instead to get the newest page.
     */
    private String mDataTime;

    /**
     * Page size kept as a string. loadData parses it to decide whether a returned batch was full.
     */
    public String pageSize = "10";

    public TopicContentFragment() {
    }

    /**
     * Puts the title in the arguments bundle, so the framework can recreate the fragment with it.
     */
    public static TopicContentFragment newInstance(String title) {
        TopicContentFragment fragment = new TopicContentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets the label and first page from outside. The list must not be empty, because the last
     * item's timestamp becomes the paging cursor. initData must have run first so that mAdapter
     * exists. Load-more is switched on here because no request has done it yet.
     */
    public void setList(List<LiveFriendsFragmentBean> list,String label) {
        mLabel = label;
        mList.clear();
        mList.addAll(list);
        mDataTime = mList.get(mList.size()-1).getTimestamp();
        mAdapter.setNewData(mList);
        mAdapter.setEnableLoadMore(true);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only looks up the views here; the adapter, listeners and EventBus are set up in
        // initData.
        View view = inflater.inflate(R.layout.fragment_friends_main, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        return view;
    }

    @Override
    protected void initData() {
        // The empty and error views take their layout params from the RecyclerView's parent but
        // are not attached to it. Tapping either one starts a full refresh.
        notDataView = getLayoutInflater().inflate(R.layout.empty_general_layout, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        errorView = getLayoutInflater().inflate(R.layout.error_general_layout, (ViewGroup) mRecyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new FriendsCommunityToRecycleAdapter(mList, getActivity());
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(false);
        // Asks for the next page when three rows remain below the visible area, so loading starts
        // before the user reaches the end.
        mAdapter.setPreLoadNumber(3);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        mRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this);
        //注册观察者
        initEventBus();
    }

    /***
     * 初始化Eventbus
     */
    private void initEventBus() {
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // this instance is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /***
     * Eventbus 订阅者
     *
     * @param eventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(FriendsEvenBusNotifyMessage eventBus) {
        // Dispatches on the message type string: "0" updates like and comment, "1" syncs all state
        // or deletes, "2" changes follow state, and "3" updates favourite. Any other type is
        // ignored.
        if (eventBus != null) {
            String messageType = eventBus.getMessageType();
            switch (messageType) {
                case "0"://点赞
                    updateComment(eventBus, false);
                    break;
                case "1":
                    notifyDataUI(eventBus);
                    break;
                case "2":// 关注
                    String uu_num = eventBus.getUu_num();
                    boolean attention = eventBus.isAttention();
                    // There is no break here. Several rows can share an author, so every row whose
                    // uu_num matches gets the new follow flag, and then the whole list is redrawn.
                    for (int i = 0; i < mList.size(); i++) {
                        if (String.valueOf(mList.get(i).getUu_num()).equals(uu_num)) {
                            mList.get(i).setIsAttention(attention);
                        }
                    }
                    mAdapter.notifyDataSetChanged();

                    break;
                case "3"://收藏
                    updateComment(eventBus, true);
                    break;
            }
        }
    }

    /**
     * 点赞、收藏
     *
     * @param eventBus
     * @param collectEvent true: 收藏；false：点赞
     */
    private void updateComment(FriendsEvenBusNotifyMessage eventBus, boolean collectEvent) {
        // Finds the first row with the same social_id and copies in the like state and count. It
        // then copies either the favourite flag (collectEvent true) or the comment count (false),
        // and redraws only that row.
        boolean isUpStatus = eventBus.isUp();//新的点赞状态
        int upNum = eventBus.getUpNum();//新的点赞数
        String social_id = eventBus.getSocial_id();//说说id

        for (int i = 0; i < mList.size(); i++) {
            LiveFriendsFragmentBean baseBean = mList.get(i);
            if (baseBean.getSocial_id().equals(social_id)) {
                LiveFriendsFragmentBean bean = mList.get(i);
                bean.setIsUp(isUpStatus);
                bean.setUpNum(upNum);
                if (collectEvent) {
                    boolean isCollect = eventBus.isCollect();
                    bean.setIsCollect(isCollect);
                } else {
                    int num = eventBus.getCommentNum();
                    bean.setCommentNum(num);
                }
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /***
     * 重新通知ui
     * @param eventBus
     */
    private synchronized void notifyDataUI(FriendsEvenBusNotifyMessage eventBus) {
        // Copies the like count and the like, favourite and follow flags in one step, or removes
        // the row when the message marks the post deleted. The full redraw afterwards covers the
        // removal, since later positions shift.
        String social_id = eventBus.getSocial_id();
        int upNum = eventBus.getUpNum();
        boolean isUp = eventBus.isUp();
        boolean isCollect = eventBus.isCollect();
        boolean isAttention = eventBus.isAttention();
        boolean delete = eventBus.isDelete();
        for (int i = 0; i < mList.size(); i++) {
            LiveFriendsFragmentBean bean = mList.get(i);
            if (bean.getSocial_id().equals(social_id)) {
                if(!delete){
                    bean.setUpNum(upNum);
                    //如:新的点赞状态
                    bean.setIsUp(isUp);
                    //如:新的收藏状态
                    bean.setIsCollect(isCollect);
                    //如:新的关注状态
                    bean.setIsAttention(isAttention);
                }else {
                    // Removing inside the loop is safe only because the break right after ends the
                    // loop before the shifted indices are visited.
                    mList.remove(i);
                }
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Matches initEventBus, so the fragment stops receiving messages once it is destroyed.
        super.onDestroy();
        //注销观察者
        EventBus.getDefault().unregister(this);
    }

    /***
     * 联网请求
     */
    private void myRequest() {
        // An empty timestamp asks for the newest page of this label, and the result replaces all
        // rows.
        DemoApplication.getMyHttp().getUserLabelSocial(mLabel, UserUtils.getUserInfosUunum(getActivity()), "", new AdapterCallBack<LiveFriendsFragmentWrapBean>() {
            @Override
            public void onSuccess(Response<LiveFriendsFragmentWrapBean> response) {
                super.onSuccess(response);
                String msg = response.getMsg();
                int msgCode = response.getMsgCode();
                // The spinner stops on every reply, including server errors.
                setRefreshing(false);
                // A nonzero msgCode is a server-side error: its message is shown as a toast and
                // the error view is set.
                if (msgCode != 0) {
                    ToastTool.showNormalShort(msg);
                    mAdapter.setEmptyView(errorView);
                    return;
                }
                LiveFriendsFragmentWrapBean wrapBean = response.getData();
                if (wrapBean != null) {
                    List<LiveFriendsFragmentBean> list = wrapBean.getList();
                    if (list.size() > 0) {
                        // The last row's timestamp becomes the cursor for the next loadData call.
                        mDataTime = list.get(list.size() - 1).getTimestamp();
                        mList.clear();
                        mList.addAll(list);
                        mAdapter.setNewData(mList);
                        mAdapter.setEnableLoadMore(true);
                    } else {
                        mAdapter.setEmptyView(notDataView);
                    }
                } else {
                    mAdapter.setEmptyView(notDataView);
                }
            }

            @Override
            public void onFailure(Object error) {
                super.onFailure(error);
                mAdapter.setEmptyView(errorView);
                setRefreshing(false);
                // Load-more is turned back on even after a failure, undoing the switch-off in
                // onRefresh.
                mAdapter.setEnableLoadMore(true);
            }
        }, new TypeToken<Response<LiveFriendsFragmentWrapBean>>() {
        }.getType());
    }

    /***
     * 加载
     */
    private void loadData() {
        // Sends mDataTime so the server returns rows older than the last one shown. The results
        // are appended, not replaced.
        DemoApplication.getMyHttp().getUserLabelSocial(mLabel, UserUtils.getUserInfosUunum(getActivity()), mDataTime, new AdapterCallBack<LiveFriendsFragmentWrapBean>() {
            @Override
            public void onSuccess(Response<LiveFriendsFragmentWrapBean> response) {
                super.onSuccess(response);
                String msg = response.getMsg();
                int msgCode = response.getMsgCode();
                // Turns pull-to-refresh back on, since onLoadMoreRequested turned it off.
                mRefreshLayout.setEnabled(true);
                if (msgCode != 0) {
                    ToastTool.showNormalShort(msg);
                    mAdapter.loadMoreFail();
                    return;
                }
                LiveFriendsFragmentWrapBean wrapBean = response.getData();
                if (wrapBean != null) {
                    List<LiveFriendsFragmentBean> list = wrapBean.getList();
                    if (list.size() > 0) {
                        mDataTime = list.get(list.size() - 1).getTimestamp();//加载跟新时间戳
                    }

                    mAdapter.addData(list);//把数据添加到现有数据后面
                    //如果当前页面满足一页
                    if (list != null && list.size() >= Integer.parseInt(pageSize)) {
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    mAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onFailure(Object error) {
                super.onFailure(error);
                mAdapter.loadMoreFail();
                mRefreshLayout.setEnabled(true);
            }
        }, new TypeToken<Response<LiveFriendsFragmentWrapBean>>() {
        }.getType());
    }


    /***
     * 设置SwipeRefreshLayout
     *
     * @param refreshing true:加载中
     */
    public void setRefreshing(final boolean refreshing) {
        // Posting runs the change through the layout's message queue on the UI thread, after any
        // work already queued there.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Turns off pull-to-refresh while a page loads so the two requests do not overlap. Both
        // loadData callbacks turn it back on.
        mRefreshLayout.setEnabled(false);
        loadData();
    }

    @Override
    public void onRefresh() {
        mAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        myRequest();
    }
}
