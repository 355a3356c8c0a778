/*
 * Shows a paged list of courses for the category passed in the starting intent, with
 * pull-to-refresh and load-more. onRefresh turns load-more off and initData fetches page 0,
 * replacing the shared list; onLoadMoreRequested turns pull-to-refresh off and loadMoreData
 * fetches the next page and appends it. The callbacks switch the other gesture back on afterwards,
 * which keeps a refresh and a page load from overlapping. The empty and error placeholder views
 * both retry through onRefresh when tapped.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvero.live.R;
import com.solrelix.listenlive.adapter.signlanguage.FeaturedSelectionGeneralRecycleAdapter;
import com.solrelix.listenlive.bean.signvideo.SingleCourseTeachMoreListBean;
import com.solrelix.listenlive.bean.signvideo.SingleFearuredItemVideoListBean;
import com.solrelix.listenlive.utils.ToastTool;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class FeaturedSelectionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_message_title)
    TextView mTvMessageTitle;

    private String mCategory_id;

    /**
     * This is the page size sent to the server, and also the count that decides whether another
     * page may exist.
     */
    private String pageSize = "10";
    /**
     * Index of the last page loaded: initData loads page 0 and resets this to 0, and loadMoreData
     * moves it forward one step per request.
     */
    private int pgId = 0;
    /**
     * Backing list handed to the adapter; initData clears and refills it, while loadMoreData
     * appends to the adapter directly.
     */
    private List<SingleFearuredItemVideoListBean> mList = new ArrayList<>();
    private FeaturedSelectionGeneralRecycleAdapter mAdapter;
    private View notDataView;
    private View errorView;
    private String mTeach_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_featured_selection);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mCategory_id = intent.getStringExtra("category_id");
        mTeach_name = intent.getStringExtra("teach_name");

        // A category id is required: without it onCreate returns before initView, so no views are
        // set up and nothing is requested.
        if (TextUtils.isEmpty(mCategory_id)) {
            return;
        }
        initView();
    }

    private void initView() {

        if (!TextUtils.isEmpty(mTeach_name)) {
            mTvMessageTitle.setText(mTeach_name);
        }

        // Inflated against the RecyclerView's parent without attaching it, so that layout params
        // are applied; tapping either placeholder retries with a full refresh.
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
        mAdapter = new FeaturedSelectionGeneralRecycleAdapter(mList);
        mAdapter.openLoadAnimation(1);
        mAdapter.isFirstOnly(false);
        // The next page is requested once three items remain before the end of the list.
        mAdapter.setPreLoadNumber(3);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        mRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this);
        // The spinner is shown and the first page is requested right away, since the swipe gesture
        // alone would never trigger the initial load.
        setRefreshing(true);
        onRefresh();
    }

    @SuppressWarnings("unchecked")
    private void loadMoreData() {
        // pgId is raised before the request and lowered on any failure, so a retry asks for the
        // same page. After page 0, the first load-more asks for page 1; if it fails, pgId returns
        // to 0 and the retry asks for 1 again.
        pgId++;
        DemoApplication.getMyHttp().getMoreCourseByCategoryV2(mCategory_id, String.valueOf(pgId), pageSize, new AdapterCallBack<SingleCourseTeachMoreListBean>() {
            @Override
            public void onSuccess(Response<SingleCourseTeachMoreListBean> response) {
                super.onSuccess(response);
                String msg = response.getMsg();
                int msgCode = response.getMsgCode();
                mRefreshLayout.setEnabled(true);
                if (msgCode != 0) {
                    ToastTool.showToast(msg);
                    mAdapter.loadMoreFail();
                    pgId--;
                } else {
                    SingleCourseTeachMoreListBean data = response.getData();
                    if (data != null) {
                        List<SingleFearuredItemVideoListBean> list = data.getClassList();

                        if (list != null) {
                            mAdapter.addData(list);
                        }

                        // A full page means more may follow, and a shorter one ends paging. With
                        // pageSize 10, receiving 10 items keeps load-more open, while receiving 7
                        // marks the end. A null list also counts as the end.
                        if (list != null && list.size() >= Integer.parseInt(pageSize))
                            mAdapter.loadMoreComplete();
                        else
                            mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onFailure(Object error) {
                super.onFailure(error);
                mRefreshLayout.setEnabled(true);
                mAdapter.loadMoreFail();
                pgId--;
            }
        }, new TypeToken<Response<SingleCourseTeachMoreListBean>>() {
        }.getType());
    }

    @SuppressWarnings("unchecked")
    private void initData() {
        DemoApplication.getMyHttp().getMoreCourseByCategoryV2(mCategory_id, "0", pageSize, new AdapterCallBack<SingleCourseTeachMoreListBean>() {
            @Override
            public void onSuccess(Response<SingleCourseTeachMoreListBean> response) {
                super.onSuccess(response);
                String msg = response.getMsg();
                int msgCode = response.getMsgCode();
                setRefreshing(false);
                if (msgCode != 0) {
                    ToastTool.showToast(msg);
                    mAdapter.setEmptyView(errorView);
                } else {
                    SingleCourseTeachMoreListBean data = response.getData();
                    if (data != null) {
                        List<SingleFearuredItemVideoListBean> list = data.getClassList();
                        // Only a non-empty first page resets paging and re-enables load-more. An
                        // empty result clears the list and shows the no-data view, leaving
                        // load-more off.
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
                        // A null body shows the no-data placeholder without clearing mList.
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
        }, new TypeToken<Response<SingleCourseTeachMoreListBean>>() {
        }.getType());
    }

    /**
     * The change is posted through the layout's message queue instead of being applied directly,
     * so the call made from initView runs once the view is attached.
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
        mAdapter.setEnableLoadMore(false);
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is blocked while a page loads; both loadMoreData callbacks enable it
        // again.
        mRefreshLayout.setEnabled(false);
        loadMoreData();
    }
}
