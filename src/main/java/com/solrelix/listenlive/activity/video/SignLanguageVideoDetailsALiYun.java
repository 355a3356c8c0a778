/*
 * Runs a course-video detail screen that plays videos through the Aliyun VOD player and also shows
 * the course's video list, comments, rating, sharing and WeChat purchase. onCreate creates the
 * player, binds the views and the comment list, then requests the course details; showView fills
 * the horizontal video list and the comments. Tapping a list item either fetches a vid and play
 * auth to prepare playback or, for a paid item, opens the buy dialog. Player events reach the
 * activity through static listener classes that hold it weakly, and they update shared flags such
 * as inSeek, isCompleted and isPlayOk. One main-thread Handler refreshes the time label every 800
 * ms and hides the control bars after 5 s, full-screen mode turns on swipe gestures for volume,
 * brightness and seeking, and payment results come back through EventBus.
 */
package com.solrelix.listenlive.activity.video;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alivc.player.AliyunErrorCode;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.utils.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvero.live.R;
import com.lorvero.live.frame.auth.UserSinaAuth;
import com.lorvero.live.frame.auth.WeiXinPlayAuth;
import com.lorvero.live.model.ShareObject;
import com.lorvero.live.utils.LogUtils;
import com.solrelix.listenlive.activity.ShareActiToFriendActivity;
import com.solrelix.listenlive.adapter.signlanguage.SignLanguageVideoRecyItemAdapter;
import com.solrelix.listenlive.adapter.video.CommonVideoGeneralRecycleAdapter;
import com.solrelix.listenlive.bean.LoginBean;
import com.solrelix.listenlive.bean.signvideo.ALiYunVideoBean;
import com.solrelix.listenlive.bean.signvideo.SignVideoDetailsWrapBean;
import com.solrelix.listenlive.bean.signvideo.SingleFearuredItemVideoListBean;
import com.solrelix.listenlive.bean.signvideo.SingleVideoCommentItenBean;
import com.solrelix.listenlive.bean.signvideo.SingleVideoCommentListBean;
import com.solrelix.listenlive.bean.weixin.WeiXinPay;
import com.solrelix.listenlive.receiver.evenbus.CommentVideoUpdateMessage;
import com.solrelix.listenlive.receiver.evenbus.WeiXinEvenBusType;
import com.solrelix.listenlive.utils.CustomProgress;
import com.solrelix.listenlive.utils.DimesUtil;
import com.solrelix.listenlive.utils.KeyboardUtils;
import com.solrelix.listenlive.utils.SPUtils;
import com.solrelix.listenlive.utils.StringUtils;
import com.solrelix.listenlive.utils.ToastTool;
import com.solrelix.listenlive.widget.MyDialog;
import com.solrelix.listenlive.widget.StarBar;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.UserUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sina.weibo.sdk.api.TextObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频播放页面.....
 */
public class SignLanguageVideoDetailsALiYun extends AppCompatActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Log tag that LogUtils does not use; only onChangeQualitySuccess writes with it through
     * Log.d.
     */
    private String TAG = SignLanguageVideoDetailsALiYun.class.getSimpleName();

    //渲染视频...
    private SurfaceView mVideoView;
    /**
     * Set to true by stopUpdateTimer when playback ends or stops; onclickPlay reads it to seek
     * back to 0 before preparing again, then clears it.
     */
    private boolean isPlayOk = false;

    // 顶部布局，包括返回按钮、标题、网络选择
    private RelativeLayout mControlTop;
    // 底部布局，包括暂停和播放、全屏和窗口切换、拖动条和时间
    private RelativeLayout mControlBottom;
    // 返回按钮和标题
    private ImageView mIvBack;
    // 视频的暂停和播放
    private ImageView mIvPlay;
    // 视频播放时间,  如：01：11/03：44
    private TextView mTvTime;
    // 视频的进度条
    private SeekBar mSeekBar;
    // 全屏切换
    private ImageView mIvIsFullScreen;
    // 视频封面
    private SimpleDraweeView mSdv_video_cover;
    // 点击播放按钮
    private ImageView miv_play_cover, mIv_back_cover;

    /**
     * Cover overlay with the poster, a play button and a back button; initCommentMessage shows it,
     * and it is hidden once playback is requested or another video is picked.
     */
    private RelativeLayout mRl_video_cover;

    /**
     * Set only in setupFullScreen from the landscape layout width; the swipe handler splits volume
     * from brightness at 65% of it, and swipes are ignored outside full screen, so the initial 0
     * is never used there.
     */
    private int mScreenWidth = 0;
    /**
     * Full-screen flag that switches the back button, the back key and the gesture handling
     * between landscape and portrait behaviour.
     */
    private boolean mIsFullScreen = false;
    /**
     * Loading overlay: shown while a play auth is requested and while the player reports loading,
     * hidden on load end, on the first frame and when the progress timer starts.
     */
    private RelativeLayout mProgressBar;
    // 总时间
    private long mVideoTotalTime = 0;
    /**
     * Set when a horizontal swipe starts seeking, so that later vertical movement in the same
     * gesture does not change volume or brightness; onTouchEvent clears it on ACTION_UP.
     */
    private boolean mIntoSeek = false;
    // 拖动到不同位置
    private long mSeek = 0;

    /**
     * Set by setFashText when a swipe picked a target position; onTouchEvent then seeks to mSeek
     * once on ACTION_UP and clears it.
     */
    private boolean mIsFastFinish = false;

    /**
     * Retry overlay; clicking it hides the error layer below and toggles playback through isPlay.
     */
    private RelativeLayout mRl_video_retry;
    private RelativeLayout mRl_video_retry_error;
    // 在加载的时候报错..
    private LinearLayout mLl_video_error;
    private TextView mTv_video_error;

    // 滑动说明器
    private GestureDetector mGestureDetector;
    // 控制布局
    private LinearLayout mControlCenter;
    //声音控制
    private AudioManager mAudioManager;
    //获取最大音量
    private int mMaxVolume;
    //当前音量百分比
    private int mShowVolume;
    //当前亮度百分比
    private int mShowLightness;
    //音量控制
    private ImageView mIvControl;
    //音量、亮度百分比
    private TextView mTvControl;

    /**
     * Static, so its value is shared by every instance of this screen; while it is true,
     * onPrepared starts playback after every successful prepare.
     */
    public static boolean sAutoPlay = true;

    /**
     * Message codes for mHandler: a periodic progress refresh, the delayed hiding of the control
     * bars, and the hiding of the centre volume/brightness indicator.
     */
    public static final int UPDATE_PALY_TIME = 1;//刷新进度
    public static final int HIDE_CONTROL_BAR = 2;//隐藏控制条
    public static final int SHOW_CENTER_CONTROL = 3;//隐藏中央控制条

    // 更新进度条时间
    public static final int UPDATE_TIME = 800;
    // 操作显示时间间隔
    public static final int SHOW_CONTROL_TIME = 1000;
    // 自动隐藏操作时间
    public static final int HIDE_TIME = 5000;

    /**
     * Step for changeVolume and changeLightness: each scroll event moves volume by one percent
     * point, or brightness by one unit of 0–255.
     */
    public static final int ADD_FLAG = 1;
    public static final int SUB_FLAG = -1;

    // 是否正在拖动定位
    private boolean inSeek = false;

    /**
     * Built with the no-argument constructor, so it runs on the thread that created the activity,
     * the main thread, and each case can touch views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Self-rescheduling refresh: each run reposts itself after UPDATE_TIME (800 ms),
                // so only one copy of the loop may be queued; startUpdateTimer removes pending
                // copies before posting.
                case UPDATE_PALY_TIME:
                    //更新播放时间..
                    long current = aliyunVodPlayer.getCurrentPosition();
                    // The loop goes on only while the position does not exceed the cached total;
                    // e.g. 30000 of 120000 shows 25 on the 0–100 bar. mVideoTotalTime stays 0
                    // until the first frame, so before that only a position of 0 passes.
                    if (current <= mVideoTotalTime) {
                        mTvTime.setText(sec2time(current) + "/" + sec2time(mVideoTotalTime));
                        mSeekBar.setProgress((int) ((current * 1.0 / mVideoTotalTime) * 100));
                        //延时发送下一次更新..
                        mHandler.sendEmptyMessageDelayed(UPDATE_PALY_TIME, UPDATE_TIME);
                    }
                    break;
                // Posted with a HIDE_TIME (5 s) delay by startUpdateTimer, isPlay, onclickPlay and
                // the tap handler; removing it keeps the bars visible.
                case HIDE_CONTROL_BAR:
                    // 隐藏控制条
                    hideControlBar();
                    break;
                // Although named SHOW, this message hides the centre indicator; changeVolume and
                // changeLightness repost it so it disappears 1 s after the last change.
                case SHOW_CENTER_CONTROL:
                    mControlCenter.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Formats the player's position values with StringUtils.generateTime, exactly as they arrive
     * from getCurrentPosition or getDuration.
     */
    private String sec2time(long sec) {
        return StringUtils.generateTime(sec);
    }

    /**
     * 阿里云播放
     */
    private AliyunVodPlayer aliyunVodPlayer;

    /**
     * The order of calls matters: the player exists before initView registers the surface callback
     * that calls setDisplay on it, initView inflates the header before initRecy adds it to the
     * comment adapter, and the views must be bound before initData's callback fills them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_language_video_details_aliyun);
        //设置屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //微信登录和支付
        mWeiXinPlayAuth = new WeiXinPlayAuth(SignLanguageVideoDetailsALiYun.this);
        //初始化播放器
        aliyunVodPlayer = new AliyunVodPlayer(this);
        /**sharesdk 初始化*/
        ShareSDK.initSDK(SignLanguageVideoDetailsALiYun.this, "YOUR_SHARESDK_APP_KEY");
        //新浪分享
        iAuth = new UserSinaAuth(this);
        //接收数据..objectId  VideoClassBean 转口型点击进来传的是course_id..而不是objectId..
        Intent intent = getIntent();
        // Ids of the course and of the video to open first; autoPlayVideo picks the list item
        // whose id equals tv_id, and both ids are sent with the detail, rating and payment
        // requests.
        mCourse_id = intent.getStringExtra("course_id");
        mTv_id = intent.getStringExtra("tv_id");
        //获取本地数据
        String userinfos = (String) SPUtils.get(SignLanguageVideoDetailsALiYun.this, "userinfos", "");
        // The stored login JSON becomes mLoginBean; showView, the video URL builder and every
        // comment, rating and play-auth request read its user number and token, so this screen
        // expects a stored login.
        if (!TextUtils.isEmpty(userinfos)) {
            Gson gson = new Gson();
            mLoginBean = gson.fromJson(userinfos, LoginBean.class);
        }
        //初始化控件
        initView();
        //初始化Recycle
        initRecy();
        //播放视频...
        initVodPlayer();
        //显示...
        init();
        //获取数据..
        initData();
        //注册eventbus
        initEventBus();
    }

    private void initEventBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * Keeps a comment's reply count in step with an update posted elsewhere. The message position
     * counts the list header, so the list index is position - 1 and the adapter row is position;
     * e.g. position 3 changes mCommetntList[2] and refreshes adapter row 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(CommentVideoUpdateMessage message) {
        if (message == null) return;
        // Positions beyond the list length are dropped instead of reading past its end.
        if (mCommetntList.size() < message.getPosition()) return;
        //回复位置
        SingleVideoCommentItenBean singleVideoCommentItenBean = mCommetntList.get(message.getPosition() - 1);
        //修改值
        int messageNumber = message.getMessageNumber();
        // Only an actual change to the reply count triggers a row refresh.
        if (messageNumber != singleVideoCommentItenBean.getReplyNumber()) {
            singleVideoCommentItenBean.setReplyNumber(messageNumber);
            mCommentAdapter.notifyItemChanged(message.getPosition());
        }
    }

    /**
     * 微信回调.............................................................
     *
     * @param result
     */
    @Subscribe
    public void onEventMainThread(WeiXinEvenBusType result) {
        // Type 3 is the payment result; other types are only logged here.
        LogUtils.d("收到eventbus请求 type:" + result.getType());
        //微信支付的回调..
        if (result.getType() == 3) {
            // Closes the progress dialog that buyWxInfos left open while the payment ran.
            if (mAlertDialog != null) {
                //关闭支付状态
                mAlertDialog.dismiss();
            }
            showMsg(result.getErrCode());
        }
    }

    /**
     * 初始化播放器...
     */
    private void initVodPlayer() {
        //开启边播边存功能，需要在setDataSource之前设置才会生效，一直开启边播边存功能。
        //保存在：Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save_cache"
        // boolean isEnable:开启或关闭此功能。
        // savePath：保存文件的目录地址。
        // maxDuration：预下载的最大时长。单位秒
        // maxSize：预下在文件的最大大小。单位MB
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save_cache";
        // Play-while-caching must be set before a source is prepared: it keeps up to 3600 seconds
        // or 300 MB per video in a folder on external storage, which is why onError checks the
        // storage permission.
        aliyunVodPlayer.setPlayingCache(true, savePath, 60 * 60 /*时长, s */, 300L /*大小，MB*/);
        // Looping stays off, so the end of a video reaches onCompletion, and
        // MyCircleStartListener's callback does nothing.
        aliyunVodPlayer.setCirclePlay(false);
        aliyunVodPlayer.setOnCircleStartListener(new MyCircleStartListener(this));
        // 设置视频准备监听
        aliyunVodPlayer.setOnPreparedListener(new MyPrepareListener(this));
        // 播放第一帧
        aliyunVodPlayer.setOnFirstFrameStartListener(new MyFirstFrameListener(this));
        // 视频播放出错的监听
        aliyunVodPlayer.setOnErrorListener(new MyErrorListener(this));
        // 视频播放结束的监听
        aliyunVodPlayer.setOnCompletionListener(new MyCompletionListener(this));
        // 视频seek完成的监听
        aliyunVodPlayer.setOnSeekCompleteListener(new MySeekCompleteListener(this));
        // 视频停止的监听
        aliyunVodPlayer.setOnStoppedListner(new MyStoppedListener(this));
        // 视频画质切换监听
        aliyunVodPlayer.setOnChangeQualityListener(new MyChangeQualityListener(this));
        // 视频URL过期监听，在Activity里处理过期逻辑。
        aliyunVodPlayer.setOnUrlTimeExpiredListener(new MyUrlTimeExpriedListener(this));
        // 视频加载的监听
        aliyunVodPlayer.setOnLoadingListener(new MyLoadingListener(this));
        // Every listener below wraps this activity in a WeakReference, so the player does not keep
        // a finished activity in memory.
        aliyunVodPlayer.enableNativeLog();
    }

    //--------加载更多-----------------------------------------------------------------------
    @Override
    public void onLoadMoreRequested() {
        //加载更多....
        //同步数据
        loadData();
    }

    /**
     * 刚开始加载时回调 一般可以做一些界面上的效果显示
     */
    private void onLoadStart() {
        // Called by the player when buffering starts; shows the loading overlay.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 结束加载的回调
     */
    private void onLoadEnd() {
        // Called when buffering ends; hides the loading overlay again.
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * sts过期或者makeLive过期时触发的回调，此时一般需要重新开启直播流或者刷新sts鉴权信息。
     *
     * @param url
     * @param utcTime
     */
    private void onUrlTimeExpired(String url, String utcTime) {
        //同步当前进度播放时间
        urlExpiredPostion = aliyunVodPlayer.getCurrentPosition();
        //当前状态
        urlExpiredState = aliyunVodPlayer.getPlayerState();
        //停止播放
        aliyunVodPlayer.stop();
        //获取更新url数据
        playALiYunVideo();
        //从开始位置播放
        prepareAsync();
    }

    //URL过期时的播放位置
    private long urlExpiredPostion = 0;
    /**
     * Saved by onUrlTimeExpired before it stops the player and requests a fresh play auth;
     * onPrepared later seeks back to urlExpiredPostion once and starts playback if this state was
     * Started. The prepareAsync() called in onUrlTimeExpired only logs, so re-preparing goes
     * through playALiYunVideo.
     */
    private IAliyunVodPlayer.PlayerState urlExpiredState = null;

    /**
     * 循环播放开始
     */
    private void onCircleStart() {
    }

    /**
     * 准备成功的回调
     */
    private void onPrepared() {
        //准备成功
        LogUtils.d("onPrepared准备完成触发");
        // A fresh prepare clears the seek and completion flags so that seekTo and the progress
        // display work again.
        inSeek = false;
        isCompleted = false;
        //重新定位到到
        if (urlExpiredPostion > 0) {
            // Restores the position saved when the URL expired, then resets it to 0 so that later
            // prepares start from the beginning.
            aliyunVodPlayer.seekTo((int) urlExpiredPostion);
            urlExpiredPostion = 0;
        }
        //判断状态..
        if (sAutoPlay || mAutoPlay || (urlExpiredState == IAliyunVodPlayer.PlayerState.Started)) {
            //开启播放
            aliyunVodPlayer.start();
        }
        // mAutoPlay counts for this prepare only; onStopped sets it again when needed.
        mAutoPlay = false;
    }

    /**
     * 播放第一帧的显示的回调
     */
    private void onFirstFrameStart() {
        //视频第一帧已经开始播放
        mVideoTotalTime = aliyunVodPlayer.getDuration();
        // The duration is read here rather than in onPrepared, and the first frame hides the
        // loading overlay and starts the 800 ms progress loop through showVideoProgressInfo.
        mProgressBar.setVisibility(View.GONE);
        inSeek = false;
        //播放
        showVideoProgressInfo();
    }

    /**
     * 当播放回调错误时会抛出类型、错误码及错误描述，具体类型及描述参考AliyunVodPlayer.OnErrorListener。
     */
    private void onError(int i, int i1, String s) {
        // Every error stops playback first and then shows a toast.
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.stop();
        }
        // For an invalid input file, missing external-storage write permission gets its own
        // message, because the play cache lives on external storage; the generic message is
        // skipped then.
        if (i == AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode()) {
            if (ContextCompat.checkSelfPermission(SignLanguageVideoDetailsALiYun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ToastTool.showNormalShort(getString(R.string.toast_fail_msg) + getString(R.string.toast_no_local_storage_permission));
                return;
            }
        }
        // All other errors show the player's own description after the shared failure text.
        ToastTool.showNormalShort(getString(R.string.toast_fail_msg) + s);
    }

    /**
     * 播放完成的回调
     */
    private void onCompletion() {
        // The flag makes seekTo ignore drags until the next prepare or replay clears it.
        isCompleted = true;
        inSeek = false;
        // showVideoProgressInfo draws the last position but also queues the refresh and hide
        // messages, so stopUpdateTimer runs right after to remove them, show the bars, switch to
        // the play icon and stop the player.
        showVideoProgressInfo();
        stopUpdateTimer();
    }

    /**
     * 播放完成标记，为true时不做seek操作。
     */
    private boolean isCompleted = false;

    /**
     * seek完成回调
     */
    private void onSeekComplete() {
        // Ends the seek window, so showVideoProgressInfo draws positions again.
        inSeek = false;
    }

    /**
     * 播放停止的回调
     */
    private void onStopped() {
        // Only when replay is set does a stop lead to re-preparing, with mAutoPlay set so that
        // onPrepared starts playback; the flag is cleared either way.
        if (replay) {
            prepareAsync();
            mAutoPlay = true;
        }
        replay = false;
        inSeek = false;
    }

    /**
     * 画质改变成功的回调
     *
     * @param s
     */
    private void onChangeQualitySuccess(String s) {
        Log.d(TAG, "onChangeQualitySuccess");
    }

    /**
     * 画质改变失败的回调
     *
     * @param i
     * @param s
     */
    private void onChangeQualityFail(int i, String s) {
        LogUtils.d("onChangeQualityFail。。。" + i + " ,  " + s);
    }


    /**
     * One-shot request to start playback on the next onPrepared even if sAutoPlay is false.
     */
    public boolean mAutoPlay = false;

    /**
     * Read by onStopped to decide whether to prepare again after a stop.
     */
    private boolean replay = false;

    /**
     * 播放
     */
    private void prepareAsync() {
        // Only logs; the player is actually prepared in playALiYunVideo's success callback.
        LogUtils.d("prepareAsync...");
    }

    /**
     * 播放开始定位
     */
    private void seekTo(int position) {
        //播放
        if (aliyunVodPlayer == null) {
            // Wraps the player's seek with guards for a missing player, a finished video and a
            // 1-second throttle.
            return;
        }
        //播放完成时不处理拖动
        if (isCompleted) {
            // After completion a drag is ignored and the seek window is closed.
            inSeek = false;
            return;
        }
        //防止点击太多次.
        if (lastSeekTime < 0) {
            //从指定位置开始播放
            lastSeekTime = System.currentTimeMillis();
            // The first seek of the screen (lastSeekTime still -1) passes at once and records its
            // time.
            inSeek = true;
            aliyunVodPlayer.seekTo(position);
        } else {
            // Later seeks pass only more than 1000 ms after the last one that passed; e.g. with
            // the last at 5000 ms, one at 5600 ms is dropped and one at 6200 ms goes through. A
            // dropped seek leaves inSeek unchanged.
            long current = System.currentTimeMillis();
            //当前时间延时
            if (current - lastSeekTime > 1000) {
                inSeek = true;
                aliyunVodPlayer.seekTo(position);
                lastSeekTime = current;
            }
        }
    }

    //上次发送seek的真实时间
    private long lastSeekTime = -1;

    /**
     * 展示视频播放处的进度
     */
    private void showVideoProgressInfo() {
        // While a seek is pending the label and bar keep their old values, so they do not jump
        // back before onSeekComplete; the refresh loop starts either way.
        if (aliyunVodPlayer != null && !inSeek) {
            // 当前时间
            int currentTime = (int) aliyunVodPlayer.getCurrentPosition();
            // 总时间
            int duration = (int) aliyunVodPlayer.getDuration();
            mTvTime.setText(sec2time(currentTime) + "/" + sec2time(duration));
            // Progress is a percentage of the duration on the 0–100 bar, e.g. 45000 of 180000
            // gives 25.
            mSeekBar.setProgress((int) ((currentTime * 1.0 / duration) * 100));
        }
        //更新播放时间
        startUpdateTimer();
    }

    //------------------------------------------开始暂停--------------------------
    /**
     * 开始播放 - 同时定时更新时间
     */
    private void startUpdateTimer() {
        // Switches to the pause icon and restarts the refresh loop and the 5 s hide timer.
        mIvPlay.setImageResource(R.drawable.jc_click_pause_selector);
        mIvPlay.setVisibility(View.VISIBLE);
        //移除所有的数据..
        mHandler.removeMessages(UPDATE_PALY_TIME);
        // Pending copies are removed first so that repeated calls leave only one refresh loop and
        // one hide timer queued.
        mHandler.removeMessages(HIDE_CONTROL_BAR);
        //发送更新进度条消息 - 刷新
        mHandler.sendEmptyMessage(UPDATE_PALY_TIME);
        // The bars hide by themselves 5 s after playback (re)starts unless a tap or pause removes
        // this message.
        mHandler.sendEmptyMessageDelayed(HIDE_CONTROL_BAR, HIDE_TIME);
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * 停止播放更新进度条
     */
    private void stopUpdateTimer() {
        // Cancels the refresh loop and auto-hide, keeps the bars visible with the play icon and
        // stops the player; onCompletion and onDestroy call it.
        mHandler.removeMessages(UPDATE_PALY_TIME);
        mHandler.removeMessages(HIDE_CONTROL_BAR);
        //播放完成 切换boolean值..  控制播放按钮的点击...
        isPlayOk = true;
        // 显示控制栏
        showControlBar();
        mIvPlay.setImageResource(R.drawable.jc_click_play_selector);
        // The player is stopped here, so a later play goes through onclickPlay or replay and
        // prepares again.
        aliyunVodPlayer.stop();
    }
    //---------------------------------------旋转和暂停---------------------------------------------

    @Override
    protected void onResume() {
        // Restores the state saved in onStop; before the first onStop mPlayerState is null and
        // nothing happens.
        super.onResume();
        resumePlayerState();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saves the player state and pauses a running video while the screen is not visible.
        savePlayerState();
    }

    //播放器状态
    private IAliyunVodPlayer.PlayerState mPlayerState;

    private void resumePlayerState() {
        // A state of Paused is restored by pause() and Started by start(); any other saved state
        // leaves the player as it is.
        if (mPlayerState == IAliyunVodPlayer.PlayerState.Paused) {
            aliyunVodPlayer.pause();
        } else if (mPlayerState == IAliyunVodPlayer.PlayerState.Started) {
            aliyunVodPlayer.start();
        }
    }

    /**
     * The state is read before pausing, so Started here means the video was playing when the
     * screen was left.
     */
    private void savePlayerState() {
        //保存播放器是否在播放
        mPlayerState = aliyunVodPlayer.getPlayerState();
        if (aliyunVodPlayer.isPlaying()) {
            aliyunVodPlayer.pause();
        }
    }

    //----------------------------------------------------------------------------------------
    //新浪
    private UserSinaAuth iAuth;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //新浪回调
        if (iAuth != null) {
            // Passes the returned intent to the Sina auth object so that a Weibo share started
            // from showShare can finish.
            iAuth.doResultIntent(intent);
        }
    }

    /**
     * 微信支付 和 PlayLoad
     */
    private WeiXinPlayAuth mWeiXinPlayAuth;
    //支付进度框
    private CustomProgress mAlertDialog;
    /**
     * Order data from the last payment request; notifyService reads its trade number after a
     * successful payment.
     */
    private WeiXinPay mWeiXinPay;//请求支付数据..

    private void initData() {
        // Loads the course details with a blocking progress dialog, which is dismissed on both
        // success and failure.
        String uunum = UserUtils.getUserInfosUunum(this);
        // 判断是否可用
        final CustomProgress alertDialog = CustomProgress.show(this, getResources().getString(com.chad.library.R.string.loading), false, null);
        DemoApplication.getMyHttp().getVideoCommentDetail(mCourse_id, mTv_id, uunum, new AdapterCallBack<SignVideoDetailsWrapBean>() {

            @Override
            public void onSuccess(Response<SignVideoDetailsWrapBean> response) {
                super.onSuccess(response);
                String msg = response.getMsg();
                int msgCode = response.getMsgCode();
                // Only message code 0 with a non-null body fills the screen; any other code closes
                // the dialog and leaves the page empty.
                alertDialog.dismiss();
                if (msgCode == 0) {
                    //同步数据..解析
                    mData = response.getData();
                    if (mData != null) {
                        //显示当面的页面信息..
                        showView(mData);
                    }
                }
            }

            @Override
            public void onFailure(Object o) {
                super.onFailure(o);
                alertDialog.dismiss();
                ToastTool.showNormalShort(R.string.Check_network);
            }
        }, new TypeToken<Response<SignVideoDetailsWrapBean>>() {
        }.getType());
    }

    /**
     * 接口中的数据
     */
    private SignVideoDetailsWrapBean mData;
    /**
     * Videos of the course as returned by the server; mTeachList holds the copy that backs the
     * horizontal adapter.
     */
    private List<SingleFearuredItemVideoListBean> mClassList;
    /**
     * Course and video ids from the intent; the list click handler overwrites them with the tapped
     * item's ids.
     */
    private String mCourse_id;
    private String mTv_id;
    /**
     * Null when no login is stored; the request and URL code reads it without a check.
     */
    private LoginBean mLoginBean;
    //视频列表Adapter
    private SignLanguageVideoRecyItemAdapter mAdapter;
    //当前选中的视频
    private SingleFearuredItemVideoListBean mSignVideoDetailsClassBean;

    /**
     * Fills the screen from the detail response: the comment bar's avatar, the horizontal video
     * list with its click logic, and the first comment page.
     */
    private void showView(SignVideoDetailsWrapBean data) {
        mClassList = data.getClassList();
        mCommetntList = data.getCommetntList();
        mProgress = data.getProgress();
        mPurchase = data.getPurchase();
        // 显示用户的头像
        Uri imgUri_user = Uri.parse("http://media.example" + mLoginBean.getUsericon() + "?x-oss-process=style/h150_w150");
        // Loads the user avatar through Fresco with a server-side resize to 150×150.
        mSimpleDraweeViewSuspension.setImageURI(imgUri_user);
        //初始化RecycleView..
        if (mClassList != null && mClassList.size() > 0) {
            //加载视频数据..
            mTeachList.clear();
            // The list is cleared and refilled so that it stays the one instance the adapter was
            // built with.
            mTeachList.addAll(mClassList);
            //外层加载视频
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SignLanguageVideoDetailsALiYun.this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyler_view_horizontal.setLayoutManager(linearLayoutManager);
            //初始化数据.
            mAdapter = new SignLanguageVideoRecyItemAdapter(SignLanguageVideoDetailsALiYun.this, mTeachList);
            mRecyler_view_horizontal.setAdapter(mAdapter);
            // Selects the item matching mTv_id and shows its cover, texts and price; nothing plays
            // until the cover's play button or a list item is tapped.
            autoPlayVideo();
            //设置监听...
            mAdapter.setOnItemClickListener(new SignLanguageVideoRecyItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // 取出播放实体
                    SingleFearuredItemVideoListBean temp = mTeachList.get(position);
                    // The built URL acts as the identity of a video; comparing it with mPlayUrl
                    // tells a second tap on the current video from a switch to another one.
                    String videoPath = getVideoUrlString(temp);
                    //获取cid 播放路径..比较..位置.
                    if (videoPath.equals(mPlayUrl)) {
                        // Second tap on the current video: while playing, a toast only; when paid,
                        // the buy dialog; when free and idle, the cover is hidden and playback is
                        // requested.
                        if (aliyunVodPlayer != null) {
                            if (aliyunVodPlayer.isPlaying()) {
                                ToastTool.showToast("你正在播放该视频..");
                                return;
                            }
                            //判断是不是免费..
                            if (!"0".equals(mPurchase)) {
                                //收费...
                                if (mData != null) {
                                    // mPurchase other than "0" means not bought, so the tap leads
                                    // to the buy dialog instead of playback.
                                    showLoginDialog();
                                }
                            } else {
                                //是免费的,并且没有播放.
                                if (!aliyunVodPlayer.isPlaying()) {
                                    mControlBottom.setVisibility(View.VISIBLE);
                                    mProgressBar.setVisibility(View.VISIBLE);
                                    mRl_video_cover.setVisibility(View.GONE);
                                    //准备播放
                                    onclickPlay();
                                }
                            }
                        }
                        return;
                    } else {
                        // Switching to another video hides the cover so that the player surface
                        // shows.
                        if (mRl_video_cover.getVisibility() == View.VISIBLE) {
                            //切换显示
                            mRl_video_cover.setVisibility(View.GONE);
                        }
                    }
                    //充当全局变量. 完成播放...
                    //url
                    mPlayUrl = videoPath;
                    // These fields become the current video for the comment, rating, share and
                    // payment requests that follow.
                    mPurchase = temp.getPurchase();
                    mTv_id = temp.getId();
                    mCourse_id = temp.getCourse_id();
                    mSignVideoDetailsClassBean = temp;
                    //显示文本..标题和介绍
                    mTv_teach_name.setText(mSignVideoDetailsClassBean.getName());
                    mTv_teach_brief.setText(mSignVideoDetailsClassBean.getBrief());
                    //价格显示..
                    String price = temp.getPrice();
                    // Price label on the buy bar, shown as "￥ " followed by the server price.
                    mTv_video_buy.setText("￥ " + price + "立即购买");
                    //为 0 显示 免费按钮
                    if (Double.parseDouble(price) <= 0) {
                        // A price that parses to zero or less counts as free, e.g. "0.00" becomes
                        // 0.0 ≤ 0 and mPurchase turns into "0", whatever the server's purchase
                        // flag said.
                        mPurchase = "0";
                        mLl_video_toll_all.setVisibility(View.GONE);
                    }
                    // 同步评论消息
                    String id = mSignVideoDetailsClassBean.getId();
                    // 评论
                    updateVideoComment(id);
                    // Free or bought items play at once; others stop the current video, highlight
                    // the new item and offer the buy dialog.
                    if ("0".equals(mPurchase)) {
                        //准备播放.
                        mLl_video_toll_all.setVisibility(View.GONE);
                        //播放视频.
                        playVideo(position, videoPath);
                    } else {
                        // 是否购买.
                        mLl_video_toll_all.setVisibility(View.VISIBLE);
                        //防止停止欲播放
                        if (aliyunVodPlayer != null) {
                            // The old video is stopped so that the paid item does not play under
                            // the buy dialog.
                            aliyunVodPlayer.stop();
                            //赋值请求数..刷新数据... 表示要播放视频 即使
                            mAdapter.setCurrentPosition(position);
                            //notifyDataSetChanged 集合的操作 会重新执行.. onBindViewHolder的方法..
                            mAdapter.notifyDataSetChanged();
                            //弹出购买框
                            if (mData != null) {
                                showLoginDialog();
                            }
                        }
                    }
                }
            });
        }
        //加载评论..
        if (mCommetntList != null && mCommetntList.size() > 0) {
            // Only a non-empty list replaces the adapter data and enables paging; with no comments
            // the adapter keeps its current contents.
            mCommentAdapter.setNewData(mCommetntList);
            mCommentAdapter.setEnableLoadMore(true);
        }
    }

    /**
     * position 第几个 playyUrl  播放的地址..
     *
     * @param position
     * @param playyUrl
     */
    private void playVideo(int position, String playyUrl) {
        //准备播放.
        mPlayUrl = playyUrl;
        //播放赋值..
        if (aliyunVodPlayer != null) {
            // Stops the current video, requests a play auth for mSignVideoDetailsClassBean (the
            // player is prepared in its callback), then highlights the row at position.
            aliyunVodPlayer.stop();
            //获取url地址 prePare 前处理
            playALiYunVideo();
            //赋值请求数..刷新数据... 表示要播放视频 即使
            mAdapter.setCurrentPosition(position);
            //notifyDataSetChanged 集合的操作 会重新执行.. onBindViewHolder的方法..
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 播放路径
     */
    private String mPlayUrl;

    /**
     * 视频播放路径...
     *
     * @return
     */
    private String getVideoUrlString(SingleFearuredItemVideoListBean info) {
        // A null item gives an empty class id in the URL.
        String class_id = "";
        if (info != null) {
            class_id = info.getId();
        }
        // Request URL with the user number, class id, course id and token; in this class it is
        // stored in mPlayUrl and compared, and the player never receives it.
        String url = "http://media.example/listenlives/v2/teachVideoClassPlayV4.jhtml" +
                "?uunum=" + mLoginBean.getUu_num() +//请求人
                "&class_id=" + class_id +//VideoClassBean info 的id
                "&course_id=" + mCourse_id +//该视频播放的course_id
                "&token=" + mLoginBean.getToken();
        return url;
    }

    /**
     * 跳转播放..到制定的视频位置..和初始化信息
     */
    private void autoPlayVideo() {
        //校验播放
        if (mAdapter != null) {
            // Walks the whole list and calls initCommentMessage for every item whose id equals
            // mTv_id, so with duplicates the last one wins; with no match nothing is selected.
            SingleFearuredItemVideoListBean item;
            // 遍历取值
            for (int i = 0; i < mClassList.size(); i++) {
                item = mClassList.get(i);
                // Compares item ids against the intent's tv_id, which is null if the extra is
                // missing, in which case no item matches.
                if (item.getId().equals(mTv_id)) {
                    initCommentMessage(i, item);
                }
            }
        } else {
            //没有视频
            ToastTool.showToast("没有视频可观看..");
        }
    }

    /**
     * Prepares the selected video without playing it: highlight, title, brief, comment counts,
     * price bar and cover.
     */
    private void initCommentMessage(int position, SingleFearuredItemVideoListBean singleFearuredItemVideoListBean) {
        mSignVideoDetailsClassBean = singleFearuredItemVideoListBean;
        //刚刚进来当做是滑动
        // 数据源刷新
        mAdapter.setCurrentPosition(position);
        // 同步数据
        mTv_teach_name.setText(mSignVideoDetailsClassBean.getName());
        mTv_teach_brief.setText(mSignVideoDetailsClassBean.getBrief());
        //播放地址 阿里云播放
        mPlayUrl = getVideoUrlString(mSignVideoDetailsClassBean);
        //赋值评论..
        mReplyNumber = mSignVideoDetailsClassBean.getReplyNumber();
        // 条数
        mTv_video_comment_number.setText(mReplyNumber + "条评论");
        // mReplyNumber is kept as a String; the comment sender later parses it as an int to add
        // one.
        mTv_comment_number.setText("已经有" + mReplyNumber + "条评论，快来说说你的感想吧");

        //价格显示..
        String price = mSignVideoDetailsClassBean.getPrice();
        mTv_video_buy.setText("￥ " + price + "立即购买");
        //为0 的时候..
        if ("0".equals(mPurchase)) {
            // With mPurchase "0" (free or bought) the buy bar is hidden, otherwise shown.
            mLl_video_toll_all.setVisibility(View.GONE);
        } else {
            mLl_video_toll_all.setVisibility(View.VISIBLE);
        }
        //为 0 显示 免费按钮
        if (Double.parseDouble(price) <= 0) {
            // A zero price makes the item free here too, overriding the server's purchase flag.
            mPurchase = "0";
            mLl_video_toll_all.setVisibility(View.GONE);
        }
        // Controls and the loading overlay stay hidden until playback is requested from the cover.
        mControlBottom.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mRl_video_cover.setVisibility(View.VISIBLE);
        //显示封面..
        Uri imgUri = Uri.parse("http://media.example" + mSignVideoDetailsClassBean.getCover());
        // Cover image loaded from the media host plus the item's cover path.
        mSdv_video_cover.setImageURI(imgUri);
        miv_play_cover.setOnClickListener(this);
        mIv_back_cover.setOnClickListener(this);
    }

    /**
     * 播放阿里云视频
     */
    private void playALiYunVideo() {
        //采用阿里云播放..
        if (mSignVideoDetailsClassBean != null) {
            //显示等待进度。。。
            mProgressBar.setVisibility(View.VISIBLE);
            // Requests a vid and play auth for the current video, with its id sent both as
            // instance id and as cid; without a current video nothing happens and the loading
            // overlay stays as it was.
            String instanceId = mSignVideoDetailsClassBean.getId(); // 即是课程的id
            //                           instanceid      cid    fuid        token
            DemoApplication.getMyHttp().getTeachVideoPlayALi(instanceId, mSignVideoDetailsClassBean.getId(), mLoginBean.getUu_num(), mLoginBean.getToken(), new AdapterCallBack<ALiYunVideoBean>() {
                @Override
                public void onSuccess(Response<ALiYunVideoBean> response) {
                    super.onSuccess(response);
                    String msg = response.getMsg();
                    int msgCode = response.getMsgCode();
                    // Code 0 builds the play auth and prepares the player; 210 means not paid, 404
                    // missing course, 403 server error, 13 bad parameters; any other code shows
                    // the server message.
                    switch (msgCode) {
                        case 0://获取成功.
                            ALiYunVideoBean aLiYunVideoBean = response.getData();
                            if (aLiYunVideoBean != null) {
                                String vid = aLiYunVideoBean.getVid(); //阿里云视频id
                                String vidplayauth = aLiYunVideoBean.getPlayAuth();
                                //获取PlayAuth信息 使用凭证
                                AliyunPlayAuth.AliyunPlayAuthBuilder builder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
                                builder.setVid(vid);//设置视频ID
                                builder.setPlayAuth(vidplayauth);//设置视频凭证
                                // Always requests the LD quality.
                                builder.setQuality("LD");//清晰度
                                // 构建对象
                                AliyunPlayAuth build = builder.build();
                                //请求ali 播放
                                aliyunVodPlayer.prepareAsync(build);
                            }
                            break;

                        // In the error cases the loading overlay stays visible and only a toast
                        // appears.
                        case 210: //视频未付款
                            ToastTool.showNormalShort("未付费,请购买后播放..");
                            break;
                        case 404: //课程资源不存在
                            ToastTool.showNormalShort("课程资源不存在");
                            break;
                        case 403: //服务器资源出错
                            ToastTool.showNormalShort("服务器资源出错..");
                            break;
                        case 13: //参数错误
                            ToastTool.showNormalShort("参数不对.请重新播放..");
                            break;
                        default:
                            //请求出错.
                            ToastTool.showNormalShort(msg);
                            break;
                    }
                }

                @Override
                public void onFailure(Object o) {
                    super.onFailure(o);
                    ToastTool.showNormalShort(R.string.Check_network);
                }
            }, new TypeToken<Response<ALiYunVideoBean>>() {
            }.getType());
        }
    }

    /**
     * 控件初始化..
     */
    private LinearLayout mLl_content_video_all;
    private RecyclerView mRecyclerView;
    private View mHeader;
    private TextView mTv_teach_name, mTv_video_comment_number, mTv_comment_number;//评论的人数..
    private RecyclerView mRecyler_view_horizontal;
    private TextView mTv_teach_brief;
    private ImageView mIv_video_share, mIv_video_scoring;
    //分数...
    private TextView mTv_video_buy;
    private LinearLayout mLl_video_free, mLl_video_buy, mLl_video_look;//是免费 是收费  和看了
    private LinearLayout mLl_video_toll_all;//购买按钮显示
    private LinearLayout mLayout_comment;//评论区域
    private RelativeLayout mRl_comment_edit; //点击去评论页面
    private SimpleDraweeView mSimpleDraweeViewSuspension;//头像icon

    private LinearLayout mLl_comment_move; // 点击去展示评论

    private void initView() {
        // Binds every view, adds click listeners and attaches the player to the surface; must run
        // before initRecy and init, which use these views.
        mVideoLayout = (FrameLayout) findViewById(R.id.video_layout);
        mVideoView = (SurfaceView) findViewById(R.id.videoview);
        mControlTop = (RelativeLayout) findViewById(R.id.control_top);
        mControlBottom = (RelativeLayout) findViewById(R.id.control_bottom);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvPlay = (ImageView) findViewById(R.id.iv_play);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mSeekBar = (SeekBar) findViewById(R.id.seekbar);
        mIvIsFullScreen = (ImageView) findViewById(R.id.iv_is_fullscreen);
        mSdv_video_cover = (SimpleDraweeView) findViewById(R.id.sdv_video_cover);
        mIv_back_cover = (ImageView) findViewById(R.id.iv_back_cover);
        miv_play_cover = (ImageView) findViewById(R.id.iv_play_cover);
        //显示封面
        mRl_video_cover = (RelativeLayout) findViewById(R.id.rl_video_cover);
        mProgressBar = (RelativeLayout) findViewById(R.id.progressbar);
        //中央控制器
        mControlCenter = (LinearLayout) findViewById(R.id.control_center);
        mIvControl = (ImageView) findViewById(R.id.iv_control_img);
        mTvControl = (TextView) findViewById(R.id.tv_control);
        mTvFast = (TextView) findViewById(R.id.tv_fast);
        //控件..初始化..
        mLl_video_error = (LinearLayout) findViewById(R.id.ll_video_error);
        mRl_video_retry = (RelativeLayout) findViewById(R.id.rl_video_retry);
        mRl_video_retry_error = (RelativeLayout) findViewById(R.id.rl_video_retry_error);
        mTv_video_error = (TextView) findViewById(R.id.tv_video_error);
        mRl_video_retry.setOnClickListener(this);
        //初始化..控件
        mLl_content_video_all = (LinearLayout) findViewById(R.id.ll_content_video_all);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_comment);
        //总布局加载头....
        mHeader = getLayoutInflater().inflate(R.layout.activity_sign_head_layout, (ViewGroup) mRecyclerView.getParent(), false);
        // The header is inflated against the comment list's parent only for its layout params and
        // is not attached here; initRecy adds it as the comment adapter's header, so these header
        // views scroll with the comments.
        mTv_teach_name = (TextView) mHeader.findViewById(R.id.tv_teach_name);
        mTv_video_comment_number = (TextView) mHeader.findViewById(R.id.tv_video_comment_number);
        mIv_video_share = (ImageView) mHeader.findViewById(R.id.iv_video_share);
        mIv_video_scoring = (ImageView) mHeader.findViewById(R.id.iv_video_scoring);
        mRecyler_view_horizontal = (RecyclerView) mHeader.findViewById(R.id.recyler_view_horizontal);
        mTv_teach_brief = (TextView) mHeader.findViewById(R.id.tv_teach_brief);
        mLl_comment_move = (LinearLayout) mHeader.findViewById(R.id.ll_comment_move);

        // Buy-bar views live in the activity layout, outside the comment header.
        mTv_video_buy = (TextView) findViewById(R.id.tv_video_buy);
        mLl_video_free = (LinearLayout) findViewById(R.id.ll_video_free);
        mLl_video_buy = (LinearLayout) findViewById(R.id.ll_video_buy);
        mLl_video_look = (LinearLayout) findViewById(R.id.ll_video_look);
        //.显示 或则 隐藏..
        mLl_video_toll_all = (LinearLayout) findViewById(R.id.ll_video_toll_all);
        //填写评论区域..
        mLayout_comment = (LinearLayout) findViewById(R.id.layout_comment);
        // The comment bar opens the comment popup; its avatar is filled in showView.
        mRl_comment_edit = (RelativeLayout) mLayout_comment.findViewById(R.id.rl_comment_edit);
        mTv_comment_number = (TextView) mLayout_comment.findViewById(R.id.tv_comment_number);
        //填写头像
        mSimpleDraweeViewSuspension = (SimpleDraweeView) mLayout_comment.findViewById(R.id.sdv_head_icon_someone);

        //显示或隐藏操作..详情
        if (mIsFullScreen) {
            // At startup mIsFullScreen is false, so the details area is visible.
            mLl_content_video_all.setVisibility(View.GONE);
        } else {
            mLl_content_video_all.setVisibility(View.VISIBLE);
        }
        // All click ids are handled in onClick below.
        mIvBack.setOnClickListener(this);
        mIvPlay.setOnClickListener(this);
        mIvIsFullScreen.setOnClickListener(this);
        //操作
        mLl_video_buy.setOnClickListener(this);
        mLl_video_free.setOnClickListener(this);
        mLl_video_look.setOnClickListener(this);

        mIv_video_share.setOnClickListener(this);
        mIv_video_scoring.setOnClickListener(this);
        //去评论
        mRl_comment_edit.setOnClickListener(this);
        mLl_comment_move.setOnClickListener(this);
        // 设置监听..
        mVideoView.getHolder().addCallback(new SurfaceHolder.Callback() {
            // The player draws only after a surface exists, so the display is handed over when
            // Android creates the surface.
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                //监听播放..
                aliyunVodPlayer.setDisplay(surfaceHolder);
            }

            // Size or format changes of the surface, e.g. after a rotation, are passed on to the
            // player.
            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                //surfaceChanged 的时候调用
                aliyunVodPlayer.surfaceChanged();
            }

            // Nothing is released when the surface goes away; release happens in onDestroy.
            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                LogUtils.d("surfaceDestroyed");
            }
        });
    }

    // -----------------评论初始化--------------------------------------------------
    private void initRecy() {
        //初始化评论
        mRecyclerView.setLayoutManager(new LinearLayoutManager(SignLanguageVideoDetailsALiYun.this));
        // 初始化adapter
        mCommentAdapter = new CommonVideoGeneralRecycleAdapter(mCommetntList);
        //加载更多
        mCommentAdapter.setOnLoadMoreListener(this, mRecyclerView);
        //设置动画加载效果
        mCommentAdapter.openLoadAnimation(1);
        // The adapter wraps mCommetntList, and paging calls onLoadMoreRequested once the user is 3
        // items from the end.
        mCommentAdapter.setPreLoadNumber(3);
        //Item点击进入详情页
        mCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // The clicked comment opens the popup in reply mode; getData() skips the header, so
            // position indexes the data list directly.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //选择评论...
                SingleVideoCommentItenBean info = (SingleVideoCommentItenBean) mCommentAdapter.getData().get(position);
                //显示评论.. 回复..  相当于二级评论..回复评论..
                toastCommentPop(view, info, position);
            }
        });
        //绑定头部... 绑定的头部和评论顶部的界面绑定一次
        mCommentAdapter.addHeaderView(mHeader);
        //设置RecycleView 代理的路径..
        mRecyclerView.setAdapter(mCommentAdapter);
    }

    //评论Adapter
    private CommonVideoGeneralRecycleAdapter mCommentAdapter;
    /**
     * Backing list of the horizontal video adapter; showView refills it rather than replacing it.
     */
    private List<SingleFearuredItemVideoListBean> mTeachList = new ArrayList<>();
    //评论列表
    private List<SingleVideoCommentItenBean> mCommetntList = new ArrayList<>();

    //获取数据..
    private void loadData() {
        //加载评论信息...
        if (mCommetntList.size() > 0) {
            // Paging uses the time of the last loaded comment as the cursor, so the server returns
            // comments older than it; with no comments loaded nothing is requested.
            int size = mCommetntList.size();
            SingleVideoCommentItenBean singleVideoCommentItenBean = mCommetntList.get(size - 1);
            //时间
            String beforeTime = singleVideoCommentItenBean.getCommentTime();
            //加载更多
            DemoApplication.getMyHttp().GetVideoComment(mSignVideoDetailsClassBean.getId(), //评论的id
                    "", //回复的人.
                    mLoginBean.getUu_num(), //获取数据的人
                    beforeTime, new AdapterCallBack<SingleVideoCommentListBean>() {
                        @Override
                        public void onSuccess(Response<SingleVideoCommentListBean> response) {
                            super.onSuccess(response);
                            int msgCode = response.getMsgCode();
                            String msg = response.getMsg();
                            // A full page of at least 10 keeps paging open; a shorter or empty
                            // page ends it, e.g. 10 items give loadMoreComplete and 7 give
                            // loadMoreEnd.
                            if (msgCode == 0) {
                                SingleVideoCommentListBean data = response.getData();
                                if (data != null) {
                                    List<SingleVideoCommentItenBean> commetntList = data.getList();
                                    if (commetntList != null && commetntList.size() > 0) {
                                        mCommentAdapter.addData(commetntList);
                                        //集合的大小必须大于最大显示的 才满足
                                        if (commetntList != null && commetntList.size() >= 10) {
                                            // Exactly 10 or more returned items mean that more may
                                            // exist.
                                            mCommentAdapter.loadMoreComplete();
                                        } else {
                                            mCommentAdapter.loadMoreEnd();
                                        }
                                    } else {
                                        mCommentAdapter.loadMoreEnd();
                                    }
                                } else {
                                    mCommentAdapter.loadMoreEnd();
                                }
                            } else {
                                ToastTool.showNormalLong(msg);
                                // A server error shows its message and puts the footer into the
                                // retry state.
                                mCommentAdapter.loadMoreFail();
                            }
                        }

                        @Override
                        public void onFailure(Object o) {
                            super.onFailure(o);
                            mCommentAdapter.loadMoreFail();
                        }
                    }, new TypeToken<Response<SingleVideoCommentListBean>>() {
                    }.getType());
        }
    }

    /**
     * 初始化
     */

    private void init() {
        // Reads the start volume and brightness, then installs the seek bar and gesture listeners;
        // must run after initView.
        initVolumeWithLight();
        addSeekBarListener();
        addTouchListener();
    }

    /**
     * 初始化声音和亮度
     * 初始化最大音量
     * 当前音量百分比
     * 获取屏幕亮度
     */

    private void initVolumeWithLight() {
        // The volume is stored as a percentage of the music stream maximum, e.g. level 6 of 15
        // gives 6*100/15 = 40.
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        //获取最大音量
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // 当前音量百分比
        mShowVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / mMaxVolume;
        // 获取屏幕亮度
        mShowLightness = getScreenBrightness();
    }

    /**
     * 获取屏幕亮度  Setting.System中获取亮度.
     * 获取系统亮度属性..
     *
     * @return
     */
    private int getScreenBrightness() {
        // 拿到系统...
        // 初始化一个255
        int defVal = 0xFF;
        // 拿到系统内容的数值..
        int nowVal = defVal;
        // The system brightness ranges from 0 to 255; if it cannot be read, 255 is used.
        try {
            //获取系统亮度属性。。 通过属性把内容获取出来..
            nowVal = Settings.System.getInt(this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //在返回当前亮度值。
        return nowVal;
    }

    /**
     * Reloads the first comment page of the given video from scratch: the list is cleared, the
     * time cursor is empty, and the counts in the header and comment bar are refreshed.
     */
    private void updateVideoComment(String id) {
        //添加新的List
        mCommetntList.clear();
        // The list is cleared before the request, so the old video's comments disappear even if
        // the request fails.
        DemoApplication.getMyHttp().GetVideoComment(id, "", mLoginBean.getUu_num(), "", new AdapterCallBack<SingleVideoCommentListBean>() {
            @Override
            public void onSuccess(Response<SingleVideoCommentListBean> response) {
                super.onSuccess(response);
                int msgCode = response.getMsgCode();
                String msg = response.getMsg();
                if (msgCode == 0) {
                    SingleVideoCommentListBean data = response.getData();
                    if (data != null) {
                        //显示评论条数
                        mReplyNumber = data.getCommentCount();
                        // The new count is also written to mData, which keeps the course details
                        // in step with the comment totals.
                        mData.setReplyNumber(mReplyNumber);
                        mTv_comment_number.setText("已经有" + mReplyNumber + "条评论，快来说说你的感想吧");
                        //显示评论条数..
                        mTv_video_comment_number.setText(mReplyNumber + "条评论");
                        //获取数据..
                        List<SingleVideoCommentItenBean> commetntList = data.getList();
                        if (commetntList != null && commetntList.size() > 0) {
                            mCommetntList.clear();
                            mCommetntList.addAll(commetntList);
                            // Both branches set the adapter data and re-enable paging; an empty
                            // result leaves an empty list.
                            mCommentAdapter.setNewData(mCommetntList);
                            mCommentAdapter.setEnableLoadMore(true);
                        } else {
                            mCommentAdapter.setNewData(mCommetntList);
                            mCommentAdapter.setEnableLoadMore(true);
                        }
                    }
                } else {
                    ToastTool.showNormalLong(msg);
                }
            }

            @Override
            public void onFailure(Object o) {
                super.onFailure(o);
                ToastTool.showNormalLong(R.string.Check_network);
            }
        }, new TypeToken<Response<SingleVideoCommentListBean>>() {
        }.getType());
    }

    /**
     * 进度条监听
     */
    private void addSeekBarListener() {
        // 拖动进度条监听器
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Only the release of the thumb seeks; dragging itself changes nothing.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Converts the 0–100 bar value to a position, e.g. 40 with a 300000 duration gives
                // 120000, refreshes the label once and seeks with the 1 s throttle.
                if (aliyunVodPlayer != null) {
                    // 拿出当前进度
                    double seekBarProgress = seekBar.getProgress();
                    //进度条移动的总时间 移动的位置 * 总视频时间
                    double duration = aliyunVodPlayer.getDuration();
                    //定位到多少秒
                    mHandler.sendEmptyMessage(UPDATE_PALY_TIME);
                    // 跳转到指定时间
                    seekTo((int) (long) (seekBarProgress * 1.0 / 100 * duration));
                    // After completion the seek window stays closed so the label keeps refreshing;
                    // otherwise it stays open until onSeekComplete, even when the throttle dropped
                    // the seek.
                    if (isCompleted) {
                        inSeek = false;
                    } else {
                        inSeek = true;
                    }
                }
            }
        });
    }

    /**
     * 设置滑动区分: 全屏模式下，上下滑动时屏幕右侧调节声音大小、左侧调节亮度，
     * 左右滑动用于前后拖动视频。
     * 非全屏模式下不处理滑动。
     */
    private void addTouchListener() {
        // Swipes act only in full screen: vertical ones step volume (right part) or brightness
        // (left part) one unit per scroll event; horizontal ones seek.
        mSimpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                //判断是否全屏..
                if (!mIsFullScreen) {
                    //不是全屏幕的事件禁止 左右滑动屏幕快进..
                    return false;
                }
                //起始点
                float x1 = e1.getX();
                float y1 = e1.getY();
                //移动结束点
                float x2 = e2.getX();
                float y2 = e2.getY();
                //移动的x,y值
                float x = Math.abs(x1 - x2);
                // x and y are the total movement since the finger went down, while distanceX and
                // distanceY are the movement of this single event.
                float y = Math.abs(y1 - y2);

                // 判断是否为上下滑动
                if (Math.abs(distanceX) < Math.abs(distanceY) && mIntoSeek == false) {
                    //上下滑动..改变声音和亮度..以0.65屏宽为界
                    if (distanceY > 0) {
                        //向上..
                        if (x1 >= mScreenWidth * 0.65) { //调节音量
                            // distanceY is the previous y minus the current y, so a positive value
                            // means the finger moved up and the value rises; the right 35% of the
                            // width (x1 ≥ 0.65 × mScreenWidth, e.g. 1248 of 1920) controls volume.
                            changeVolume(ADD_FLAG);
                        } else { //调节亮度
                            changeLightness(ADD_FLAG);
                        }
                    } else { //向下
                        if (x1 >= mScreenWidth * 0.65) { //调节音量
                            changeVolume(SUB_FLAG);
                        } else { //调节亮度
                            changeLightness(SUB_FLAG);
                        }
                    }
                } else {//是不是左右滑动...
                    // A mainly horizontal total movement locks the gesture into seeking until the
                    // finger lifts, and the event is consumed.
                    if (x > y) {
                        // 执行快进
                        mIntoSeek = true;
                        onSeekChange(x1, x2);
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Taps toggle the bars only during playback; while paused or stopped the bars keep
                // their state.
                if (!aliyunVodPlayer.isPlaying()) {
                    return false;
                }
                // Hiding cancels the pending auto-hide; showing schedules a new one 5 s later.
                if (mControlBottom.getVisibility() == View.VISIBLE) {
                    mHandler.removeMessages(HIDE_CONTROL_BAR);
                    hideControlBar();
                } else {
                    showControlBar();
                    mHandler.sendEmptyMessageDelayed(HIDE_CONTROL_BAR, HIDE_TIME);
                }
                return true;
            }
        };
        // The detector is fed from onTouchEvent, so it sees only touches that no child view
        // consumed.
        mGestureDetector = new GestureDetector(this, mSimpleOnGestureListener);
    }

    private GestureDetector.SimpleOnGestureListener mSimpleOnGestureListener;

    /**
     * 触摸事件
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Passes every touch to the gesture detector and finishes a swipe on ACTION_UP.
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);
        }
        // Finger up ends the swipe: the seek hint hides, the seek lock clears, and a pending swipe
        // target is sought once more.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mTvFast.setVisibility(View.GONE);
            mIntoSeek = false;
            if (mIsFastFinish) {
                // mSeek is the last target from setFashText; seeking to it on release makes the
                // final position match the hint.
                aliyunVodPlayer.seekTo((int) mSeek);
                mIsFastFinish = false;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        // All clicks of the player controls, the cover, the header and the buy bar come here.
        switch (v.getId()) {
            case R.id.iv_play: //点击播放暂停按钮
                isPlay();
                break;
            case R.id.iv_is_fullscreen: //点击全屏按钮
                // Toggles full screen; while playing, the 5 s auto-hide restarts so the bars do
                // not vanish right after the switch.
                if (mIsFullScreen) {
                    //是全屏的状态..就退出全屏..
                    setupUnFullScreen();
                } else {
                    // 开启全屏/取消
                    setupFullScreen();
                }
                // The hide timer restarts only while playing, because a paused video keeps its
                // bars.
                if (aliyunVodPlayer.isPlaying()) {
                    mHandler.removeMessages(HIDE_CONTROL_BAR);
                    mHandler.sendEmptyMessageDelayed(HIDE_CONTROL_BAR, HIDE_TIME);
                }
                break;
            case R.id.iv_back://退出播放Activity页面
                // In full screen, back only leaves full screen; otherwise it closes the screen.
                if (mIsFullScreen) {
                    // 隐藏top和bottom的播放控制布局
                    if (aliyunVodPlayer.isPlaying()) {
                        mHandler.removeMessages(HIDE_CONTROL_BAR);
                        mHandler.sendEmptyMessageDelayed(HIDE_CONTROL_BAR, HIDE_TIME);
                    }
                    setupUnFullScreen();
                } else { //退出Activity页面
                    finish();
                }
                break;
            case R.id.iv_back_cover: //退出播放视图..
                finish();
                break;
            case R.id.iv_play_cover://点击播放按钮
                //准备播放...免费.
                if ("0".equals(mPurchase)) {
                    // Free or bought videos start from the cover; a second tap while playing only
                    // shows a toast, and paid videos open the buy dialog instead.
                    if (!aliyunVodPlayer.isPlaying()) {
                        mControlBottom.setVisibility(View.VISIBLE);
                        mProgressBar.setVisibility(View.VISIBLE);
                        mRl_video_cover.setVisibility(View.GONE);
                        //准备播放
                        onclickPlay();
                    } else {
                        ToastTool.showToast("您已经在观看视频了..");
                        return;
                    }
                } else {
                    //收费的
                    if (mData != null) {
                        // The buy dialog needs the course details, so it is skipped before they
                        // arrive.
                        showLoginDialog();
                    }
                }
                break;
            case R.id.rl_video_retry://点击播放按钮..
                // Retry hides the error overlay and toggles playback, which replays when the
                // player is neither playing nor paused.
                mRl_video_retry_error.setVisibility(View.GONE);
                isPlay();
                break;

            case R.id.iv_video_share:
                showShare();
                break;
            case R.id.rl_comment_edit:
                //视频播放 评论显示..
                toastCommentPop(v, null, 0);
                break;
            case R.id.iv_video_scoring:
                //显示评分...
                if (mSignVideoDetailsClassBean != null) {
                    // Rating requires a current video, because scroing sends its id.
                    showCoringDialog(v);
                }
                break;
            case R.id.ll_video_buy://在这解决
                if (mData != null) {
                    // The buy bar leads to the same dialog as the cover and list taps.
                    showLoginDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 全屏发表评论text
     */
    private EditText mEt_comment_text;
    private Button mBt_comment_send;
    /**
     * Shared by the comment and rating popups; each opening replaces it, and popCancel and the
     * rating dialog dismiss whichever is current.
     */
    private PopupWindow pop;

    /**
     * 评论或回复弹窗.
     *
     * @param view
     * @param singleVideoCommentItenBean 是更回复第一个评论的人 实体
     * @param position
     */
    private void toastCommentPop(View view, final SingleVideoCommentItenBean singleVideoCommentItenBean, int position) {
        // Opens a bottom comment popup; with a comment it sends a reply to that comment, with null
        // a new top-level comment. A new popup and a new text watcher are made on every call.
        pop = new PopupWindow(this);
        View view1 = getLayoutInflater().inflate(R.layout.item_popwindows_comment_video, null);
        LinearLayout ll_popup = (LinearLayout) view1.findViewById(R.id.ll_popup);
        //填写文本
        mEt_comment_text = (EditText) view1.findViewById(R.id.et_comment_text);
        // 发送
        mBt_comment_send = (Button) view1.findViewById(R.id.bt_comment_send);
        // Shows how many of the 100 allowed characters remain.
        mTv_text_leng = (TextView) view1.findViewById(R.id.tv_text_leng); // 提示字符个数
        //父局事件处理...
        RelativeLayout parent = (RelativeLayout) view1.findViewById(R.id.parent);
        // 点击回复拿到名称
        if (singleVideoCommentItenBean != null) {
            // The hint names the author in reply mode, otherwise it shows the current comment
            // count.
            mEt_comment_text.setHint("回复:" + singleVideoCommentItenBean.getNickName());
        } else {
            mEt_comment_text.setHint("已经有" + mReplyNumber + "条评论，快来说说你的感想吧");
        }
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is needed for the outside-touch dismissal of this PopupWindow.
        pop.setBackgroundDrawable(new BitmapDrawable());
        //获取焦点
        pop.setFocusable(true);
        //点击弹出区域外消失..
        pop.setOutsideTouchable(true);
        //设置内容
        pop.setContentView(view1);
        // 键盘和popUpwindows的关联
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 显示在底部
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        //第一次应该禁用....
        mBt_comment_send.setEnabled(false);
        //设置初始文字显示
        final InnnerTextWatcher mTextWatcher = new InnnerTextWatcher();
        //添加监听,如果文字发生改变,则重新设置显示的可输入的文字数
        mEt_comment_text.addTextChangedListener(mTextWatcher);
        // The popup's full-width root works as a backdrop: tapping it hides the keyboard and
        // closes the popup.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popCancel();
            }
        });
        //点击发送按钮
        mBt_comment_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only when a current video exists and the trimmed text is not empty;
                // otherwise it just logs.
                String comment = mEt_comment_text.getText().toString().trim();
                //登录..验证后
                if (mSignVideoDetailsClassBean != null && comment.length() != 0) {
                    // 加载开启 评论信息..
                    final CustomProgress alertDialog = CustomProgress.show(SignLanguageVideoDetailsALiYun.this, getResources().getString(com.chad.library.R.string.loading), false, null);
                    //校验消息..回复..
                    String content = comment;
                    //信息
                    String replyType = "-1";
                    String commentOrigin = "";
                    String uu_num = "";
                    //这条评论 信息
                    String commentCount = "";
                    //二级评论
                    if (singleVideoCommentItenBean != null) {
                        // Top-level comments send reply type "-1" and empty ids; replies send the
                        // parent's reply count as reply type and its id and origin.
                        replyType = String.valueOf(singleVideoCommentItenBean.getReplyNumber());
                        commentCount = singleVideoCommentItenBean.getId();
                        commentOrigin = singleVideoCommentItenBean.getCommentOrigin();
                        // The parent comment's id is sent in both the count and the user-number
                        // slots.
                        uu_num = commentCount;
                    }
                    //添加评论..
                    DemoApplication.getMyHttp().getAddVideoComment(content, mSignVideoDetailsClassBean.getId(), mLoginBean.getUu_num(), replyType, commentCount, commentOrigin, uu_num, "", new AdapterCallBack<SingleVideoCommentItenBean>() {

                        @Override
                        public void onSuccess(Response<SingleVideoCommentItenBean> response) {
                            super.onSuccess(response);
                            int msgCode = response.getMsgCode();
                            String msg = response.getMsg();
                            alertDialog.cancel();
                            if (msgCode == 0) {
                                ToastTool.showNormalShort("评论成功");
                                //修改完成
                                SingleVideoCommentItenBean data = response.getData();
                                if (data != null) {
                                    //添加视频条数..
                                    int parseInt = Integer.parseInt(mReplyNumber);
                                    // The total is a String and is parsed, incremented and written
                                    // back, e.g. "12" becomes "13", then copied to mData and both
                                    // labels.
                                    mReplyNumber = String.valueOf(parseInt + 1);
                                    mData.setReplyNumber(mReplyNumber);
                                    mTv_comment_number.setText("已经有" + mReplyNumber + "条评论，快来说说你的感想吧");
                                    mTv_video_comment_number.setText(mReplyNumber + "条评论");
                                    //是回复
                                    if (singleVideoCommentItenBean != null) {
                                        // A reply only raises the parent's reply count and
                                        // redraws; the reply itself is not inserted into the list.
                                        singleVideoCommentItenBean.setReplyNumber(singleVideoCommentItenBean.getReplyNumber() + 1);
                                        //二级评论 刷新条数即可
                                        mCommentAdapter.notifyDataSetChanged();
                                    } else {
                                        //第一个评论
                                        if (mCommetntList.size() == 0) {
                                            //添加一条数据..刷新一条..
                                            mCommentAdapter.addData(data);
                                            // The first comment of an empty list is appended and
                                            // paging is closed, because no older comments exist.
                                            mCommentAdapter.loadMoreEnd();
                                        } else {
                                            //添加为第一条数据..
                                            mCommentAdapter.addData(0, data);
                                        }
                                    }
                                }
                                // The popup closes only on success, so the text stays for another
                                // try after a server error.
                                popCancel();
                            } else {
                                //服务器错误..
                                ToastTool.showNormalShort(msg);
                            }
                        }

                        @Override
                        public void onFailure(Object o) {
                            super.onFailure(o);
                            alertDialog.cancel();
                            ToastTool.showNormalShort(R.string.Check_network);
                        }
                    }, new TypeToken<Response<SingleVideoCommentItenBean>>() {
                    }.getType());
                } else {
                    //校验那类消息.
                    LogUtils.d("编辑出现问题.");
                }
            }
        });
    }

    /**
     * Hides the keyboard before dismissing, so it does not stay open after the popup is gone.
     */
    private void popCancel() {
        //隐藏键盘 收起键盘
        KeyboardUtils.hideSoftInput(SignLanguageVideoDetailsALiYun.this);
        pop.dismiss();
    }

    /**
     * 监听
     */
    private class InnnerTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // 更改什么
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //判断是不是 大于100
            String showContent = mEt_comment_text.getText().toString().trim();//输入的内容
            // Remaining = 100 minus the trimmed length, e.g. 30 characters leave 70; past 100 the
            // count goes negative.
            int currentNum = showContent.length();
            int num = 100 - currentNum;//最大可以输入多少文字
            //剩余可用..
            mTv_text_leng.setText(String.valueOf(num));
            // The send button is enabled only for 1 to 100 trimmed characters.
            if (showContent.length() > 100 || showContent.length() == 0) {
                mBt_comment_send.setEnabled(false);
            } else {
                mBt_comment_send.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private TextView mTv_text_leng;
    /**
     * Comment total kept as text, because it is shown and edited as a string.
     */
    private String mReplyNumber;//显示评论条数
    private String mProgress;
    /**
     * "0" means the current video may play (free or already paid); any other value leads to the
     * buy dialog.
     */
    private String mPurchase; // 是否已经支付..

    /**
     * 分享学习到的知识..
     * // 点击分享...
     */
    private void showShare() {
        // Opens the share sheet for the current video with a web link built from the course id; it
        // needs the course details and also reads mSignVideoDetailsClassBean.
        if (mData == null) return;
        ShareSDK.initSDK(SignLanguageVideoDetailsALiYun.this);
        OnekeyShare oks = new OnekeyShare();

        // 完整网页URL
        String weburl = "http://media.example/listenlives/hlplay.html" + "?course_id=" + mData.getId();

        //自定义按钮
        Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), R.drawable.ssdk_oks_classic_sinaweibo);
        // Final copy of the link for use in the two custom buttons' click listeners.
        final String finalWeburl = weburl;
        oks.setCustomerLogo(decodeResource, "新浪微博", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextObject textObject = new TextObject();
                // The Weibo button shares text with the video brief, title and link through the
                // Sina auth object; onNewIntent later finishes that flow.
                textObject.text = mSignVideoDetailsClassBean.getBrief();
                //title 优先显示 title 有赋值即显示..
                textObject.title = mSignVideoDetailsClassBean.getName();
                //actionUrl WEBURL
                textObject.actionUrl = finalWeburl; // 一定要写url..
                iAuth.shareMessage(textObject);
            }
        });
        //自定义按钮2
        Bitmap decodeResource2 = BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar);
        oks.setCustomerLogo(decodeResource2, "声活好友", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareObject shareObject = new ShareObject();
                // The in-app friend share gets an id combining the course id and the video id, and
                // opens ShareActiToFriendActivity with the share object.
                shareObject.setId("shouyuketang=" + mData.getId() + ":tv_id=" + mSignVideoDetailsClassBean.getId());
                shareObject.setTitle(mSignVideoDetailsClassBean.getName());
                shareObject.setImgUrl("http://media.example" + mSignVideoDetailsClassBean.getCover());
                shareObject.setUrl(finalWeburl);
                shareObject.setContent(mSignVideoDetailsClassBean.getBrief());
                Intent intent = new Intent(SignLanguageVideoDetailsALiYun.this, ShareActiToFriendActivity.class);
                intent.putExtra("WEBURL", finalWeburl);
                intent.putExtra("fromUserInfoActivity", "NO");
                //分享对象。。
                intent.putExtra("shareObject", shareObject);
                startActivity(intent);
            }
        });
        //关闭SSO授权
        oks.disableSSOWhenAuthorize();
        //分享标题..
        oks.setTitle(mSignVideoDetailsClassBean.getName());
        // titleUrl 是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl(weburl);
        //分享文本
        oks.setText(mSignVideoDetailsClassBean.getBrief());
        //imagePath 是图片的本地路径
        oks.setImagePath(imageMethod());//下面的本地图片
        //分享链接
        oks.setUrl(weburl);
        //分享来源名称
        oks.setSite(getString(top.zibin.luban.R.string.app_name));
        //来源地址
        oks.setSiteUrl(weburl);
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * 把默认头像写入本地文件，返回文件路径
     */
    private String imageMethod() {
        // Writes the default avatar as a PNG to app-private storage for the share image; on a
        // write error it only logs.
        String filePath = getFilesDir() + File.separator + "default_avatar" + ".png";
        //资源
        Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.default_avatar)).getBitmap();
        try {
            OutputStream fos = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (Exception e) {
            LogUtils.e("TAG", "" + e);
        }
        // The path is returned even if writing failed.
        return filePath;
    }

    /**
     * 当前是否暂停
     * isPlaying
     */
    private void isPlay() {
        // Play/pause toggle: Started pauses, Paused resumes, and any other state (stopped or
        // completed) replays from the start.
        mPlayerState = aliyunVodPlayer.getPlayerState();
        if (aliyunVodPlayer.isPlaying() || mPlayerState == IAliyunVodPlayer.PlayerState.Paused) {
            // Pausing keeps the bars visible and cancels both the refresh loop and the auto-hide.
            if (mPlayerState == IAliyunVodPlayer.PlayerState.Started) {
                aliyunVodPlayer.pause();
                mIvPlay.setImageResource(R.drawable.jc_click_play_selector);
                showControlBar();
                mHandler.removeMessages(UPDATE_PALY_TIME);
                mHandler.removeMessages(HIDE_CONTROL_BAR);
            } else if (mPlayerState == IAliyunVodPlayer.PlayerState.Paused) {
                // Resuming restarts the refresh loop and the 5 s auto-hide.
                aliyunVodPlayer.resume();
                mIvPlay.setImageResource(R.drawable.jc_click_pause_selector);
                mHandler.sendEmptyMessage(UPDATE_PALY_TIME);
                mHandler.sendEmptyMessageDelayed(HIDE_CONTROL_BAR, HIDE_TIME);
            }
        } else {
            // Replay clears the completion and seek flags so that drags and progress drawing work
            // again.
            isCompleted = false;
            inSeek = false;
            aliyunVodPlayer.replay();
            showVideoProgressInfo();
        }
    }

    /**
     * 设置播放....准备播放..
     * setOnPreparedListener 进行监听..
     */
    private void onclickPlay() {
        // 播放完成时 在点击播放按钮..
        if (isPlayOk) {
            // 从第0个重新开始播放..
            aliyunVodPlayer.seekTo(0);
            // After playback ended or stopped, the player is rewound to 0 and the flag is cleared
            // before a new auth is requested.
            isPlayOk = false;
        }
        // 获取播放地址..赋值给播放器..
        playALiYunVideo();
        // The icon and timers change at once, before the asynchronous prepare finishes.
        mIvPlay.setImageResource(R.drawable.jc_click_pause_selector);
        mHandler.sendEmptyMessage(UPDATE_PALY_TIME);
        mHandler.sendEmptyMessageDelayed(HIDE_CONTROL_BAR, HIDE_TIME);
    }


    /**
     * Rating popup: a star bar whose mark is doubled into a score out of 10, submitted through
     * scroing.
     */
    private void showCoringDialog(View v) {
        //展示评分界面..
        pop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.video_scoring_dialog, null);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        //获取焦点
        pop.setFocusable(true);
        //点击弹出区域外消失..
        pop.setOutsideTouchable(true);
        //设置内容
        pop.setContentView(view);
        // 键盘和popUpwindows的关联
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 显示在底部
        pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);

        final TextView tv_scoring_num = (TextView) view.findViewById(R.id.tv_scoring_num);
        final StarBar starBar = (StarBar) view.findViewById(R.id.starBar);
        Button bt_video_submit = (Button) view.findViewById(R.id.bt_video_submit);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        // The label shows the mark times two, e.g. 3.5 stars give "7.0分".
        tv_scoring_num.setText((starBar.getStarMark() * 2) + "分");
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        starBar.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                //打分的时候 做转换
                tv_scoring_num.setText((mark * 2) + "分");
            }
        });
        //提交..
        bt_video_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The integer part of the mark must not be 0, so 0.5 stars (0 after the cast) are
                // refused like no rating.
                float starMark = starBar.getStarMark();
                // 防止点击
                if ((int) starMark == 0) {
                    ToastTool.showToast("还没有打分");
                    return;
                }
                pop.dismiss();
                // The doubled mark is sent, e.g. 4 stars give a score of 8.0.
                scroing(starMark * 2);
            }
        });
    }

    /**
     * 打分
     *
     * @param score
     */
    private void scroing(float score) {
        //视频打分..这里发送course_id这个加字段用的是..
        //即 当前展示的课程id...注意
        DemoApplication.getMyHttp().getAddVideoValuate(mCourse_id, mSignVideoDetailsClassBean.getId(), mLoginBean.getUu_num(), score + "", new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                String msg = response.getMsg();
                int msgCode = response.getMsgCode();
                // Code 0 means rated and 502 means already rated; other codes and failures show
                // nothing.
                if (msgCode == 0) {
                    ToastTool.showToast("评分成功..");
                } else if (msgCode == 502) {
                    ToastTool.showToast("您已经评论过了..");
                }
            }

            @Override
            public void onFailure(Object o) {
                super.onFailure(o);
            }
        }, new TypeToken<Response<Object>>() {
        }.getType());
    }

    /**
     * 弹出框购买
     */
    private void showLoginDialog() {
        // Buy dialog that only its buttons can close; confirming starts the WeChat payment.
        View inflate = getLayoutInflater().inflate(R.layout.video_buy_dialog, null);
        final MyDialog builder = new MyDialog(this, 0, 0, inflate, R.style.DialogTheme);
        // Not cancellable, so back or an outside tap cannot close it.
        builder.setCancelable(false);
        builder.show();
        //控件
        View umeng_update_id_ok = inflate.findViewById(R.id.umeng_update_id_ok);
        View umeng_update_id_cancel = inflate.findViewById(R.id.umeng_update_id_cancel);

        //控件事件
        umeng_update_id_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the order request, which shows its own progress dialog.
                builder.cancel();
                buyWxInfos();
            }
        });
        umeng_update_id_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.cancel();
            }
        });
    }

    /**
     * 用户购买课程..
     * 调用微信进行支付.
     */
    private void buyWxInfos() {
        // Needs the course details, a login and a video id; with any of them missing no order is
        // requested.
        if (mData == null) return;

        if (mLoginBean == null) return;

        // mTv_id becomes the tapped item's id after a list click, so the order is for the current
        // video.
        if (TextUtils.isEmpty(mTv_id)) return;

        //添加支付进度框...
        mAlertDialog = CustomProgress.show(SignLanguageVideoDetailsALiYun.this,
                getResources().getString(com.chad.library.R.string.loading), false, null);
        /**
         * Type           0课程不可是用 1视频 可使用
         * listenLiveVideo  视频ID
         */
        DemoApplication.getMyHttp().getWechatPayInfos(mLoginBean.getUu_num(), "1", mTv_id,
                "1", mData.getPrice(),
                "0",
                new AdapterCallBack<WeiXinPay>() {
                    @Override
                    public void onSuccess(Response<WeiXinPay> response) {
                        super.onSuccess(response);
                        int msgCode = response.getMsgCode();
                        String msg = response.getMsg();
                        if (msgCode == 0) {
                            mWeiXinPay = response.getData();
                            if (mWeiXinPay != null) {
                                // On success the progress dialog stays open; the WeChat result
                                // event closes it in onEventMainThread.
                                mWeiXinPlayAuth.pay(mWeiXinPay);
                            } else {
                                mAlertDialog.dismiss();
                                ToastTool.showNormalShort("支付失败..请联系客服..");
                            }
                        } else {
                            mAlertDialog.dismiss();
                            ToastTool.showNormalShort(msg);
                        }
                    }

                    @Override
                    public void onFailure(Object o) {
                        super.onFailure(o);
                        ToastTool.showNormalShort(R.string.Check_network);
                        mAlertDialog.dismiss();
                    }
                }, new TypeToken<Response<WeiXinPay>>() {
                }.getType());
    }

    /**
     * 回调结果
     *
     * @param errCode
     */
    public void showMsg(int errCode) {
        // Follows the WeChat result codes: -2 cancelled, -1 failed, 0 paid; other codes do
        // nothing.
        if (errCode == -2) {
            showDialog("取消支付");
        } else if (errCode == -1) {
            showDialog("支付失败");
        } else if (errCode == 0) {
            // Payment marks the course as bought locally (progress "1", purchase "0"), hides the
            // buy bar, refreshes the list and then reports the order to the server.
            mLl_video_toll_all.setVisibility(View.GONE);
            mData.setProgress("1");
            mSignVideoDetailsClassBean.setPurchase("0");
            mPurchase = "0";
            mAdapter.notifyDataSetChanged();
            ToastTool.showToast("支付成功.....");
            //通知后台..
            notifyService();
        }
    }

    /**
     * 通知业务端成功..
     */
    private void notifyService() {
        // Reports the paid order by its trade number; the answer is not checked.
        if (mWeiXinPay != null) {
            String order_id = mWeiXinPay.getOutTradeNo();
            //发送一个支付成功通知.
            DemoApplication.getMyHttp().getWechatPaySuccess(order_id, "0", new AdapterCallBack<Object>() {
                @Override
                public void onSuccess(Response<Object> response) {
                    super.onSuccess(response);
                }

                @Override
                public void onFailure(Object o) {
                    super.onFailure(o);
                }
            }, new TypeToken<Response<Object>>() {
            }.getType());
        }
    }

    // --------------------------------弹出失败弹窗------------------------------------------------
    private void showDialog(String title) {
        // Shows the payment message in a dialog with one OK button.
        View viewDialog = View.inflate(this, R.layout.appreciation_face_fail_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
        final AlertDialog dialog = builder.create();
        dialog.setView(viewDialog);
        dialog.show();
        Window window = dialog.getWindow();
        // The content view is set on the window after show(), so the custom layout replaces the
        // dialog's default frame, and the views are looked up in that window.
        window.setContentView(R.layout.appreciation_face_fail_dialog);
        //内容
        TextView tv_play_content = (TextView) window.findViewById(R.id.tv_play_content);
        //确定
        Button btn_appreciation_all = (Button) window.findViewById(R.id.btn_appreciation_all);
        //内容
        tv_play_content.setText(title);
        btn_appreciation_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 处理快进事件
     */
    private TextView mTvFast;

    /**
     * Called on every horizontal scroll event with the start x of the gesture, so it seeks again
     * as the finger moves; 200 px is the dead zone, and each pixel beyond it is worth 10 position
     * units.
     */
    private void onSeekChange(float x1, float x2) {
        long mCurrentPosition = aliyunVodPlayer
                .getCurrentPosition();
        long scrollTo;
        // Backward swipe, e.g. x1 900 and x2 500 give 400 px, so 4000 units before the current
        // position; under 10000 the target is 0.
        if (x1 - x2 > 200) {
            if (mCurrentPosition < 10000) {
                setFashText(0);
                aliyunVodPlayer.seekTo((int) 0);
            } else {
                // The full movement times 10 is taken off, including the first 200 px.
                scrollTo = mCurrentPosition - (long) (x1 - x2) * 10;
                aliyunVodPlayer.seekTo((int) scrollTo);
                setFashText(scrollTo);
            }
        } else if (x2 - x1 > 200) {
            // Forward swipe: within 10000 of the end the target is the duration, otherwise the
            // current position plus the movement times 10.
            if ((mCurrentPosition + 10000) > aliyunVodPlayer.getDuration()) {
                scrollTo = aliyunVodPlayer.getDuration();
                aliyunVodPlayer.seekTo((int) scrollTo);
                setFashText(scrollTo);
            } else {
                scrollTo = mCurrentPosition + (long) (x2 - x1) * 10;
                aliyunVodPlayer.seekTo((int) scrollTo);
                setFashText(scrollTo);
            }

        }

    }

    /**
     * 设置快进时显示的文本
     */

    private void setFashText(long scrollTo) {
        // Shows "target/total" in the centre hint and arms the final seek in onTouchEvent.
        String generateTime = StringUtils.generateTime(scrollTo) + "/"
                + StringUtils.generateTime(aliyunVodPlayer.getDuration());
        mTvFast.setText(generateTime);
        // Kept for the seek on ACTION_UP.
        mSeek = scrollTo;
        mIsFastFinish = true;
        if (mTvFast.getVisibility() != View.VISIBLE) {
            mTvFast.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置声音
     */
    private void changeVolume(int flag) {
        // Steps the volume by one percent point, clamped to 0–100.
        mShowVolume += flag;
        if (mShowVolume > 100) {
            mShowVolume = 100;
        } else if (mShowVolume < 0) {
            mShowVolume = 0;
        }
        mIvControl.setImageResource(R.drawable.volume_icon);
        mTvControl.setText(mShowVolume + "%");
        // Percent back to a stream level with integer division, e.g. 53% of a maximum of 15 gives
        // 795/100 = 7.
        int newVolume = (mShowVolume * mMaxVolume) / 100;
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
        mControlCenter.setVisibility(View.VISIBLE);
        mHandler.removeMessages(SHOW_CENTER_CONTROL);
        // Each change postpones the hiding of the centre indicator by 1 s.
        mHandler.sendEmptyMessageDelayed(SHOW_CENTER_CONTROL, SHOW_CONTROL_TIME);
    }

    /**
     * 设置亮度
     */
    private void changeLightness(int flag) {
        // Steps the brightness by one unit, clamped to 0–255.
        mShowLightness += flag;
        if (mShowLightness > 255) {
            mShowLightness = 255;
        } else if (mShowLightness <= 0) {
            mShowLightness = 0;
        }
        mIvControl.setImageResource(R.drawable.lightness_icon);
        // Shown as a percentage, e.g. 128 gives 128*100/255 = 50%.
        mTvControl.setText((mShowLightness * 100 / 255) + "%");
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window brightness is a 0–1 fraction, e.g. 128/255 ≈ 0.50; it applies to this window
        // only, not to the system setting.
        lp.screenBrightness = mShowLightness / 255.0f;
        getWindow().setAttributes(lp);
        mControlCenter.setVisibility(View.VISIBLE);
        mHandler.removeMessages(SHOW_CENTER_CONTROL);
        mHandler.sendEmptyMessageDelayed(SHOW_CENTER_CONTROL, SHOW_CONTROL_TIME);
    }

    /**
     * 隐藏控制条
     */
    private void hideControlBar() {
        // Hides both bars and the centre play button; showControlBar below shows the same three
        // views.
        mControlBottom.setVisibility(View.GONE);
        mControlTop.setVisibility(View.GONE);
        mIvPlay.setVisibility(View.GONE);
    }

    /**
     * 显示控制条
     */
    private void showControlBar() {
        // Shows both bars and the play button; callers decide whether to schedule the auto-hide.
        mControlBottom.setVisibility(View.VISIBLE);
        mControlTop.setVisibility(View.VISIBLE);
        mIvPlay.setVisibility(View.VISIBLE);
    }

    /**
     * 全屏
     */
    private FrameLayout mVideoLayout;

    /**
     * 开启全屏
     */
    private void setupFullScreen() {
        // 隐藏其他布局
        mLl_content_video_all.setVisibility(View.GONE);
        //横屏..
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Asks for landscape with the sensor and sets the full-screen and no-limits window flags.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);

        //全屏 显示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        // The rotation may not have happened yet, so the current metrics can still be portrait.
        wm.getDefaultDisplay().getMetrics(dm); //lp.height

        // 屏幕总高度
        int videoHeight = DimesUtil.getTotalHeight(this);
        //全屏
        if (dm.widthPixels > dm.heightPixels) {
            // Already landscape: the video frame uses the display size as it is.
            mVideoLayout.getLayoutParams().width = dm.widthPixels;
            mVideoLayout.getLayoutParams().height = dm.heightPixels;
        } else {
            // 虚拟键会占据屏幕的一部分
            mVideoLayout.getLayoutParams().width = dm.heightPixels;
            mVideoLayout.getLayoutParams().height = dm.widthPixels;
            // Still portrait: width and height are swapped, e.g. 1080×1920 becomes 1920×1080, and
            // a DimesUtil.getTotalHeight value strictly between the two sides replaces the height.
            if (dm.widthPixels < videoHeight && videoHeight < dm.heightPixels) {
                mVideoLayout.getLayoutParams().height = videoHeight;
            }
        }
        // 横屏宽度，用于区分音量和亮度的滑动区域
        mScreenWidth = mVideoLayout.getLayoutParams().width;
        // The layout width becomes the swipe width that splits volume from brightness.
        mIvIsFullScreen.setImageResource(R.drawable.not_fullscreen);
        mIsFullScreen = true;
    }

    /**
     * 取消全屏
     */
    private void setupUnFullScreen() {
        // 显示其他布局
        mLl_content_video_all.setVisibility(View.VISIBLE);
        // 如果全屏，则设置为竖屏
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //否则是竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //取消全屏
        params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // Clears the full-screen and no-limits flags and asks for portrait.
        getWindow().setAttributes(params);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        //修改全屏
        float width = (float) getResources().getDisplayMetrics().heightPixels;//屏幕的宽度
        // The width is the current display height, which is the short side while the device is
        // still landscape; the height is fixed at 200 dp.
        float height = dp2px(200);//播放器的高度
        mVideoLayout.getLayoutParams().width = (int) width;
        mVideoLayout.getLayoutParams().height = (int) height;
        mIvIsFullScreen.setImageResource(R.drawable.play_fullscreen);
        mIsFullScreen = false;
    }

    // 返回事件
    @Override
    public void onBackPressed() {
        // In full screen the back key returns to portrait instead of closing the screen.
        if (mIsFullScreen) {
            setupUnFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * dp to pixels with rounding, e.g. 200 dp at density 2.75 give 550.5, cast to 550.
     */
    private int dp2px(float value) {
        float dspValue = getResources().getDisplayMetrics().density;
        return (int) (value * dspValue + 0.5f);
    }

    /**
     * Tears down in order: timers and playback stop, the player is released, EventBus is
     * unregistered and all queued Handler messages are dropped.
     */
    @Override
    protected void onDestroy() {
        // 更新结束
        stopUpdateTimer();
        //销毁播放...
        aliyunVodPlayer.stop();
        // After release the player is not used again by this instance.
        aliyunVodPlayer.release();
        //取消时间监听
        EventBus.getDefault().unregister(this);
        //防止泄漏
        mHandler.removeCallbacksAndMessages(null);
        // Dropping every queued message keeps delayed refreshes from reaching the released player.
        super.onDestroy();
    }

    /**
     * Android calls this only when the activity handles orientation changes itself; otherwise it
     * is recreated instead.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {   //竖屏
            aliyunVodPlayer.setRenderRotate(IAliyunVodPlayer.VideoRotate.ROTATE_0);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mVideoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            ViewGroup.LayoutParams params = mVideoView.getLayoutParams();
            // Portrait gives the surface and its frame a 16:9 height from the screen width, e.g.
            // 1080 × 9 / 16 = 607.
            params.height = (int) (ScreenUtils.getWidth(this) * 9.0f / 16);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;

            ViewGroup.LayoutParams params1 = mVideoLayout.getLayoutParams();
            params1.height = (int) (ScreenUtils.getWidth(this) * 9.0f / 16);
            params1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {   //横屏
            // In landscape a video taller than it is wide is rendered rotated by 270°, and a wide
            // video is not rotated.
            if (aliyunVodPlayer.getVideoWidth() < aliyunVodPlayer.getVideoHeight() ) {
                //这个地方设置rotate后会调用surfaceChanged
                aliyunVodPlayer.setRenderRotate(IAliyunVodPlayer.VideoRotate.ROTATE_270);
            } else {
                aliyunVodPlayer.setRenderRotate(IAliyunVodPlayer.VideoRotate.ROTATE_0);
            }
            // Landscape hides the status bar and lets the surface fill the screen.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mVideoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            ViewGroup.LayoutParams params = mVideoView.getLayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mVideoView.setForegroundGravity(Gravity.CENTER);
            }
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Fit scaling keeps the whole frame visible on the full-screen surface.
            aliyunVodPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        }
    }

    /**
     * 循环播放开始监听
     */
    private static class MyCircleStartListener implements IAliyunVodPlayer.OnCircleStartListener {
        /**
         * Each listener below holds the activity weakly and forwards the callback only while it
         * still exists.
         */
        private WeakReference<SignLanguageVideoDetailsALiYun> activityWeakReference;

        public MyCircleStartListener(SignLanguageVideoDetailsALiYun activity) {
            activityWeakReference = new WeakReference<SignLanguageVideoDetailsALiYun>(activity);
        }

        @Override
        public void onCircleStart() {
            // Forwards loop restarts, which onCircleStart ignores.
            SignLanguageVideoDetailsALiYun signLanguageVideoDetailsALiYun = activityWeakReference.get();
            if (signLanguageVideoDetailsALiYun != null) {
                signLanguageVideoDetailsALiYun.onCircleStart();
            }
        }
    }

    /**
     * 准备监听
     */
    private static class MyPrepareListener implements IAliyunVodPlayer.OnPreparedListener {
        /**
         * Forwards readiness to onPrepared, which restores a saved position and starts playback.
         */
        private WeakReference<SignLanguageVideoDetailsALiYun> activityWeakReference;

        public MyPrepareListener(SignLanguageVideoDetailsALiYun activity) {
            activityWeakReference = new WeakReference<SignLanguageVideoDetailsALiYun>(activity);
        }

        @Override
        public void onPrepared() {
            SignLanguageVideoDetailsALiYun activity = activityWeakReference.get();
            if (activity != null) {
                activity.onPrepared();
            }
        }
    }

    /**
     * 第一帧
     */
    private static class MyFirstFrameListener implements IAliyunVodPlayer.OnFirstFrameStartListener {
        /**
         * Forwards the first rendered frame, which caches the duration and starts the progress
         * loop.
         */
        private WeakReference<SignLanguageVideoDetailsALiYun> activityWeakReference;

        public MyFirstFrameListener(SignLanguageVideoDetailsALiYun activity) {
            activityWeakReference = new WeakReference<SignLanguageVideoDetailsALiYun>(activity);
        }

        @Override
        public void onFirstFrameStart() {
            SignLanguageVideoDetailsALiYun signLanguageVideoDetailsALiYun = activityWeakReference.get();
            if (signLanguageVideoDetailsALiYun != null) {
                signLanguageVideoDetailsALiYun.onFirstFrameStart();
            }
        }
    }

    /**
     * 播放Error监听...
     */
    private static class MyErrorListener implements IAliyunVodPlayer.OnErrorListener {
        /**
         * Forwards errors with type, code and description; onError uses only the type and the
         * description.
         */
        private WeakReference<SignLanguageVideoDetailsALiYun> activityWeakReference;

        public MyErrorListener(SignLanguageVideoDetailsALiYun activity) {
            activityWeakReference = new WeakReference<SignLanguageVideoDetailsALiYun>(activity);
        }

        @Override
        public void onError(int i, int i1, String s) {
            SignLanguageVideoDetailsALiYun activity = activityWeakReference.get();
            if (activity != null) {
                activity.onError(i, i1, s);
            }
        }
    }

    /**
     * 播放完成
     */
    private static class MyCompletionListener implements IAliyunVodPlayer.OnCompletionListener {
        /**
         * Forwards the end of playback, which sets isCompleted and stops the timers.
         */
        private WeakReference<SignLanguageVideoDetailsALiYun> activityWeakReference;

        public MyCompletionListener(SignLanguageVideoDetailsALiYun activity) {
            activityWeakReference = new WeakReference<SignLanguageVideoDetailsALiYun>(activity);
        }

        @Override
        public void onCompletion() {
            SignLanguageVideoDetailsALiYun activity = activityWeakReference.get();
            if (activity != null) {
                activity.onCompletion();
            }
        }

    }

    /**
     * Seekliatener
     */
    private static class MySeekCompleteListener implements IAliyunVodPlayer.OnSeekCompleteListener {
        /**
         * Forwards seek completion, which closes the seek window.
         */
        private WeakReference<SignLanguageVideoDetailsALiYun> activityWeakReference;

        public MySeekCompleteListener(SignLanguageVideoDetailsALiYun activity) {
            activityWeakReference = new WeakReference<SignLanguageVideoDetailsALiYun>(activity);
        }

        @Override
        public void onSeekComplete() {
            SignLanguageVideoDetailsALiYun activity = activityWeakReference.get();
            if (activity != null) {
                activity.onSeekComplete();
            }
        }
    }

    /**
     * 停止
     */
    private static class MyStoppedListener implements IAliyunVodPlayer.OnStoppedListener {
        /**
         * Forwards stops, which re-prepare only when replay is set.
         */
        private WeakReference<SignLanguageVideoDetailsALiYun> activityWeakReference;

        public MyStoppedListener(SignLanguageVideoDetailsALiYun activity) {
            activityWeakReference = new WeakReference<SignLanguageVideoDetailsALiYun>(activity);
        }

        @Override
        public void onStopped() {
            SignLanguageVideoDetailsALiYun activity = activityWeakReference.get();
            if (activity != null) {
                activity.onStopped();
            }
        }
    }

    /**
     * 画质切换
     */
    private static class MyChangeQualityListener implements IAliyunVodPlayer.OnChangeQualityListener {
        /**
         * Forwards quality changes, which are only logged.
         */
        private WeakReference<SignLanguageVideoDetailsALiYun> activityWeakReference;

        public MyChangeQualityListener(SignLanguageVideoDetailsALiYun activity) {
            activityWeakReference = new WeakReference<SignLanguageVideoDetailsALiYun>(activity);
        }

        @Override
        public void onChangeQualitySuccess(String finalQuality) {
            SignLanguageVideoDetailsALiYun activity = activityWeakReference.get();
            if (activity != null) {
                activity.onChangeQualitySuccess(finalQuality);
            }
        }

        @Override
        public void onChangeQualityFail(int code, String msg) {
            SignLanguageVideoDetailsALiYun activity = activityWeakReference.get();
            if (activity != null) {
                activity.onChangeQualityFail(code, msg);
            }
        }
    }

    /**
     * 视频地址过期
     * 请求网络重新播放..
     */
    private static class MyUrlTimeExpriedListener implements IAliyunVodPlayer.OnUrlTimeExpiredListener {
        /**
         * Forwards play-auth expiry, which saves position and state and requests a new auth.
         */
        private WeakReference<SignLanguageVideoDetailsALiYun> activityWeakReference;

        public MyUrlTimeExpriedListener(SignLanguageVideoDetailsALiYun activity) {
            activityWeakReference = new WeakReference<SignLanguageVideoDetailsALiYun>(activity);
        }

        @Override
        public void onUrlTimeExpired(String vid, String format) {
            SignLanguageVideoDetailsALiYun activity = activityWeakReference.get();
            if (activity != null) {
                activity.onUrlTimeExpired(vid, format);
            }
        }
    }

    /**
     * 加载监听..
     * 开始加载和结束加载时回调，用于显示或隐藏加载进度
     */
    private static class MyLoadingListener implements IAliyunVodPlayer.OnLoadingListener {
        /**
         * Forwards buffering start and end to show and hide the loading overlay.
         */
        private WeakReference<SignLanguageVideoDetailsALiYun> activityWeakReference;

        public MyLoadingListener(SignLanguageVideoDetailsALiYun activity) {
            activityWeakReference = new WeakReference<SignLanguageVideoDetailsALiYun>(activity);
        }

        @Override
        public void onLoadEnd() {
            SignLanguageVideoDetailsALiYun activity = activityWeakReference.get();
            if (activity != null) {
                activity.onLoadEnd();
            }
        }

        /**
         * Buffering percentages are ignored; only start and end change the view.
         */
        @Override
        public void onLoadProgress(int percent) {

        }

        @Override
        public void onLoadStart() {
            SignLanguageVideoDetailsALiYun activity = activityWeakReference.get();
            if (activity != null) {
                activity.onLoadStart();
            }
        }
    }
}
