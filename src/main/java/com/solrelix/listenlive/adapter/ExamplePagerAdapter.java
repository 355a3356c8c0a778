/*
 * Feeds a ViewPager from a list of fragments that the caller owns. The list is held, not copied,
 * and a null list at construction or in setDataList becomes an empty one, so getCount returns 0.
 * setDataList swaps the list and notifies the pager.
 */
package com.solrelix.listenlive.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments; the list can be replaced once the page titles are known.
 */
public class ExamplePagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mDataList = new ArrayList<>();

    public ExamplePagerAdapter(FragmentManager fm, List<Fragment> dataList) {
        super(fm);
        if (dataList != null) {
            mDataList = dataList;
        }
    }

    public void setDataList(List<Fragment> dataList) {
        mDataList = dataList == null ? new ArrayList<Fragment>() : dataList;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }
}
