/*
 * Builds a tabbed screen whose tabs come from the server. onCreateView inflates the layout, binds
 * the views, fills the static sensor fields and then calls initData, which asks
 * DemoApplication.getMyHttp().getNaviLists for the tab list. When the reply has msgCode 0 and a
 * non-empty list, each tab bean becomes a title and a fragment from FragmentFactory;
 * ArroundAdapter pages those fragments and initMagicIndicator3 binds a title strip to the
 * ViewPager. On failure or empty data the failure panel shows, and its refresh button repeats the
 * whole request. The static sensorManager and sensorEventListener are shared at class level, and
 * onHiddenChanged unregisters the listener and releases the videos when the fragment is hidden.
 */
package com.solrelix.listenlive.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvero.live.R;
import com.solrelix.listenlive.activity.ArroundsHotSearchActivity;
import com.solrelix.listenlive.bean.ArroundsTabBean;
import com.solrelix.listenlive.bean.ArroundsTabListBean;
import com.solrelix.listenlive.utils.CustomProgress;
import com.solrelix.listenlive.utils.ToastTool;
import com.solrelix.listenlive.widget.ColorFlipPagerTitleView;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.google.gson.reflect.TypeToken;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class AroundThingFragment extends SuperBaseFragment implements View.OnClickListener {

    private ViewPager mMViewPager;
    private MagicIndicator mMagicIndicator;
    /**
     * Tab titles, kept index-aligned with mFragmentList; the navigator's getCount and getTitleView
     * read this list live.
     */
    private List<String> mDataList = new ArrayList<>();
    private ArroundAdapter mArroundAdapter;
    private RelativeLayout mRl_arround_search;
    private ImageView mIv_arround_search;
    private TextView mTv_arround_title;
    /**
     * The adapter keeps this same list object, so clearing or refilling it changes what the
     * adapter pages as well.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private LinearLayout mLl_failure_all;
    private LinearLayout mLl_content_all;
    private Button mBt_refresh;
    /**
     * These are public static and are reassigned on every onCreateView, so the most recently
     * created instance's values replace those of earlier ones for all users.
     */
    public static SensorManager sensorManager;
    public static JCVideoPlayer.JCAutoFullscreenListener sensorEventListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.around_thing_fragment, container, false);
        // This must run before initData, because the request callbacks show and hide the panels
        // found here and would fail on unbound views.
        initViewPager(mView);
        //声明sensor管理器对象
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // A new listener is created each time, so unregisterListener in onHiddenChanged only
        // detaches whatever was registered with this current object.
        sensorEventListener = new JCVideoPlayer.JCAutoFullscreenListener();
        //获取数据
        initData();
        return mView;
    }

    /**
     * Called when the hidden state (as returned by {@link #isHidden()} of
     * the fragment has changed.  This is called
     * after the hidden state is changed and the fragment's view hierarchy
     * reflects the new state.
     *
     * @param hidden True if the fragment is now hidden, false if it is not
     *               hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Both calls share one try block, so if unregisterListener throws, releaseAllVideos is
            // skipped and the exception is only printed.
            try {
                //释放手机传感器相关
                sensorManager.unregisterListener(sensorEventListener);
                JCVideoPlayer.releaseAllVideos();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 初始化ViewPage
     */
    private void initViewPager(View mView) {
        mLl_content_all = (LinearLayout) mView.findViewById(R.id.ll_content_all);
        mLl_failure_all = (LinearLayout) mView.findViewById(R.id.ll_failure_all);
        mBt_refresh = (Button) mView.findViewById(R.id.bt_refresh);
        // Refresh reruns the whole of initData, which shows a new progress dialog and rebuilds
        // every tab from the fresh reply.
        mBt_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        //初始化控件
        mTv_arround_title = (TextView) mView.findViewById(R.id.tv_arround_title);
        mIv_arround_search = (ImageView) mView.findViewById(R.id.iv_arround_search);
        mRl_arround_search = (RelativeLayout) mView.findViewById(R.id.rl_arround_search);
        mMViewPager = (ViewPager) mView.findViewById(R.id.vp_viewpager);
        mMagicIndicator = (MagicIndicator) mView.findViewById(R.id.mi_indicator);
        // Only the search row is routed to this fragment's onClick, which dispatches on the view
        // id.
        mRl_arround_search.setOnClickListener(this);
    }

    /**
     * magic_indicator3
     */
    private void initMagicIndicator3() {
        mMagicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // The title strip scrolls using this pivot fraction of its width; 0.65f is passed straight
        // to CommonNavigator.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#bdbdbd"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#e54d42"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // Sizes are given in dp and converted to pixels; for example, on a screen with
                // density 2.0, 4dp becomes an 8px line height.
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 12));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#e54d42"));
                return indicator;
            }
        });
        // The navigator is set before binding, so page scrolls drive this navigator; each
        // successful load builds and binds a new one.
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mMViewPager);
    }


    /**
     * 请求网络数据
     */
    private void initData() {
        // The dialog cannot be cancelled by the user (false), so each callback path must call
        // cancel on it.
        final CustomProgress show = CustomProgress.show(getActivity(), getActivity().getResources().getString(R.string.loading), false, null);
        DemoApplication.getMyHttp().getNaviLists(new AdapterCallBack<ArroundsTabListBean>() {
            @Override
            public void onFailure(Object failuredMsg) {
                // A transport failure hides the content, shows the failure panel with its refresh
                // button, and shows a network toast.
                super.onFailure(failuredMsg);
                show.cancel();
                mLl_content_all.setVisibility(View.GONE);
                mLl_failure_all.setVisibility(View.VISIBLE);
                ToastTool.showNormalShort(R.string.Check_network);
            }

            @Override
            public void onSuccess(Response<ArroundsTabListBean> response) {
                super.onSuccess(response);
                response.getMsg();
                int msgCode = response.getMsgCode();
                show.cancel();
                // Only msgCode 0 is handled; for any other code the dialog closes and neither
                // panel changes.
                if (msgCode == 0) {
                    ArroundsTabListBean data = response.getData();
                    if (data != null) {
                        List<ArroundsTabBean> list = data.getList();
                        if (list != null && list.size() > 0) {
                            mLl_content_all.setVisibility(View.VISIBLE);
                            mLl_failure_all.setVisibility(View.GONE);
                            // Both lists are cleared before they are refilled, so a refresh
                            // replaces the tabs instead of appending duplicates.
                            mDataList.clear();
                            mFragmentList.clear();
                            for (int i = 0; i < list.size(); i++) {
                                ArroundsTabBean arroundsTabBean = list.get(i);
                                // Each bean gets its position before FragmentFactory sees it, so
                                // the fragment built from it can read its tab index.
                                arroundsTabBean.setCachePostion(i);
                                mDataList.add(arroundsTabBean.getNavi_name());
                                //根据数据创建Fragment
                                Fragment fragment = FragmentFactory.getFragment(arroundsTabBean);
                                mFragmentList.add(fragment);
                            }
                            // A new adapter is built on the child fragment manager because the
                            // pages are nested inside this fragment.
                            mArroundAdapter = new ArroundAdapter(getChildFragmentManager(), mFragmentList);
                            //设置预加载
                            mMViewPager.setOffscreenPageLimit(mDataList.size());
                            mMViewPager.setAdapter(mArroundAdapter);
                            mArroundAdapter.setDataList(mFragmentList);
                            // The indicator is built after the adapter and lists are filled, so
                            // its count matches the pages.
                            initMagicIndicator3();
                        } else {
                            mLl_content_all.setVisibility(View.GONE);
                            mLl_failure_all.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mLl_content_all.setVisibility(View.GONE);
                        mLl_failure_all.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, new TypeToken<Response<ArroundsTabListBean>>() {
        }.getType());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_arround_search:
                startActivity(new Intent(getActivity(), ArroundsHotSearchActivity.class));
                break;
        }
    }


    /**
     * Pages a fixed list of fragments; FragmentPagerAdapter looks up existing fragments by a tag
     * built from getItemId, which affects reloads.
     */
    private class ArroundAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = null;

        public ArroundAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        public void setDataList(List<Fragment> fragments) {
            this.fragments = fragments;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // With the default position-based ids, page 0 after a reload would find and reuse the
            // old fragment. The identity hash gives each new fragment object a new id, so rebuilt
            // tabs take the place of the old ones.
            return System.identityHashCode(this.fragments.get(position));
        }

        @Override
        public int getCount() {
            // Returns 0 while no list is set, so the ViewPager shows no pages instead of throwing.
            return fragments == null ? 0 : fragments.size();
        }

    }
}
