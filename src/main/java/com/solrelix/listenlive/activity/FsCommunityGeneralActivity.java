/*
 * Shows a paged list fetched for the user id passed in the "value" extra, with pull-to-refresh and
 * load-more. onRefresh disables load-more and fetches page 0, replacing the list or showing an
 * empty or error view. onLoadMoreRequested disables swipe refresh and fetches the next page,
 * adding results to the end. pgId holds the last page loaded: it is raised before each load-more
 * request, lowered again when that request yields nothing or fails, and reset to 0 by a non-empty
 * refresh.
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
import com.solrelix.listenlive.adapter.FsGzCommunityGeneralRecycleAdapter;
import com.solrelix.listenlive.bean.FSGeneralListsBean;
import com.solrelix.listenlive.bean.FSGeneralSignerBean;
import com.solrelix.listenlive.utils.ToastTool;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.UserUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class FsCommunityGeneralActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.message_title)
    TextView mMessageTitle;
    @BindView(R.id.message_more)
    TextView mMessageMore;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    private View errorView, notDataView;
    /**
     * The list the adapter shows; initData clears and refills it, then hands it back through
     * setNewData.
     */
    private List<FSGeneralSignerBean> mList = new ArrayList<>();
    private FsGzCommunityGeneralRecycleAdapter mAdapter;
    /**
     * Sent as the first request argument and given to the adapter through setCurrentUunum.
     */
    private String mSomeOne;
    /**
     * Index of the last page loaded; 0 after a refresh.
     */
    private int pgId = 0;//请求页
    /**
     * Sent as a string and parsed to 10 to decide whether more pages may exist.
     */
    private String pageSize = "10";//每页展示个数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fs_community_activity);
        ButterKnife.bind(this);

        mSomeOne = getIntent().getStringExtra("value");

        intiView();
    }

    /**
     * 加载更多
     */
    private void loadMoreData() {
        // Incremented first, so after a refresh (pgId 0) the first load-more asks for page 1.
        pgId++;
        DemoApplication.getMyHttp().getCircleUserFSNEW(mSomeOne, UserUtils.getUserInfosUunum(this), String.valueOf(pgId), pageSize, new AdapterCallBack<FSGeneralListsBean>() {
            @Override
            public void onSuccess(Response<FSGeneralListsBean> response) {
                super.onSuccess(response);
                // Swipe refresh is turned back on in every outcome, including onFailure.
                mRefreshLayout.setEnabled(true);
                int msgCode = response.getMsgCode();
                String msg = response.getMsg();
                switch (msgCode) {
                    case 0:
                        FSGeneralListsBean data = response.getData();
                        if (data != null) {
                            List<FSGeneralSignerBean> list = data.getList();
                            if (list != null) {
                                mAdapter.addData(list);
                            }
                            // A full page of 10 items allows another load-more; a short page, for
                            // example 7 items, ends paging. A null list or null data also ends it.
                            if (list != null && list.size() >= Integer.parseInt(pageSize)) {
                                mAdapter.loadMoreComplete();
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                        break;
                    case 5:
                        // Code 5 means no more data: the page index goes back and paging ends.
                        pgId--;//防止压根没有数据,接口返回是空的,但请求页加了1
                        mAdapter.loadMoreEnd();
                        break;
                    default:
                        ToastTool.showNormalShort(msg);
                        // Lowering the index makes a retry ask for the same page again, and
                        // loadMoreFail lets the user retry.
                        pgId--;//防止压根没有数据,接口返回是空的,但请求页加了1
                        mAdapter.loadMoreFail();
                        break;
                }
            }

            @Override
            public void onFailure(Object error) {
                super.onFailure(error);
                mRefreshLayout.setEnabled(true);
                pgId--;//防止压根没有数据,接口返回是空的,但请求页加了1
                mAdapter.loadMoreFail();
            }
        }, new TypeToken<Response<FSGeneralListsBean>>() {
        }.getType());
    }

    private void intiView() {

        // Inflated with the RecyclerView's parent only for layout parameters and not attached.
        // Tapping either view runs onRefresh again.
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
        LinearLayoutManager manager = new LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(manager);
        mAdapter = new FsGzCommunityGeneralRecycleAdapter(mList);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(false);
        // Load-more starts when the list is scrolled to within 3 items of its end.
        mAdapter.setPreLoadNumber(3);
        mAdapter.setCurrentUunum(mSomeOne);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        mRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this);
        //进入界面的时候就开始刷新数据
        setRefreshing(true);
        onRefresh();
    }

    /**
     * 刷新数据
     */
    private void initData() {
        // Always asks for page 0, whatever pgId is.
        DemoApplication.getMyHttp().getCircleUserFSNEW(mSomeOne, UserUtils.getUserInfosUunum(this), String.valueOf(0), pageSize, new AdapterCallBack<FSGeneralListsBean>() {
            @Override
            public void onSuccess(Response<FSGeneralListsBean> response) {
                super.onSuccess(response);
                String msg = response.getMsg();
                int msgCode = response.getMsgCode();
                setRefreshing(false);
                switch (msgCode) {
                    case 0:
                        FSGeneralListsBean data = response.getData();
                        if (data != null) {
                            List<FSGeneralSignerBean> list = data.getList();
                            // A non-empty first page resets pgId and turns load-more back on. An
                            // empty page or null data shows notDataView and leaves load-more off.
                            if (list != null && list.size() > 0) {
                                pgId = 0;
                                mList.clear();
                                mList.addAll(list);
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
                    default:
                        // On an error code the current items are kept and errorView is set as the
                        // empty view.
                        ToastTool.showNormalShort(msg);
                        mAdapter.setEmptyView(errorView);
                        break;

                }
            }

            @Override
            public void onFailure(Object error) {
                super.onFailure(error);
                setRefreshing(false);
                mAdapter.setEmptyView(errorView);
            }

            @Override
            public void cancel() {
                super.cancel();
            }
        }, new TypeToken<Response<FSGeneralListsBean>>() {
        }.getType());

    }
    public void setRefreshing(final boolean refreshing) {
        // Posted to the view's queue so it runs on the UI thread after pending layout, including
        // the call made from onCreate.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        // Load-more stays off while the list is being replaced; only a non-empty refresh turns it
        // back on.
        mAdapter.setEnableLoadMore(false);
        initData();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Swipe refresh stays off until the load-more callback turns it back on.
        mRefreshLayout.setEnabled(false);
        loadMoreData();
    }
}
