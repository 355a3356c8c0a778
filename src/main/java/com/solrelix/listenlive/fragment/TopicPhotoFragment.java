/*
 * Shows the images for one topic label in a three-column grid with pull-to-refresh and paging on
 * scroll. setList stores the label and starts a refresh. myRequest fetches the first page with an
 * empty timestamp, and loadData fetches older records using mDataTime. A server record can hold
 * several comma-separated image URLs, and arrayToList splits them so each URL becomes its own grid
 * cell. The matching label URLs are collected in mLabelURLList. As in the content tab, refresh and
 * load-more turn each other off until their callbacks finish.
 */
package com.solrelix.listenlive.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvero.live.R;
import com.solrelix.listenlive.adapter.signlanguage.TopicPhotoGeneralRecycleAdapter;
import com.solrelix.listenlive.bean.TopicLabelPhotoBean;
import com.solrelix.listenlive.bean.TopicLabelPhotoWrapBean;
import com.solrelix.listenlive.fragment.base.BaseFragment;
import com.solrelix.listenlive.utils.ToastTool;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/***
 * 图像栏目
 */

public class TopicPhotoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerView;
    /**
     * One image URL per grid cell, not one entry per server record.
     */
    private List<String> mList = new ArrayList<>();
    private List<String> mLabelURLList = new ArrayList<>();//手语图url
    private SwipeRefreshLayout mRefreshLayout;
    private TopicPhotoGeneralRecycleAdapter mAdapter;

    private View notDataView;
    private View errorView;

    private String mLabel;//话题标签
    /**
     * createTime of the last record processed, which loadData uses as its paging cursor.
     */
    private String mDataTime;
    public String pageSize = "10";

    public TopicPhotoFragment() {
    }

    public static TopicPhotoFragment newInstance(String title) {
        TopicPhotoFragment fragment = new TopicPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * All view and adapter setup happens here while initData is empty, so setList can be called as
     * soon as the view exists.
     */
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friends_main, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);

        // Tapping the empty view or the error view runs the first-page request again.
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
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mAdapter = new TopicPhotoGeneralRecycleAdapter(mList);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(false);
        mAdapter.setPreLoadNumber(3);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        mRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this);

        return view;
    }

    /**
     * Entry point for the parent: stores the label, shows the spinner at once and fetches the
     * first page.
     */
    public void setList(String label) {
        mLabel = label;
        setRefreshing(true);
        onRefresh();
    }

    @Override
    protected void initData() {
    }

    private void loadData() {
        DemoApplication.getMyHttp().getLabelImage(mLabel, mDataTime, new AdapterCallBack<TopicLabelPhotoWrapBean>() {
            @Override
            public void onSuccess(Response<TopicLabelPhotoWrapBean> response) {
                super.onSuccess(response);
                String msg = response.getMsg();
                int msgCode = response.getMsgCode();
                mRefreshLayout.setEnabled(true);
                if (msgCode != 0) {
                    ToastTool.showNormalShort(msg);
                    mAdapter.loadMoreFail();
                    return;
                }
                TopicLabelPhotoWrapBean wrapBean = response.getData();
                if (wrapBean != null) {
                    List<TopicLabelPhotoBean> list = wrapBean.getList();
                    // Any non-empty batch keeps paging open. Only an empty or missing list calls
                    // loadMoreEnd, and no page-size check is made.
                    if (list != null && list.size() > 0) {
                        //这里获取新的更新时间
                        arrayToList(list);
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
        }, new TypeToken<Response<TopicLabelPhotoWrapBean>>() {
        }.getType());
    }

    /***
     * 联网请求
     */
    private void myRequest() {
        // The empty timestamp fetches the newest records, which replace everything in the grid.
        DemoApplication.getMyHttp().getLabelImage(mLabel, "", new AdapterCallBack<TopicLabelPhotoWrapBean>() {
            @Override
            public void onSuccess(Response<TopicLabelPhotoWrapBean> response) {
                super.onSuccess(response);
                String msg = response.getMsg();
                int msgCode = response.getMsgCode();
                setRefreshing(false);
                if (msgCode == 0) {
                    mList.clear();
                    // Clears the list and redraws before arrayToList appends, so a reply with no
                    // records shows the empty view instead of the old images.
                    mAdapter.notifyDataSetChanged();
                    TopicLabelPhotoWrapBean wrapBean = response.getData();
                    if (wrapBean != null) {
                        List<TopicLabelPhotoBean> list = wrapBean.getList();
                        if (list != null && list.size() > 0) {
                            arrayToList(list);
                            mAdapter.setEnableLoadMore(true);
                        } else {
                            mAdapter.setEmptyView(notDataView);
                        }
                    } else {
                        mAdapter.setEmptyView(notDataView);
                    }
                } else {
                    ToastTool.showNormalLong(msg);
                    mAdapter.setEmptyView(errorView);
                }
            }

            @Override
            public void onFailure(Object error) {
                super.onFailure(error);
                // Any failed request is reported as a network problem, and load-more is turned
                // back on.
                ToastTool.showNormalShort(R.string.Check_network);
                mAdapter.setEmptyView(errorView);
                setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            }
        }, new TypeToken<Response<TopicLabelPhotoWrapBean>>() {
        }.getType());
    }

    /***
     * 数据转换
     *
     * @param list
     */
    private void arrayToList(List<TopicLabelPhotoBean> list) {
        String alternateField1;
        TopicLabelPhotoBean photoBean;
        List<String> arraylist;
        String[] arr;
        // A record adds images only when both alternateField1 and labelUrl are non-empty. For
        // example, "a.jpg,b.jpg" adds two grid cells, and the parts of its labelUrl go to
        // mLabelURLList. A record with either field blank adds nothing.
        for (int i = 0; i < list.size(); i++) {
            photoBean = list.get(i);
            if (photoBean != null) {
                alternateField1 = photoBean.getAlternateField1();
                String labelUrl = photoBean.getLabelUrl();
                if (!TextUtils.isEmpty(labelUrl) && !TextUtils.isEmpty(alternateField1)) {
                    //图片地址数据转换
                    arr = alternateField1.split(",");
                    arraylist = new ArrayList<>();
                    Collections.addAll(arraylist, arr);
                    mAdapter.addData(arraylist);
                    //字表url
                    arr = labelUrl.split(",");
                    arraylist = new ArrayList<>();
                    Collections.addAll(arraylist, arr);
                    mLabelURLList.addAll(arraylist);
                }
            }
            // The cursor comes from the last record even when that record added no images, so the
            // next page still starts after it.
            if (i == list.size() - 1) {
                mDataTime = photoBean.getCreateTime();
            }
        }

    }

    /***
     * 设置SwipeRefreshLayout
     *
     * @param refreshing true:加载中
     */
    public void setRefreshing(final boolean refreshing) {
        // Runs the change through the layout's message queue on the UI thread, which lets network
        // callbacks call it.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onRefresh() {
        mAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        myRequest();
    }

    @Override
    public void onLoadMoreRequested() {
        // Turns off pull-to-refresh during paging; both loadData callbacks turn it back on.
        mRefreshLayout.setEnabled(false);
        loadData();
    }
}
