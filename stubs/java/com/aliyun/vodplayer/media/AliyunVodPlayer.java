// Stand-in for the Aliyun VOD player SDK: AliyunVodPlayer. Nothing is fetched or decoded: the player
// keeps prepare/start/pause/resume/seek/stop/release as state, and calls its listeners on the main
// thread (prepareAsync -> onPrepared, or onError for a source without video id or credential; the
// first start -> onFirstFrameStart; seekTo -> onSeekComplete; stop -> onStopped). With no media the
// duration and the video size are 0 and the position is where the last seek put it.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.alivc.player.AliyunErrorCode;

public class AliyunVodPlayer implements IAliyunVodPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OnCircleStartListener circleStartListener;
    private OnPreparedListener preparedListener;
    private OnFirstFrameStartListener firstFrameStartListener;
    private OnErrorListener errorListener;
    private OnCompletionListener completionListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnStoppedListener stoppedListener;
    /**
     * The library calls these three listeners on quality changes, URL expiry and loading progress;
     * this stub only stores them and never calls them.
     */
    private OnChangeQualityListener changeQualityListener;
    private OnUrlTimeExpiredListener urlTimeExpiredListener;
    private OnLoadingListener loadingListener;

    private PlayerState state = PlayerState.Idle;
    private AliyunPlayAuth playAuth;
    private boolean firstFrameShown;
    private long position;

    private boolean cacheEnabled;
    private String cacheDir;
    private int cacheMaxSeconds;
    private long cacheMaxMB;
    /**
     * Only stored: nothing plays to an end here, so completionListener and circleStartListener are
     * never called, while the library calls onCompletion at the end of a video and, with circle
     * play on, restarts it and calls onCircleStart.
     */
    private boolean circlePlay;
    private SurfaceHolder surfaceHolder;
    private VideoRotate renderRotate = VideoRotate.ROTATE_0;
    private VideoScalingMode scalingMode;

    public AliyunVodPlayer(Context context) {
    }

    /**
     * Only records the settings; the library caches played video under saveDir within these
     * limits.
     */
    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
        cacheEnabled = enable;
        cacheDir = saveDir;
        cacheMaxSeconds = maxDuration;
        cacheMaxMB = maxSize;
    }

    public void setCirclePlay(boolean circlePlay) {
        this.circlePlay = circlePlay;
    }

    public void setOnCircleStartListener(OnCircleStartListener l) {
        circleStartListener = l;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener l) {
        firstFrameStartListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        errorListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        completionListener = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        seekCompleteListener = l;
    }

    public void setOnStoppedListner(OnStoppedListener l) {
        stoppedListener = l;
    }

    public void setOnChangeQualityListener(OnChangeQualityListener l) {
        changeQualityListener = l;
    }

    public void setOnUrlTimeExpiredListener(OnUrlTimeExpiredListener l) {
        urlTimeExpiredListener = l;
    }

    public void setOnLoadingListener(OnLoadingListener l) {
        loadingListener = l;
    }

    public void enableNativeLog() {
    }

    public void prepareAsync(final AliyunPlayAuth auth) {
        if (state == PlayerState.Released) {
            return;
        }
        if (auth == null || TextUtils.isEmpty(auth.vid) || TextUtils.isEmpty(auth.playAuth)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (errorListener != null) {
                        errorListener.onError(AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode(), 0, "invalid input file");
                    }
                }
            });
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                playAuth = auth;
                state = PlayerState.Prepared;
                position = 0;
                firstFrameShown = false;
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
    }

    public void start() {
        if (state == PlayerState.Prepared || state == PlayerState.Paused) {
            state = PlayerState.Started;
            if (!firstFrameShown) {
                firstFrameShown = true;
                postFirstFrame();
            }
        }
    }

    private void postFirstFrame() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (firstFrameStartListener != null) {
                    firstFrameStartListener.onFirstFrameStart();
                }
            }
        });
    }

    public void pause() {
        if (state == PlayerState.Started) {
            state = PlayerState.Paused;
        }
    }

    public void resume() {
        if (state == PlayerState.Paused) {
            state = PlayerState.Started;
        }
    }

    public void replay() {
        if (playAuth == null || state == PlayerState.Released) {
            return;
        }
        position = 0;
        state = PlayerState.Started;
        firstFrameShown = true;
        postFirstFrame();
    }

    public void stop() {
        if (state == PlayerState.Idle || state == PlayerState.Released) {
            return;
        }
        state = PlayerState.Stopped;
        position = 0;
        firstFrameShown = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (stoppedListener != null) {
                    stoppedListener.onStopped();
                }
            }
        });
    }

    public void release() {
        state = PlayerState.Released;
        handler.removeCallbacksAndMessages(null);
    }

    public void seekTo(int msec) {
        if (state != PlayerState.Prepared && state != PlayerState.Started && state != PlayerState.Paused) {
            return;
        }
        position = Math.max(0, msec);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete();
                }
            }
        });
    }

    public boolean isPlaying() {
        return state == PlayerState.Started;
    }

    public long getCurrentPosition() {
        return position;
    }

    public long getDuration() {
        return 0;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    /**
     * The holder is only kept and nothing is drawn to it, unlike the library, which renders the
     * video onto this surface.
     */
    public void setDisplay(SurfaceHolder holder) {
        surfaceHolder = holder;
    }

    public void surfaceChanged() {
    }

    public void setRenderRotate(VideoRotate rotate) {
        renderRotate = rotate;
    }

    public void setVideoScalingMode(VideoScalingMode mode) {
        scalingMode = mode;
    }
}
