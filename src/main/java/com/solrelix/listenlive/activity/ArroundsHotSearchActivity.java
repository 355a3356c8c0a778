/*
 * Shows a flow of hot search keywords fetched from the server, a flow of past search terms stored
 * locally, and a paged result list. onCreate builds the views and the shared tag margins in `mLp`,
 * requests the hot keywords and draws the stored history. Tapping any tag, or the search button,
 * calls searchSocial, which rewrites the history under "search_location", shows a progress dialog
 * and fetches page 0. A non-empty page 0 records `mCurrentContent` and resets `pgId`; after that,
 * the adapter's load-more callback drives loadData to fetch later pages for the same term.
 */
package com.solrelix.listenlive.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorvero.live.R;
import com.solrelix.listenlive.adapter.arrounds.ArroundsSearchRecycleAdapter;
import com.solrelix.listenlive.bean.ArroundsSearchHotBean;
import com.solrelix.listenlive.bean.ArroundsSearchHotListBean;
import com.solrelix.listenlive.bean.HotSearchListsBean;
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

public class ArroundsHotSearchActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RelativeLayout mRl_search_for;
    private EditText mEt_search_for;
    private XCFlowLayout mMy_xcfl_view;
    private XCFlowLayout mMy_xcfl_location;
    /**
     * Refilled from each successful hot-keyword response: it is cleared before the new keywords
     * are added.
     */
    private List<String> mHotLists = new ArrayList<>();
    /**
     * Scratch buffer that searchSocial rebuilds on every search and then stores as the new
     * history.
     */
    private List<String> mLocationLists = new ArrayList<>();
    private LinearLayout mLl_search_all;
    private RelativeLayout mRl_search_back;
    private ImageView mIv_delete_location;
    /**
     * Margins shared by every tag view in both flow layouts, so initChildViews has to run before
     * locationData adds the history tags.
     */
    private ViewGroup.MarginLayoutParams mLp;
    private RelativeLayout mRl_empt_view;
    /**
     * Number of hot keywords requested, sent as a string parameter.
     */
    private final String HOTNUM = "12";
    private RecyclerView recyclerView;
    private ArroundsSearchRecycleAdapter mAdapter;
    /**
     * Index of the last result page loaded. It is 0 after a fresh search and goes up by one before
     * each load-more request. It goes back down when that request fails or returns code 5, so the
     * next attempt asks for the same page again.
     */
    private int pgId = 0;
    /**
     * Sent as the page size and also parsed to the int 10 in loadData to decide whether another
     * page may exist.
     */
    private String pageSize = "10";
    /**
     * Term whose results are on screen. It is set only when page 0 returns items, so load-more
     * keeps querying that term even if the text field has changed since.
     */
    private String mCurrentContent;
    /**
     * Backing list given to the adapter; item clicks look up their position in it.
     */
    private List<ArroundsSearchHotBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hot_search_activity);
        // initView must come first because it finds the flow layouts and builds the adapter that
        // the later steps use.
        initView();
        initChildViews();
        initData();
        locationData();
    }

    private void initChildViews() {
        // Layout margins are in pixels, so each tag gets 15 px on the left and right and 10 px
        // above and below, whatever the screen density.
        mLp = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT
        );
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
        initAdapter();

    }

    private void initAdapter() {

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ArroundsSearchRecycleAdapter(mList);
        // Ties load-more to this RecyclerView, so onLoadMoreRequested fires while the user
        // scrolls. With setPreLoadNumber(3) it fires when three items are left below the visible
        // end.
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.openLoadAnimation(1);
        mAdapter.setPreLoadNumber(3);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter was built over `mList` and setNewData passes `mList` back, so a
                // click position indexes the same list.
                ArroundsSearchHotBean arroundsSearchHotBean = mList.get(position);
                Intent intent = new Intent(ArroundsHotSearchActivity.this, ArroundsWebActivity.class);
                // The detail page URL carries the item id and the current user's uid as query
                // parameters.
                String WEBURL = "http://api-host.example/listenlives/activity-detail.jhtml?a_id=" + arroundsSearchHotBean.getId() + "&"
                        + "uunum=" + DemoApplication.getInstance().getUid();
                intent.putExtra("id" , arroundsSearchHotBean.getId());
                intent.putExtra("title" ,arroundsSearchHotBean.getTitle());
                // The item stores a relative image path, so the same host is put in front of it.
                intent.putExtra("imagesurl" ,"http://api-host.example" +arroundsSearchHotBean.getImagesurl());
                // The title is passed again as the share content because the item has no separate
                // text.
                intent.putExtra("content" ,arroundsSearchHotBean.getTitle());
                intent.putExtra("WEBURL" ,WEBURL);
                startActivity(intent);
            }
        });

    }

    private void initData() {
        // Asynchronous: by the time the callback runs, locationData has usually drawn the history
        // tags already.
        DemoApplication.getMyHttp().getActivityHotSearch(HOTNUM, new AdapterCallBack<HotSearchListsBean>() {

            @Override
            public void onSuccess(Response<HotSearchListsBean> response) {
                super.onSuccess(response);
                response.getMsg();
                int msgCode = response.getMsgCode();
                // Tags are added only for message code 0 with a non-empty list. Any other code, or
                // a failure, leaves the hot flow as it is.
                if (msgCode == 0) {
                    HotSearchListsBean datas = response.getData();
                    if (datas != null) {
                        List<String> list = datas.getList();
                        if (list != null) {
                            if (list.size() > 0) {
                                mHotLists.clear();
                                mHotLists.addAll(list);
                                // Each keyword becomes a styled TextView tag. Its click handler
                                // captures the keyword as the final `content` and searches for it.
                                for (int i = 0; i < mHotLists.size(); i++) {
                                    TextView textColor = new TextView(ArroundsHotSearchActivity.this);
                                    final String content = mHotLists.get(i);
                                    textColor.setText(content);
                                    textColor.setTextColor(getResources().getColor(R.color.unread_notify_text));
                                    textColor.setTextSize(14);
                                    textColor.setPadding(12, 5, 12, 5);
                                    textColor.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_view_bg));
                                    textColor.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            searchSocial(content);
                                        }
                                    });
                                    mMy_xcfl_view.addView(textColor, mLp);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object msg) {
                super.onFailure(msg);
            }
        }, new TypeToken<Response<HotSearchListsBean>>() {
        }.getType());


    }

    private void locationData() {
        // Same key that searchSocial writes and the clear dialog removes. Items come in stored
        // order, which puts the newest term first.
        List<String> list = SPUtils.getStrListValue(this, "search_location");
        for (int i = 0; i < list.size(); i++) {
            TextView textColor = new TextView(ArroundsHotSearchActivity.this);
            final String content = list.get(i);
            textColor.setText(content);
            textColor.setTextColor(getResources().getColor(R.color.unread_notify_text));
            textColor.setTextSize(14);
            textColor.setPadding(12, 5, 12, 5);
            textColor.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_view_bg));
            textColor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchSocial(content);
                }
            });
            mMy_xcfl_location.addView(textColor, mLp);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search_back:
                finish();
                break;
            case R.id.rl_search_for:
                // The length is checked after trimming. An empty term and a term of 21 or more
                // characters each get their own toast.
                String content = mEt_search_for.getText().toString().trim();
                KeyboardUtils.hideSoftInput(this);
                if (!TextUtils.isEmpty(content) && content.length() <= 20) {
                    searchSocial(content);
                } else if (TextUtils.isEmpty(content)) {
                    ToastTool.showToast("搜索内容不能为空!");
                } else {
                    ToastTool.showNormalShort("关键字的长度不能大于20个字");

                }
                break;
            case R.id.iv_delete_location:
                // With no history tags shown there is nothing to clear, so no dialog is built.
                if (mMy_xcfl_location.getChildCount() < 1) {
                    return;
                }
                CustomDialog.Builder builder = new CustomDialog.Builder(ArroundsHotSearchActivity.this);
                builder.setMessage("确定清空历史搜索?");
                builder.setTitle("提示");
                // The positive slot holds the button that only closes the dialog. The negative
                // slot holds the one that clears the stored list and the tags on screen.
                builder.setPositiveButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                builder.setNegativeButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                SPUtils.removeStrList(ArroundsHotSearchActivity.this, "search_location");
                                mMy_xcfl_location.removeAllViews();
                            }
                        });
                builder.create().show();


                break;
        }
    }

    private void searchSocial(final String content) {
        if (!TextUtils.isEmpty(content) && content != null) {
            mLocationLists.clear();
            List<String> list = SPUtils.getStrListValue(this, "search_location");
            // newest term first, followed by the older history without duplicates
            mLocationLists.add(content);
            // If the new term is not in the history, the loop keeps the old entries at indexes 0
            // through 10 and breaks after index 10. For example, 15 stored terms become the new
            // term plus the first 11, which is 12 in all.
            for (int i = 0; i < list.size(); i++) {
                if (!content.equals(list.get(i))) {
                    mLocationLists.add(list.get(i));
                    if (10 == i) {
                        break;
                    }

                }

            }
            // History is saved before the request, so a search is remembered even if it fails. The
            // history tags on screen are not redrawn here.
            SPUtils.putStrListValue(this, "search_location", mLocationLists);
            // The progress dialog cannot be cancelled by the user. Both callbacks close it:
            // onSuccess after its switch for every code, onFailure at its start.
            final CustomProgress alertDialog = CustomProgress.show(this, getResources().getString(com.chad.library.R.string.loading), false, null);

            // A new search always asks for page "0", whatever page the last search reached.
            DemoApplication.getMyHttp().getSearchActivity(content, DemoApplication.getInstance().getUid(), "0", pageSize, new AdapterCallBack<ArroundsSearchHotListBean>() {
                @Override
                public void onSuccess(Response<ArroundsSearchHotListBean> response) {
                    super.onSuccess(response);
                    int msgCode = response.getMsgCode();
                    response.getMsg();
                    switch (msgCode) {
                        case 0:
                            // `pgId` is reset even when the result is empty, so later paging
                            // starts from page 1.
                            pgId = 0;
                            ArroundsSearchHotListBean datas = response.getData();
                            if (datas != null) {
                                List<ArroundsSearchHotBean> list = datas.getList();
                                if (list != null && list.size() > 0) {
                                    mRl_empt_view.setVisibility(View.GONE);
                                    // An empty result shows the empty view but keeps the previous
                                    // `mCurrentContent` and `mList`.
                                    mCurrentContent = content;
                                    mList.clear();
                                    mList.addAll(list);
                                    mLl_search_all.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    mAdapter.setNewData(mList);
                                    // Load-more is turned back on here because an earlier
                                    // loadMoreEnd may have switched it off for the previous term.
                                    mAdapter.setEnableLoadMore(true);
                                } else {
                                    mLl_search_all.setVisibility(View.GONE);
                                    mRl_empt_view.setVisibility(View.VISIBLE);

                                }
                            }
                            break;
                        // Code 5 is shown as "no results". Any other non-zero code only closes the
                        // progress dialog.
                        case 5:
                            mLl_search_all.setVisibility(View.GONE);
                            mRl_empt_view.setVisibility(View.VISIBLE);
                            break;
                    }
                    alertDialog.cancel();
                }

                @Override
                public void onFailure(Object msg) {
                    super.onFailure(msg);
                    alertDialog.cancel();
                    ToastTool.showNormalShort(R.string.Check_network);
                }
            }, new TypeToken<Response<ArroundsSearchHotListBean>>() {
            }.getType());
        } else {
            ToastTool.showToast("搜索内容不能为空!");
        }

    }

    private void loadData() {
        // The page is incremented before the request. For example, after a fresh search `pgId`
        // goes from 0 to 1 and page "1" is requested.
        pgId++;
        // Nothing is requested until a search has filled `mList`.
        if (mList != null && mList.size() > 0) {
            if (!TextUtils.isEmpty(mCurrentContent) && mCurrentContent != null) {
                DemoApplication.getMyHttp().getSearchActivity(mCurrentContent, DemoApplication.getInstance().getUid(), String.valueOf(pgId), pageSize, new AdapterCallBack<ArroundsSearchHotListBean>() {
                    @Override
                    public void onSuccess(Response<ArroundsSearchHotListBean> response) {
                        super.onSuccess(response);
                        int msgCode = response.getMsgCode();
                        response.getMsg();
                        switch (msgCode) {
                            case 0:
                                ArroundsSearchHotListBean datas = response.getData();
                                if (datas != null) {
                                    List<ArroundsSearchHotBean> list = datas.getList();
                                    if (list != null) {
                                        mAdapter.addData(list);
                                    }
                                    mLl_search_all.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    // A full page of 10 or more items means more may follow. A
                                    // shorter page, for example 4 items, ends load-more.
                                    if (list != null && list.size() >= Integer.parseInt(pageSize)) {
                                        mAdapter.loadMoreComplete();
                                    } else {
                                        mAdapter.loadMoreEnd();
                                    }
                                } else {
                                    mAdapter.loadMoreEnd();
                                }

                                break;
                            case 5:
                                // Code 5 means no further page. The counter goes back so `pgId`
                                // still names the last page that was loaded.
                                pgId--;
                                mAdapter.loadMoreEnd();
                                break;
                            default:
                                // Any other code rolls back and marks the load as failed, so the
                                // adapter offers a retry of the same page.
                                pgId--;
                                mAdapter.loadMoreFail();
                                break;
                        }

                    }

                    @Override
                    public void onFailure(Object msg) {
                        super.onFailure(msg);
                        // A network failure also rolls back, so the retry requests the same page
                        // number.
                        pgId--;
                        mAdapter.loadMoreFail();
                        ToastTool.showNormalShort(R.string.Check_network);
                    }
                }, new TypeToken<Response<ArroundsSearchHotListBean>>() {
                }.getType());
            } else {
                ToastTool.showToast("搜索内容不能为空!");
                mAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The adapter calls this when the list scrolls near its end, as set up in initAdapter.
        loadData();
    }
}
