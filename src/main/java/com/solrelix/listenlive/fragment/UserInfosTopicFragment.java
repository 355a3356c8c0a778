/*
 * Lists the topics returned by getUserAttention for one uunum in a vertical list, with
 * pull-to-refresh and page-by-page loading. onRefresh resets pgID and calls myRequest for page 0,
 * which replaces mList. Scrolling near the end makes the adapter call onLoadMoreRequested, which
 * disables swipe-refresh and calls loadData to append page pgID + 1. pgID is shared between the
 * two paths, so a refresh has to reset it before paging resumes.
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
import com.solrelix.listenlive.adapter.UserInfosTopicGeneralRecycleAdapter;
import com.solrelix.listenlive.bean.AttentionTopicItemBean;
import com.solrelix.listenlive.bean.AttentionTopicWrapBean;
import com.solrelix.listenlive.fragment.base.BaseFragment;
import com.solrelix.listenlive.utils.ToastTool;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class UserInfosTopicFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private List<AttentionTopicItemBean> mList = new ArrayList<>();
    private UserInfosTopicGeneralRecycleAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private View notDataView;
    private View errorView;
    /**
     * Index of the last page loaded. It is 0 after a refresh, is raised before each loadData
     * request and is rolled back if that request fails, so a retry asks for the same page.
     */
    public int pgID = 0;
    /**
     * Page size as a string; a page shorter than this ends paging. myRequest sends a literal "10"
     * instead of reading this field.
     */
    public String pageSize = "10";
    private String mUunum;
    /**
     * The string is stored under "title", and initData reads it back as mUunum.
     */
    public static UserInfosTopicFragment newInstance(String title) {
        UserInfosTopicFragment contentFragment = new UserInfosTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("title", title);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friends_main, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        return view;
    }

    @Override
    protected void initData() {
        mUunum = getArguments().getString("title");
        notDataView = getLayoutInflater().inflate(R.layout.empty_general_layout, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        errorView = getLayoutInflater().inflate(R.layout.error_general_layout, (ViewGroup) mRecyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new UserInfosTopicGeneralRecycleAdapter(mList, getActivity());
        mAdapter.openLoadAnimation(1);
        mAdapter.isFirstOnly(false);
        // Makes the adapter ask for the next page once the last three items come into view.
        mAdapter.setPreLoadNumber(3);
        mAdapter.setUunum(mUunum);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        mRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this);
        setRefreshing(true);
        onRefresh();
    }

    /**
     * Example: after a refresh pgID is 0, so the first load-more requests "1"; if that fails, pgID
     * returns to 0 and the retry asks for "1" again.
     */
    private void loadData() {
        pgID += 1;
        DemoApplication.getMyHttp().getUserAttention(mUunum, String.valueOf(pgID), pageSize, new AdapterCallBack<AttentionTopicWrapBean>() {
            @Override
            public void onSuccess(Response<AttentionTopicWrapBean> response) {
                super.onSuccess(response);
                String msg = response.getMsg();
                int msgCode = response.getMsgCode();
                // Swipe-refresh, disabled in onLoadMoreRequested, is turned back on in both
                // callbacks.
                mRefreshLayout.setEnabled(true);
                if (msgCode != 0) {
                    ToastTool.showNormalShort(msg);
                    pgID -= 1;
                    mAdapter.loadMoreFail();
                } else {
                    AttentionTopicWrapBean data = response.getData();
                    if (data != null) {
                        List<AttentionTopicItemBean> list = data.getList();
                        if (list != null) {
                            mAdapter.addData(list);
                        }
                        // A full page of 10 or more items means more may follow; a short, empty or
                        // missing list tells the adapter that paging is over.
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
                ToastTool.showNormalShort("请检查当前网络状态.");
                pgID -= 1;
                mAdapter.loadMoreFail();
                mRefreshLayout.setEnabled(true);
            }
        }, new TypeToken<Response<AttentionTopicWrapBean>>() {
        }.getType());
    }

    private void myRequest() {
        // Asks for page 0 with 10 items, the same size loadData uses.
        DemoApplication.getMyHttp().getUserAttention(mUunum, "0", "10", new AdapterCallBack<AttentionTopicWrapBean>() {
            @Override
            public void onSuccess(Response<AttentionTopicWrapBean> response) {
                super.onSuccess(response);
                String msg = response.getMsg();
                int msgCode = response.getMsgCode();
                setRefreshing(false);
                if (msgCode != 0) {
                    ToastTool.showNormalLong(msg);
                    mAdapter.setEmptyView(errorView);
                } else {
                    AttentionTopicWrapBean data = response.getData();
                    if (data != null) {
                        List<AttentionTopicItemBean> list = data.getList();
                        mList.clear();
                        if (list != null && list.size() > 0) {
                            mList.addAll(list);
                            mAdapter.setNewData(mList);
                            // Load-more is enabled only when the first page has items; after an
                            // empty result it stays off, as onRefresh left it.
                            mAdapter.setEnableLoadMore(true);
                        } else {
                            mAdapter.notifyDataSetChanged();
                            mAdapter.setEmptyView(notDataView);
                        }
                    } else {
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                        mAdapter.setEmptyView(notDataView);
                    }

                }

            }

            @Override
            public void onFailure(Object error) {
                super.onFailure(error);
                mList.clear();
                mAdapter.setNewData(mList);
                mAdapter.setEmptyView(errorView);
                setRefreshing(false);
                // Unlike the empty-result branch, a failure turns load-more back on, so a later
                // load-more calls loadData starting from pgID 0.
                mAdapter.setEnableLoadMore(true);
                ToastTool.showNormalShort(R.string.Check_network);
            }
        }, new TypeToken<Response<AttentionTopicWrapBean>>() {
        }.getType());
    }

    /**
     * Posted so the spinner change runs on the UI thread after any pending layout, including the
     * first call from initData.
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
        // the refresh reloads page 0, so paging starts over
        pgID = 0;
        mAdapter.setEnableLoadMore(false);
        myRequest();
    }

    @Override
    public void onLoadMoreRequested() {
        // Disabling swipe-refresh keeps a refresh from resetting pgID and replacing the list while
        // a page request is still out.
        mRefreshLayout.setEnabled(false);
        loadData();
    }
}
