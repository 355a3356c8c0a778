/*
 * A VideoView that always fills the space its parent offers instead of keeping the video's aspect
 * ratio.
 */
package com.solrelix.listenlive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 全屏铺满的VideoView（欢迎页循环视频）
 */
public class CustomVideoView extends VideoView {

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 不按视频比例缩放，铺满父布局
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        // getDefaultSize with a zero preferred size returns the spec size under AT_MOST and
        // EXACTLY, so the view takes all the space given; under UNSPECIFIED it measures 0.
        setMeasuredDimension(width, height);
    }
}
