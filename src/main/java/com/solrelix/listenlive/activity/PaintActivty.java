/*
 * Finger drawing pad. The activity adds a PaintView that fills a FrameLayout and connects the
 * clear button to it. The view records each touch gesture as a Path and extends it as the finger
 * moves. Every invalidate redraws all stored paths, and clearing removes them all.
 */
package com.solrelix.listenlive.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.lorvero.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 手写面板：用手指在白板上写字画画，清除后重新开始
 */
public class PaintActivty extends BaseActivity implements View.OnClickListener {

    private PaintView mPaintView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paint);
        FrameLayout fl_paint = (FrameLayout) findViewById(R.id.fl_paint);
        // The view is created in code, not inflated, so the layout supplies only the container and
        // the clear button.
        mPaintView = new PaintView(this);
        fl_paint.addView(mPaintView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        findViewById(R.id.tv_paint_clear).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_paint_clear) {
            mPaintView.clear();
        }
    }

    /**
     * 画板：每一笔是一条Path
     */
    public static class PaintView extends View {

        private final Paint mPaint = new Paint();
        /**
         * Holds every stroke since the last clear. Each one is redrawn in full on every frame, so
         * drawing cost grows with the number of strokes.
         */
        private final List<Path> mPaths = new ArrayList<Path>();
        private Path mCurrentPath;

        public PaintView(Context context) {
            super(context);
            mPaint.setAntiAlias(true);
            mPaint.setColor(Color.BLACK);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            // 8 dp converted to pixels: at a density of 3.0 the stroke is 24 px wide.
            mPaint.setStrokeWidth(8 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            // getAction is compared without masking, so multi-touch pointer events fall to
            // default. Only the first finger's coordinates are used.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The new path goes into the list at once, so it shows while it is still being
                    // drawn.
                    mCurrentPath = new Path();
                    mCurrentPath.moveTo(x, y);
                    mPaths.add(mCurrentPath);
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    // This is null after a clear or before any press, so a gesture that was
                    // cleared mid-stroke adds nothing until the next press.
                    if (mCurrentPath != null) {
                        mCurrentPath.lineTo(x, y);
                    }
                    break;
                default:
                    break;
            }
            invalidate();
            // Returning true claims the gesture. Returning false on DOWN would stop the later MOVE
            // and UP events from arriving.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            for (Path path : mPaths) {
                canvas.drawPath(path, mPaint);
            }
        }

        public void clear() {
            mPaths.clear();
            // Resetting the current path stops an ongoing gesture from extending a path that is no
            // longer in the list.
            mCurrentPath = null;
            invalidate();
        }
    }
}
