/*
 * Shows a list of items as swipeable pages in a ViewPager, with a row of dot views centred along
 * the bottom that marks the current page. setPages installs an adapter that builds each page
 * through a holder from the given creator. setPageIndicator builds one dot per item, and both
 * setup calls and the pager's page-change listener feed updateIndicator. startTurning and
 * stopTurning drive a main-thread Handler whose task advances the pager and reposts itself, and
 * the turning flag decides whether that chain goes on.
 */
package com.solrelix.listenlive.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solrelix.listenlive.widget.banner.holder.CBViewHolderCreator;
import com.solrelix.listenlive.widget.banner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager翻页 + 底部圆点指示器，startTurning后按间隔自动翻页
 */
public class ConvenientBanner<T> extends FrameLayout {

    private ViewPager viewPager;
    private LinearLayout loPageTurningPoint;
    private List<T> mDatas = new ArrayList<T>();
    private CBViewHolderCreator holderCreator;
    /**
     * Two drawable resource ids: index 0 for an unselected dot and index 1 for the selected one;
     * while null, updateIndicator styles nothing.
     */
    private int[] page_indicatorId;
    private ArrayList<ImageView> mPointViews = new ArrayList<ImageView>();
    private long autoTurningTime;
    /**
     * adSwitchTask checks this before each advance, so clearing it ends the repost chain even if a
     * run is already queued.
     */
    private boolean turning;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable adSwitchTask = new Runnable() {
        @Override
        public void run() {
            if (turning && mDatas.size() > 1) {
                // Wraps to the first page after the last: with 3 items and page 2 showing, (2 + 1)
                // % 3 gives 0.
                int page = (viewPager.getCurrentItem() + 1) % mDatas.size();
                viewPager.setCurrentItem(page);
                // Reposts itself, so pages keep turning every autoTurningTime ms until turning is
                // cleared or there is at most one item.
                handler.postDelayed(this, autoTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        super(context);
        init(context);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loPageTurningPoint = new LinearLayout(context);
        loPageTurningPoint.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addView(loPageTurningPoint, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.mDatas = datas;
        viewPager.setAdapter(new BannerPagerAdapter());
        // Rebuilds the dots when an indicator was set before the data, so their count matches the
        // new list.
        if (page_indicatorId != null) {
            setPageIndicator(page_indicatorId);
        }
        return this;
    }

    /**
     * 设置底部指示器：[0]未选中，[1]选中
     */
    public ConvenientBanner setPageIndicator(int[] page_indicatorId) {
        this.page_indicatorId = page_indicatorId;
        loPageTurningPoint.removeAllViews();
        mPointViews.clear();
        // With no data the dots stay cleared and none are added.
        if (mDatas == null) {
            return this;
        }
        for (int count = 0; count < mDatas.size(); count++) {
            ImageView pointView = new ImageView(getContext());
            // Sizes and margins are raw pixels, not scaled by density.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(16, 16);
            lp.setMargins(5, 0, 5, 10);
            pointView.setLayoutParams(lp);
            mPointViews.add(pointView);
            loPageTurningPoint.addView(pointView);
        }
        // Marks the pager's current page right away, since the page-change listener only fires on
        // later changes.
        updateIndicator(viewPager.getCurrentItem());
        return this;
    }

    private void updateIndicator(int position) {
        if (page_indicatorId == null) {
            return;
        }
        for (int i = 0; i < mPointViews.size(); i++) {
            mPointViews.get(i).setImageResource(i == position ? page_indicatorId[1] : page_indicatorId[0]);
        }
    }

    /**
     * 开始自动翻页，autoTurningTime毫秒翻一页
     */
    public ConvenientBanner startTurning(long autoTurningTime) {
        if (turning) {
            // Removes the pending task first so two repost chains never run at once.
            stopTurning();
        }
        this.autoTurningTime = autoTurningTime;
        turning = true;
        handler.postDelayed(adSwitchTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(adSwitchTask);
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            // Each time a page is instantiated it gets a fresh holder and view; destroyItem only
            // removes the view, so nothing is reused.
            Holder<T> holder = (Holder<T>) holderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, mDatas.get(position));
            container.addView(view);
            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
