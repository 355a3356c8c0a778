/*
 * Lists the face items the current user has downloaded, paged from the server, with
 * pull-to-refresh, scroll-to-load-more, and per-row delete and open. initData fetches page 0 and
 * replaces the shared mlist. loadData appends the pages that follow and keeps pgId as the last
 * page loaded, rolling it back when a fetch fails or reports no more data. A delete is sent to the
 * server first, and local state changes only after it returns code 0. Refresh and paging each
 * switch the other off while they run.
 */
package com.solrelix.listenlive.activity;

import android.content.Context;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvero.live.R;
import com.solrelix.listenlive.DB.dbmanager.SingleFaceDaoUtils;
import com.solrelix.listenlive.adapter.signlanguage.MySignLanguageGeneralRecycleAdapter;
import com.solrelix.listenlive.bean.entity.SingleFaceEntity;
import com.solrelix.listenlive.bean.facestore.MySingleFaceBean;
import com.solrelix.listenlive.bean.facestore.MySingleFaceListBean;
import com.solrelix.listenlive.utils.CustomProgress;
import com.solrelix.listenlive.utils.SPUtils;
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
 * 我下载的手语
 */
public class MyGifDownLoadActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{
    private RecyclerView mRecyclerView;
    private MySignLanguageGeneralRecycleAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Index of the last page shown; initData resets it to 0, and loadData moves it by one per
     * request and back on failure or end.
     */
    private int pgId = 0;//页数
    private View notDataView;
    private View errorView;
    private List<MySingleFaceBean> mlist = new ArrayList<>();
    private String pageSize = "10";
    private String mUserInfosUunum;
    /**
     * The activity itself, used as the context for the user lookup, the database helper, the
     * progress dialog and starting the details screen.
     */
    public Context mContext = MyGifDownLoadActivity.this;
    /**
     * Local database helper; deleteMy removes a downloaded entry from it once the server confirms
     * the delete.
     */
    private SingleFaceDaoUtils mSingleFaceDaoUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_gif_download_activity);
        mUserInfosUunum = UserUtils.getUserInfosUunum(mContext);
        mSingleFaceDaoUtils = new SingleFaceDaoUtils(mContext);
        intiView();
        // The first load shows no spinner, unlike a swipe, and leaves load-more as intiView set
        // it.
        initData();
    }

    /**
     * Fetches page 0. Load-more is turned back on as soon as any response arrives, before the code
     * is checked. A non-zero code shows the server message and the error view. A transport failure
     * shows the error view and a network toast.
     */
    private void initData(){
        DemoApplication.getMyHttp().getMyDownLoadFace(mUserInfosUunum, "0", pageSize, new AdapterCallBack<MySingleFaceListBean>(){
            @Override
            public void onSuccess(Response<MySingleFaceListBean> mySingleFaceList) {
                super.onSuccess(mySingleFaceList);
                int msgCode = mySingleFaceList.getMsgCode();
                String msg = mySingleFaceList.getMsg();
                setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                if (msgCode!=0){
                    ToastTool.showNormalShort(msg);
                    mAdapter.setEmptyView(errorView);
                }else {
                    pgId = 0;
                    MySingleFaceListBean data = mySingleFaceList.getData();
                    if (data!=null) {
                        List<MySingleFaceBean> list = data.getList();
                        // A non-empty cover URL from the page is handed to the adapter; an empty
                        // one leaves the adapter's current value.
                        String coverUrl = data.getCoverUrl();
                        if (!TextUtils.isEmpty(coverUrl)){
                            mAdapter.setGbCoverUrl(coverUrl);
                        }
                        if (list != null && list.size()>0) {
                            mlist.clear();
                            mlist.addAll(list);
                            // Existing rows are replaced by the page; an empty page clears them.
                            mAdapter.setNewData(mlist);
                            mAdapter.setEnableLoadMore(true);
                        }else {
                            // Without rows, the old list is emptied and the adapter notified, so
                            // earlier rows don't stay above the empty view.
                            mlist.clear();
                            mAdapter.notifyDataSetChanged();
                            mAdapter.setEmptyView(notDataView);
                        }
                    }else {
                        mlist.clear();
                        mAdapter.notifyDataSetChanged();
                        mAdapter.setEmptyView(notDataView);
                    }
                }
            }
            @Override
            public void onFailure(Object o) {
                super.onFailure(o);
                mAdapter.setEmptyView(errorView);
                setRefreshing(false);
                ToastTool.showNormalShort(R.string.Check_network);
            }
        },new TypeToken<Response<MySingleFaceListBean>>(){}.getType());
    }

    /**
     * 初始化控件
     */
    private void intiView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        // Inflated with the list's parent for layout parameters but not attached. Tapping it, like
        // the error view below, reruns onRefresh.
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
        mAdapter = new MySignLanguageGeneralRecycleAdapter(mlist);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Asks for the next page a few rows before the end of the list is reached.
        mAdapter.setPreLoadNumber(3);
        // Delete goes through the server before anything is removed; look opens the details
        // screen.
        mAdapter.setItemClickListener(new MySignLanguageGeneralRecycleAdapter.SignItemClickListener() {
            @Override
            public void onDeleteItemClick(View view, int posion, MySingleFaceBean mDatas) {
                deleteFace(posion,mDatas);
            }

            @Override
            public void onLookItemClick(View view, int posion, MySingleFaceBean mDatas) {
                startNext(mDatas);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 跳转到表情或手语的详情
     * @param mDatas
     */
    private void startNext(MySingleFaceBean mDatas){
        // The details screen gets the item's expression name as its title and its id as face_id.
        Intent intent = new Intent(mContext, SignLanguageDetailsActivity.class);
        String name = mDatas.getExpression_name();
        intent.putExtra("title",name);
        intent.putExtra("face_id",mDatas.getId());
        mContext.startActivity(intent);
    }

    /**
     * 删除表情
     * @param posion
     * @param mDatas
     */
    private void deleteFace(final int posion, final MySingleFaceBean mDatas){
        //点击删除  显示进度
        Context context = mContext;
        // Progress dialog shown for the whole request and dismissed in both callbacks.
        final CustomProgress alertDialog = CustomProgress. show(context, context.getResources().getString(R.string.deleteing), false, null);

        DemoApplication.getMyHttp().getMyDeleteFace(mUserInfosUunum, mDatas.getId(), new AdapterCallBack<Object>(){
            @Override
            public void onSuccess(Response<Object> o) {
                super.onSuccess(o);
                int msgCode = o.getMsgCode();
                String msg = o.getMsg();
                alertDialog.dismiss();
                if (msgCode!=0){
                    ToastTool.showNormalShort(msg);
                }else {
                    // Local cleanup runs only after the server accepts the delete. It removes the
                    // database entry and the adapter row at the clicked position, and stores "0"
                    // under isDownLoad plus the id. Any receiver registered for action.updateUI is
                    // then told to refresh.
                    deleteMy(mDatas.getId());
                    mAdapter.remove(posion);
                    SPUtils.put(mContext,"isDownLoad" + mDatas.getId(),"0");
                    Intent intent = new Intent();
                    intent.setAction("action.updateUI");
                    sendBroadcast(intent);
                }
            }
            @Override
            public void onFailure(Object o) {
                super.onFailure(o);
                alertDialog.dismiss();
                ToastTool.showNormalShort(R.string.Check_network);
            }
        },new TypeToken<Response<Object>>(){}.getType());
    }

    /**
     * Loads every stored entry and deletes the first whose expression id equals faceId, then
     * stops. If none matches, nothing is deleted. faceId must be non-null, since equals is called
     * on it.
     */
    public void deleteMy(String faceId){
        List<SingleFaceEntity> singleFaceEntities = mSingleFaceDaoUtils.queryAllMeizi();
        for (int i = 0; i < singleFaceEntities.size(); i++) {
            SingleFaceEntity singleFaceEntity = singleFaceEntities.get(i);
            if (faceId.equals(singleFaceEntity.getExpression_id())){
                mSingleFaceDaoUtils.deleteMeizi(singleFaceEntity);
                break;
            }
        }
    }

    /**
     * 上拉加载
     */
    private void loadData(){
        //获取更多

        pgId++;
        // pgId already names the requested page; the request is sent only while rows are shown.
        if (mlist!=null&&mlist.size()>0){
            //当前有数据
            DemoApplication.getMyHttp().getMyDownLoadFace(mUserInfosUunum, String.valueOf(pgId), pageSize, new AdapterCallBack<MySingleFaceListBean>(){
                @Override
                public void onSuccess(Response<MySingleFaceListBean> stringListResponse) {
                    super.onSuccess(stringListResponse);
                    int msgCode = stringListResponse.getMsgCode();
                    String msg = stringListResponse.getMsg();
                    mSwipeRefreshLayout.setEnabled(true);
                    if (msgCode!=0) {
                        // Code 5 ends paging quietly. Other codes show the server message and the
                        // retry footer. Both roll pgId back, so the same page is asked for next.
                        if (msgCode==5){
                            pgId--;
                            mAdapter.loadMoreEnd();
                        }else {
                            ToastTool.showNormalShort(msg);
                            pgId--;
                            mAdapter.loadMoreFail();
                        }
                    }else {
                        MySingleFaceListBean data = stringListResponse.getData();
                        if (data!=null) {
                            List<MySingleFaceBean> list = data.getList();

                            if (list != null) {
                                mAdapter.addData(list);
                            }
                            // Full-page check: with pageSize 10, a page of 10 rows keeps load-more
                            // on, while 4 rows or a missing list ends it.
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
                    // Rolled back so a retry from the footer asks for the same page again.
                    pgId--;
                    mAdapter.loadMoreFail();
                    mSwipeRefreshLayout.setEnabled(true);
                }
            },new TypeToken<Response<MySingleFaceListBean>>(){}.getType());
        }
    }

    public void setRefreshing(final boolean refreshing) {
        // Posted to the layout's message queue, so the spinner change runs on the UI thread after
        // pending layout work.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override public void run() {
                mSwipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Stops page fetches during the reload; initData turns them back on once any response
        // arrives.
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
