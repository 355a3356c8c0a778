/*
 * Draws a horizontal meter of 30 thin vertical bars across the view's width, with the first volume
 * bars red and the rest grey. onLayout derives the bar spacing from the width, and setVolume
 * stores a new level and requests a redraw.
 */
package com.solrelix.listenlive.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Description:
 * 说明：
 * 1.gap表示音量显示视图中每格的间距
 * 2.zuo、shang、xia 分别表示视图左边、上边、下边的定位
 * 3.length表示整个音量显示的长度
 * 4.paint 画笔，在配置一些参数的状态下，调用canvas.drawRect()方法单独绘制图形
 * <p/>
 */
public class VolumeView extends View {

    private final static int MAX_VOLUME = 30;

    private int gap;
    private int length;
    private int shang;
    private int xia;
    private int zuo;

    private int volume = 0;
    private Paint paint = new Paint();

    public VolumeView(Context context) {
        super(context);
    }

    public VolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        zuo = 0;
        length = right - left;
        shang = 0;
        xia = bottom - top;

        // Spacing is the width divided by 30 with integer division. Width 300 gives gap 10, so bar
        // i spans x from 10i to 10i+3. A width under 30 gives gap 0, and every bar lands on x 0 to
        // 3.
        gap = length / 30;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //绘制红色
        paint.setColor(0xffff0000);
        for (int i = 0; i < volume; i++) {
            canvas.drawRect(new Rect(zuo + gap * i, shang, zuo + gap * i + 3, xia), paint);
        }

        //绘制灰色
        paint.setColor(0xff888888);
        // When volume is 30 or more, this loop draws nothing, and any red bars past the thirtieth
        // lie beyond the width.
        for (int i = volume; i < MAX_VOLUME; i++) {
            canvas.drawRect(new Rect(zuo + gap * i, shang, zuo + gap * i + 3, xia), paint);
        }
    }

    /**
     * 设置音量
     */
    public void setVolume(int volume) {
        this.volume = volume;
        invalidate();
    }
}
