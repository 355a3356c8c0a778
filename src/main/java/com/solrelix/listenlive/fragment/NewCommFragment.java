/*
 * Shows a paged feed of community posts in a swipe-to-refresh list, and keeps the items in step
 * with event-bus messages sent from elsewhere in the app. initData builds the adapter and the
 * empty and error views, registers for events and starts a refresh. onRefresh turns paging off and
 * calls myRequest, which replaces mList with the first page, stores the access time and then asks
 * initTopList for pinned posts. Scrolling near the end calls onLoadMoreRequested, which locks
 * pull-to-refresh while loadData appends the page that follows mAccessTime. The adapter is built
 * on mList, so event handlers edit that list in place and then notify the adapter.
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

public class NewCommFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private FriendsCommunityToRecycleAdapter mAdapter;
    private View notDataView;
    private View errorView;
    /**
     * Cursor returned with each page. myRequest overwrites it from the first page, and loadData
     * sends it so the next page continues after the last one received.
     */
    private String mAccessTime;
    /**
     * Kept as a string because it is passed straight into the request; loadData also parses it to
     * decide whether a full page means more may follow.
     */
    private String pageSize="10";
    private List<LiveFriendsFragmentBean> mList = new ArrayList<>();
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friends_main, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        return view;
    }

    @Override
    protected void initData() {
        // The empty and error views are inflated against the RecyclerView's parent without being
        // attached, so the adapter can show them in place of items; tapping either one retries
        // through onRefresh.
        notDataView = getLayoutInflater().inflate(R.layout.empty_general_layout, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        errorView = getLayoutInflater().inflate(R.layout.error_general_layout, (ViewGroup) mRecyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        //添加动画效果
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new FriendsCommunityToRecycleAdapter(mList, getActivity());
        mAdapter.openLoadAnimation(1);
        // Replays the load animation each time a row is bound; setPreLoadNumber(3) asks for the
        // next page while three items remain, not only once the last one shows.
        mAdapter.isFirstOnly(false);
        mAdapter.setPreLoadNumber(3);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        mRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this);
        // Registers for events before the first load. The spinner is shown by hand because calling
        // onRefresh directly does not start SwipeRefreshLayout's indicator.
        initEventBus();
        setRefreshing(true);
        onRefresh();
    }
    /**
     * 添加EventBus监听
     */
    private void initEventBus() {
        // EventBus throws if a subscriber registers twice, so registration is skipped when it is
        // already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    /**
     * Runs on the main thread so the handlers can touch mList and the adapter. Message types: "0"
     * and "3" update one post, "1" syncs or deletes one post, "2" sets the follow state by author,
     * and "4" toggles the scroll flag; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(FriendsEvenBusNotifyMessage event){
        if (event != null) {
            String messageType = event.getMessageType();
            switch (messageType){
                case "0":
                    updateComment(event,false);
                    break;
                case "1":
                    notifyDataUI(event);
                    break;
                case "2":
                    String uu_num = event.getUu_num();
                    boolean attention = event.isAttention();
                    // There is no break here, because every post by the same author must get the
                    // new follow state; String.valueOf lets the stored number be compared with the
                    // event's string.
                    for (int i = 0; i < mList.size(); i++) {
                        if (String.valueOf(mList.get(i).getUu_num()).equals(uu_num)) {
                            mList.get(i).setIsAttention(attention);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
                case "3":
                    updateComment(event,true);
                    break;
                case "4":
                    isScroll();
                    break;
            }
        }
    }
    /**
     * Updates only the first post whose social_id matches and redraws that one row. Like state and
     * like count are always copied; isupdata true also copies the collect flag, and false copies
     * the comment count.
     */
    private void updateComment(FriendsEvenBusNotifyMessage event,boolean isupdata){
        String social_id = event.getSocial_id();
        boolean up = event.isUp();
        int upNum = event.getUpNum();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getSocial_id().equals(social_id)) {
                LiveFriendsFragmentBean bean = mList.get(i);
                bean.setIsUp(up);
                bean.setUpNum(upNum);
                if (isupdata)
                    bean.setIsCollect(event.isCollect());
                else
                    bean.setCommentNum(event.getCommentNum());
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }
    /**
     * 动态刷新数据
     * @param event
     */
    private synchronized void notifyDataUI(FriendsEvenBusNotifyMessage event) {
        String social_id = event.getSocial_id();
        int upNum = event.getUpNum();
        boolean up = event.isUp();
        boolean collect = event.isCollect();
        boolean isAttention = event.isAttention();
        boolean isdelete = event.isDelete();
        for (int i = 0; i < mList.size(); i++) {
            LiveFriendsFragmentBean bean = mList.get(i);
            if (bean.getSocial_id().equals(social_id)) {
                if (!isdelete){
                    bean.setUpNum(upNum);
                    bean.setIsUp(up);
                    bean.setIsCollect(collect);
                    bean.setIsAttention(isAttention);
                }else mList.remove(i);
                break;
            }
        }
        // The whole set is redrawn because a removal shifts the positions of every later row.
        mAdapter.notifyDataSetChanged();
    }
    private boolean isExit =false;
    /**
     * Clears isExit when the delayed message from isScroll arrives.
     */
    Handler mTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };
    /**
     * A first "4" event sets isExit and schedules a reset 2000 ms later. A second event within
     * that window clears the flag early, and the pending message still arrives later and clears it
     * again.
     */
    private void isScroll(){
        if (isExit == false){
            isExit = true;
            mTimeHandler.sendEmptyMessageDelayed(0,2000);//发送一个延迟的消息
        }else{
            isExit = false;
        }
    }

    /**
     * Requests the first page: an empty access time means no cursor. The spinner is stopped on
     * every success. A non-zero code shows a toast and the error view; an empty or missing list
     * clears the items and shows the empty view.
     */
    private void myRequest() {
        String loginUunum = UserUtils.getUserInfosUunum(getActivity());
        DemoApplication.getMyHttp().getSoicalsListNew(loginUunum, pageSize,"0", "", "","",
                new AdapterCallBack<LiveFriendsFragmentWrapBean>(){

                    @Override
                    public void onSuccess(Response<LiveFriendsFragmentWrapBean> response) {
                        super.onSuccess(response);
                        int msg_code = response.getMsgCode();
                        String msg = response.getMsg();
                        setRefreshing(false);
                        if (msg_code != 0) {
                            ToastTool.showNormalShort(msg);
                            mAdapter.setEmptyView(errorView);
                        } else {
                            LiveFriendsFragmentWrapBean data = response.getData();
                            if (data != null) {
                                mAccessTime = data.getAccessTime();
                                List<LiveFriendsFragmentBean> list = data.getList();
                                if (list != null && list.size() > 0) {
                                    mList.clear();
                                    mList.addAll(list);
                                    mAdapter.setNewData(mList);
                                    // Load-more, disabled by onRefresh, comes back on here only
                                    // for a non-empty first page or in onFailure. An empty result
                                    // leaves paging off.
                                    mAdapter.setEnableLoadMore(true);
                                    // the pinned posts go on top of the new first page, once
                                    initTopList(loginUunum);
                                } else {
                                    mList.clear();
                                    mAdapter.notifyDataSetChanged();
                                    mAdapter.setEmptyView(notDataView);
                                }
                            } else {
                                mAdapter.setEmptyView(notDataView);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object e) {
                        super.onFailure(e);
                        ToastTool.showNormalShort("请检查当前网络状态.");
                        mAdapter.setEmptyView(errorView);
                        setRefreshing(false);
                        mAdapter.setEnableLoadMore(true);
                    }
                },new TypeToken<Response<LiveFriendsFragmentWrapBean>>(){}.getType());
    }
    /**
     * Has no failure handler, and a non-zero code is ignored, so the feed stays as it is when
     * pinned posts can't be loaded. On success it scrolls to the top so the inserted posts can be
     * seen.
     */
    public void initTopList(String mUunum){
        DemoApplication.getMyHttp().getSoicalsTop(mUunum, new AdapterCallBack<LiveFriendsFragmentWrapBean>(){
            @Override
            public void onSuccess(Response<LiveFriendsFragmentWrapBean> data) {
                super.onSuccess(data);
                int msg_code = data.getMsgCode();
                if (msg_code == 0){
                    LiveFriendsFragmentWrapBean wrap = data.getData();
                    if (wrap != null){
                        List<LiveFriendsFragmentBean> list = wrap.getList();
                        if (list != null) mAdapter.addData(0, list);
                        mRecyclerView.smoothScrollToPosition(0);
                    }
                }
            }
        },new TypeToken<Response<LiveFriendsFragmentWrapBean>>(){}.getType());
    }
    /**
     * 加载更多
     */
    private void loadData() {
        String loginUunum = UserUtils.getUserInfosUunum(getActivity());
        DemoApplication.getMyHttp().getSoicalsListNew(loginUunum, pageSize,"0", "", mAccessTime,"",
                new AdapterCallBack<LiveFriendsFragmentWrapBean>() {

                    @Override
                    public void onSuccess(Response<LiveFriendsFragmentWrapBean> response) {
                        super.onSuccess(response);
                        int msg_code = response.getMsgCode();
                        String msg = response.getMsg();
                        // Pull-to-refresh is unlocked before the result is checked, so every
                        // success path frees it; onFailure does the same.
                        mRefreshLayout.setEnabled(true);
                        if (msg_code != 0) {
                            switch (msg_code){
                                //加载完毕
                                case 5:
                                    mAdapter.loadMoreEnd();
                                    break;
                                default:
                                    ToastTool.showNormalShort(msg);
                                    mAdapter.loadMoreFail();
                                    break;

                            }
                        } else {
                            LiveFriendsFragmentWrapBean data = response.getData();
                            if (data != null) {
                                mAccessTime = data.getAccessTime();
                                List<LiveFriendsFragmentBean> list = data.getList();
                                if (list != null) mAdapter.addData(list);
                                // With pageSize "10", a page of 10 items means more may follow; a
                                // page of 7 means this was the last one.
                                if (list != null && list.size() >= Integer.parseInt(pageSize))
                                    mAdapter.loadMoreComplete();
                                else mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Object e) {
                        super.onFailure(e);
                        mAdapter.loadMoreFail();
                        mRefreshLayout.setEnabled(true);
                    }
                },new TypeToken<Response<LiveFriendsFragmentWrapBean>>(){}.getType());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so no events reach a destroyed fragment, and drops any pending reset from
        // isScroll.
        EventBus.getDefault().unregister(this);
        try {
            mTimeHandler.removeCallbacksAndMessages(null);
            mTimeHandler = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRefreshing(final boolean refreshing) {
        try {
            // Posting to the layout makes the change run on its UI thread once the view is ready,
            // which matters for the first call from initData.
            mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(refreshing);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Paging stays off while the first page loads, so an append can't mix with a list that is
        // being replaced.
        mAdapter.setEnableLoadMore(false);
        myRequest();
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is locked while a page loads, so a refresh can't clear mList under the
        // append; loadData's callbacks unlock it.
        mRefreshLayout.setEnabled(false);
        loadData();
    }
}
