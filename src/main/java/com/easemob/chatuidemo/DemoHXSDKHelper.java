/*
 * Lazily created singleton over the Easemob chat SDK. It initializes the SDK with a Context,
 * reports whether a session is logged in and returns the current account.
 */
package com.easemob.chatuidemo;

import android.content.Context;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;

/**
 * 环信 SDK 的帮助类: 初始化 SDK, 查询登录状态和当前登录的环信账号
 */
public class DemoHXSDKHelper {

    private static DemoHXSDKHelper instance;

    /**
     * synchronized so two threads making the first call at the same time still share one instance.
     */
    public static synchronized DemoHXSDKHelper getInstance() {
        if (instance == null) {
            instance = new DemoHXSDKHelper();
        }
        return instance;
    }

    private DemoHXSDKHelper() {
    }

    /**
     * 初始化环信 SDK, 在 Application.onCreate 中调用
     */
    public void onInit(Context context) {
        EMChat.getInstance().init(context);
    }

    /**
     * 是否已经登录过(免登录)
     */
    public boolean isLogined() {
        return EMChat.getInstance().isLoggedIn();
    }

    /**
     * 当前登录的环信账号, 未登录时为 null
     */
    public String getHXId() {
        return EMChatManager.getInstance().getCurrentUser();
    }
}
