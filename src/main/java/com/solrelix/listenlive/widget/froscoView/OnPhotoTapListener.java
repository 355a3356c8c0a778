package com.solrelix.listenlive.widget.froscoView;

import android.view.View;

/**
 * Has the same signature as OnViewTapListener but is kept separate for taps on the photo.
 */
public interface OnPhotoTapListener {

    /**
     * A callback to receive where the user taps on a photo.
     */
    void onPhotoTap(View view, float x, float y);
}
