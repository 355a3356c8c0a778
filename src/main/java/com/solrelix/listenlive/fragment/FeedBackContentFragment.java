/*
 * Shows a four-column grid of sign-language images for the expression whose id arrives as the
 * "title" argument, and hands a picked image back to the host activity as its result. newInstance
 * stores the id and onCreateView builds the grid and the click handlers. Every onStart runs
 * initData, which loads images only when the id matches an entry in
 * SignLanguageActivity.mListFaceEntity and otherwise shows the ll_isload panel. Tapping an item
 * puts its full-size and thumbnail urls in an Intent, sets result code 19 and finishes the
 * activity.
 */
package com.solrelix.listenlive.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvero.live.R;
import com.solrelix.listenlive.activity.FingerLanguageActivity;
import com.solrelix.listenlive.activity.SignLanguageActivity;
import com.solrelix.listenlive.adapter.SignRecyclerAdapter;
import com.solrelix.listenlive.bean.SignLanguageGifBean;
import com.solrelix.listenlive.bean.SignLanguageGifListBean;
import com.solrelix.listenlive.widget.neight.DividerGridItemDecoration;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈界面的手语表情布局
 */
public class FeedBackContentFragment extends SuperBaseFragment {

    private TextView mTv_sign_store;
    /**
     * The host activity receives this value as the resultCode of the result, so the code that
     * reads it there must compare against 19.
     */
    private final int SIGN_NUM = 19;//返回给上一界面的结果码
    private List<SignLanguageGifBean> mList = new ArrayList<>();
    private SignRecyclerAdapter mSignRecyclerAdapter;
    /**
     * Set once any matching expression id is found; initData never sets it back to false.
     */
    private boolean isLoad = false;
    private LinearLayout mLl_isload;
    private RecyclerView rv_recycler_view;
    /**
     * Expression id read from the arguments in initViews; initData compares it against the face
     * list and sends it with the image request.
     */
    private String title;

    public FeedBackContentFragment() {
        /**
         * 必须空实现
         */
    }

    /**
     * The id goes through the arguments Bundle so that it is still there when the system recreates
     * the fragment through the empty constructor.
     */
    public static FeedBackContentFragment newInstance(String title) {
        FeedBackContentFragment fragment = new FeedBackContentFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sign_fragment_view, null);
        // initViews must run before initEvent, because initEvent sets the click listener on the
        // adapter that initViews creates.
        initViews(view);
        initEvent();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this fragment re-checks the id and requests the
        // images again.
        initData();
    }

    private void initEvent() {
        mSignRecyclerAdapter.setItemClickListener(new SignRecyclerAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position, List<SignLanguageGifBean> list) {
                Intent intent = new Intent();
                // position indexes the list the adapter passes in, so both urls come from the
                // tapped item.
                intent.putExtra("sign_url", list.get(position).getImages_url());//获取大图路径
                intent.putExtra("sign_img", list.get(position).getThumb_url());//获取缩略图路径
                // The result is set before finish so that the previous screen receives code 19
                // together with both urls.
                getActivity().setResult(SIGN_NUM, intent);
                getActivity().finish();
            }
        });
    }

    private void initViews(View root) {
        // The arguments Bundle is read without a null check, so the fragment must be created
        // through newInstance.
        title = getArguments().getString("title");
        rv_recycler_view = (RecyclerView) root.findViewById(R.id.rv_recycler_view);
        mLl_isload = (LinearLayout) root.findViewById(R.id.ll_isload);
        mTv_sign_store = (TextView) root.findViewById(R.id.tv_sign_store);
        mTv_sign_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FingerLanguageActivity.class);
                startActivity(intent);
            }
        });
        //初始化Adapter
        rv_recycler_view.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // mList is handed to the adapter here; onSuccess later refills it and passes it again
        // through setDatas.
        mSignRecyclerAdapter = new SignRecyclerAdapter(getActivity(), mList);
        rv_recycler_view.setAdapter(mSignRecyclerAdapter);
        //初始化分隔符
        rv_recycler_view.addItemDecoration(new DividerGridItemDecoration(getActivity()));
    }

    private void initData() {
        // A null or empty title skips the whole method, leaving both views as the layout first set
        // them.
        if (!TextUtils.isEmpty(title) && !"".equals(title)) {//空的判断
            //进行比对
            for (int i = 0; i < SignLanguageActivity.mListFaceEntity.size(); i++) {
                if (title.equals(SignLanguageActivity.mListFaceEntity.get(i).getExpression_id())) {
                    isLoad = true;
                }
            }
            if (isLoad) {
                rv_recycler_view.setVisibility(View.VISIBLE);
                mLl_isload.setVisibility(View.GONE);
                // The TypeToken tells the JSON parser to build a Response<SignLanguageGifListBean>
                // from the reply.
                DemoApplication.getMyHttp().getExpImages(title, new AdapterCallBack<SignLanguageGifListBean>() {
                    @Override
                    public void onSuccess(Response<SignLanguageGifListBean> data) {
                        super.onSuccess(data);
                        String msg = data.getMsg();
                        int msgCode = data.getMsgCode();
                        // Only msgCode 0 with a non-null, non-empty list replaces the grid
                        // contents; any other outcome leaves the images shown before unchanged.
                        if (msgCode == 0) {
                            SignLanguageGifListBean bean = data.getData();
                            if (bean != null) {
                                List<SignLanguageGifBean> list = bean.getList();
                                if (list != null && list.size() > 0) {
                                    mList.clear();
                                    mList.addAll(list);
                                    mSignRecyclerAdapter.setDatas(mList);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object data) {
                        super.onFailure(data);
                    }
                }, new TypeToken<Response<SignLanguageGifListBean>>() {
                }.getType());
            } else {
                if (rv_recycler_view != null && mLl_isload != null) {
                    rv_recycler_view.setVisibility(View.GONE);
                    mLl_isload.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
