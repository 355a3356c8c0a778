/*
 * Shows the details of one artist. onCreate reads the artist id from the "artist_id" intent extra,
 * binds the views, then calls initData, which asks the shared HTTP client for that artist. The
 * callback either fills in the name, brief, cover banner and item list, or hides the scroll view
 * and shows the failure layout. That layout's refresh button simply runs initData again with the
 * same id. Each request shows its own progress dialog, and both the success and failure callbacks
 * dismiss it.
 */
package com.solrelix.listenlive.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorvero.live.R;
import com.solrelix.listenlive.adapter.signlanguage.SignLanguageArtistAdapter;
import com.solrelix.listenlive.bean.facestore.ArtistDetailsBean;
import com.solrelix.listenlive.bean.facestore.GifModelFaceBean;
import com.solrelix.listenlive.utils.CustomProgress;
import com.solrelix.listenlive.utils.ToastTool;
import com.solrelix.listenlive.widget.MyListView;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 艺术家详情
 */
public class ArtistDetailsActivity extends BaseActivity{

    private SimpleDraweeView mSdv_banner_view;
    private TextView mTv_artist_name;
    private TextView mTv_artist_intru;
    private MyListView mLv_listview;
    /**
     * Artist id from the launching intent. It is null if the extra was not supplied, and it is
     * passed unchanged to every request, including retries.
     */
    private String mArtist_id;
    private ScrollView mSl_scrollView;
    private RelativeLayout mRl_failure_all;
    private Button mBt_refresh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist_details);
        // Read before initView and initData so the first request and every refresh use this id.
        mArtist_id = getIntent().getStringExtra("artist_id");
        initView();
        initData();
    }

    private void initData() {

        // A new dialog is created on every call, including each refresh tap.
        final CustomProgress alertDialog = CustomProgress.show(this,getResources()
                .getString(com.chad.library.R.string.loading), false, null);

        DemoApplication.getMyHttp().getArtistDetails(mArtist_id, new AdapterCallBack<ArtistDetailsBean>() {
            @Override
            public void onSuccess(Response<ArtistDetailsBean> response)
            {
                super.onSuccess(response);

                String msg = response.getMsg();
                int msgCode = response.getMsgCode();
                // Dismissed before branching, so a rejected request also clears the dialog.
                alertDialog.dismiss();
                // A nonzero code shows only the server's message and leaves view visibility as it
                // was, so a rejected retry keeps the failure layout on screen.
                if (msgCode != 0)
                {
                    ToastTool.showNormalShort(msg);
                }
                else
                {
                    ArtistDetailsBean artistDetailsBean = response.getData();
                    if (artistDetailsBean != null) {
                        mSl_scrollView.setVisibility(View.VISIBLE);
                        mRl_failure_all.setVisibility(View.GONE);
                        mTv_artist_name.setText(artistDetailsBean.getArtist_name());
                        mTv_artist_intru.setText(artistDetailsBean.getArtist_brief());
                        List<GifModelFaceBean> listData = artistDetailsBean.getExpList();
                        String artist_cover = artistDetailsBean.getArtist_cover();
                        // The cover is a path appended to a fixed host prefix. A null or empty
                        // cover leaves the banner image unchanged.
                        if(!TextUtils.isEmpty(artist_cover)){
                            Uri uri = Uri.parse("http://server.example"+artist_cover);
                            mSdv_banner_view.setImageURI(uri);
                        }
                        // A null or empty list sets no adapter, so any adapter from an earlier
                        // load stays in place.
                        if (listData != null && listData.size()>0) {
                            SignLanguageArtistAdapter artistAdapter = new SignLanguageArtistAdapter(ArtistDetailsActivity.this,listData);
                            mLv_listview.setAdapter(artistAdapter);
                        }
                    }else {
                        // A successful response with no data body is shown the same way as a
                        // network failure.
                        mSl_scrollView.setVisibility(View.GONE);
                        mRl_failure_all.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Object error) {
                super.onFailure(error);
                mSl_scrollView.setVisibility(View.GONE);
                mRl_failure_all.setVisibility(View.VISIBLE);
                // Unlike the success path, this path dismisses the dialog after switching the
                // views.
                alertDialog.dismiss();
            }

        },new TypeToken<Response<ArtistDetailsBean>>(){}.getType());
    }

    private void initView() {
        mSdv_banner_view = (SimpleDraweeView) this.findViewById(R.id.sdv_banner_view);
        mTv_artist_name = (TextView) this.findViewById(R.id.tv_artist_name);
        mTv_artist_intru = (TextView) this.findViewById(R.id.tv_artist_intru);
        mLv_listview = (MyListView) this.findViewById(R.id.lv_listview);
        mSl_scrollView = (ScrollView) this.findViewById(R.id.sl_scrollView);
        mRl_failure_all = (RelativeLayout) this.findViewById(R.id.rl_failure_all);
        mBt_refresh = (Button) this.findViewById(R.id.bt_refresh);
        // Retry reruns the whole request with the stored mArtist_id.
        mBt_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
    }
}
