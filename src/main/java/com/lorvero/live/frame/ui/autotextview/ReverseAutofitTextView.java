/*
 * Draws the auto-fitting text upside down by rotating the canvas half a turn before the parent
 * draws.
 */
package com.lorvero.live.frame.ui.autotextview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class ReverseAutofitTextView extends AutofitTextView
{
    public ReverseAutofitTextView(Context context)
    {
        super(context);
    }

    public ReverseAutofitTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ReverseAutofitTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // save and restore keep the rotation from affecting anything drawn on this canvas
        // afterwards.
        canvas.save();

        // The pivot is the canvas centre using integer division, so a 101 by 40 canvas turns about
        // (50, 20).
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // rotate 180 degree
        canvas.rotate(180, width/2, height/2);

        super.onDraw(canvas);
        canvas.restore();
    }
}
