/*
 * A plain EditText subclass with no behavior of its own; its three constructors only forward to
 * the matching EditText constructors, so it can be created from code or from XML.
 */
package com.solrelix.listenlive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框(备注名、电话)
 */
public class ClearEditText extends EditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
