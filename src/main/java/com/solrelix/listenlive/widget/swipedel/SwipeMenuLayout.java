/*
 * Lays its children out in a row: the first fills the width, the others sit past its right edge,
 * and scrolling the layout left reveals them. onMeasure sums the widths of those later children
 * into mMenuWidth, which bounds every scroll. onInterceptTouchEvent takes a drag away from the
 * children once its horizontal movement passes the touch slop. onTouchEvent then scrolls with the
 * finger and snaps open or shut on release.
 */
package com.solrelix.listenlive.widget.swipedel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑删除布局: 第一个子 View 为内容, 其余子 View 为右侧菜单, 向左滑动露出菜单
 */
public class SwipeMenuLayout extends ViewGroup {

    private boolean isSwipeEnable = true;
    private int mMenuWidth;
    private int mTouchSlop;
    private float mDownX;
    private float mLastX;
    private boolean isDragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        isSwipeEnable = swipeEnable;
        if (!swipeEnable) {
            // Disabling swipe also closes an open menu.
            scrollTo(0, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        // Reset on each pass because it is a sum over the menu children that are visible now.
        mMenuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
                height = child.getMeasuredHeight();
            } else {
                // A menu child may be at most as wide as the layout and is given exactly the
                // content's height.
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                mMenuWidth += child.getMeasuredWidth();
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Positions start at 0, so menu children lie beyond the right edge until scrollX
            // brings them in.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isSwipeEnable) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    isDragging = true;
                    // Once the horizontal movement passes the slop, this stops an enclosing list
                    // or pager from taking the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isSwipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Applies finger movement as scroll: at scrollX 40, the finger going from 300 to
                // 280 gives 60, which is then clamped to 0..mMenuWidth.
                int x = getScrollX() + (int) (mLastX - ev.getX());
                scrollTo(Math.max(0, Math.min(mMenuWidth, x)), 0);
                mLastX = ev.getX();
                return true;
            // With a 200 px menu, a release at scrollX 120 opens it fully to 200, and one at 100
            // closes it to 0.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 超过菜单一半宽度则展开, 否则收起
                scrollTo(getScrollX() > mMenuWidth / 2 ? mMenuWidth : 0, 0);
                isDragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
