/*
 * Intercepts the paste menu action and inserts the clipboard text with emoticon tokens turned into
 * images by SmileUtils. Every other menu action, and any paste it cannot read, goes to EditText's
 * default handling.
 */
package com.easemob.chatuidemo.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.easemob.chatuidemo.utils.SmileUtils;

/**
 * 输入框: 粘贴时把剪贴板文字中的表情符号显示为表情图
 */
public class PasteEditText extends EditText {

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Only the first clip item is used. A missing clip, or one with no items, falls
            // through to the default paste.
            if (clip != null && clip.hasPrimaryClip() && clip.getPrimaryClip().getItemCount() > 0) {
                ClipData.Item item = clip.getPrimaryClip().getItemAt(0);
                CharSequence text = item.coerceToText(getContext());
                if (text != null) {
                    // A selection index can be -1 when there is no cursor, so both are clamped to
                    // 0. min and max then order a selection made right to left, e.g. start 7 and
                    // end 3 replace 3 to 7.
                    int start = Math.max(getSelectionStart(), 0);
                    int end = Math.max(getSelectionEnd(), 0);
                    getEditableText().replace(Math.min(start, end), Math.max(start, end),
                            SmileUtils.getSmiledText(getContext(), text));
                    // Returning true marks the paste as handled, so the default paste does not
                    // also run.
                    return true;
                }
            }
        }
        return super.onTextContextMenuItem(id);
    }
}
