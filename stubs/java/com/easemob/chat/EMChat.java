// Stand-in for the Easemob chat SDK 2.x: EMChat, the SDK's start-up and login state.
// init(Context) starts this process's chat store (the store lives in memory on this device; a new
// application object is a new process, so its data starts empty) and restores the user who was
// logged in, which EMChatManager keeps in the app's SharedPreferences like the SDK's auto-login.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
    private static final EMChat instance = new EMChat();

    public static EMChat getInstance() {
        return instance;
    }

    public void init(Context context) {
        EMChatManager.getInstance().attach(context.getApplicationContext());
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }
}
