/*
 * Shows one user's social posts as a paged list, loaded over HTTP, with pull-to-refresh and
 * load-more. A refresh (myRequest) asks for page "0" and replaces mList. Load-more (loadData)
 * raises pgId, sends the last mAccessTime and appends the results. Each of the two disables the
 * other until its callbacks run, so only one request is active at a time. Like and comment counts
 * shown in rows are patched in place from EventBus messages, without a reload. initView must run
 * before initData, and the adapter only exists once initData has run.
 */
package com.solrelix.listenlive.fragment;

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
import com.solrelix.listenlive.adapter.UserInfoContentGeneralRecycleAdapter;
import com.solrelix.listenlive.bean.UserInfoDatailsListBean;
import com.solrelix.listenlive.bean.UserInfoDtailsWrapBean;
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
 * Acts as both the swipe-refresh listener and the adapter's load-more listener, so one instance
 * owns the whole paging state.
 */
public class UserInfosContentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * The same list object is handed to the adapter and is only cleared and refilled, never
     * reassigned, so updateComment's indexes match adapter positions.
     */
    private List<UserInfoDatailsListBean> mList = new ArrayList<>();
    private UserInfoContentGeneralRecycleAdapter mAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Sent to the server as the page size. loadData also parses it to decide whether a returned
     * page was full.
     */
    public String pageSize = "10";
    /**
     * 最后处理时间
     */
    private long mAccessTime;
    /**
     * 页数
     */
    private int pgId = 0;
    /**
     * Inflated in initData and shown as the adapter's empty view after a failed refresh; tapping
     * it runs onRefresh again.
     */
    private View errorView;
    /**
     * Shown when a refresh returns code 5 or no items; tapping it retries through onRefresh.
     */
    private View notDataView;
    /**
     * Read in initView from the "title" argument written by newInstance, and passed to every
     * request as the user whose posts are fetched.
     */
    private String uunum;


    public static UserInfosContentFragment newInstance(String title) {
        UserInfosContentFragment friendsAttentionFragment = new UserInfosContentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("title", title);
        friendsAttentionFragment.setArguments(bundle);
        return friendsAttentionFragment;
    }

    /**
     * Lets a caller seed the list without a request: it resets pgId to 0 and stores the timestamp,
     * so the next load-more asks for page "1" with that time. It needs mAdapter, which initData
     * creates.
     */
    public void setList(List<UserInfoDatailsListBean> newList, long timeStamp) {
        mAccessTime = timeStamp;
        pgId = 0;
        mList.clear();
        mList.addAll(newList);
        mAdapter.setNewData(mList);

    }


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friends_main, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        // Relies on the bundle built by newInstance; a fragment created another way has no
        // arguments here.
        uunum = getArguments().getString("title");
        return view;
    }

    @Override
    protected void initData() {
        // The RecyclerView's parent is passed only for layout parameters; false keeps the view
        // detached until the adapter shows it.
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
        mAdapter = new UserInfoContentGeneralRecycleAdapter(mList, getActivity());
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(false);
        // Load-more is requested once the list is scrolled to within three items of its end.
        mAdapter.setPreLoadNumber(3);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeColors(android.graphics.Color.RED, android.graphics.Color.BLUE, android.graphics.Color.GREEN);
        mRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this);
        // initEventBus checks isRegistered first, so running initData again does not register this
        // fragment twice.
        initEventBus();
    }

    /**
     * 初始化eventbus
     */
    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /*
   ###################################################################################   评论  点赞  回调
    */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(FriendsEvenBusNotifyMessage event) {
        if (event != null) {
            // Only message type "0" is handled; any other type is ignored.
            switch (event.getMessageType()) {
                /*
             ###################################################################################   更新点赞 评论  回调
              */
                case "0":
                    //刷新点赞或者取消点赞  更新点赞数量
                    updateComment(event, false);
                    break;
            }
        }
    }

    /**
     * 更新评论
     *
     * @param event
     */
    private void updateComment(FriendsEvenBusNotifyMessage event, boolean isUpdateCllect) {
        // Finds the first row whose social_id equals the event's and copies the like state and
        // count into it. The flag chooses between the collect flag and the comment count; this
        // fragment always passes false. If no row matches, nothing changes.
        boolean isUp = event.isUp();
        int upNum = event.getUpNum();
        String social_id = event.getSocial_id();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getSocial_id().equals(social_id)) {
                UserInfoDatailsListBean bean = mList.get(i);
                bean.setIsUp(isUp);
                bean.setUpNum(upNum);
                if (isUpdateCllect) {
                    bean.setIsCollect(event.isCollect());
                } else {
                    bean.setCommentNum(event.getCommentNum());
                }
                // Redraws just the changed row instead of the whole list.
                mAdapter.notifyItemChanged(i);
                break;
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so no more events are delivered after
        // destruction.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新动态
     */
    private void myRequest() {
        // Always asks for page "0" with an empty access time, using the viewer's id from
        // UserUtils. Code 5 shows the empty view, code 0 with items replaces the list, and any
        // other code shows a toast and the error view.
        DemoApplication.getMyHttp().getSoicalsByUunum("0",
                pageSize, uunum, UserUtils.getUserInfosUunum(getActivity()), "", new AdapterCallBack<UserInfoDtailsWrapBean>() {
                    @Override
                    public void onSuccess(Response<UserInfoDtailsWrapBean> response) {
                        super.onSuccess(response);
                        int code = response.getMsgCode();
                        String msg = response.getMsg();
                        // Stopped before the switch so the spinner ends whatever code comes back.
                        setRefreshing(false);
                        switch (code) {
                            case 5:
                                mAdapter.setEmptyView(notDataView);
                                break;
                            case 0:
                                // Page numbering restarts here, so the next load-more requests
                                // page "1".
                                pgId = 0;
                                UserInfoDtailsWrapBean bean = response.getData();
                                if (bean != null) {
                                    if (bean != null)
                                        mAccessTime = bean.getAccessTime();
                                    List<UserInfoDatailsListBean> newList = bean.getSocialList();
                                    if (newList != null && newList.size() > 0) {
                                        mList.clear();
                                        mList.addAll(newList);
                                        mAdapter.setNewData(mList);
                                        // Load-more is turned back on only when items arrived.
                                        // After code 5, an empty result or another code, it stays
                                        // off until a later refresh returns items.
                                        mAdapter.setEnableLoadMore(true);
                                    } else {
                                        mAdapter.setEmptyView(notDataView);
                                    }
                                } else {
                                    mAdapter.setEmptyView(notDataView);
                                }
                                break;
                            default:
                                ToastTool.showToast(msg);
                                mAdapter.setEmptyView(errorView);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Object error) {
                        super.onFailure(error);
                        // A network failure leaves load-more enabled even though the list may
                        // still hold old rows.
                        mAdapter.setEmptyView(errorView);
                        setRefreshing(false);
                        mAdapter.setEnableLoadMore(true);
                        ToastTool.showNormalShort(R.string.Check_network);
                    }
                }, new TypeToken<Response<UserInfoDtailsWrapBean>>() {
                }.getType());
    }

    /**
     * 加载更多动态
     */
    private void loadData() {
        // Raised before the request. Every failure path (code 5, other codes, onFailure) lowers it
        // again, so a retry asks for the same page. Example: pgId 2 becomes 3, the request fails,
        // pgId returns to 2, and the next attempt asks for "3" again.
        pgId++;
        DemoApplication.getMyHttp().getSoicalsByUunum(String.valueOf(pgId),
                pageSize, uunum, DemoApplication.getInstance().getUid(),
                String.valueOf(mAccessTime),
                new AdapterCallBack<UserInfoDtailsWrapBean>() {
                    @Override
                    public void onSuccess(Response<UserInfoDtailsWrapBean> response) {
                        super.onSuccess(response);
                        int code = response.getMsgCode();
                        String msg = response.getMsg();
                        // Swipe refresh was disabled in onLoadMoreRequested and is re-enabled on
                        // every outcome.
                        mRefreshLayout.setEnabled(true);
                        switch (code) {
                            case 5:
                                pgId--;
                                mAdapter.loadMoreEnd();
                                break;
                            case 0:
                                UserInfoDtailsWrapBean bean = response.getData();
                                if (bean != null) {
                                    if (bean != null)
                                        mAccessTime = bean.getAccessTime();
                                    List<UserInfoDatailsListBean> newList = bean.getSocialList();
                                    if (newList != null) {
                                        mAdapter.addData(newList);
                                        // A full page means more may follow. With pageSize "10",
                                        // 10 items calls loadMoreComplete while 7 calls
                                        // loadMoreEnd and stops further requests.
                                        if (newList.size() >= Integer.parseInt(pageSize)) {
                                            mAdapter.loadMoreComplete();
                                        } else {
                                            mAdapter.loadMoreEnd();
                                        }
                                    } else {
                                        mAdapter.loadMoreEnd();
                                    }
                                } else {
                                    mAdapter.loadMoreEnd();
                                }

                                break;
                            default:
                                ToastTool.showToast(msg);
                                pgId--;
                                mAdapter.loadMoreFail();
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Object error) {
                        super.onFailure(error);
                        pgId--;
                        mAdapter.loadMoreFail();
                        mRefreshLayout.setEnabled(true);
                    }
                }, new TypeToken<Response<UserInfoDtailsWrapBean>>() {
                }.getType());
    }

    public void setRefreshing(final boolean refreshing) {
        // Posting defers the change to the layout's message queue, so it also works when called
        // before the view is laid out.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Blocks load-more so a page request cannot overlap the reload and append to a list about
        // to be replaced.
        mAdapter.setEnableLoadMore(false);
        myRequest();
    }

    @Override
    public void onLoadMoreRequested() {
        // Disables the swipe gesture while a page loads; both loadData callbacks enable it again.
        mRefreshLayout.setEnabled(false);
        loadData();
    }
}
