/*
 * Sets up process-wide services when the app starts. In onCreate it configures Fresco and
 * Universal Image Loader for images, then initializes the Easemob chat SDK, JPush and a greenDAO
 * session on "gif_db". Static accessors create one shared HTTP client, one HttpUtils and one
 * five-thread pool on first use, each guarded by synchronized. The instance also holds the
 * signed-in user's uid, icon and nickname, plus the friend list and a lookup map keyed by uu_num,
 * which setFriendsLists keeps in step. logout signs out of chat and clears the push alias, saved
 * preferences and this in-memory user state only when that sign-out succeeds, then calls the
 * caller back.
 */
package com.easemob.chatuidemo;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.response.MyHttpClient;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.lidroid.xutils.HttpUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solrelix.listenlive.bean.FrendsUserBean;
import com.solrelix.listenlive.gen.DaoMaster;
import com.solrelix.listenlive.gen.DaoSession;
import com.solrelix.listenlive.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用程序: 初始化图片加载(Fresco, Universal Image Loader)、环信、数据库, 保存当前用户和好友的全局状态
 */
public class DemoApplication extends Application {

    /**
     * Set first in onCreate so static helpers such as getMyHttp can build objects that need a
     * Context; null before onCreate runs.
     */
    public static Context applicationContext;

    private static DemoApplication instance;

    /**
     * 数据库名
     */
    public static final String DB_NAME = "gif_db";

    /**
     * Shared Universal Image Loader singleton; initImageLoader configures it once per process.
     */
    public static ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Built in initImageLoader and also used as the loader's default; null until onCreate has run.
     */
    public static DisplayImageOptions options;

    private static MyHttpClient myHttp;

    private static HttpUtils http;

    private static ExecutorService threadPool;

    /**
     * 当前用户是否允许陌生人私聊(0: 只允许好友)
     */
    private static int allowPrivateChat;

    /**
     * Created once in onCreate; getDaoSession returns null if it is called before that.
     */
    private DaoSession mDaoSession;

    private String uid;
    private String icon;
    private String nickName;

    /**
     * Replaced as a whole by setFriendsLists rather than edited in place, so a caller holding an
     * old list or map keeps seeing the old contents.
     */
    private List<FrendsUserBean> friendsLists = new ArrayList<FrendsUserBean>();
    private Map<String, FrendsUserBean> friendsUserMap = new HashMap<String, FrendsUserBean>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init calls below so anything reaching getInstance or
        // applicationContext during them finds them set.
        applicationContext = this;
        instance = this;

        initFresco();
        initImageLoader(this);

        // 环信
        DemoHXSDKHelper.getInstance().onInit(applicationContext);
        // 极光推送
        JPushInterface.init(this);

        // 数据库
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DB_NAME);
        // getWritableDb opens or creates the database file synchronously on the main thread,
        // before any screen can ask for the session.
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    private void initFresco() {
        // The guard makes a repeated call a no-op if Fresco was already initialized in this
        // process.
        if (!Fresco.hasBeenInitialized()) {
            // Native code is switched off and buffer memory chunks are used instead; downsampling
            // lets large images decode at a reduced size.
            ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .experiment().setNativeCodeDisabled(true)
                    .setDownsampleEnabled(true)
                    .build();
            Fresco.initialize(this, config);
        }
    }

    private void initImageLoader(Context context) {
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, so a 100x100 bitmap takes
        // 20,000 bytes rather than 40,000, at the cost of transparency.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Loader threads run at NORM_PRIORITY - 2, which is 5 - 2 = 3, below normal. The memory
        // cache keeps only one size of each image.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .defaultDisplayImageOptions(options)
                .build();
        // The configuration is applied only on the first call; later calls still rebuild options
        // but leave the loader as it is.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(config);
        }
    }

    public static DemoApplication getInstance() {
        return instance;
    }

    /**
     * 访问应用服务器的接口
     */
    public static synchronized MyHttpClient getMyHttp() {
        if (myHttp == null) {
            myHttp = new MyHttpClient(applicationContext);
        }
        return myHttp;
    }

    /**
     * 通用的 HTTP 请求工具
     */
    public static synchronized HttpUtils getHttp() {
        if (http == null) {
            http = new HttpUtils();
        }
        return http;
    }

    /**
     * 后台任务的线程池
     */
    public static synchronized ExecutorService getThreadPoolProxy() {
        if (threadPool == null) {
            // At most five tasks run at once; further submissions wait in the pool's queue.
            threadPool = Executors.newFixedThreadPool(5);
        }
        return threadPool;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    /**
     * Set from the user's settings at login and reset to 0 by logout.
     */
    public static int getAllowPrivateChat() {
        return allowPrivateChat;
    }

    public static void setAllowPrivateChat(int allowPrivateChat) {
        DemoApplication.allowPrivateChat = allowPrivateChat;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * 当前登录的环信账号
     */
    public String getUserName() {
        return DemoHXSDKHelper.getInstance().getHXId();
    }

    public List<FrendsUserBean> getFriendsLists() {
        return friendsLists;
    }

    /**
     * 设置好友列表, 同时按 uu_num 建立好友表
     */
    public void setFriendsLists(List<FrendsUserBean> friendsLists) {
        // The list is stored by reference and the map is rebuilt from scratch. With two beans
        // sharing a uu_num, the later one wins in the map while both stay in the list. A null list
        // leaves the list null but the map empty.
        this.friendsLists = friendsLists;
        Map<String, FrendsUserBean> map = new HashMap<String, FrendsUserBean>();
        if (friendsLists != null) {
            for (FrendsUserBean bean : friendsLists) {
                map.put(bean.getUu_num(), bean);
            }
        }
        this.friendsUserMap = map;
    }

    public Map<String, FrendsUserBean> getFriendsUserMap() {
        return friendsUserMap;
    }

    /**
     * 退出登录: 退出环信, 清除推送别名、保存的数据和当前用户的信息
     */
    public void logout(final EMCallBack emCallBack) {
        // Local state is cleared only in onSuccess; on error nothing is reset and the code and
        // message are just passed on.
        EMChatManager.getInstance().logout(new EMCallBack() {
            @Override
            public void onSuccess() {
                // An empty alias removes the alias set at login, so pushes addressed to that
                // uu_num stop reaching this device.
                JPushInterface.setAliasAndTags(applicationContext, "", null, null);
                SPUtils.clear(applicationContext);
                uid = null;
                icon = null;
                nickName = null;
                allowPrivateChat = 0;
                // Goes through setFriendsLists so the lookup map is emptied along with the list.
                setFriendsLists(new ArrayList<FrendsUserBean>());
                if (emCallBack != null) {
                    emCallBack.onSuccess();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (emCallBack != null) {
                    emCallBack.onError(code, message);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (emCallBack != null) {
                    emCallBack.onProgress(progress, status);
                }
            }
        });
    }
}
