package com.solrelix.listenlive.widget.froscoView;

import android.view.View;

/**
 * Has the same signature as OnPhotoTapListener, so view taps and photo taps get distinct handlers.
 */
public interface OnViewTapListener {

    /**
     * A callback to receive where the user taps on a view.
     */
    void onViewTap(View view, float x, float y);
}
