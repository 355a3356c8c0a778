/*
 * Shrinks the text size of this single-line TextView until the whole text fits the view's width.
 * The starting size is read once at construction. Each text change or width change runs the fit
 * again from that size downward, so the text can also grow back when a shorter string replaces a
 * longer one.
 */
package com.lorvero.live.frame.ui.autotextview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 文字大小随宽度自动缩小，使一行能放下全部文字
 */
public class AutofitTextView extends TextView
{
    /**
     * This is the floor of the search, compared against pixel sizes. At 8 px the loop stops even
     * if the text still overflows.
     */
    private static final float MIN_TEXT_SIZE = 8;

    /**
     * Upper bound for every fit, in pixels, taken from the text size set at construction. Later
     * refits never change it.
     */
    private float mMaxTextSize;
    private Paint mPaint = new Paint();

    public AutofitTextView(Context context)
    {
        super(context);
        init();
    }

    public AutofitTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        mMaxTextSize = getTextSize();
        setSingleLine();
    }

    private void refitText(String text, int textWidth)
    {
        // Before layout the width is 0, so nothing is fitted until onSizeChanged reports a real
        // width.
        if (textWidth <= 0 || text == null)
        {
            return;
        }
        int availableWidth = textWidth - getPaddingLeft() - getPaddingRight();
        float trySize = mMaxTextSize;
        // Copying the view's paint lets trial sizes be measured without changing the text that is
        // drawn.
        mPaint.set(getPaint());
        mPaint.setTextSize(trySize);
        // For example, a width of 200 with 10 px padding on each side gives 180. From a start of
        // 40 px the size drops 1 px per pass until the text measures at most 180 or the size
        // reaches 8.
        while (trySize > MIN_TEXT_SIZE && mPaint.measureText(text) > availableWidth)
        {
            trySize -= 1;
            mPaint.setTextSize(trySize);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
    {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw)
        {
            refitText(getText().toString(), w);
        }
    }
}
