/*
 * Plays one video as soon as the screen opens: onCreate reads the "video_path" extra, hands it to
 * the player view and starts it. onPause releases every player, and start is only called in
 * onCreate, so playback does not resume when the user comes back.
 */
package com.solrelix.listenlive.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lorvero.live.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 动态视频播放: plays the "video_path" extra (a full URL) in the jiecao player.
 */
public class WeactVideoPlayActivity extends AppCompatActivity {
    private JCVideoPlayerStandard mVideoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weact_video_play_activity);
        String videoPath = getIntent().getStringExtra("video_path");
        mVideoPlayer = (JCVideoPlayerStandard) findViewById(R.id.jc_video_player);
        mVideoPlayer.setUp(videoPath, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
        mVideoPlayer.startVideo();
    }

    @Override
    public void onBackPressed() {
        // The player's static back handler sees the key first; when it reports that it handled the
        // press, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }
}
