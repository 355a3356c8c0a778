/*
 * Shows a Fresco image that can be pinch-zoomed between 1x and 4x, toggled to 2x by double tap,
 * and dragged while zoomed. Touches go first to a scale detector; when no pinch is in progress
 * they also go to a gesture detector for taps, double taps, long presses and drags. All gestures
 * change one shared scale and offset, which limitTranslation keeps inside the view and onDraw
 * applies as a canvas transform before the normal drawing. Single taps and long presses reach the
 * listeners set through this class's own no-argument interfaces.
 */
package com.solrelix.listenlive.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 可双指缩放、拖动的 Fresco 图片控件; 单击、长按通过本类自己的监听回调(无参数)
 */
public class ZoomableDraweeView extends SimpleDraweeView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    public interface OnClickListener {
        void onClick();
    }

    public interface OnLongClickListener {
        void onLongClick();
    }

    private OnClickListener mOnClickListener;
    private OnLongClickListener mOnLongClickListener;

    /**
     * Current zoom and offset in view pixels; the offset stays between the negative overflow and
     * 0, so the image edges never move inside the view.
     */
    private float mScale = 1f;
    private float mTransX = 0f;
    private float mTransY = 0f;

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public ZoomableDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init(context);
    }

    public ZoomableDraweeView(Context context) {
        super(context);
        init(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // getScaleFactor is relative to the previous event, so multiplying keeps a running
                // scale.
                zoomTo(mScale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming onDown is needed for the detector to report the taps, scrolls and long
                // presses that follow.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Confirmed single taps wait out the double-tap timeout, so a double tap never
                // also fires a click.
                performClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1x goes back to fit; at 1x the tapped point becomes the zoom
                // center.
                if (mScale > MIN_SCALE) {
                    reset();
                } else {
                    zoomTo(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScale > MIN_SCALE) {
                    // The distances are the change since the last scroll event, with sign opposite
                    // to the finger motion, hence the subtraction.
                    mTransX -= distanceX;
                    mTransY -= distanceY;
                    limitTranslation();
                    invalidate();
                }
                return true;
            }
        });
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
        // This overload takes this class's own interface and leaves any View listener in place.
        setClickable(true);
    }

    public void setOnLongClickListener(OnLongClickListener listener) {
        mOnLongClickListener = listener;
        setLongClickable(true);
    }

    @Override
    public boolean performClick() {
        // Base click handling runs first, including any View listener, then this class's listener.
        boolean handled = super.performClick();
        if (mOnClickListener != null) {
            mOnClickListener.onClick();
            return true;
        }
        return handled;
    }

    @Override
    public boolean performLongClick() {
        boolean handled = super.performLongClick();
        if (mOnLongClickListener != null) {
            mOnLongClickListener.onLongClick();
            return true;
        }
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // While a pinch is in progress the gesture detector is skipped, so two fingers are not
        // read as a drag.
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        // Always consuming keeps the whole gesture sequence coming to this view.
        return true;
    }

    /**
     * 以 (focusX, focusY) 为中心缩放到 scale
     */
    private void zoomTo(float scale, float focusX, float focusY) {
        float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        float factor = newScale / mScale;
        // Keeps the focus point fixed on screen: going from scale 1 to 2 with focus x 100 and
        // offset 0, the new offset is 100 - 100 * 2 = -100.
        mTransX = focusX - (focusX - mTransX) * factor;
        mTransY = focusY - (focusY - mTransY) * factor;
        mScale = newScale;
        limitTranslation();
        invalidate();
    }

    private void limitTranslation() {
        // At scale 2 and width 500, minX is -500, so the offset stays within -500..0; at scale 1
        // both bounds are 0.
        float minX = getWidth() - getWidth() * mScale;
        float minY = getHeight() - getHeight() * mScale;
        mTransX = Math.min(0, Math.max(minX, mTransX));
        mTransY = Math.min(0, Math.max(minY, mTransY));
    }

    private void reset() {
        // No limitTranslation is needed here, since scale 1 with zero offset is already in range.
        mScale = 1f;
        mTransX = 0f;
        mTransY = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        // Translating and then scaling maps a content point p to p * scale + offset, matching the
        // math in zoomTo.
        canvas.translate(mTransX, mTransY);
        canvas.scale(mScale, mScale);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
