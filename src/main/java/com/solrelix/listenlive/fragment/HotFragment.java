/*
 * Shows a paged social feed in a RecyclerView with pull-to-refresh and load-more, and keeps its
 * rows in step with messages posted on EventBus. initData builds the empty and error placeholders,
 * wires the adapter and listeners, registers for events and starts the first refresh. A refresh
 * (onRefresh then myRequest) replaces mList with the first page and saves the returned access
 * time. Load-more (onLoadMoreRequested then loadData) sends that access time back and appends the
 * next page. Each of the two disables the other's trigger while it runs, and the event handlers
 * edit the same mList in place before notifying the adapter.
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
 * 好友 fragment
 */

public class HotFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Sent to the server as a string and parsed back to an int in loadData, where a page of at
     * least this many items means more may follow.
     */
    private String pageSize = "10";
    /**
     * Cursor from the last successful response; it stays null until a request succeeds, and
     * loadData sends it so the next page follows the rows already shown.
     */
    private String mAccessTime;

    private FriendsCommunityToRecycleAdapter mAdapter;
    /**
     * The adapter is given this same list at construction and again in setNewData, so in-place
     * edits by the event handlers appear once a notify call runs.
     */
    private List<LiveFriendsFragmentBean> mList = new ArrayList<>();
    /**
     * Both placeholders rerun onRefresh when tapped, giving the user a manual retry.
     */
    private View notDataView;
    private View errorView;
    /**
     * Toggled by type "4" events: the first event sets it, and mTimeHandler clears it after two
     * seconds unless a second event clears it sooner.
     */
    private boolean isExit = false;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friends_main, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        return view;
    }

    @Override
    protected void initData() {
        // Inflated with the RecyclerView's parent so its layout params fit, but not attached; the
        // adapter shows it later through setEmptyView.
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

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new FriendsCommunityToRecycleAdapter(mList, getActivity());
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(false);
        // Load-more fires when three items remain before the end of the list, not only when the
        // last row appears.
        mAdapter.setPreLoadNumber(3);
        mRecyclerView.setAdapter(mAdapter);


        mRefreshLayout.setColorSchemeColors(Color.RED,Color.BLUE, Color.GREEN);
        mRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this);

        // Registering before the first request lets events that arrive during loading still update
        // mList.
        initEventBus();

        // The spinner is turned on by hand because calling onRefresh directly does not show it.
        setRefreshing(true);
        onRefresh();
    }

    private void initEventBus() {
        // The guard avoids EventBus's error on registering the same subscriber twice if initData
        // runs again.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs on the main thread, so mList and the adapter are touched only there. messageType must
     * be non-null, since a switch on a null String throws NullPointerException; unknown types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(FriendsEvenBusNotifyMessage event) {
        if (event == null) return;
        boolean isAttention;
        String messageType = event.getMessageType();
        switch (messageType) {
            case "2":
                String mUu_num = event.getUu_num();
                isAttention = event.isAttention();
                // The loop does not stop at the first match, because several posts can share one
                // user number. String.valueOf lets a numeric uu_num such as 123 match the event's
                // "123".
                for (int i = 0; i < mList.size(); i++) {
                    LiveFriendsFragmentBean bean = mList.get(i);
                    if (String.valueOf(bean.getUu_num()).equals(mUu_num)) {
                        bean.setIsAttention(isAttention);
                    }
                }
                // Notifies the whole list because any number of rows may have changed.
                mAdapter.notifyDataSetChanged();
                break;
            case "3":
                updateComment(event, true);
                break;
            case "0":
                updateComment(event, false);
                break;
            case "1":
                notifyDataUI(event);
                break;
            case "4":
                isScroll();
                break;
        }
    }

    /**
     * Finds the first item with the event's social_id and copies the like flag and count to it.
     * With isComment true (type "3") it also copies the collect flag; with false (type "0") it
     * copies the comment count. For example, event s1 with upNum 5 and isComment false gives item
     * s1 upNum 5 plus the event's commentNum. Only that row is redrawn.
     */
    private void updateComment(FriendsEvenBusNotifyMessage event, boolean isComment) {
        boolean isUp = event.isUp();
        int upNum = event.getUpNum();
        String social_id = event.getSocial_id();
        int i = 0;
        while (i < mList.size()) {
            LiveFriendsFragmentBean bean = mList.get(i);
            // Every item must have a non-null social_id, or equals throws here.
            if (bean.getSocial_id().equals(social_id)) {
                bean.setIsUp(isUp);
                bean.setUpNum(upNum);
                if (isComment) {
                    bean.setIsCollect(event.isCollect());
                } else {
                    bean.setCommentNum(event.getCommentNum());
                }
                mAdapter.notifyItemChanged(i);
                break;
            }
            i += 1;
        }
    }

    /**
     * Either copies like, collect and follow state onto the item with the event's social_id or,
     * when isDelete is set, removes it. The whole list is notified even when no item matches.
     */
    private synchronized void notifyDataUI(FriendsEvenBusNotifyMessage event) {
        String social_id = event.getSocial_id();
        int upNum = event.getUpNum();
        boolean isUp = event.isUp();
        boolean isCollect = event.isCollect();
        boolean isAttention = event.isAttention();
        boolean isDelete = event.isDelete();
        int i = 0;
        while (i < mList.size()) {
            LiveFriendsFragmentBean bean = mList.get(i);
            if (bean.getSocial_id().equals(social_id)) {
                if (!isDelete) {
                    bean.setUpNum(upNum);
                    bean.setIsUp(isUp);
                    bean.setIsCollect(isCollect);
                    bean.setIsAttention(isAttention);
                } else {
                    // Breaking right after the removal keeps the shifted indexes from being read
                    // again.
                    mList.remove(i);
                }
                break;
            }
            i += 1;
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initEventBus so the destroyed fragment gets no more
        // events.
        EventBus.getDefault().unregister(this);
        try {
            // Drops a pending delayed reset so the handler does not run after the fragment is
            // gone.
            mTimeHandler.removeCallbacksAndMessages(null);
            mTimeHandler = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

        /**
         * First call sets isExit and schedules its reset two seconds later; a second call inside
         * that window clears it at once.
         */
        private void isScroll() {
            if (!isExit ) {
                isExit = true;//两秒后自动改变为false
                mTimeHandler.sendEmptyMessageDelayed(0, 2000);

            } else {
                isExit = false;
            }
        }


    /**
     * Built with no Looper argument, so it uses the Looper of the thread that constructs the
     * fragment; any message clears isExit.
     */
    Handler mTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };


    /**
     * Requests the first page with the access-time argument empty. A zero code with items replaces
     * the list and re-enables load-more; a zero code with no data shows notDataView; a nonzero
     * code shows a toast and errorView.
     */
    private void myRequest() {
        String mUU_num = UserUtils.getUserInfosUunum(getActivity());
        DemoApplication.getMyHttp().getSoicalsListNew(mUU_num, pageSize, "1", "", "", "", new AdapterCallBack<LiveFriendsFragmentWrapBean>() {
            @Override
            public void onSuccess(Response<LiveFriendsFragmentWrapBean> response) {
                super.onSuccess(response);
                int msgCode = response.getMsgCode();
                String msg = response.getMsg();
                setRefreshing(false);
                if (msgCode != 0) {
                    ToastTool.showNormalShort(msg);
                    mAdapter.setEmptyView(errorView);
                } else {
                    LiveFriendsFragmentWrapBean bean = response.getData();
                    if (bean != null) {
                        mAccessTime = bean.getAccessTime();
                        List<LiveFriendsFragmentBean> datas = bean.getList();
                        if (datas != null && datas.size() > 0) {
                            // Clearing and refilling, rather than replacing the reference, keeps
                            // the adapter and the event handlers working on the same list object.
                            mList.clear();
                            mList.addAll(datas);
                            mAdapter.setNewData(mList);
                            mAdapter.setEnableLoadMore(true);
                        } else {
                            mAdapter.setEmptyView(notDataView);
                        }
                    } else {
                        mAdapter.setEmptyView(notDataView);
                    }
                }
            }

            @Override
            public void onFailure(Object o) {
                super.onFailure(o);
                ToastTool.showNormalShort("请检查当前网络状态.");
                mAdapter.setEmptyView(errorView);
                setRefreshing(false);
                // Unlike the success branches, a failure always turns load-more back on.
                mAdapter.setEnableLoadMore(true);
            }
        }, new TypeToken<Response<LiveFriendsFragmentWrapBean>>() {
        }.getType());
    }

    /**
     * Same endpoint as myRequest, but it passes mAccessTime so the server returns the page after
     * the current rows. Code 5 ends paging quietly; any other nonzero code shows a toast and marks
     * the load as failed so the user can retry.
     */
    private void loadData() {
        String mUU_num = UserUtils.getUserInfosUunum(getActivity());
        DemoApplication.getMyHttp().getSoicalsListNew(mUU_num, pageSize, "1", "", mAccessTime, "", new AdapterCallBack<LiveFriendsFragmentWrapBean>() {
            @Override
            public void onSuccess(Response<LiveFriendsFragmentWrapBean> response) {
                super.onSuccess(response);
                int msgCode = response.getMsgCode();
                String msg = response.getMsg();
                // Re-enabled on every response because onLoadMoreRequested disabled it.
                mRefreshLayout.setEnabled(true);
                if (msgCode != 0) {
                    if (msgCode == 5) {
                        mAdapter.loadMoreEnd();
                    } else {
                        ToastTool.showNormalShort(msg);
                        mAdapter.loadMoreFail();
                    }
                } else {
                    LiveFriendsFragmentWrapBean bean = response.getData();
                    if (bean != null) {
                        mAccessTime = bean.getAccessTime();
                        List<LiveFriendsFragmentBean> datas = bean.getList();
                        if (datas != null) {
                            mAdapter.addData(datas);
                        }
                        // With pageSize "10": ten items give loadMoreComplete and more can load;
                        // seven items or a null list give loadMoreEnd.
                        if (datas != null && datas.size() >= Integer.parseInt(pageSize)) {
                            mAdapter.loadMoreComplete();
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onFailure(Object o) {
                super.onFailure(o);
                mAdapter.loadMoreFail();
                mRefreshLayout.setEnabled(true);
            }
        }, new TypeToken<Response<LiveFriendsFragmentWrapBean>>() {
        }.getType());
    }

    /**
     * Posting to the layout runs the change on its UI thread after any pending layout pass, so it
     * works before the view is measured.
     */
    public void setRefreshing(final boolean refreshing) {
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Keeps a page append from mixing with the list replacement that myRequest makes.
        mAdapter.setEnableLoadMore(false);
        myRequest();
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh stays off until loadData gets a response, so a refresh cannot clear the
        // list while a page is being added.
        mRefreshLayout.setEnabled(false);
        loadData();
    }
}
