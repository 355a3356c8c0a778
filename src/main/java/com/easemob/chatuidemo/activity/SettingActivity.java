/*
 * Drives the settings screen, routing each row's click through onClick to a screen, a server call
 * or a dialog. The private chat switch first shows the value stored in DemoApplication, is then
 * refreshed from the server, and a toggle is sent back, with the switch reverted if the server
 * refuses or the call fails. An update check builds an UpdateManager and offers a download guarded
 * by the shared Constant.isDownLoading flag. Sharing goes through OnekeyShare, and a completed
 * share requests points and broadcasts so other screens refresh. Logout ends the chat session,
 * then clears local files and the stored face table, and opens the login screen.
 */
package com.easemob.chatuidemo.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.easemob.EMCallBack;
import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.UpdateManager;
import com.google.gson.reflect.TypeToken;
import com.lorvero.live.AppActivityManager;
import com.lorvero.live.R;
import com.solrelix.listenlive.activity.AddressBookFriendsActivity;
import com.solrelix.listenlive.activity.BindingAccountActivity;
import com.solrelix.listenlive.activity.ShowVersionActivity;
import com.solrelix.listenlive.bean.UserSettingBean;
import com.solrelix.listenlive.bean.VersionInfo;
import com.solrelix.listenlive.network.Contents;
import com.solrelix.listenlive.utils.CustomProgress;
import com.solrelix.listenlive.utils.PublicUtils;
import com.solrelix.listenlive.utils.ToastTool;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 设置：账号绑定、允许陌生人私聊、邀请通讯录好友、分享声活、检查更新、关于、退出登录。
 * 以 share_app=true 打开时直接分享声活（积分任务）
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout re_binding_account;
    private CheckBox cb_private_chat;
    private RelativeLayout re_address_book;
    private RelativeLayout re_share_app;
    private RelativeLayout re_check_update;
    private RelativeLayout re_about;
    private Button btn_logout;
    /**
     * Set on each successful version check; the update dialog's button uses whichever instance is
     * current.
     */
    private UpdateManager mUpdateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Views are bound before getOpenChat, whose callback writes to cb_private_chat.
        initView();
        getOpenChat();
        // Launching with share_app true opens the share sheet at once, without a tap on the share
        // row.
        if (getIntent().getBooleanExtra("share_app", false)) {
            shareApp();
        }
    }

    private void initView() {
        re_binding_account = (RelativeLayout) findViewById(R.id.re_binding_account);
        cb_private_chat = (CheckBox) findViewById(R.id.cb_private_chat);
        re_address_book = (RelativeLayout) findViewById(R.id.re_address_book);
        re_share_app = (RelativeLayout) findViewById(R.id.re_share_app);
        re_check_update = (RelativeLayout) findViewById(R.id.re_check_update);
        re_about = (RelativeLayout) findViewById(R.id.re_about);
        btn_logout = (Button) findViewById(R.id.btn_logout);
        re_binding_account.setOnClickListener(this);
        cb_private_chat.setOnClickListener(this);
        re_address_book.setOnClickListener(this);
        re_share_app.setOnClickListener(this);
        re_check_update.setOnClickListener(this);
        re_about.setOnClickListener(this);
        btn_logout.setOnClickListener(this);
        // allowPrivateChat: 0 只允许好友，>=1 允许陌生人私聊
        cb_private_chat.setChecked(DemoApplication.getAllowPrivateChat() != 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_binding_account:
                startActivity(new Intent(this, BindingAccountActivity.class));
                break;
            case R.id.cb_private_chat:
                // By the time the click arrives the CheckBox has already toggled itself, so
                // isChecked is the newly requested value.
                setOpenChat(cb_private_chat.isChecked());
                break;
            case R.id.re_address_book:
                startActivity(new Intent(this, AddressBookFriendsActivity.class));
                break;
            case R.id.re_share_app:
                shareApp();
                break;
            case R.id.re_check_update:
                checkVersion();
                break;
            case R.id.re_about:
                startActivity(new Intent(this, ShowVersionActivity.class));
                break;
            case R.id.btn_logout:
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * 获取个人隐私设定
     */
    private void getOpenChat() {
        DemoApplication.getMyHttp().getOpenChat(DemoApplication.getInstance().getUid(), new AdapterCallBack<UserSettingBean>() {
            @Override
            public void onSuccess(Response<UserSettingBean> response) {
                super.onSuccess(response);
                UserSettingBean data = response.getData();
                // The stored value and the switch change only when msgCode is 0 and data is
                // present; otherwise the local value stays on screen.
                if (response.getMsgCode() == 0 && data != null) {
                    DemoApplication.setAllowPrivateChat(data.getAllowPrivateChat());
                    cb_private_chat.setChecked(data.getAllowPrivateChat() != 0);
                }
            }
        }, new TypeToken<Response<UserSettingBean>>() {
        }.getType());
    }

    /**
     * 修改个人隐私设定，失败时恢复开关
     */
    private void setOpenChat(final boolean allow) {
        // The server receives the flag as the string "1" or "0".
        final int allowPrivateChat = allow ? 1 : 0;
        DemoApplication.getMyHttp().setOpenChat(DemoApplication.getInstance().getUid(), String.valueOf(allowPrivateChat), new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                if (response.getMsgCode() == 0) {
                    // The stored value changes only once the server confirms with msgCode 0.
                    DemoApplication.setAllowPrivateChat(allowPrivateChat);
                    ToastTool.showNormalShort("设置成功");
                } else {
                    // The switch already shows the requested state, so setting !allow restores the
                    // old one; for example, checking it and getting a refusal leaves it unchecked
                    // again.
                    cb_private_chat.setChecked(!allow);
                    ToastTool.showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(Object o) {
                super.onFailure(o);
                cb_private_chat.setChecked(!allow);
                ToastTool.showNormalShort(R.string.Check_network);
            }
        }, new TypeToken<Response<Object>>() {
        }.getType());
    }

    /**
     * 检查更新：服务器版本更新时提示下载
     */
    private void checkVersion() {
        DemoApplication.getMyHttp().getAppVersion(new AdapterCallBack<VersionInfo>() {
            @Override
            public void onSuccess(Response<VersionInfo> response) {
                super.onSuccess(response);
                // A non-zero msgCode shows the server message and no update dialog.
                if (response.getMsgCode() != 0) {
                    ToastTool.showToast(response.getMsg());
                    return;
                }
                VersionInfo data = response.getData();
                mUpdateManager = new UpdateManager(SettingActivity.this, data);
                // The dialog appears only when checkUpdate returns true; otherwise nothing is
                // shown.
                if (mUpdateManager.checkUpdate(true)) {
                    showUpdateDialog(data);
                }
            }

            @Override
            public void onFailure(Object o) {
                super.onFailure(o);
                ToastTool.showNormalShort(R.string.Check_network);
            }
        }, new TypeToken<Response<VersionInfo>>() {
        }.getType());
    }

    private void showUpdateDialog(VersionInfo data) {
        new AlertDialog.Builder(this)
                .setTitle("发现新版本")
                .setMessage("最新版本：" + data.getAppVersion() + "，是否立即更新？")
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Constant.isDownLoading is a static flag, so a second tap while it is set
                        // only shows a toast and starts no second download.
                        if (Constant.isDownLoading) {
                            ToastTool.showNormalShort("正在下载中…");
                            return;
                        }
                        Constant.isDownLoading = true;
                        // Progress is ignored; a failure shows its tip only when the tip is not
                        // null.
                        mUpdateManager.setAppUpdatelistener(new UpdateManager.UpdateListener() {
                            @Override
                            public void onProgress(int progress) {
                            }

                            @Override
                            public void onFail(String tip) {
                                if (tip != null) {
                                    ToastTool.showNormalShort(tip);
                                }
                            }
                        });
                        mUpdateManager.showDownloadDialog();
                        ToastTool.showNormalShort("正在后台下载新版本");
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    /**
     * 分享声活，分享成功后领取积分
     */
    private void shareApp() {
        // The SDK is initialised before the OnekeyShare sheet is built and shown.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only a completed share requests points; errors and cancels just show a toast.
                updateService();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastTool.showToast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastTool.showToast("取消分享");
            }
        });
        oks.setTitle(getString(R.string.app_name));
        oks.setTitleUrl(Contents.SHARE_URL);
        // The share text is the introduction string followed by the share URL.
        oks.setText(getString(R.string.company_introduction) + Contents.SHARE_URL);
        oks.setUrl(Contents.SHARE_URL);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(Contents.SHARE_URL);
        oks.show(this);
    }

    private void updateService() {
        DemoApplication.getMyHttp().getIntegralShareApp(DemoApplication.getInstance().getUid(), new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                // Sent on every onSuccess, whatever the msgCode, so listeners refresh their points
                // display.
                sendBroadcast(new Intent(Constant.INTEGRALCHAGENEUI));
            }
        }, new TypeToken<Response<Object>>() {
        }.getType());
    }

    /**
     * 退出登录：退出环信、清除推送别名、保存的数据和下载的表情包，回到登录界面
     */
    private void logout() {
        final CustomProgress show = CustomProgress.show(this, "正在退出登录..", false, null);
        DemoApplication.getInstance().logout(new EMCallBack() {
            @Override
            public void onSuccess() {
                // Progress, file, database and activity work is posted to the main thread with
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        show.cancel();
                        // The directory under external storage is deleted only if it exists.
                        if (PublicUtils.isFileExists(Environment.getExternalStorageDirectory().getPath() + "/com.lorvero.life")) {
                            PublicUtils.deleteDir(Environment.getExternalStorageDirectory().getPath() + "/com.lorvero.life");
                        }
                        // 清空 gif_db 的表而不删文件：打开着的 greenDAO 会话仍指向它
                        DemoApplication.getInstance().getDaoSession().getSingleFaceEntityDao().deleteAll();
                        // Tracked activities are popped before LoginActivity starts, and this one
                        // finishes as well.
                        AppActivityManager.getScreenManager().popAllActivity();
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        finish();
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // On error the progress closes and the user stays on this screen, still
                        // logged in.
                        show.cancel();
                        ToastTool.showToast("退出登录失败..");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }
}
