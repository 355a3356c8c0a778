/*
 * Lists the lessons of one category, named by the "category_id" extra, in a pull-to-refresh list.
 * initView builds the empty and error views, the adapter over mList and the refresh listener, then
 * shows the spinner and calls onRefresh, which runs initData. Every later pull and every tap on
 * the empty or error view takes the same path. initData asks the server and, in its callback,
 * stops the spinner and either refills mList or swaps in the empty or error view.
 */
package com.solrelix.listenlive.activity.video;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvero.live.R;
import com.solrelix.listenlive.adapter.signlanguage.SingleFearuredGeneralRecycleAdapter;
import com.solrelix.listenlive.bean.signvideo.SingleFearuredListBean;
import com.solrelix.listenlive.bean.signvideo.SingleFearuredVideoItemBean;
import com.solrelix.listenlive.utils.ToastTool;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 手语课堂: 一个大类下的小类, 每个小类显示几节课, "更多" 进入该小类的全部课程
 */
public class SingleFearuredActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private TextView mTvMessageTitle;

    /**
     * Category sent with every request. When the extra is missing or empty, onCreate stops after
     * the view lookups, so no adapter or listener is set and no request is ever made.
     */
    private String mCategory_id;
    /**
     * Shown as the header title when non-empty; otherwise the layout's own title text stays.
     */
    private String mTeach_name;
    /**
     * Handed to the adapter at construction and refilled in place on each successful load.
     */
    private List<SingleFearuredVideoItemBean> mList = new ArrayList<>();
    private SingleFearuredGeneralRecycleAdapter mAdapter;
    private View notDataView;
    private View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fearured);
        Intent intent = getIntent();
        mCategory_id = intent.getStringExtra("category_id");
        mTeach_name = intent.getStringExtra("teach_name");
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mTvMessageTitle = (TextView) findViewById(R.id.tv_message_title);
        if (TextUtils.isEmpty(mCategory_id)) {
            return;
        }
        initView();
    }

    private void initView() {
        if (!TextUtils.isEmpty(mTeach_name)) {
            mTvMessageTitle.setText(mTeach_name);
        }
        // Inflated with the list's parent so its layout params fit, but not attached; the adapter
        // takes it as its empty view when a load returns nothing.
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
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SingleFearuredGeneralRecycleAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        mRefreshLayout.setOnRefreshListener(this);
        setRefreshing(true);
        onRefresh();
    }

    private void initData() {
        DemoApplication.getMyHttp().getMoreSubclassByCategory(mCategory_id, new AdapterCallBack<SingleFearuredListBean>() {
            @Override
            public void onSuccess(Response<SingleFearuredListBean> response) {
                super.onSuccess(response);
                setRefreshing(false);
                // Any nonzero code counts as a server error: the message is toasted and the error
                // view is set, while rows already shown are not cleared.
                if (response.getMsgCode() != 0) {
                    ToastTool.showToast(response.getMsg());
                    mAdapter.setEmptyView(errorView);
                    return;
                }
                SingleFearuredListBean data = response.getData();
                // Example: null data, a null list and an empty list all take the else branch and
                // show notDataView.
                if (data != null && data.getList() != null && data.getList().size() > 0) {
                    // 角标图片在绑定前设置
                    mAdapter.setGbCoverUrl(data.getCoverUrl());
                    mList.clear();
                    mList.addAll(data.getList());
                    mAdapter.setNewData(mList);
                } else {
                    // Clearing and notifying first leaves no stale rows beside the empty view.
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    mAdapter.setEmptyView(notDataView);
                }
            }

            @Override
            public void onFailure(Object error) {
                super.onFailure(error);
                setRefreshing(false);
                // A network failure keeps whatever rows were loaded before and only swaps in the
                // error view, whose tap retries.
                mAdapter.setEmptyView(errorView);
            }
        }, new TypeToken<Response<SingleFearuredListBean>>() {
        }.getType());
    }

    public void setRefreshing(final boolean refreshing) {
        // Posted to the layout's queue, so the call made from initView while onCreate runs takes
        // effect after the view is laid out.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onRefresh() {
        initData();
    }
}
