package com.solrelix.listenlive.widget.froscoView;

/**
 * Takes the same arguments as OnScaleDragGestureListener.onScale: the factor plus the focus point.
 */
public interface OnScaleChangeListener {

    /**
     * 缩放的
     * @param scaleFactor 比例因子
     * @param focusX      焦点X
     * @param focusY      焦点Y
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
