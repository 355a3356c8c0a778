/*
 * Shows a pull-to-refresh, paged list of community posts and keeps it in step with EventBus
 * messages sent from elsewhere in the app. initData builds the adapter over mList, registers for
 * events and starts the first request. onRefresh fetches the first page with an empty access time,
 * and onLoadMoreRequested fetches the next page using the mAccessTime saved from the previous
 * response. Refresh and load-more lock each other out: a refresh turns load-more off, and a
 * load-more disables the swipe layout until its callback runs. Event messages edit posts in mList
 * in place, found by social_id or uu_num, and then notify the adapter.
 */
package com.solrelix.listenlive.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

/**
 * 朋友圈
 */
public class FriendCommFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    private FriendsCommunityToRecycleAdapter mAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private View notDataView;
    private View errorView;
    /**
     * Sent as text with each request; loadData also parses it to 10 to decide whether a page was
     * the last one.
     */
    private String pageSize = "10";
    private List<LiveFriendsFragmentBean> mList = new ArrayList<>();
    /**
     * Toggled by isScroll and set back to false by mTimeHandler two seconds after it becomes true.
     */
    private boolean isExit = false;
    /**
     * Paging cursor taken from the last successful response; load-more requests send it, and every
     * successful refresh overwrites it.
     */
    private String mAccessTime;
    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * creates the fragment; any message it receives clears isExit.
     */
    Handler mTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;//两次点击超过2秒后，恢复初始状态
        }
    };

    /**
     * 初始化View
     */
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friends_main, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        return view;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // The empty and error views are inflated against the RecyclerView's parent with attach set
        // to false, so they get fitting layout params without being added; tapping either one runs
        // the first-page request again.
        notDataView = getLayoutInflater().inflate(R.layout.empty_general_layout,
                (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        errorView = getLayoutInflater().inflate(R.layout.error_general_layout, (ViewGroup) mRecyclerView.getParent(),
                false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new FriendsCommunityToRecycleAdapter(mList, getActivity());
        // Item animation plays on every bind, not only the first time, and load-more is requested
        // once 3 items remain below the last visible one.
        mAdapter.openLoadAnimation(1);
        mAdapter.isFirstOnly(false);
        mAdapter.setPreLoadNumber(3);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        mRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this);//上拉加载更多
        initEventBus();
        // The spinner is switched on by hand because calling onRefresh directly does not start the
        // SwipeRefreshLayout indicator.
        setRefreshing(true);
        onRefresh();
    }

    /**
     * 初始化注册EventBus
     */
    private void initEventBus() {
        // EventBus throws if the same subscriber registers twice, so this check makes a repeated
        // call harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Delivered on the main thread, so the list and adapter are only changed there. Type "0"
     * updates like state and comment count, "1" applies a full state update or a deletion, "2"
     * sets the follow flag on every post by one user, "3" updates like and collect state, and "4"
     * toggles isExit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(FriendsEvenBusNotifyMessage eventBus) {
        if (eventBus != null) {
            String messageType = eventBus.getMessageType();
            switch (messageType) {
                case "0":
                    updateComment(eventBus, false);
                    break;
                case "1":
                    notifyDataUI(eventBus);
                    break;
                case "2":
                    String uu_num = eventBus.getUu_num();
                    boolean isAttention = eventBus.isAttention();
                    for (int i = 0; i < mList.size(); i++) {
                        // uu_num is compared as text through String.valueOf, and the loop has no
                        // break, so every post by that user gets the new flag.
                        if (String.valueOf(mList.get(i).getUu_num()).equals(uu_num)) {
                            mList.get(i).setIsAttention(isAttention);
                        }
                    }
                    // The whole list is redrawn because any number of rows may have changed.
                    mAdapter.notifyDataSetChanged();
                    break;
                case "3":
                    updateComment(eventBus, true);
                    break;
                case "4":
                    isScroll();
                    break;
            }
        }
    }

    /**
     * 更新点赞和评论数据UI
     *
     * @param eventBus  消息
     * @param isCollect 为true时更新收藏状态，否则更新评论数
     */
    private void updateComment(FriendsEvenBusNotifyMessage eventBus, boolean isCollect) {
        // Like state and like count are written in both modes; isCollect decides whether the
        // collect flag or the comment count is written as well.
        boolean isUp = eventBus.isUp();
        int upNum = eventBus.getUpNum();//点赞数
        String social_id = eventBus.getSocial_id();
        for (int i = 0; i < mList.size(); i++) {
            // Only the first post with this social_id is updated; a social_id that matches no post
            // changes nothing and notifies nothing.
            if (mList.get(i).getSocial_id().equals(social_id)) {
                LiveFriendsFragmentBean liveFriendsFragmentBean = mList.get(i);
                liveFriendsFragmentBean.setIsUp(isUp);
                liveFriendsFragmentBean.setUpNum(upNum);
                if (isCollect) {
                    liveFriendsFragmentBean.setIsCollect(eventBus.isCollect());
                } else {
                    liveFriendsFragmentBean.setCommentNum(eventBus.getCommentNum());//评论数
                }
                mAdapter.notifyItemChanged(i);//只更新当前条目的UI
                break;
            }
        }
    }

    /**
     * 局部操作数据
     *
     * @param eventBus 数据
     */
    private synchronized void notifyDataUI(FriendsEvenBusNotifyMessage eventBus) {
        String otherSocial_id = eventBus.getSocial_id();
        int upNum = eventBus.getUpNum();
        boolean isUp = eventBus.isUp();
        boolean isCollect = eventBus.isCollect();
        boolean isAttention = eventBus.isAttention();
        boolean delete = eventBus.isDelete();
        for (int i = 0; i < mList.size(); i++) {
            LiveFriendsFragmentBean liveFriendsFragmentBean = mList.get(i);
            // The loop breaks right after a match, so removing at index i cannot skip an element;
            // when delete is false, the four state fields are overwritten from the message
            // instead.
            if (liveFriendsFragmentBean.getSocial_id().equals(otherSocial_id)) {
                if (!delete) {
                    liveFriendsFragmentBean.setUpNum(upNum);
                    liveFriendsFragmentBean.setIsUp(isUp);
                    liveFriendsFragmentBean.setIsCollect(isCollect);
                    liveFriendsFragmentBean.setIsAttention(isAttention);
                } else {
                    mList.remove(i);
                }
                break;
            }
        }
        // Runs even when no post matched the social_id.
        mAdapter.notifyDataSetChanged();//刷新数据
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Counterpart of initEventBus, so events stop reaching this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
        //移除mTimeHandler中尚未处理的消息
        try {
            // A null token removes every pending message, so the two-second reset can no longer
            // fire after destruction.
            mTimeHandler.removeCallbacksAndMessages(null);
            mTimeHandler = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换状态，首次触发后2秒内未再次触发则自动复位
     */
    private void isScroll() {
        // Example: a first call at t=0 sets isExit and schedules the reset; a second call before
        // t=2s clears it at once, and without a second call the handler clears it at t=2s.
        if (!isExit) {
            isExit = true;
            //利用handler延迟发送更改状态信息
            mTimeHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            isExit = false;
        }
    }

    /**
     * 网络请求数据
     */
    private void myRequest() {
        String userInfosUunum = UserUtils.getUserInfosUunum(getActivity());
        // First page: the access-time argument is empty here, while loadData passes mAccessTime in
        // the same position.
        DemoApplication.getMyHttp().getSoicalsListNew(userInfosUunum, pageSize, "2", "", "", "",
                new AdapterCallBack<LiveFriendsFragmentWrapBean>() {

                    @Override
                    public void onSuccess(Response<LiveFriendsFragmentWrapBean> data) {
                        super.onSuccess(data);
                        int msgCode = data.getMsgCode();
                        String msg = data.getMsg();
                        // The spinner is stopped on every onSuccess path before the response is
                        // examined.
                        setRefreshing(false);
                        // A non-zero code shows the server message and sets the error view, but
                        // leaves mList and the rows already shown unchanged.
                        if (msgCode != 0) {
                            ToastTool.showNormalShort(msg);
                            mAdapter.setEmptyView(errorView);
                            mAdapter.setEnableLoadMore(true);
                            return;
                        }
                        LiveFriendsFragmentWrapBean listData = data.getData();
                        if (listData != null) {
                            // Saved so that the next load-more continues after this page.
                            mAccessTime = listData.getAccessTime();
                            List<LiveFriendsFragmentBean> friendEntities = listData.getList();
                            if (friendEntities.size() > 0) {
                                mList.clear();
                                mList.addAll(friendEntities);
                                mAdapter.setNewData(mList);
                                // Load-more was turned off in onRefresh and is turned back on after
                                // a non-empty first page, an error code or a failure.
                                mAdapter.setEnableLoadMore(true);
                            } else {
                                // An empty page clears the list and shows notDataView; load-more
                                // stays off because this path never re-enables it.
                                mList.clear();
                                mAdapter.notifyDataSetChanged();
                                mAdapter.setEmptyView(notDataView);
                            }
                        } else {
                            mList.clear();
                            mAdapter.notifyDataSetChanged();
                            mAdapter.setEmptyView(notDataView);
                        }
                    }

                    @Override
                    public void onFailure(Object data) {
                        super.onFailure(data);
                        ToastTool.showNormalShort("请检查当前网络状态.");
                        mAdapter.setEmptyView(errorView);
                        setRefreshing(false);
                        mAdapter.setEnableLoadMore(true);
                    }
                }, new TypeToken<Response<LiveFriendsFragmentWrapBean>>() {
                }.getType());
    }


    private void loadData() {
        String userInfosUunum = UserUtils.getUserInfosUunum(getActivity());
        // Same request as myRequest, except that mAccessTime is passed so the server continues
        // after the last page received.
        DemoApplication.getMyHttp().getSoicalsListNew(userInfosUunum, pageSize, "2", "", mAccessTime,
                "", new AdapterCallBack<LiveFriendsFragmentWrapBean>() {
                    @Override
                    public void onSuccess(Response<LiveFriendsFragmentWrapBean> data) {
                        super.onSuccess(data);
                        int msgCode = data.getMsgCode();
                        String msg = data.getMsg();
                        // Swipe refresh is enabled again in both callbacks, which ends the lock
                        // set in onLoadMoreRequested.
                        mRefreshLayout.setEnabled(true);
                        switch (msgCode) {
                            // Code 5 ends paging without adding any rows.
                            case 5:
                                mAdapter.loadMoreEnd();
                                break;
                            case 0:
                                LiveFriendsFragmentWrapBean dateBean = data.getData();
                                if (dateBean != null) {
                                    mAccessTime = dateBean.getAccessTime();
                                    //添加数据
                                    List<LiveFriendsFragmentBean> bean = dateBean.getList();
                                    if (bean != null) {
                                        mAdapter.addData(bean);
                                    }
                                    // Example with pageSize "10": a page of 7 posts calls
                                    // loadMoreEnd, while a page of 10 calls loadMoreComplete, so
                                    // scrolling near the end asks for another page; a null list
                                    // also ends paging.
                                    if (bean == null || bean.size() < Integer.parseInt(pageSize)) {
                                        mAdapter.loadMoreEnd();
                                    } else {
                                        mAdapter.loadMoreComplete();
                                    }
                                } else {
                                    mAdapter.loadMoreEnd();
                                }
                                break;
                            default:
                                // Any other code shows the server message and marks the load as
                                // failed in the adapter.
                                ToastTool.showNormalShort(msg);
                                mAdapter.loadMoreFail();
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Object data) {
                        super.onFailure(data);
                        mAdapter.loadMoreFail();//加载失败
                        mRefreshLayout.setEnabled(true);
                    }
                }, new TypeToken<Response<LiveFriendsFragmentWrapBean>>() {
                }.getType());
    }


    /**
     * 设置刷新动画
     */
    public void setRefreshing(final boolean refreshing) {
        // Posted through the view, so the change runs later from the main thread's message queue
        // rather than at once.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        mAdapter.setEnableLoadMore(false);//下拉过程中不加载更多
        // Without the line above, a load-more could run during the refresh and append to the list
        // that the refresh then clears.
        myRequest();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        //禁止刷新
        mRefreshLayout.setEnabled(false);
        // The swipe layout stays disabled until a loadData callback enables it again.
        loadData();
    }
}
