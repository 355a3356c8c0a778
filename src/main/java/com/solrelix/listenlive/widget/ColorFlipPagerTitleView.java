/*
 * A pager title whose text color switches in one step instead of blending: the leaving title keeps
 * the selected color until half the swipe is done, and the entering title takes it from the
 * halfway point on.
 */
package com.solrelix.listenlive.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 标题颜色在页面滑过一半时翻转
 */
public class ColorFlipPagerTitleView extends SimplePagerTitleView {
    /**
     * Fraction of the swipe at which the color flips; 0.5 means halfway.
     */
    private float mChangePercent = 0.5f;

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (leavePercent >= mChangePercent) {
            setTextColor(mNormalColor);
        } else {
            setTextColor(mSelectedColor);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (enterPercent >= mChangePercent) {
            setTextColor(mSelectedColor);
        } else {
            setTextColor(mNormalColor);
        }
    }
}
