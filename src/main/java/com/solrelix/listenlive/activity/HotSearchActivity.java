/*
 * Lets the user search social posts: it shows a row of server-supplied hot-search tags, a row of
 * locally stored history tags and a text box, and any of them starts a search. searchSocial
 * records the term in the "search_location" history, fetches page 0 into mList and swaps the tag
 * area for the result list or the empty view. onLoadMoreRequested then pages through the same term
 * via loadData, using pgId and mCurrentContent set by the last successful search. EventBus
 * messages received on the main thread patch, or remove, items in mList so the list reflects
 * changes made elsewhere.
 */
package com.solrelix.listenlive.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvero.live.R;
import com.solrelix.listenlive.adapter.FriendsCommunityToRecycleAdapter;
import com.solrelix.listenlive.bean.HotSearchListsBean;
import com.solrelix.listenlive.bean.LiveFriendsFragmentBean;
import com.solrelix.listenlive.bean.SearchSocialListsBean;
import com.solrelix.listenlive.receiver.evenbus.FriendsEvenBusNotifyMessage;
import com.solrelix.listenlive.utils.CustomProgress;
import com.solrelix.listenlive.utils.KeyboardUtils;
import com.solrelix.listenlive.utils.SPUtils;
import com.solrelix.listenlive.utils.ToastTool;
import com.solrelix.listenlive.widget.CustomDialog;
import com.solrelix.listenlive.widget.XCFlowLayout;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener for the back, search and clear-history controls, and as the
 * adapter's load-more listener for paging.
 */
public class HotSearchActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRecyclerView;
    private FriendsCommunityToRecycleAdapter mAdapter;
    private RelativeLayout mRl_search_back, mRl_search_for;
    private EditText mEt_search_for;
    private LinearLayout mLl_search_all;
    private ImageView mIv_delete_location;
    /**
     * Holds the terms from the last non-empty hot-search response; each one is also turned into a
     * tag view.
     */
    private List<String> mHotLists = new ArrayList<>();
    private XCFlowLayout mMy_xcfl_view;
    private XCFlowLayout mMy_xcfl_location;
    /**
     * One margin spec shared by every tag added to either flow layout; it is built in
     * initChildViews, which must run before initData and locationData add tags with it.
     */
    private ViewGroup.MarginLayoutParams mLp;
    /**
     * Scratch list rebuilt on each search, holding the new history order before it is saved.
     */
    private List<String> mLocationLists = new ArrayList<>();
    /**
     * Number of hot terms asked for, sent as a string.
     */
    private final String HOTNUM = "12";
    private RelativeLayout mRl_empt_view;
    /**
     * Zero-based page index of the last page loaded for mCurrentContent.
     */
    private int pgId = 0;
    private String pageSize = "10";
    /**
     * Same list instance the adapter was built on and later given in setNewData, so edits here
     * followed by a notify call change what is shown.
     */
    private List<LiveFriendsFragmentBean> mList = new ArrayList<>();
    /**
     * Term of the last search that returned items; load-more pages always use this, not the
     * current text box contents.
     */
    private String mCurrentContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must exist before the layout params are used, and those params must
        // exist before either tag row is filled.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hot_search_activity);
        initView();
        initChildViews();
        initData();
        locationData();
        initEventBus();
    }

    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread, so the list and adapter can be changed directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(final FriendsEvenBusNotifyMessage event) {
        if (event != null)
            switch (event.getMessageType()) {
                // Type "0" updates like state, like count and comment count of the matching post.
                case "0":
                    updateComment(event, false);
                    break;
                // Type "1" either refreshes several flags or deletes the post.
                case "1":
                    notifyDataUI(event);
                    break;
                // Type "2" changes follow state on every item whose uu_num matches, not just the
                // first, so one change can update several rows.
                case "2":
                    String news_id = event.getUu_num();
                    boolean isAttention = event.isAttention();
                    for (int j = 0; j < mList.size(); j++) {
                        if (String.valueOf(mList.get(j).getUu_num()).equals(news_id))
                            mList.get(j).setIsAttention(isAttention);
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
                // Type "3" is like "0" but copies the collect flag instead of the comment count.
                case "3":
                    updateComment(event, true);
                    break;
            }

    }

    /**
     * Finds the first item with the event's social_id and redraws only that row; if none matches
     * nothing is redrawn.
     */
    private void updateComment(FriendsEvenBusNotifyMessage event, boolean isCollect) {
        boolean isUp = event.isUp();
        int upNum = event.getUpNum();
        String social_id = event.getSocial_id();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getSocial_id().equals(social_id)) {
                LiveFriendsFragmentBean entity = mList.get(i);
                entity.setIsUp(isUp);
                entity.setUpNum(upNum);
                if (isCollect) {
                    entity.setIsCollect(event.isCollect());
                } else {
                    entity.setCommentNum(event.getCommentNum());
                }
                mAdapter.notifyItemChanged(i);
                // Stops at the first match, so duplicate social_ids after it are left unchanged.
                break;
            }
        }
    }

    /**
     * Applies a like/collect/follow update to the first post with the event's social_id, or
     * removes it when the event marks it deleted.
     */
    private synchronized void notifyDataUI(FriendsEvenBusNotifyMessage event) {
        String social_id = event.getSocial_id();
        int upNum = event.getUpNum();
        boolean isUp = event.isUp();
        boolean isCollect = event.isCollect();
        boolean isAttention = event.isAttention();
        boolean isDelete = event.isDelete();
        for (int i = 0; i < mList.size(); i++) {
            LiveFriendsFragmentBean listsBean = mList.get(i);
            if (listsBean.getSocial_id().equals(social_id)) {
                if (!isDelete) {//未删除
                    listsBean.setUpNum(upNum);
                    listsBean.setIsUp(isUp);
                    listsBean.setIsCollect(isCollect);
                    listsBean.setIsAttention(isAttention);
                } else {
                    mList.remove(i);
                }
                // Leaving right after remove keeps the loop from reading past the shifted indexes.
                break;
            }
        }
        // A full refresh is used because a removal changes positions of later rows.
        mAdapter.notifyDataSetChanged();
    }

    private void initChildViews() {
        // Margins are in raw pixels: 15 left and right, 10 top and bottom around each tag.
        mLp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLp.leftMargin = 15;
        mLp.rightMargin = 15;
        mLp.topMargin = 10;
        mLp.bottomMargin = 10;
    }

    private void initView() {
        mRl_search_back = (RelativeLayout) findViewById(R.id.rl_search_back);
        mRl_search_for = (RelativeLayout) findViewById(R.id.rl_search_for);
        mEt_search_for = (EditText) findViewById(R.id.et_search_for);
        mMy_xcfl_view = (XCFlowLayout) findViewById(R.id.my_xcfl_view);
        mMy_xcfl_location = (XCFlowLayout) findViewById(R.id.my_xcfl_location);
        mLl_search_all = (LinearLayout) findViewById(R.id.ll_search_all);
        mIv_delete_location = (ImageView) findViewById(R.id.iv_delete_location);
        mRl_empt_view = (RelativeLayout) findViewById(R.id.rl_empt_view);

        mRl_search_back.setOnClickListener(this);
        mRl_search_for.setOnClickListener(this);
        mIv_delete_location.setOnClickListener(this);

        // The list is set up here so mAdapter exists before any search or EventBus callback can
        // use it.
        initRecycle();
    }

    private void initRecycle() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FriendsCommunityToRecycleAdapter(mList, this);
        mAdapter.openLoadAnimation(1);
        mAdapter.isFirstOnly(false);
        // Load-more fires when the last three items come into view rather than only at the very
        // end.
        mAdapter.setPreLoadNumber(3);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this);
    }

    private void initData() {
        // Fetches HOTNUM hot terms and, for a success code 0 with a non-empty list, adds one
        // clickable tag per term to the hot row.
        DemoApplication.getMyHttp().getHotSearch(HOTNUM, new AdapterCallBack<HotSearchListsBean>() {
            @Override
            public void onSuccess(Response<HotSearchListsBean> response) {
                super.onSuccess(response);
                response.getMsg();
                int msgCode = response.getMsgCode();
                if (msgCode == 0) {
                    HotSearchListsBean data = response.getData();
                    if (data != null) {
                        List<String> lists = data.getList();
                        if (lists != null && lists.size() > 0) {
                            // The stored terms are replaced, but existing tag views are not
                            // removed, so this is meant to run once per screen.
                            mHotLists.clear();
                            mHotLists.addAll(lists);
                            for (int i = 0; i < mHotLists.size(); i++) {
                                TextView view = new TextView(HotSearchActivity.this);
                                final String search = mHotLists.get(i);
                                view.setText(search);
                                view.setTextColor(getResources().getColor(R.color.unread_notify_text));
                                view.setTextSize(14);
                                view.setPadding(12, 5, 12, 5);
                                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_view_bg));
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        searchSocial(search);
                                    }
                                });
                                // The null check lets a response arriving after onDestroy, which
                                // nulls this layout, add nothing.
                                if (mMy_xcfl_view != null)
                                    mMy_xcfl_view.addView(view, mLp);
                            }
                        }
                    }

                }
            }
        }, new TypeToken<Response<HotSearchListsBean>>() {
        }.getType());
    }

    /**
     * Rebuilds the history row from the saved "search_location" list, one tag per stored term in
     * saved order, each starting a search when tapped.
     */
    private void locationData() {
        List<String> strList = SPUtils.getStrListValue(this, "search_location");
        for (int i = 0; i < strList.size(); i++) {
            TextView view = new TextView(this);
            final String search = strList.get(i);
            view.setText(search);
            view.setTextColor(getResources().getColor(R.color.unread_notify_text));
            view.setTextSize(14);
            view.setPadding(12, 5, 12, 5);
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_view_bg));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchSocial(search);
                }
            });
            mMy_xcfl_location.addView(view, mLp);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search_back:
                HotSearchActivity.this.finish();
                break;
            case R.id.rl_search_for:
                // Text is trimmed first, so a box holding only spaces counts as empty.
                String trim = mEt_search_for.getText().toString().trim();
                KeyboardUtils.hideSoftInput(HotSearchActivity.this);
                // Accepts 1 to 20 characters after trimming; a 21-character term only shows the
                // length toast.
                if (!TextUtils.isEmpty(trim) && trim.length() <= 20) {
                    searchSocial(trim);
                } else {
                    if (TextUtils.isEmpty(trim))
                        ToastTool.showToast("搜索内容不能为空!");
                    else
                        ToastTool.showNormalShort("关键字的长度不能大于20个字");
                }
                break;
            case R.id.iv_delete_location:
                // With no history tags there is nothing to clear and no dialog is shown.
                if (mMy_xcfl_location.getChildCount() < 1)
                    return;
                else {
                    CustomDialog.Builder builder = new CustomDialog.Builder(HotSearchActivity.this);
                    builder.setMessage("确定清空历史搜索?");
                    builder.setTitle("提示");
                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // Clearing happens in the negative-button handler: it deletes the saved
                    // history and empties the history row together.
                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            SPUtils.removeStrList(HotSearchActivity.this, "search_location");
                            mMy_xcfl_location.removeAllViews();
                        }
                    });
                    builder.create().show();
                }

                break;
        }
    }

    /**
     * Saves the term to history before the request is sent, so it is kept even when the search
     * fails or returns nothing; then it loads page 0 with a blocking progress dialog.
     */
    private void searchSocial(final String search) {
        if (!TextUtils.isEmpty(search) && search != null) {
            mLocationLists.clear();
            final List<String> lists = SPUtils.getStrListValue(HotSearchActivity.this, "search_location");
            // The new term goes first, then older terms other than it. Example: with 15 stored
            // terms none equal to the new one, the saved list is the new term followed by those at
            // indexes 0 to 10, twelve in all.
            mLocationLists.add(search);
            for (int i = 0; i < lists.size(); i++) {
                if (!search.equals(lists.get(i))) {
                    mLocationLists.add(lists.get(i));
                    if (i == 10)
                        break;
                }
            }
            SPUtils.putStrListValue(HotSearchActivity.this, "search_location", mLocationLists);
            // Cancelled in both onSuccess and onFailure so it never outlives the request.
            final CustomProgress alertDialog = CustomProgress.show(this, getResources().getString(com.chad.library.R.string.loading), false, null);
            DemoApplication.getMyHttp().getSearchSocial(DemoApplication.getInstance().getUid(), search, "0", pageSize, new AdapterCallBack<SearchSocialListsBean>() {
                @Override
                public void onSuccess(Response<SearchSocialListsBean> response) {
                    super.onSuccess(response);
                    int msgCode = response.getMsgCode();
                    response.getMsg();
                    switch (msgCode) {
                        case 0:
                            // A fresh search restarts paging at page 0 before the results are
                            // checked.
                            pgId = 0;
                            SearchSocialListsBean data = response.getData();
                            if (data != null) {
                                List<LiveFriendsFragmentBean> lists = data.getList();
                                if (lists != null && lists.size() > 0) {
                                    mRl_empt_view.setVisibility(View.GONE);
                                    // mCurrentContent and the text box only change when items come
                                    // back, so an empty result keeps the previous term for paging.
                                    mCurrentContent = search;
                                    mEt_search_for.setText(search);
                                    mList.clear();
                                    mList.addAll(lists);

                                    mLl_search_all.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    mAdapter.setNewData(mList);
                                    // Re-enables load-more, which an earlier loadMoreEnd may have
                                    // turned off.
                                    mAdapter.setEnableLoadMore(true);
                                } else {
                                    // An empty result hides the tag area and shows the empty view
                                    // but leaves the old results in mList.
                                    mLl_search_all.setVisibility(View.GONE);
                                    mRl_empt_view.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mLl_search_all.setVisibility(View.GONE);
                                mRl_empt_view.setVisibility(View.VISIBLE);
                            }
                            break;
                        // Code 5 is shown the same way as an empty result; any other code changes
                        // no views.
                        case 5:
                            mLl_search_all.setVisibility(View.GONE);
                            mRl_empt_view.setVisibility(View.VISIBLE);
                            break;
                    }
                    alertDialog.cancel();
                }

                @Override
                public void onFailure(Object tag) {
                    super.onFailure(tag);
                    alertDialog.cancel();
                    ToastTool.showNormalShort(R.string.Check_network);
                }
            }, new TypeToken<Response<SearchSocialListsBean>>() {
            }.getType());
        } else
            ToastTool.showToast("搜索内容不能为空!");
    }

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    /**
     * Advances pgId before asking for the next page and moves it back on any failure, so the next
     * load-more retries the same page.
     */
    private void loadData() {
        pgId++;
        // Nothing is requested while the list is empty.
        if (mList != null && mList.size() > 0) {
            if (!TextUtils.isEmpty(mCurrentContent) && mCurrentContent != null) {
                DemoApplication.getMyHttp().getSearchSocial(DemoApplication.getInstance().getUid(), mCurrentContent, String.valueOf(pgId), pageSize, new AdapterCallBack<SearchSocialListsBean>() {
                    @Override
                    public void onSuccess(Response<SearchSocialListsBean> response) {
                        super.onSuccess(response);
                        int msgCode = response.getMsgCode();
                        response.getMsg();
                        switch (msgCode) {
                            case 0:
                                SearchSocialListsBean data = response.getData();
                                if (data != null) {
                                    List<LiveFriendsFragmentBean> lists = data.getList();
                                    if (lists != null)
                                        mAdapter.addData(lists);
                                    mLl_search_all.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    // A full page means more may follow. Example: with pageSize
                                    // 10, a page of 10 calls loadMoreComplete, while a page of 7
                                    // calls loadMoreEnd and stops further requests.
                                    if (lists!=null&&lists.size() >= Integer.parseInt(pageSize))
                                        mAdapter.loadMoreComplete();
                                    else {
                                        mAdapter.loadMoreEnd();
                                    }
                                } else
                                    mAdapter.loadMoreEnd();
                                break;
                            // Code 5 ends paging instead of reporting a failure, and rolls the
                            // page back.
                            case 5:
                                pgId--;
                                mAdapter.loadMoreEnd();
                                break;
                            default:
                                pgId--;
                                // Other codes show the load-more failure state so the user can
                                // retry the same page.
                                mAdapter.loadMoreFail();
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Object tag) {
                        super.onFailure(tag);
                        // Network failure also rolls the page back.
                        pgId--;
                        mAdapter.loadMoreFail();
                    }
                }, new TypeToken<Response<SearchSocialListsBean>>() {
                }.getType());
            } else {
                ToastTool.showToast("搜索内容不能为空!");
                mAdapter.loadMoreFail();
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in initEventBus so events stop reaching a finished activity.
        EventBus.getDefault().unregister(this);
        // Nulling the hot-tag layout makes the late-response check in initData skip adding tags.
        mMy_xcfl_view = null;
        mMy_xcfl_location = null;
    }
}
