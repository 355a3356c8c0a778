// Stand-in for MagicIndicator's WrapPagerIndicator
// (net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators): a filled, fully rounded
// box around the selected title's text that slides to the next title as the pager moves.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class WrapPagerIndicator extends View implements IPagerIndicator {
    private int mFillColor;
    private final int mVerticalPadding;
    private final int mHorizontalPadding;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private List<Rect> mContentBounds = new ArrayList<>();
    private int mPosition;
    private float mOffset;

    public WrapPagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        // Both paddings are fixed here at 6 dp vertically and 10 dp horizontally; the library's
        // indicator lets setVerticalPadding and setHorizontalPadding change them.
        mVerticalPadding = UIUtil.dip2px(context, 6);
        mHorizontalPadding = UIUtil.dip2px(context, 10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mContentBounds.isEmpty() || mPosition < 0 || mPosition >= mContentBounds.size()) {
            return;
        }
        Rect current = mContentBounds.get(mPosition);
        Rect next = mContentBounds.get(Math.min(mPosition + 1, mContentBounds.size() - 1));
        mRect.left = current.left - mHorizontalPadding + (next.left - current.left) * mOffset;
        mRect.right = current.right + mHorizontalPadding + (next.right - current.right) * mOffset;
        mRect.top = current.top - mVerticalPadding + (next.top - current.top) * mOffset;
        mRect.bottom = current.bottom + mVerticalPadding + (next.bottom - current.bottom) * mOffset;
        // The corner radius is always half the box's height here; the library's indicator also
        // accepts a radius from setRoundRadius.
        float radius = mRect.height() / 2;
        mPaint.setColor(mFillColor);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        mOffset = 0f;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds, List<Rect> contentBounds) {
        mContentBounds = contentBounds;
        invalidate();
    }

    public void setFillColor(int fillColor) {
        mFillColor = fillColor;
    }
}
