/*
 * Shows a paged list of FSGeneralSignerBean items requested for the "value" extra, with
 * pull-to-refresh and load-more. onRefresh turns off load-more and calls initData, which always
 * requests page 0 and replaces the list. onLoadMoreRequested turns off the swipe layout and calls
 * loadMoreData, which moves pgId forward and appends the next page. pgId is shared state, rolled
 * back whenever a page fails, so the next attempt asks for the same page again. The empty and
 * error views both start a new refresh when tapped.
 */
package com.solrelix.listenlive.activity;

import android.content.Context;
import android.content.Intent;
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

/**
 * 关注
 */

public class GzCommunityGeneralActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    Context mContext = this;

    @BindView(R.id.message_title)
    TextView mMessageTitle;
    @BindView(R.id.message_more)
    TextView mMessageMore;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    private FsGzCommunityGeneralRecycleAdapter mAdapter;

    private View notDataView;
    private View errorView;
    /**
     * Backing list shared with the adapter; initData clears and refills it in place.
     */
    private List<FSGeneralSignerBean> mList = new ArrayList<>();
    private String mSomeOne;
    /**
     * Index of the last page loaded; 0 after a successful refresh.
     */
    private int pgId = 0;
    /**
     * Kept as a string because the request takes strings, and parsed in loadMoreData to detect a
     * short last page.
     */
    private String pageSize = "10";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gz_community_activity);
        ButterKnife.bind(this);
        //获取传递的数据 SOMEONE
        Intent intent = getIntent();
        mSomeOne = intent.getStringExtra("value");
        intiView();
    }

    private void intiView() {

        //没有数据
        notDataView = getLayoutInflater().inflate(R.layout.empty_general_layout, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        //加载错误显示
        errorView = getLayoutInflater().inflate(R.layout.error_general_layout, (ViewGroup) mRecyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FsGzCommunityGeneralRecycleAdapter(mList);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(false);
        // Load-more fires when the list is 3 items from its end.
        mAdapter.setPreLoadNumber(3);
        mAdapter.setCurrentUunum(mSomeOne);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        mRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this);
        // Shows the spinner at once and loads the first page.
        setRefreshing(true);
        onRefresh();
    }

    private void initData() {
        // Always asks for page "0", whatever pgId holds.
        DemoApplication.getMyHttp().getCircleUserGZNEW(mSomeOne, UserUtils.getUserInfosUunum(this), String.valueOf(0), pageSize, new AdapterCallBack<FSGeneralListsBean>() {
            @Override
            public void onSuccess(Response<FSGeneralListsBean> response) {
                super.onSuccess(response);
                String msg = response.getMsg();
                int msgCode = response.getMsgCode();
                setRefreshing(false);
                // Any non-zero code is an error: the message is toasted and the error view shown.
                if (msgCode != 0) {
                    ToastTool.showNormalShort(msg);
                    mAdapter.setEmptyView(errorView);
                } else {
                    FSGeneralListsBean data = response.getData();
                    if (data != null) {
                        List<FSGeneralSignerBean> list = data.getList();
                        if (list != null && list.size() > 0) {
                            // pgId resets only on a non-empty first page, and this is the only
                            // place load-more is turned back on after a refresh.
                            pgId = 0;
                            mList.clear();
                            mList.addAll(list);
                            mAdapter.setNewData(mList);
                            mAdapter.setEnableLoadMore(true);
                        } else {
                            // An empty or missing list clears old rows and shows the empty view;
                            // load-more stays off.
                            mList.clear();
                            mAdapter.setNewData(mList);
                            mAdapter.setEmptyView(notDataView);
                        }
                    } else {
                        mList.clear();
                        mAdapter.setNewData(mList);
                        mAdapter.setEmptyView(notDataView);
                    }
                }
            }

            @Override
            public void onFailure(Object error) {
                super.onFailure(error);
                setRefreshing(false);
                mAdapter.setEmptyView(errorView);
            }
        }, new TypeToken<Response<FSGeneralListsBean>>() {
        }.getType());
    }

    private void loadMoreData() {
        // Incremented before the request, so after a refresh pgId 0 asks for page "1".
        pgId++;
        DemoApplication.getMyHttp().getCircleUserGZNEW(mSomeOne, UserUtils.getUserInfosUunum(this), String.valueOf(pgId), pageSize, new AdapterCallBack<FSGeneralListsBean>() {
            @Override
            public void onSuccess(Response<FSGeneralListsBean> response) {
                super.onSuccess(response);
                // Re-enables the pull-to-refresh that onLoadMoreRequested turned off.
                mRefreshLayout.setEnabled(true);
                int msgCode = response.getMsgCode();
                String msg = response.getMsg();
                if (msgCode != 0) {
                    // Code 5 is treated as no more data: the increment is undone and load-more
                    // ends without a toast. Other codes toast, undo, and mark the load failed so
                    // the same page can be retried.
                    if (msgCode != 5) {
                        ToastTool.showNormalShort(msg);
                        pgId--;
                        mAdapter.loadMoreFail();
                    } else {
                        pgId--;
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    FSGeneralListsBean data = response.getData();
                    if (data != null) {
                        List<FSGeneralSignerBean> list = data.getList();
                        if (list != null) {
                            mAdapter.addData(list);
                        }
                        // A full page may have more after it: with pageSize 10, 10 items completes
                        // the load and 7 items ends load-more.
                        if (list != null && list.size() >= Integer.parseInt(pageSize)) {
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
            public void onFailure(Object error) {
                super.onFailure(error);
                mRefreshLayout.setEnabled(true);
                // Undoes the increment so a retry requests the same page.
                pgId--;
                mAdapter.loadMoreFail();
            }
        }, new TypeToken<Response<FSGeneralListsBean>>() {
        }.getType());
    }

    public void setRefreshing(final boolean refreshing) {

        // Posted to the layout's queue, so a call made during onCreate takes effect once the view
        // is ready.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Stops a load-more request from running during a refresh; initData turns it back on only
        // when data arrives.
        mAdapter.setEnableLoadMore(false);
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Blocks a pull-to-refresh while a page is loading; both callbacks of loadMoreData turn it
        // back on.
        mRefreshLayout.setEnabled(false);
        loadMoreData();
    }
}
