/*
 * Shows a paged list of integral detail records fetched for the current user, with pull-to-refresh
 * and scroll-to-load-more. onRefresh runs at start, on a swipe, and on a tap of the empty or error
 * view. It turns paging off and fetches page 0, which replaces the contents of the shared mlist.
 * onLoadMoreRequested turns swipe refresh off and fetches the page after pgId, appending it to the
 * adapter. A response counts as successful only when its message code is 0.
 */
package com.solrelix.listenlive.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvero.live.R;
import com.solrelix.listenlive.adapter.integral.MyIntegeralGeneralRecycleAdapter;
import com.solrelix.listenlive.bean.integral.IntegralDetailsBean;
import com.solrelix.listenlive.bean.integral.SingleIntegralDatailsBean;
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
 * 积分详情
 */
public class IntegralDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerView;
    private MyIntegeralGeneralRecycleAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Index of the last page shown. initData resets it to 0; loadData moves it forward by one per
     * request and back by one when that request fails or reaches the end.
     */
    private int pgId = 0;//页数
    private View notDataView;
    private View errorView;
    private List<SingleIntegralDatailsBean> mlist = new ArrayList<>();
    private String pageSize = "10";
    private String mUserInfosUunum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_details);
        mUserInfosUunum = UserUtils.getUserInfosUunum(IntegralDetailsActivity.this);
        initView();
        setRefreshing(true);
        onRefresh();
    }

    /**
     * Fetches page 0 and rebuilds the list from it. On code 0 with rows, mlist is cleared and
     * refilled, the adapter is reset to it, and paging is turned back on. With no data or no rows,
     * the empty view is set and paging stays off from onRefresh. A non-zero code shows the server
     * message and the error view.
     */
    private void initData(){
        DemoApplication.getMyHttp().getIntegralDetails(mUserInfosUunum, "0", pageSize, new AdapterCallBack<IntegralDetailsBean>(){
            @Override
            public void onSuccess(Response<IntegralDetailsBean> voidResponse) {
                super.onSuccess(voidResponse);
                String msg = voidResponse.getMsg();
                int msgCode = voidResponse.getMsgCode();
                setRefreshing(false);
                if (msgCode==0){

                    // A fresh first page restarts paging, so the next loadData asks for page 1.
                    pgId = 0;
                    IntegralDetailsBean data = voidResponse.getData();
                    if (data!=null) {
                        List<SingleIntegralDatailsBean> list = data.getList();
                        if (list != null && list.size() > 0) {
                            mlist.clear();
                            mlist.addAll(list);
                            mAdapter.setNewData(mlist);
                            mAdapter.setEnableLoadMore(true);
                        }else {
                            mAdapter.setEmptyView(notDataView);
                        }
                    }else {
                        mAdapter.setEmptyView(notDataView);
                    }
                }else {
                    ToastTool.showToast(msg);
                    mAdapter.setEmptyView(errorView);
                }
            }

            @Override
            public void onFailure(Object o) {
                super.onFailure(o);
                setRefreshing(false);
                mAdapter.setEmptyView(errorView);
            }
        },new TypeToken<Response<IntegralDetailsBean>>(){}.getType());
    }

    /**
     * 上拉加载
     */
    private void loadData(){
        //获取更多

        pgId++;
        // pgId already names the page being asked for; the request is sent only while rows are
        // shown.
        if (mlist!=null&&mlist.size()>0){
            //当前有数据
            DemoApplication.getMyHttp().getIntegralDetails(mUserInfosUunum, String.valueOf(pgId), pageSize, new AdapterCallBack<IntegralDetailsBean>(){
                @Override
                public void onSuccess(Response<IntegralDetailsBean> voidResponse) {
                    super.onSuccess(voidResponse);
                    int msgCode = voidResponse.getMsgCode();
                    String msg = voidResponse.getMsg();
                    // Turns swipe refresh back on; onLoadMoreRequested switched it off for the
                    // page fetch.
                    mSwipeRefreshLayout.setEnabled(true);
                    if (msgCode!=0) {
                        // Code 5 is treated as the end of the data and shows the no-more footer.
                        // Other codes show the retry footer. Both roll pgId back, so the next
                        // request asks for the same page.
                        if (msgCode==5){
                            pgId--;
                            mAdapter.loadMoreEnd();
                        }else {
                            pgId--;
                            mAdapter.loadMoreFail();
                        }
                    }else {
                        IntegralDetailsBean data = voidResponse.getData();
                        if (data!=null){
                            List<SingleIntegralDatailsBean> list = data.getList();
                            if (list != null) {
                                mAdapter.addData(list);
                            }
                            // A full page means more may follow. With pageSize 10, a page of 10
                            // rows keeps load-more active, while 7 rows or a missing list ends it.
                            if (list != null && list.size() >= Integer.parseInt(pageSize)) {
                                mAdapter.loadMoreComplete();
                            }else {
                                mAdapter.loadMoreEnd();
                            }
                        }else {
                            mAdapter.loadMoreEnd();
                        }
                    }
                }
                @Override
                public void onFailure(Object o) {
                    super.onFailure(o);
                    mAdapter.loadMoreFail();
                    mSwipeRefreshLayout.setEnabled(true);
                    // Undoes the increment so a retry from the footer asks for the same page.
                    pgId--;
                }
            },new TypeToken<Response<IntegralDetailsBean>>(){}.getType());
        }
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        // Inflated with the list's parent for layout parameters but not attached; the adapter
        // shows it when it is set as the empty view. Tapping it, like the error view, reruns
        // onRefresh.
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
        // The adapter gets mlist itself, which initData later clears and refills in place.
        mAdapter = new MyIntegeralGeneralRecycleAdapter(mlist);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setPreLoadNumber(3);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void setRefreshing(final boolean refreshing) {
        // Posted to the layout's message queue, so the change runs on the UI thread after pending
        // work such as the first layout.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override public void run() {
                mSwipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Stops page fetches while the first page reloads; initData turns paging back on only when
        // it gets rows.
        mAdapter.setEnableLoadMore(false);
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Keeps pull-to-refresh off while a page loads; loadData's callbacks turn it back on.
        mSwipeRefreshLayout.setEnabled(false);
        loadData();
    }

}
