/*
 * A single-method callback taking a RelativeLayout and a URL string; each implementer decides what
 * playVideo does with them.
 */
package com.solrelix.listenlive.bean.video;

import android.widget.RelativeLayout;

public interface CallBackVideo {
    void playVideo(RelativeLayout videoplayer, String play_url);
}
