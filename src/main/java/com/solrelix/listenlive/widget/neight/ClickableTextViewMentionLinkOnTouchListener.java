/*
 * A touch listener for a TextView that fires a MyURLSpan's click when a touch starts and ends on
 * the same link, and leaves other touches to the TextView. pressedSpan carries the link found on
 * the down event over to the up event, and findSpan maps a touch to a character offset in the text
 * layout.
 */
package com.solrelix.listenlive.widget.neight;

import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * TextView 的触摸监听: 点中正文里的链接(MyURLSpan)时执行它的点击, 其他位置的触摸交给 TextView 自己
 */
public class ClickableTextViewMentionLinkOnTouchListener implements View.OnTouchListener {

    private MyURLSpan pressedSpan;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TextView tv = (TextView) v;
        CharSequence text = tv.getText();
        if (!(text instanceof Spannable) || TextUtils.isEmpty(text)) {
            return false;
        }
        Spannable value = (Spannable) text;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedSpan = findSpan(tv, value, event);
                // Consuming the down only on a link leaves touches elsewhere to the TextView's own
                // handling.
                return pressedSpan != null;
            case MotionEvent.ACTION_UP:
                MyURLSpan span = findSpan(tv, value, event);
                boolean handled = span != null && span == pressedSpan;
                pressedSpan = null;
                if (handled) {
                    span.onClick(tv);
                }
                return handled;
            case MotionEvent.ACTION_MOVE:
                return pressedSpan != null;
            default:
                // Cancel and any other action forget the pressed link, so a later up cannot click
                // it.
                pressedSpan = null;
                return false;
        }
    }

    private MyURLSpan findSpan(TextView tv, Spannable value, MotionEvent event) {
        Layout layout = tv.getLayout();
        if (layout == null) {
            return null;
        }
        int x = (int) event.getX() - tv.getTotalPaddingLeft() + tv.getScrollX();
        int y = (int) event.getY() - tv.getTotalPaddingTop() + tv.getScrollY();
        int line = layout.getLineForVertical(y);
        // Rejects touches beside a line's text, which getOffsetForHorizontal would otherwise snap
        // to the nearest character.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        MyURLSpan[] spans = value.getSpans(offset, offset, MyURLSpan.class);
        for (MyURLSpan s : spans) {
            int start = value.getSpanStart(s);
            int end = value.getSpanEnd(s);
            // getSpans can return a link that ends exactly at the offset; the end is exclusive, so
            // for a link spanning 5 to 9 an offset of 9 does not match.
            if (offset >= start && offset < end) {
                return s;
            }
        }
        return null;
    }
}
