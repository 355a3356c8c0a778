/*
 * Lists the current user's notification messages in a swipe-to-refresh RecyclerView, with
 * placeholder views for empty and error results. onCreate binds the annotated fields, and initView
 * then builds the placeholders and adapter and starts the first load through onRefresh. A swipe, a
 * tap on either placeholder, and the first load all go through onRefresh to initData. That request
 * either refills mList in place or sets a placeholder. setRefreshing posts each spinner change to
 * the refresh layout.
 */
package com.solrelix.listenlive.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvero.live.R;
import com.solrelix.listenlive.adapter.NotifyFrendsGeneralRecycleAdapter;
import com.solrelix.listenlive.bean.UnReadMessageBean;
import com.solrelix.listenlive.bean.UnReadMessageListsBean;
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
 * 好友通知页面
 */
public class NotifyFrendsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_notify_message)
    ImageView mIvNotifyMessage;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.message_title)
    TextView mMessageTitle;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private NotifyFrendsGeneralRecycleAdapter mAdapter;
    private View notDataView;
    private View errorView;
    /**
     * The adapter is given this list object; every result clears and refills it rather than
     * replacing it.
     */
    private List<UnReadMessageBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frends_notify);
        // Binding has to come before initView, because initView uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initData() {

        DemoApplication.getMyHttp().getGzNotifyLists(UserUtils.getUserInfosUunum(NotifyFrendsActivity.this), new AdapterCallBack<UnReadMessageListsBean>() {

            @Override
            public void onSuccess(Response<UnReadMessageListsBean> response) {
                super.onSuccess(response);
                int msgCode = response.getMsgCode();
                String msg = response.getMsg();
                // The spinner stops before the code is checked, so it stops for every success
                // response.
                setRefreshing(false);
                switch (msgCode) {
                    case 0:
                        UnReadMessageListsBean data = response.getData();
                        if (data != null) {
                            List<UnReadMessageBean> list1 = data.getList();
                            // A non-empty list replaces all old rows, so a result of 3 messages
                            // leaves mList holding exactly those 3.
                            if (list1 != null && list1.size() > 0) {
                                mList.clear();
                                mList.addAll(list1);
                                mAdapter.setNewData(mList);
                            } else {
                                // An empty list clears the old rows, so stale messages are not
                                // left on screen beside the empty placeholder.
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
                    // Code 5 is handled like an empty result, showing the no-data view instead of
                    // an error.
                    case 5:
                        mList.clear();
                        mAdapter.setNewData(mList);
                        mAdapter.setEmptyView(notDataView);
                        break;
                    // Other codes show the server message and set the error placeholder, but mList
                    // is left unchanged.
                    default:
                        ToastTool.showToast(msg);
                        mAdapter.setEmptyView(errorView);
                        break;
                }
            }

            @Override
            public void onFailure(Object error) {
                super.onFailure(error);
                // On a network failure the spinner stops and the error placeholder is set; earlier
                // rows in mList stay as they were.
                setRefreshing(false);
                mAdapter.setEmptyView(errorView);
            }
        }, new TypeToken<Response<UnReadMessageListsBean>>() {
        }.getType());

    }

    private void initView() {
        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        // Inflated against the RecyclerView's parent with attach set to false, so it gets that
        // parent's layout params without being added to it; the adapter places it.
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

        // Draws a divider between vertically stacked rows, matching the LinearLayoutManager set
        // next.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NotifyFrendsGeneralRecycleAdapter(mList);
        mAdapter.openLoadAnimation(1);
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        mRefreshLayout.setOnRefreshListener(this);
        // SwipeRefreshLayout shows its spinner by itself only for a user swipe, so the first load,
        // started from code, sets it by hand.
        setRefreshing(true);
        onRefresh();
    }

    public void setRefreshing(final boolean refreshing) {
        // Posting runs the change on the view's queue after pending layout work. This lets the
        // call from initView take effect once the layout is ready, and lets the callbacks call it
        // safely.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onRefresh() {

        // The one entry point for a swipe, a tap on either placeholder, and the first load.
        initData();
    }
}
