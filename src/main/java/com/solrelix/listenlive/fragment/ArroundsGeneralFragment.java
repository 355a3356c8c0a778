/*
 * Shows a paged list of activities for one tab, fetched by the tab title, under a header that
 * holds an auto-scrolling banner carousel and one featured "hot" item. initData builds the adapter
 * and inserts the header, which starts the banner and requests the featured item. It then calls
 * onRefresh, which fetches page 0 into mList. Scrolling near the end calls onLoadMoreRequested,
 * which fetches the next page through pgId. Refresh switches load-more off, and load-more switches
 * pull-to-refresh off, until their own response arrives, so the two never change pgId and mList at
 * the same time.
 */
package com.solrelix.listenlive.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvero.live.R;
import com.solrelix.listenlive.activity.ArroundsWebActivity;
import com.solrelix.listenlive.adapter.arrounds.ArroundsGeneralRecycleAdapter;
import com.solrelix.listenlive.adapter.arrounds.BannerViewPageAdapter;
import com.solrelix.listenlive.bean.ArroundsGeneralBean;
import com.solrelix.listenlive.bean.ArroundsGeneralListsBean;
import com.solrelix.listenlive.bean.ArroundsTabBannerBean;
import com.solrelix.listenlive.bean.ArroundsTabBean;
import com.solrelix.listenlive.fragment.base.BaseFragment;
import com.solrelix.listenlive.utils.ToastTool;
import com.solrelix.listenlive.utils.UIUtils;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Both the "title" and "banner" arguments must be set, normally through newInstance, before
 * initData runs, because initData and addHeadView read them without null checks.
 */
public class ArroundsGeneralFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private View notDataView;
    private View errorView;

    private String title;
    private ArroundsTabBean mBanner;
    private ArroundsGeneralRecycleAdapter mAdapter;
    private ViewPager mView_pager;
    private int mCurrentPosition;
    /**
     * Kept so onDestroyView can cancel the pending scroll post; it stays null when there are fewer
     * than two banners, because no task is created then.
     */
    private AutoScrollTask mAutoScrollTask;

    /**
     * Zero-based page index sent to the server. Refresh resets it to 0, load-more increments it
     * before the request, and most non-success load-more paths step it back so a retry asks for
     * the same page again.
     */
    private int pgId=0;
    /**
     * Kept as a String because it goes into the request unchanged; loadData parses it back to an
     * int to decide whether a returned page was full.
     */
    private String pageSize="10";
    /**
     * Backing list handed to the adapter; refresh replaces its contents in place rather than
     * swapping in a new list.
     */
    private List<ArroundsGeneralBean> mList = new ArrayList<>();
    private List<ArroundsTabBannerBean> mBannerLists=new ArrayList<>();
    private LinearLayout mLl_indicator;
    private LinearLayout mLl_arrounds_head_item_all;
    private MagicIndicator mMagic_indicator1;
    private RelativeLayout mRl_arround_banner;
    private LinearLayout mLl_arrounds_item_hot_all;
    private SimpleDraweeView mSdv_head_view;
    private TextView mTv_arrounds_item_hot;

    /**
     * Packs the tab title and the serializable tab bean into the arguments. The title later serves
     * as the query key for both list requests, and the bean's banners feed the carousel.
     */
    public static ArroundsGeneralFragment newInstance(String text, ArroundsTabBean mBanner) {
        ArroundsGeneralFragment fragment = new ArroundsGeneralFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", text);
        bundle.putSerializable("banner", mBanner);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the recycler and the refresh layout are looked up from this layout.
        View inflate = inflater.inflate(R.layout.fragment_friends_main, container, false);
        mRecyclerView=(RecyclerView) inflate.findViewById(R.id.recyclerView);
        mRefreshLayout=(SwipeRefreshLayout) inflate.findViewById(R.id.refreshLayout);
        return inflate;
    }

    @Override
    protected void initData() {
        title = getArguments().getString("title");
        mBanner = (ArroundsTabBean) getArguments().getSerializable("banner");

        // Inflated against the recycler's parent only so its layout params resolve (it is not
        // attached); a tap reruns onRefresh.
        notDataView=getLayoutInflater().inflate(R.layout.empty_general_layout, (ViewGroup) mRecyclerView.getParent(),false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        errorView=getLayoutInflater().inflate(R.layout.error_general_layout, (ViewGroup) mRecyclerView.getParent(),false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter=new ArroundsGeneralRecycleAdapter(mList);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(false);
        // The adapter asks for the next page a few items before the user reaches the bottom, not
        // at the very last row.
        mAdapter.setPreLoadNumber(3);

        // Must run after mAdapter exists, because it calls addHeaderView on it, and it also starts
        // the banner and the featured-item request.
        addHeadView();
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(0xffff0000, 0xff0000ff, 0xff00ff00);
        mRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this);

        // Calling onRefresh directly does not show SwipeRefreshLayout's spinner, so it is turned
        // on by hand first.
        setRefreshing(true);
        onRefresh();
    }

    /**
     * Reloads page 0. On code 0 with a non-empty list, mList is replaced and passed to setNewData.
     * A null or empty list leaves the rows already shown, and a non-zero code shows the server
     * message as a toast. Both the success and failure callbacks stop the spinner and turn
     * load-more back on after onRefresh switched it off.
     */
    private void myRequest() {
        pgId=0;
        DemoApplication.getMyHttp().getActivityLists(title, String.valueOf(pgId), pageSize,new AdapterCallBack<ArroundsGeneralListsBean>(){

            @Override
            public void onSuccess(Response<ArroundsGeneralListsBean> response) {
                super.onSuccess(response);
                int msgCode = response.getMsgCode();
                String msg = response.getMsg();
                setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                if(msgCode==0){
                    ArroundsGeneralListsBean data = response.getData();
                    if(data!=null){
                        List<ArroundsGeneralBean> list = data.getList();
                        if(list!=null&&list.size()>0){
                            mList.clear();
                            mList.addAll(list);
                            mAdapter.setNewData(mList);
                        }
                    }
                }else{
                    ToastTool.showNormalShort(msg);
                }
            }

            @Override
            public void onFailure(Object e) {
                super.onFailure(e);
                setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            }
        },new TypeToken<Response<ArroundsGeneralListsBean>>(){}.getType());

    }

    /**
     * Fetches the featured activities for this title and shows only the first one in the header's
     * hot row. Its image URI is the server base address followed by the relative imagesurl. If
     * that first entry is null the row is hidden. Null data, an empty list, a non-zero code or a
     * failure leave the row's visibility untouched.
     */
    private void initTopData() {
        DemoApplication.getMyHttp().getTopActivityLists(title,new AdapterCallBack<ArroundsGeneralListsBean>(){

            @Override
            public void onSuccess(Response<ArroundsGeneralListsBean> response) {
                super.onSuccess(response);
                int msgCode = response.getMsgCode();
                String msg = response.getMsg();
                if(msgCode==0){
                    ArroundsGeneralListsBean data = response.getData();
                    if(data!=null){
                        List<ArroundsGeneralBean> list = data.getList();
                        if(list!=null&&list.size()>0){
                            final ArroundsGeneralBean arroundsGeneralBean = list.get(0);
                            if(arroundsGeneralBean!=null){
                                mLl_arrounds_item_hot_all.setVisibility(View.VISIBLE);
                                Uri uri=Uri.parse("http://app-server.example"+arroundsGeneralBean.getImagesurl());
                                mSdv_head_view.setImageURI(uri);
                                mTv_arrounds_item_hot.setText(arroundsGeneralBean.getTitle());
                                mLl_arrounds_item_hot_all.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Builds the detail-page address with a_id set to the
                                        // activity id and uunum set to the current user's uid. For
                                        // id 42 and uid "u7" the query is "?a_id=42&uunum=u7". The
                                        // address goes in as WEBURL, and the id, the title (used
                                        // as both title and content) and the full image URL go in
                                        // as extras for sharing.
                                        Intent mIntent=new Intent(getActivity(), ArroundsWebActivity.class);
                                        StringBuffer mStringBuffer=new StringBuffer();
                                        mStringBuffer.append("http://app-server.example");
                                        mStringBuffer.append("/listenlives/activity-detail.jhtml");
                                        String iUID = DemoApplication.getInstance().getUid();
                                        mStringBuffer.append("?a_id="+arroundsGeneralBean.getId());
                                        mStringBuffer.append("&"+"uunum="+iUID);
                                        mIntent.putExtra("id",arroundsGeneralBean.getId());
                                        mIntent.putExtra("title",arroundsGeneralBean.getTitle());
                                        mIntent.putExtra("shareImagesUrl","http://app-server.example"+arroundsGeneralBean.getImagesurl());
                                        mIntent.putExtra("content",arroundsGeneralBean.getTitle());

                                        mIntent.putExtra("WEBURL", mStringBuffer.toString());
                                        getActivity().startActivity(mIntent);
                                    }
                                });
                            }else{
                                mLl_arrounds_item_hot_all.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        },new TypeToken<Response<ArroundsGeneralListsBean>>(){}.getType());

    }
    /**
     * Inflates the header, stores its views in fields for later callbacks, and attaches it to the
     * adapter. The banner row is shown only when the tab bean has at least one banner; otherwise
     * it is set to GONE and no pager adapter or dots are created.
     */
    private void addHeadView() {
        View mHeadView = View.inflate(getActivity(), R.layout.head_item_arrounds, null);

        mLl_arrounds_head_item_all= (LinearLayout) mHeadView.findViewById(R.id.ll_arrounds_head_item_all);
        mLl_indicator = (LinearLayout) mHeadView.findViewById(R.id.ll_indicator);
        mRl_arround_banner = (RelativeLayout) mHeadView.findViewById(R.id.rl_arround_banner);
        mView_pager = (ViewPager) mHeadView.findViewById(R.id.view_pager);
        mMagic_indicator1 = (MagicIndicator) mHeadView.findViewById(R.id.magic_indicator1);
        mLl_arrounds_item_hot_all = (LinearLayout) mHeadView.findViewById(R.id.ll_arrounds_item_hot_all);
        mSdv_head_view = (SimpleDraweeView) mHeadView.findViewById(R.id.sdv_head_view);
        mTv_arrounds_item_hot = (TextView) mHeadView.findViewById(R.id.tv_arrounds_item_hot);

        mAdapter.addHeaderView(mHeadView);
        List<ArroundsTabBannerBean> banners = mBanner.getBanners();
        if(banners!=null&&banners.size()>0){
            mRl_arround_banner.setVisibility(View.VISIBLE);
            // Copies the banners into mBannerLists so the pager adapter, the dots and the modulo
            // in onPageSelected all use one list and one size.
            mBannerLists.clear();
            mBannerLists.addAll(banners);
            BannerViewPageAdapter mBannerViewPageAdapter=new BannerViewPageAdapter(getActivity(),mBannerLists);
            mView_pager.setAdapter(mBannerViewPageAdapter);
            addPointAndAutoPlay();
        }else{
            mRl_arround_banner.setVisibility(View.GONE);
        }
        initTopData();
    }
    /**
     * Adds one 8dp dot per banner with the first marked selected, then places the pager on a
     * position near the middle of the int range. The caller only invokes it with at least one
     * banner, which keeps the modulo below from dividing by zero.
     */
    private void addPointAndAutoPlay() {
        for (int i = 0; i < mBannerLists.size(); i++) {
            View view=new View(getActivity());
            view.setBackgroundResource(R.drawable.dian_unselect2);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(UIUtils.dip2Px(8), UIUtils.dip2Px(8));
            params.leftMargin=UIUtils.dip2Px(5);
            params.bottomMargin=UIUtils.dip2Px(5);
            mLl_indicator.addView(view,params);
            if(i==0){
                view.setBackgroundResource(R.drawable.dian_selected2);
            }
        }
        // Rounds down to an exact multiple of the banner count, so position % size is 0 and the
        // first dot matches the first banner. With 4 banners: 2147483647 / 2 = 1073741823,
        // 1073741823 % 4 = 3, so item = 1073741820.
        int number=Integer.MAX_VALUE / 2;
        int item=number-number%mBannerLists.size();
        mView_pager.setCurrentItem(item);

        // A single banner gets no auto-scroll and no touch or page listeners, so its one dot stays
        // selected.
        if(mBannerLists.size()>1){
            final AutoScrollTask autoScrollTask=mAutoScrollTask=new AutoScrollTask();
            autoScrollTask.start();
            // Pauses auto-scroll while a finger is down and restarts it on lift or cancel;
            // returning false leaves the touch to the pager so swiping still works.
            mView_pager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN://拖拽时关闭自动滚动的任务
                            autoScrollTask.stop();
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP://拖拽完成时打开自动滚动的任务
                            autoScrollTask.start();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                    }
                    return false;
                }
            });
            mView_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }
                @Override
                public void onPageSelected(int i) {
                    // Maps the absolute pager position back to a banner index. With 4 banners,
                    // position 1073741821 gives 1, so the second dot is selected and all the
                    // others are reset.
                    final int iPosition = i%mBannerLists.size();
                    for (int j=0;j<mBannerLists.size();j++){
                        View childAt = mLl_indicator.getChildAt(j);
                        childAt.setBackgroundResource(R.drawable.dian_unselect2);
                        if(j==iPosition){
                            childAt.setBackgroundResource(R.drawable.dian_selected2);
                        }
                    }
                    mCurrentPosition = iPosition;
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }


    /**
     * Self-reposting Runnable: start queues it to run after 5000 ms through UIUtils, each run
     * advances the pager one page and queues itself again, and stop removes the queued run.
     */
    class AutoScrollTask implements Runnable {
        public void start() {
            UIUtils.postTaskDelay(this, 5000);
        }

        public void stop() {
            UIUtils.removeTask(this);
        }
        @Override
        public void run() {
            int currentItem = mView_pager.getCurrentItem();
            currentItem = currentItem+1;
            mView_pager.setCurrentItem(currentItem);
            start();
        }
    }

    /**
     * Increments pgId and asks for that page, but only once mList already holds rows. A page with
     * at least pageSize items calls loadMoreComplete so paging continues. A shorter page calls
     * loadMoreEnd: with pageSize "10", 7 items end paging. Null data, code 5, any other non-zero
     * code or a failure step pgId back; code 5 and null data end paging, while other codes and
     * failures show the retry state.
     */
    private void loadData() {
        pgId=pgId+1;
        if(mList!=null&&mList.size()>0){
            DemoApplication.getMyHttp().getActivityLists(title, String.valueOf(pgId), pageSize,new AdapterCallBack<ArroundsGeneralListsBean>(){

                @Override
                public void onSuccess(Response<ArroundsGeneralListsBean> response) {
                    super.onSuccess(response);
                    int msgCode = response.getMsgCode();
                    String msg = response.getMsg();
                    // Turns pull-to-refresh back on after onLoadMoreRequested switched it off.
                    mRefreshLayout.setEnabled(true);
                    if(msgCode==0){
                        ArroundsGeneralListsBean data = response.getData();
                        if(data!=null){
                            List<ArroundsGeneralBean> list = data.getList();
                            if(list!=null){
                                mAdapter.addData(list);
                            }
                            if(list!=null&&list.size()>=Integer.parseInt(pageSize)){
                                mAdapter.loadMoreComplete();
                            }else{
                                mAdapter.loadMoreEnd();
                            }
                        }else{
                            mAdapter.loadMoreEnd();
                            pgId=pgId-1;
                        }

                    }else if(msgCode==5){
                        mAdapter.loadMoreEnd();
                        pgId=pgId-1;
                    }else{
                        mAdapter.loadMoreFail();
                        pgId=pgId-1;
                    }
                }

                @Override
                public void onFailure(Object e) {
                    super.onFailure(e);
                    mAdapter.loadMoreFail();
                    mRefreshLayout.setEnabled(true);
                    pgId=pgId-1;
                }
            },new TypeToken<Response<ArroundsGeneralListsBean>>(){}.getType());

        }
    }

    /**
     * Posted to the refresh layout's queue so the spinner change runs on the UI thread after the
     * layout is ready, including when it is called straight from initData.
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
        // Load-more stays off while page 0 reloads, so no load-more request runs against the pgId
        // and mList this refresh is resetting.
        mAdapter.setEnableLoadMore(false);
        myRequest();
    }
    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh stays off while the next page is in flight, so a refresh cannot reset
        // pgId or clear mList under it.
        mRefreshLayout.setEnabled(false);
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the queued auto-scroll run so it does not keep advancing the pager after the
        // view is gone.
        if(mAutoScrollTask!=null){
            mAutoScrollTask.stop();
        }
    }
}
