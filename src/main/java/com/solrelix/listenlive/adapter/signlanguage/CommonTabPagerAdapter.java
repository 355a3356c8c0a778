/*
 * Backs a tabbed pager whose page count is fixed at construction and whose fragments come from a
 * listener. The count need not match the titles: a null list, or a position past the end of it,
 * gets a null title.
 */
package com.solrelix.listenlive.adapter.signlanguage;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * TabLayout + ViewPager 的通用 adapter: 页数和标题由调用者给出, 每页的 Fragment 由 TabPagerListener 提供
 */
public class CommonTabPagerAdapter extends FragmentPagerAdapter {

    private TabPagerListener listener;
    private List<String> mTitles;
    private int mCount;
    private Context mContext;

    public interface TabPagerListener {
        Fragment getFragment(int position);
    }

    public CommonTabPagerAdapter(FragmentManager fm, int count, List<String> titles, Context context) {
        super(fm);
        this.mCount = count;
        this.mTitles = titles;
        this.mContext = context;
    }

    public void setListener(TabPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        // There is no null check here, so setListener must be called before the pager asks for its
        // first page.
        return listener.getFragment(position);
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (mTitles != null && position < mTitles.size()) {
            return mTitles.get(position);
        }
        return null;
    }
}
