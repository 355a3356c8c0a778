/*
 * Shows a looping intro video with a start button, and a tap on it decides which screen comes
 * next. On a worker thread from the application pool, an existing chat login plus stored user JSON
 * restores the session into application-wide fields, loads local and server chat data and cached
 * friends, starts two background refresh requests, and then opens TranslateActivity. With no
 * login, or with no stored user data, it opens LoginActivity instead; the no-login case first
 * pauses for 2000 ms. Each path finishes this activity, and the refresh callbacks write fresh user
 * data back under the same preference key read at start.
 */
package com.solrelix.listenlive.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.lorvero.live.R;
import com.solrelix.listenlive.bean.FrendsUserBean;
import com.solrelix.listenlive.bean.FrendsUserListsBean;
import com.solrelix.listenlive.bean.LoginBean;
import com.solrelix.listenlive.bean.LoginDto;
import com.solrelix.listenlive.bean.UserSettingBean;
import com.solrelix.listenlive.utils.SPUtils;
import com.solrelix.listenlive.utils.ToastTool;
import com.solrelix.listenlive.widget.CustomVideoView;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.activity.LoginActivity;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.UserUtils;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class WelcomeVideoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Pause in milliseconds before moving to the login screen when no chat login exists, so the
     * welcome screen stays up for about 2 seconds after the tap.
     */
    private static final int sleepTime = 2000;

    private CustomVideoView videoview;

    private Button btn_start;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_welcome_video);
        initView();
    }

    @SuppressWarnings("deprecation")
    private void initView() {

        btn_start = (Button) findViewById(R.id.btn_start);
        btn_start.setOnClickListener(this);

        videoview = (CustomVideoView) findViewById(R.id.videoview);

        // Playback starts here, and the completion listener restarts it each time it ends, so the
        // video loops for as long as the activity is shown.
        videoview.start();
        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                videoview.start();
            }
        });

    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_start) {
            // The button is disabled before the work starts so repeated taps cannot queue the
            // routing task twice; it is never re-enabled, since every path ends by finishing this
            // activity.
            btn_start.setEnabled(false);
            initActivity();
        }
    }

    private void initActivity() {

        // The work runs off the main thread because the login branch loads chat data and fetches
        // groups from the server before any screen change.
        DemoApplication.getThreadPoolProxy().execute(new Runnable() {

            @Override
            public void run() {
                if (DemoHXSDKHelper.getInstance().isLogined()) {

                    DemoHXSDKHelper.getInstance().getHXId();
                    // Session data is saved as JSON under "userinfos"; with the empty default,
                    // Gson returns null and the user is sent to log in again.
                    String string = (String) SPUtils.get(WelcomeVideoActivity.this, "userinfos", "");
                    Gson gson = new Gson();
                    LoginBean loginBean = gson.fromJson(string, LoginBean.class);
                    if (loginBean != null) {
                        // 为当前用户设置头像
                        DemoApplication.getInstance().setIcon(loginBean.getUsericon());
                        // 为当前用户设置昵称
                        DemoApplication.getInstance().setNickName(loginBean.getNickname());
                        // 为当前用户设置id
                        DemoApplication.getInstance().setUid(loginBean.getUu_num());

                        // ** 免登陆情况 加载所有本地群和会话
                        EMGroupManager.getInstance().loadAllGroups();
                        EMChatManager.getInstance().loadAllConversations();

                        // A failed server group fetch is only printed, and startup continues with
                        // the groups loaded locally.
                        try {
                            // ** 从服务器获取群组
                            EMGroupManager.getInstance().getGroupsFromServer();
                        } catch (EaseMobException e) {
                            e.printStackTrace();
                        }

                        // 加载缓存的好友（信息可能不是最新的）
                        String sFrendsUserLists = (String) SPUtils.get(WelcomeVideoActivity.this, "cachelocationfrends", "");
                        // The cached friend list is applied first so friend data is available at
                        // once; updateFriends below then asks the server for a current list.
                        if (!TextUtils.isEmpty(sFrendsUserLists)) {
                            Gson gson2 = new Gson();
                            FrendsUserListsBean frendsUserListsBean = gson2.fromJson(sFrendsUserLists, FrendsUserListsBean.class);
                            // 为当前用户的好友信息设置值
                            DemoApplication.getInstance().setFriendsLists(frendsUserListsBean.getUserlist());
                        }

                        // 刷新好友信息
                        updateFriends(loginBean);

                        // Both refresh requests are asynchronous, so the next screen opens without
                        // waiting for them. The private-chat flag is set from the stored settings
                        // now and is overwritten if the token refresh returns newer settings.
                        Intent intent = new Intent(WelcomeVideoActivity.this, TranslateActivity.class);
                        UserSettingBean userSetting = loginBean.getUserSetting();
                        if (userSetting != null)
                            DemoApplication.setAllowPrivateChat(userSetting.getAllowPrivateChat());
                        startActivity(intent);
                        finish();
                    } else {
                        startActivity(new Intent(WelcomeVideoActivity.this, LoginActivity.class));
                        finish();
                    }
                } else {
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                    }
                    startActivity(new Intent(WelcomeVideoActivity.this, LoginActivity.class));
                    finish();
                }
            }

            /**
             * 刷新好友
             *
             * @param loginBean
             */
            private void updateFriends(LoginBean loginBean) {
                // 获取好友列表接口
                DemoApplication.getMyHttp().getFriendsList(loginBean.getUu_num(), new AdapterCallBack<FrendsUserListsBean>() {
                    // A zero msgCode means success. A null or empty list is cached as an empty
                    // list, so friends removed on the server do not survive from an older cache,
                    // while a null data body leaves the cache untouched. Other codes show the
                    // server message.
                    @Override
                    public void onSuccess(Response<FrendsUserListsBean> response) {
                        super.onSuccess(response);
                        int msgCode = response.getMsgCode();
                        String msg = response.getMsg();
                        if (msgCode == 0) {
                            FrendsUserListsBean data = response.getData();
                            if (data != null) {
                                List<FrendsUserBean> userlist = data.getUserlist();
                                if (userlist != null && userlist.size() > 0) {
                                    // 缓存好友信息
                                    UserUtils.cacheFriendsListUser(userlist);
                                } else {
                                    UserUtils.cacheFriendsListUser(new ArrayList<FrendsUserBean>());
                                }
                            }
                        } else
                            ToastTool.showNormalShort(msg);
                    }

                    @Override
                    public void onFailure(Object error) {
                        super.onFailure(error);
                        ToastTool.showNormalShort("刷新好友信息失败...");
                    }
                }, new TypeToken<Response<FrendsUserListsBean>>() {
                }.getType());

                // 刷新token
                DemoApplication.getMyHttp().getRefreshToken(loginBean.getUu_num(), loginBean.getToken(), new AdapterCallBack<LoginDto>() {
                    // On success the returned user is saved back under "userinfos", the key read
                    // at startup, so the next launch restores the refreshed token and settings.
                    // Failures are ignored, and the stored data stays as it was.
                    @Override
                    public void onSuccess(Response<LoginDto> response) {
                        super.onSuccess(response);
                        int msgCode = response.getMsgCode();
                        String msg = response.getMsg();
                        if (msgCode == 0) {
                            LoginDto data = response.getData();
                            if (data != null) {
                                LoginBean user = data.getUser();
                                if (user != null) {
                                    // 存储用户信息
                                    Gson gson = new Gson();
                                    String userinfos = gson.toJson(user);
                                    SPUtils.put(WelcomeVideoActivity.this, "userinfos", userinfos);
                                    UserSettingBean userSetting = user.getUserSetting();
                                    if (userSetting != null)
                                        DemoApplication.setAllowPrivateChat(userSetting.getAllowPrivateChat());
                                }
                            }
                        } else
                            ToastTool.showNormalShort(msg);
                    }

                    @Override
                    public void onFailure(Object error) {
                        super.onFailure(error);
                        // do nothing
                    }
                }, new TypeToken<Response<LoginDto>>() {
                }.getType());
            }
        });
    }
}
