/*
 * Shows sign-language expression categories as swipeable pages with a tab strip of titles.
 * onCreate first loads locally stored SingleFaceEntity rows into a shared static list, then builds
 * an initially empty pager, then asks the server for the current user's categories. When a
 * non-empty list comes back, each category gives one FeedBackContentFragment (built from its id)
 * and one tab title (its expression name), index-aligned, and the tab strip is built only then.
 * Returning to the screen reloads the local rows but not the categories.
 */
package com.solrelix.listenlive.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorvero.live.R;
import com.solrelix.listenlive.DB.dbmanager.SingleFaceDaoUtils;
import com.solrelix.listenlive.adapter.ExamplePagerAdapter;
import com.solrelix.listenlive.bean.SignLanguageBean;
import com.solrelix.listenlive.bean.SignLanguageListBean;
import com.solrelix.listenlive.bean.entity.SingleFaceEntity;
import com.solrelix.listenlive.fragment.FeedBackContentFragment;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.UserUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class SignLanguageActivity extends BaseActivity {

    private List<SignLanguageBean> mContentList=new ArrayList<SignLanguageBean>();

    private ViewPager mMViewPager;
    /**
     * Tab titles; position i always matches the fragment at position i in mFragmentList.
     */
    private List<String> mDataList = new ArrayList<>();
    private MagicIndicator mMagicIndicator;
    /**
     * The same list object is given to the adapter in initView and refilled in place when data
     * arrives.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private ExamplePagerAdapter mExamplePagerAdapter;

    /**
     * Static, so it outlives this activity and is shared by every instance; queryMy clears and
     * refills it.
     */
    public static List<SingleFaceEntity> mListFaceEntity = new ArrayList<>();

    public static  SingleFaceDaoUtils mSingleFaceDaoUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign_language);

        // Must be created before queryMy, which reads it.
        mSingleFaceDaoUtils = new SingleFaceDaoUtils(this);
        queryMy();
        initView();

        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the local rows so changes made while away show up on return.
        queryMy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initView() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();

        mMViewPager = (ViewPager) findViewById(R.id.vp_viewpager);
        mMagicIndicator = (MagicIndicator) findViewById(R.id.mi_indicator);

        // The adapter starts with an empty list; pages appear only after initData's callback fills
        // it.
        mExamplePagerAdapter = new ExamplePagerAdapter(getSupportFragmentManager(), mFragmentList);

        mMViewPager.setAdapter(mExamplePagerAdapter);
    }

    private void initMagicIndicator8() {
        mMagicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Read by the navigator for the tab count; before any data it is empty, giving no
                // tabs.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePaperTitleView = new SimplePagerTitleView(context);
                // index is the page position, so the title comes from the same category as that
                // page's fragment.
                simplePaperTitleView.setText(mDataList.get(index));
                simplePaperTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePaperTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                simplePaperTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title jumps to its page; the bind call below keeps the strip
                        // in step with swipes.
                        mMViewPager.setCurrentItem(index);
                    }
                });
                return simplePaperTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Draws a filled shape behind the selected title, which is why selected text is
                // white and normal text is dark grey.
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(Color.parseColor("#e74c3c"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mMViewPager);
    }

    /**
     * Clears before adding so repeated calls replace the contents instead of appending duplicates.
     */
    public void queryMy() {
        if (mListFaceEntity != null) {
            mListFaceEntity.clear();
        }
        List<SingleFaceEntity> entities = mSingleFaceDaoUtils.queryAllMeizi();
        mListFaceEntity.addAll(entities);

    }

    private void initData() {

        // The current user's uu_num is sent so the server returns that user's categories.
        String userInfosUunum = UserUtils.getUserInfosUunum(this);

        // The TypeToken keeps the generic Response<SignLanguageListBean> type so the reply can be
        // parsed into it.
        DemoApplication.getMyHttp().getAllExpClasses(userInfosUunum, new AdapterCallBack<SignLanguageListBean>() {

                    @Override
                    public void onSuccess(Response<SignLanguageListBean> response) {
                        super.onSuccess(response);
                        String msg = response.getMsg();
                        int msgCode = response.getMsgCode();
                        // Only msgCode 0 is handled; other codes, null data or an empty list leave
                        // the current pages and tabs unchanged.
                        if (msgCode == 0) {
                            SignLanguageListBean data = response.getData();
                            if (data != null) {
                                List<SignLanguageBean> list = data.getList();
                                if (list != null && list.size() > 0) {
                                    // All three lists are cleared together so a repeated success
                                    // replaces the pages instead of adding to them.
                                    mDataList.clear();
                                    mContentList.clear();
                                    mContentList.addAll(list);

                                    mFragmentList.clear();

                                    // For example, a list of three categories yields titles
                                    // [name0, name1, name2] and fragments built from [id0, id1,
                                    // id2], so tab 1 shows name1 and opens id1's fragment.
                                    for(int i=0;i<list.size();i++){
                                        String expression_name = list.get(i).getExpression_name();
                                        mDataList.add(expression_name);

                                        String object = list.get(i).getId();
                                        mFragmentList.add(FeedBackContentFragment.newInstance(object));
                                    }

                                    mExamplePagerAdapter.setDataList(mFragmentList);
                                    // Built here, after mDataList is filled, because the navigator
                                    // adapter reads the titles; each success builds a new
                                    // navigator.
                                    initMagicIndicator8();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure( Object error) {
                        // Failure is left to the base callback; the pager stays empty or keeps its
                        // earlier pages.
                        super.onFailure( error);
                    }
                }, new TypeToken<Response<SignLanguageListBean>>() {
                }.getType()
        );
    }
}
