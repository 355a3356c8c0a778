/*
 * Shows a pull-to-refresh list of users fetched by getSocialLikeList for the id passed in the
 * "value" extra, sent together with the current user's uunum. onCreate binds the views, reads the
 * id and calls intiView. intiView builds the empty and error views, sets up the RecyclerView and
 * adapter, then turns the spinner on and issues the first request through onRefresh. Every later
 * refresh, from a swipe or a tap on the empty or error view, calls myRequest. Its callback stops
 * the spinner and then either refills mList for the adapter or sets the empty or error view.
 */
package com.solrelix.listenlive.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvero.live.R;
import com.solrelix.listenlive.adapter.DzGeneralRecycleAdapter;
import com.solrelix.listenlive.bean.FSGeneralBean;
import com.solrelix.listenlive.bean.FSGeneralWrapBean;
import com.solrelix.listenlive.utils.ToastTool;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.UserUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 这是列表页式的点赞或者收藏
 */

public class DzCommunityGeneralActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.message_title)
    TextView mMessageTitle;
    /**
     * Id from the "value" intent extra, read once in onCreate before the first refresh and sent
     * unchanged with every request.
     */
    private String mSocial;

    private DzGeneralRecycleAdapter mAdapter;

    /**
     * Backing list shared with the adapter; each response clears and refills it in place rather
     * than replacing it.
     */
    private List<FSGeneralBean> mList = new ArrayList<>();
    /**
     * Views the adapter shows when it has no rows: notDataView after an empty result, errorView
     * after a failed call or an unexpected code; a tap on either retries the request.
     */
    private View notDataView, errorView;

    Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dz_community_activity_user);
        ButterKnife.bind(this);
        mSocial = getIntent().getStringExtra("value");
        intiView();
    }

    private void intiView() {

        // Inflated against the RecyclerView's parent to get layout params but not attached
        // (false); the adapter attaches it when it is passed to setEmptyView.
        notDataView = getLayoutInflater().inflate(R.layout.empty_dz_layout, (ViewGroup) mRecyclerView.getParent(), false);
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
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration
                .VERTICAL));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DzGeneralRecycleAdapter(mList);
        // 1: alpha-in load animation
        mAdapter.openLoadAnimation(1);
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);//设置刷新的颜色
        mRefreshLayout.setOnRefreshListener(this);
        // The spinner is turned on by hand because calling onRefresh directly does not trigger the
        // layout's own indicator.
        setRefreshing(true);
        onRefresh();
    }

    private void myRequest() {

        // The anonymous TypeToken subclass captures the generic type Response<FSGeneralWrapBean>,
        // so the response can be parsed into the nested bean.
        Type type = new TypeToken<Response<FSGeneralWrapBean>>() {
        }.getType();

        DemoApplication.getMyHttp().getSocialLikeList(mSocial, UserUtils.getUserInfosUunum(this)
                , new AdapterCallBack<FSGeneralWrapBean>() {
            @Override
            public void onSuccess(Response<FSGeneralWrapBean> response) {
                super.onSuccess(response);
                String msg = response.getMsg();
                int msgCode = response.getMsgCode();
                // The spinner stops for every code, before the branch is chosen.
                setRefreshing(false);
                switch (msgCode) {
                    case 0:
                        FSGeneralWrapBean data = response.getData();
                        if (data != null) {
                            List<FSGeneralBean> userList = data.getUserList();
                            if (userList != null && userList.size() > 0) {
                                // Clear first so a refresh replaces the rows instead of appending.
                                // An empty or missing user list clears mList as well.
                                mList.clear();
                                mList.addAll(userList);
                                mAdapter.setNewData(mList);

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
                    // Code 5 is handled like an empty list: rows are cleared and the empty view is
                    // shown.
                    case 5:
                        mList.clear();
                        mAdapter.setNewData(mList);
                        mAdapter.setEmptyView(notDataView);
                        break;
                    // Other codes toast the server message and show the error view, but keep
                    // whatever rows mList already held.
                    default:
                        ToastTool.showNormalShort(msg);
                        mAdapter.setEmptyView(errorView);
                        break;
                }
            }

            @Override
            public void onFailure(Object o) {
                super.onFailure(o);
                setRefreshing(false);
                mAdapter.setEmptyView(errorView);
                ToastTool.showNormalShort("请检查当前网络状态");
            }
        }, type);

    }

    /**
     * Posts the change to the view's queue so it runs after layout, which lets the initial true
     * from intiView take effect while the activity is still being created.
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
        myRequest();
    }
}
