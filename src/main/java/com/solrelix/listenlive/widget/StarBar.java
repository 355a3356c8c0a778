/*
 * Draws a five-item rating bar and turns touches into a score in half steps. A touch position
 * along the width becomes a mark, which setStarMark clamps to 0..5, stores, reports to the
 * listener and redraws. onDraw fills each item by the part of the mark above its index. Items are
 * drawn as circles, with the filled share clipped from the left.
 */
package com.solrelix.listenlive.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 评分星条: 五颗星, 手指在星条上点按或滑动时按位置打分 (半颗星为单位), 分数变化时通知监听
 */
public class StarBar extends View {

    private static final int STAR_COUNT = 5;

    /**
     * Current score from 0 to 5; it can hold any fraction when set from code.
     */
    private float starMark = 0.0f;
    private OnStarChangeListener onStarChangeListener;
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        emptyPaint.setColor(Color.LTGRAY);
        fillPaint.setColor(Color.rgb(0xFF, 0xB3, 0x00));
    }

    public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        this.onStarChangeListener = onStarChangeListener;
    }

    /**
     * 设置分数 (0 ~ 5)
     */
    public void setStarMark(float mark) {
        if (mark < 0) {
            mark = 0;
        } else if (mark > STAR_COUNT) {
            mark = STAR_COUNT;
        }
        starMark = mark;
        // The listener fires on every call, even when the value is unchanged, including on each
        // touch move.
        if (onStarChangeListener != null) {
            onStarChangeListener.onStarChange(starMark);
        }
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred size is 20 dp per item, e.g. 60 px tall and 300 px wide at density 3,
        // unless the parent's spec says otherwise.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        int width = resolveSize(size * STAR_COUNT, widthMeasureSpec);
        int height = resolveSize(size, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / (float) STAR_COUNT;
        // The radius is 80% of half the smaller of cell width and height, leaving a gap between
        // items.
        float radius = Math.min(cell, getHeight()) / 2 * 0.8f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = cell * i + cell / 2;
            canvas.drawCircle(cx, cy, radius, emptyPaint);
            // Share of item i to fill: a mark of 2.5 gives 1 for items 0 and 1, 0.5 for item 2,
            // and 0 for the rest.
            float fill = Math.min(1, Math.max(0, starMark - i));
            if (fill > 0) {
                canvas.save();
                // Clipping to the left fill share of the circle's bounding box draws a partly
                // filled item.
                canvas.clipRect(cx - radius, cy - radius, cx - radius + 2 * radius * fill, cy + radius);
                canvas.drawCircle(cx, cy, radius, fillPaint);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before layout the width is zero, and the division below would fail.
        if (getWidth() <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float x = Math.max(0, Math.min(getWidth(), event.getX()));
                // 以半颗星为单位, 向上取整
                float mark = (float) Math.ceil(x / getWidth() * STAR_COUNT * 2) / 2;
                setStarMark(mark);
                // Consuming DOWN makes the view receive the MOVE and UP events that follow.
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 分数变化监听
     */
    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }
}
