/*
 * Loads one list from getTeachVideoSuperClassList and shows it in a swipe-to-refresh RecyclerView,
 * with no paging. initData builds the adapter on mList and the tap-to-retry empty and error views,
 * then shows the spinner and calls onRefresh, which calls myRequest. The callback replaces mList's
 * contents or shows the empty or error view, and it always hides the spinner.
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

import com.lorvero.live.R;
import com.solrelix.listenlive.adapter.signlanguage.SignLanguageGeneralRecycleAdapter;
import com.solrelix.listenlive.bean.signvideo.SignTeachSuperClassItemBean;
import com.solrelix.listenlive.bean.signvideo.SignTeachSuperClassListBean;
import com.solrelix.listenlive.fragment.base.BaseFragment;
import com.solrelix.listenlive.utils.ToastTool;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SignLanguageClassFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private SignLanguageGeneralRecycleAdapter mAdapter;

    private View notDataView;
    private View errorView;
    private List<SignTeachSuperClassItemBean> mList = new ArrayList<>();

    /**
     * Stores the title in the fragment's arguments under the key "title", so it is kept when the
     * system recreates the fragment.
     */
    public static SignLanguageClassFragment newInstance(String title) {
        SignLanguageClassFragment fragment = new SignLanguageClassFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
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
        // Both views are inflated against the RecyclerView's parent without being attached, so the
        // adapter can show them in place of rows; tapping either one reloads.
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
        mAdapter = new SignLanguageGeneralRecycleAdapter(mList);
        mAdapter.openLoadAnimation(1);
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        mRefreshLayout.setOnRefreshListener(this);


        // The spinner is shown by hand because calling onRefresh directly does not start the
        // indicator.
        setRefreshing(true);
        onRefresh();
    }

    private void myRequest() {
        // Fetches the whole list in one request; each call replaces the shown items and never adds
        // to them.
        DemoApplication.getMyHttp().getTeachVideoSuperClassList(new AdapterCallBack<SignTeachSuperClassListBean>() {
            @Override
            public void onSuccess(Response<SignTeachSuperClassListBean> data) {
                super.onSuccess(data);
                String msg = data.getMsg();
                int msgCode = data.getMsgCode();
                // The spinner stops first, so it ends whatever the response code is.
                setRefreshing(false);
                if (msgCode != 0){
                    ToastTool.showNormalLong(msg);
                    mAdapter.setEmptyView(errorView);
                } else {
                    List<SignTeachSuperClassItemBean> list = data.getData().getList();
                    // A null or empty list clears the items and shows the empty view.
                    if (list != null && list.size() > 0){
                        mList.clear();
                        mList.addAll(list);
                        // The adapter gets back the same list it was built on, now refilled, and
                        // redraws from it.
                        mAdapter.setNewData(mList);

                    } else {
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                        mAdapter.setEmptyView(notDataView);
                    }
                }
            }

            @Override
            public void onFailure(Object e) {
                super.onFailure(e);
                mAdapter.setEmptyView(errorView);
                setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            }
        },new TypeToken<Response<SignTeachSuperClassListBean>>(){}.getType());
    }

    public void setRefreshing(final boolean refreshing) {
        // Posted to the layout so setRefreshing runs on its UI thread once the view is ready.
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
        myRequest();
    }
}
