/*
 * Shows a paged list of sign-language face items with pull-to-refresh, a load-more footer and an
 * optional banner header. A swipe calls onRefresh, which disables load-more and calls initData for
 * page "0"; initData rebuilds the header and replaces the list. onLoadMoreRequested disables
 * pull-to-refresh and calls loadData for the next page, which appends to the list. Both share
 * pgId: initData resets it to 0, and loadData advances it before each request and steps it back
 * when the page is not delivered. The empty and error views both retry by calling onRefresh.
 */
package com.solrelix.listenlive.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvero.live.R;
import com.solrelix.listenlive.adapter.signlanguage.SignLanguageRecycleAdapter;
import com.solrelix.listenlive.bean.facestore.GifModelBannerBean;
import com.solrelix.listenlive.bean.facestore.GifModelBean;
import com.solrelix.listenlive.bean.facestore.GifModelFaceBean;
import com.solrelix.listenlive.utils.ToastTool;
import com.solrelix.listenlive.widget.banner.ConvenientBanner;
import com.solrelix.listenlive.widget.banner.FingerLanguageBannerHolderView;
import com.solrelix.listenlive.widget.banner.holder.CBViewHolderCreator;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     details: 手指语
 * </pre>
 */

public class FingerLanguageActivity extends BaseActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRecyclerView;
    private SignLanguageRecycleAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView tv_my_face_history;
    private View mHeadView;
    private ConvenientBanner convenientBanner;

    //当前页数
    private int pgId = 0;
    //每页条数
    private String pageSize = "10";

    /**
     * Inflated once in intiView. notDataView is set as the adapter's empty view for null data or a
     * non-zero code, and errorView for a failed request.
     */
    private View notDataView;
    private View errorView;
    private List<GifModelBannerBean> mBannerLists = new ArrayList<>();
    /**
     * This list instance also backs the adapter created in initAdapter, so initData clears and
     * refills it in place before setNewData.
     */
    private List<GifModelFaceBean> mLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finger_language_activity);

        // Order matters: intiView finds mRecyclerView and the refresh layout that initAdapter and
        // setRefreshing use, and addHeadView creates convenientBanner, which onResume then starts.
        intiView();

        initAdapter();

        addHeadView();

        // The spinner is turned on by hand because onRefresh is called directly here, not by a
        // swipe gesture.
        setRefreshing(true);

        onRefresh();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner turns with interval 3000 only while the screen is resumed; onPause stops it.
        convenientBanner.startTurning(3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        convenientBanner.stopTurning();
    }

    private void initData() {
        DemoApplication.getMyHttp().getSignLanguageFace("0", pageSize, new AdapterCallBack<GifModelBean>() {
            @Override
            public void onSuccess(Response<GifModelBean> response) {
                super.onSuccess(response);
                int msgCode = response.getMsgCode();
                String msg = response.getMsg();
                setRefreshing(false);
                switch (msgCode) {
                    case 0:
                        // A successful refresh restarts paging, so the next loadData asks for page
                        // 1.
                        pgId = 0;
                        GifModelBean data = response.getData();
                        if (data != null) {
                            List<GifModelBannerBean> expListForBanner = data
                                    .getExpListForBanner();
                            List<GifModelFaceBean> list = data.getList();
                            String gbConverUrl = data.getCoverUrl();

                            // Headers are removed first and the banner header is re-added only
                            // when banner items exist, so repeated refreshes do not stack copies
                            // of mHeadView.
                            mAdapter.removeAllHeaderView();

                            if (expListForBanner != null && expListForBanner.size() > 0) {
                                mBannerLists.clear();
                                mBannerLists.addAll(expListForBanner);
                                mAdapter.addHeaderView(mHeadView);
                                convenientBanner.setVisibility(View.VISIBLE);

                                convenientBanner.setPages(
                                        new CBViewHolderCreator<FingerLanguageBannerHolderView>() {
                                            @Override
                                            public FingerLanguageBannerHolderView createHolder() {
                                                return new FingerLanguageBannerHolderView();
                                            }
                                        }, mBannerLists)
                                        .setPageIndicator(new int[]{R.drawable.dian_unselect2, R
                                                .drawable.dian_selected2});
                            }else {
                                convenientBanner.setVisibility(View.GONE);
                            }

                            mLists.clear();
                            if (list != null) {
                                mLists.addAll(list);
                            }

                            // A cover URL is set only when it is non-empty, so an earlier one
                            // stays on the adapter when a later response omits it.
                            if (!TextUtils.isEmpty(gbConverUrl)) {
                                mAdapter.setGbConverUrl(gbConverUrl);
                            }
                            mAdapter.setNewData(mLists);

                            // Load-more, switched off by onRefresh, is turned back on only on this
                            // path; after null data, a non-zero code or a failure it stays off
                            // until a later refresh succeeds.
                            mAdapter.setEnableLoadMore(true);
                        } else {
                            mAdapter.setEmptyView(notDataView);
                        }
                        break;
                    default:
                        ToastTool.showNormalShort(msg);
                        mAdapter.setEmptyView(notDataView);
                        break;
                }
            }

            @Override
            public void onFailure(Object o) {
                super.onFailure(o);
                setRefreshing(false);
                mAdapter.setEmptyView(errorView);
            }
        }, new TypeToken<Response<GifModelBean>>() {
        }.getType());
    }

    private void intiView() {
        tv_my_face_history = (TextView) findViewById(R.id.tv_my_face_history);
        tv_my_face_history.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Inflated against the RecyclerView's parent with attachToRoot false, so layout params
        // resolve without the view being added there.
        notDataView = getLayoutInflater().inflate(R.layout
                .empty_general_layout, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onRefresh();
            }
        });
        errorView = getLayoutInflater().inflate(R.layout
                .error_general_layout, (ViewGroup) mRecyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onRefresh();
            }
        });
    }

    private void initAdapter() {
        mAdapter = new SignLanguageRecycleAdapter(mLists);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Load more is requested once only 3 items remain before the end of the list.
        mAdapter.setPreLoadNumber(3);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void addHeadView() {
        // The header is inflated here but added to the adapter only by initData, when banner data
        // arrives.
        mHeadView = getLayoutInflater().inflate(R.layout.head_item_sign_language, (ViewGroup)
                mRecyclerView.getParent(), false);
        convenientBanner = (ConvenientBanner) mHeadView.findViewById(R.id.convenientBanner);
    }

    private void loadData() {
        // pgId is advanced before the request, and each path that delivers no page decrements it,
        // so a retry asks for the same page. Example: after a refresh pgId is 0 and this call
        // requests "1"; if it fails, pgId returns to 0 and the next attempt requests "1" again.
        pgId++;
        DemoApplication.getMyHttp().getSignLanguageFace(String.valueOf(pgId), pageSize, new
                AdapterCallBack<GifModelBean>() {
                    @Override
                    public void onSuccess(Response<GifModelBean> response) {
                        super.onSuccess(response);
                        int msgCode = response.getMsgCode();
                        String msg = response.getMsg();
                        // Pull-to-refresh, disabled in onLoadMoreRequested, is re-enabled here and
                        // in onFailure, so every callback path restores it.
                        mSwipeRefreshLayout.setEnabled(true);

                        switch (msgCode) {
                            case 0:

                                GifModelBean data = response.getData();
                                if (data != null) {
                                    List<GifModelFaceBean> list = data.getList();
                                    if (list != null) {
                                        mAdapter.addData(list);
                                    }

                                    // A full page (at least pageSize, which is 10) means more may
                                    // follow: 10 items call loadMoreComplete, while 7 items call
                                    // loadMoreEnd.
                                    if (list != null && list.size() >= Integer.parseInt(pageSize)) {
                                        mAdapter.loadMoreComplete();
                                    } else {
                                        mAdapter.loadMoreEnd();
                                    }
                                } else {
                                    mAdapter.loadMoreEnd();
                                }
                                break;
                            // Code 5 ends paging without a failure footer; any other code shows a
                            // retryable failure footer and the server message.
                            case 5:
                                mAdapter.loadMoreEnd();
                                pgId--;
                                break;
                            default:
                                mAdapter.loadMoreFail();
                                pgId--;
                                ToastTool.showNormalShort(msg);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Object o) {
                        super.onFailure(o);
                        mAdapter.loadMoreFail();
                        pgId--;
                        mSwipeRefreshLayout.setEnabled(true);
                    }
                }, new TypeToken<Response<GifModelBean>>() {
                }.getType());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_my_face_history:
                startActivity(new Intent(this, MyGifDownLoadActivity.class));
                break;
            default:
                break;
        }
    }

    public void setRefreshing(final boolean refreshing) {
        // Posting defers the change to the view's message queue, so the call made from onCreate
        // takes effect once the layout is attached.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Load-more is disabled first so a footer request cannot run alongside the refresh
        // request.
        mAdapter.setEnableLoadMore(false);
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // The swipe is disabled so a refresh cannot reset pgId and the list while a page is still
        // loading.
        mSwipeRefreshLayout.setEnabled(false);
        loadData();
    }
}
