/*
 * Draws a Fresco drawee through its own zoom matrix and turns touches into pinch-zoom, tap and
 * long-press callbacks. onTouchEvent feeds the scale detector, only while the matrix is enabled,
 * and then the gesture detector. onScale updates mScale and mMatrix, and onDraw applies that
 * matrix to the canvas. Taps are tested against getDisplayRect, which maps the view bounds through
 * the same matrix, so a photo-tap listener gets positions relative to the zoomed photo.
 */
package com.solrelix.listenlive.widget.froscoView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A drawee view for a full-screen photo: pinch to zoom (while the drawee matrix is enabled) and
 * taps reported as a tap on the photo or, outside the photo, a tap on the view.
 */
public class PhotoDraweeView extends SimpleDraweeView {
    private static final float MAX_SCALE = 3f;

    private OnPhotoTapListener mPhotoTapListener;
    private OnViewTapListener mViewTapListener;
    private boolean mEnableDraweeMatrix = true;
    /**
     * Holds the scales applied about each pinch focus point; it is reset to identity whenever the
     * scale returns to 1.
     */
    private final Matrix mMatrix = new Matrix();
    private float mScale = 1f;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;

    public PhotoDraweeView(Context context) {
        super(context);
        init(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF bounds = getDisplayRect();
                if (mPhotoTapListener != null && bounds.contains(e.getX(), e.getY())) {
                    // Gives the tap position as a fraction of the displayed photo: with bounds
                    // from 0 to 1000 wide, a tap at x 250 gives 0.25.
                    float x = (e.getX() - bounds.left) / bounds.width();
                    float y = (e.getY() - bounds.top) / bounds.height();
                    mPhotoTapListener.onPhotoTap(PhotoDraweeView.this, x, y);
                    return true;
                }
                // Reached for taps outside the photo, or for any tap when no photo listener is
                // set; the coordinates stay in view pixels.
                if (mViewTapListener != null) {
                    mViewTapListener.onViewTap(PhotoDraweeView.this, e.getX(), e.getY());
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Keeps the total scale between 1 and MAX_SCALE: at 2.5, a factor of 1.5 would
                // give 3.75, so the scale becomes 3 and the matrix is scaled by 3 / 2.5 = 1.2.
                float scale = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                float factor = scale / mScale;
                mScale = scale;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                if (mScale == 1f) {
                    // Clears the translation left by zooming about different focus points, so at
                    // scale 1 the photo sits back in its unzoomed place.
                    mMatrix.reset();
                }
                invalidate();
                return true;
            }
        });
    }

    /**
     * The area the photo takes on screen, after zooming.
     */
    private RectF getDisplayRect() {
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        if (mEnableDraweeMatrix) {
            mMatrix.mapRect(rect);
        }
        return rect;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    public void setEnableDraweeMatrix(boolean enableDraweeMatrix) {
        mEnableDraweeMatrix = enableDraweeMatrix;
        // Turning the matrix off also drops any zoom, so re-enabling starts unzoomed.
        if (!enableDraweeMatrix) {
            mMatrix.reset();
            mScale = 1f;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mEnableDraweeMatrix) {
            mScaleDetector.onTouchEvent(event);
        }
        mGestureDetector.onTouchEvent(event);
        // Always consumes the event so both detectors see the whole gesture after the first down.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saves and restores the canvas so the zoom matrix affects only this view's drawing.
        int saveCount = canvas.save();
        if (mEnableDraweeMatrix) {
            canvas.concat(mMatrix);
        }
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
