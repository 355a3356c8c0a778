/*
 * Shows a paged list of videos for one tab title, with pull-to-refresh and load-more. initData
 * builds the adapter and calls onRefresh, which switches load-more off and fetches page 0.
 * onLoadMoreRequested switches pull-to-refresh off and fetches page pgId + 1, and each callback
 * turns back on the control the other path switched off. An empty or failed refresh shows
 * notDataView or errorView, and tapping either one reruns onRefresh. While the fragment is resumed
 * it registers the accelerometer listener held statically by AroundThingFragment; on pause it
 * unregisters that listener and releases all video players.
 */
package com.solrelix.listenlive.fragment;

import android.hardware.Sensor;
import android.hardware.SensorManager;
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
import com.solrelix.listenlive.adapter.arrounds.ArroundsVideoGeneralRecycleAdapter;
import com.solrelix.listenlive.bean.ArroundsVideoBean;
import com.solrelix.listenlive.bean.ArroundsVideoListsBean;
import com.solrelix.listenlive.fragment.base.BaseFragment;
import com.solrelix.listenlive.utils.ToastTool;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.MainActivity;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.google.gson.reflect.TypeToken;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class ArroundsVideoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private View notDataView;
    private View errorView;

    private String title;

    /**
     * Zero-based page index: reset by refresh, incremented before each load-more request, and
     * stepped back on code 5, other non-zero codes and failures.
     */
    private int pgId = 0;
    /**
     * Passed to the request as text and parsed back to an int to decide whether a returned page
     * was full.
     */
    private String pageSize = "10";

    private List<ArroundsVideoBean> mList = new ArrayList<>();
    private ArroundsVideoGeneralRecycleAdapter mAdapter;


    public static ArroundsVideoFragment newInstance(String text) {
        ArroundsVideoFragment arroundsVideoFragment = new ArroundsVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", text);
        arroundsVideoFragment.setArguments(bundle);
        return arroundsVideoFragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_friends_main, container, false);
        mRecyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerView);
        mRefreshLayout = (SwipeRefreshLayout) inflate.findViewById(R.id.refreshLayout);
        return inflate;
    }

    @Override
    protected void initData() {
        title = getArguments().getString("title");

        // Inflated against the recycler's parent only so its layout params resolve; myRequest
        // installs it as the empty view when a refresh returns no rows.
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

        // Reads the static MainActivity.iAuth at creation time and passes it to the adapter.
        mAdapter = new ArroundsVideoGeneralRecycleAdapter(mList, MainActivity.iAuth);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(false);
        mAdapter.setPreLoadNumber(3);


        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(0xffff0000, 0xff0000ff, 0xff00ff00);
        mRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this);

        setRefreshing(true);
        onRefresh();
    }

    /**
     * Reloads page 0. A non-empty list replaces mList and is the only path that turns load-more
     * back on. An empty list clears the rows and shows notDataView, and null data also shows
     * notDataView. A non-zero code shows errorView and a toast, and a failure shows errorView.
     * After any outcome other than a non-empty list, load-more stays off until a later refresh
     * returns data.
     */
    private void myRequest() {
        pgId = 0;
        DemoApplication.getMyHttp().getActivityVoidesLists(title, String.valueOf(pgId), pageSize, new AdapterCallBack<ArroundsVideoListsBean>() {

            @Override
            public void onSuccess(Response<ArroundsVideoListsBean> response) {
                super.onSuccess(response);
                int msgCode = response.getMsgCode();
                String msg = response.getMsg();
                setRefreshing(false);
                if (msgCode == 0) {
                    ArroundsVideoListsBean data = response.getData();
                    if (data != null) {
                        List<ArroundsVideoBean> list = data.getList();
                        if (list != null && list.size() > 0) {
                            mList.clear();
                            mList.addAll(list);
                            mAdapter.setNewData(mList);
                            mAdapter.setEnableLoadMore(true);
                        } else {
                            mList.clear();
                            mAdapter.notifyDataSetChanged();
                            mAdapter.setEmptyView(notDataView);
                        }
                    } else {
                        mAdapter.setEmptyView(notDataView);
                    }
                } else {
                    mAdapter.setEmptyView(errorView);
                    ToastTool.showNormalShort(msg);
                }
            }

            @Override
            public void onFailure(Object e) {
                super.onFailure(e);
                setRefreshing(false);
                mAdapter.setEmptyView(errorView);
            }
        }, new TypeToken<Response<ArroundsVideoListsBean>>() {
        }.getType());

    }


    @Override
    public void onResume() {
        super.onResume();
        // Relies on AroundThingFragment's static sensorManager and listener being set before this
        // fragment resumes; the matching unregister in onPause keeps registrations paired.
        Sensor defaultSensor = AroundThingFragment.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        AroundThingFragment.sensorManager.registerListener(AroundThingFragment.sensorEventListener,defaultSensor,SensorManager.SENSOR_DELAY_NORMAL);

    }

    @Override
    public void onPause() {
        super.onPause();
        AroundThingFragment.sensorManager.unregisterListener(AroundThingFragment.sensorEventListener);
        // Stops and releases every video player when the fragment leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Increments pgId and requests that page. A list with at least pageSize items calls
     * loadMoreComplete, and a shorter one calls loadMoreEnd. Null data ends paging but keeps the
     * incremented pgId. Code 5 ends paging, and other non-zero codes and failures show the retry
     * state; in all three of those cases pgId is stepped back first.
     */
    private void loadData() {
        pgId = pgId + 1;
        DemoApplication.getMyHttp().getActivityVoidesLists(title, String.valueOf(pgId), pageSize, new AdapterCallBack<ArroundsVideoListsBean>() {

            @Override
            public void onSuccess(Response<ArroundsVideoListsBean> response) {
                super.onSuccess(response);
                int msgCode = response.getMsgCode();
                String msg = response.getMsg();
                mRefreshLayout.setEnabled(true);
                if (msgCode == 0) {
                    ArroundsVideoListsBean data = response.getData();
                    if (data != null) {
                        List<ArroundsVideoBean> list = data.getList();
                        mAdapter.addData(list);
                        if (list != null && list.size() >= Integer.parseInt(pageSize)) {
                            mAdapter.loadMoreComplete();
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    } else {
                        mAdapter.loadMoreEnd();
                    }

                } else if (msgCode == 5) {
                    pgId = pgId - 1;
                    mAdapter.loadMoreEnd();
                } else {
                    pgId = pgId - 1;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Object e) {
                super.onFailure(e);
                mAdapter.loadMoreFail();
                mRefreshLayout.setEnabled(true);
                pgId = pgId - 1;
            }
        }, new TypeToken<Response<ArroundsVideoListsBean>>() {
        }.getType());

    }

    /**
     * Guards against being called before the view exists, and posts the change so it runs on the
     * UI thread; any exception from setRefreshing is caught and printed.
     */
    public void setRefreshing(final boolean refreshing) {
        if (mRefreshLayout != null) {
            mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mRefreshLayout.setRefreshing(refreshing);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Load-more stays off while page 0 reloads and pgId is reset.
        mAdapter.setEnableLoadMore(false);
        myRequest();
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh stays off until the next page's response arrives, so a refresh cannot
        // reset pgId or replace mList in the middle of that request.
        mRefreshLayout.setEnabled(false);
        loadData();
    }
}
