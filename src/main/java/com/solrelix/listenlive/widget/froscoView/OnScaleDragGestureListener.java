package com.solrelix.listenlive.widget.froscoView;

/**
 * Callbacks for drag, fling and scale gestures.
 */
public interface OnScaleDragGestureListener {

    /**
     * Callback for a drag gesture.
     */
    void onDrag(float dx, float dy);

    /**
     * Callback for when the Fling gesture is detected.
     */
    void onFling(float startX, float startY, float velocityX, float velocityY);

    /**
     * Callback for when the Scale gesture is detected.
     */
    void onScale(float scaleFactor, float focusX, float focusY);

    /**
     * Takes no arguments. Of the three gestures, only scaling has an end callback here.
     */
    void onScaleEnd();
}
