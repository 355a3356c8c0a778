package com.solrelix.listenlive.livephoto;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * One cell of a NineGridLayout: a drawee view that NineGridLayout sizes and places.
 */
public class RatioImageView extends SimpleDraweeView {

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
