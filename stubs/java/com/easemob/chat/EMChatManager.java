// Stand-in for the Easemob chat SDK 2.x: EMChatManager (login, logout, conversations, sending, friend
// invitations). There is no chat server: a sent message goes into the sender's and the receiver's
// conversations; a login is accepted for any non-empty user name and password and the user is
// remembered in SharedPreferences ("easemob_chat") once EMChat.init has run; the rest lives in
// EMLocalStore. Callbacks run on the caller's thread before the call returns.
package com.easemob.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

public class EMChatManager {
    private static final int ERROR_INVALID_USER_OR_PASSWORD = 202;
    private static final int ERROR_NOT_LOGGED_IN = 201;
    private static final int ERROR_NO_RECEIVER = 500;

    private static final EMChatManager instance = new EMChatManager();

    private Context context;
    private String currentUser;

    public static EMChatManager getInstance() {
        return instance;
    }

    synchronized void attach(Context appContext) {
        if (appContext != context) {
            EMLocalStore.clear();
            context = appContext;
            currentUser = prefs().getString("current_user", null);
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("easemob_chat", Context.MODE_PRIVATE);
    }

    public void login(String user, String pwd, EMCallBack callback) {
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd)) {
            callback.onError(ERROR_INVALID_USER_OR_PASSWORD, "invalid user name or password");
            return;
        }
        synchronized (this) {
            currentUser = user;
            if (context != null) {
                prefs().edit().putString("current_user", user).commit();
            }
        }
        callback.onSuccess();
    }

    public void logout(EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
            if (context != null) {
                prefs().edit().remove("current_user").commit();
            }
        }
        callback.onSuccess();
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    String requireUser() throws EaseMobException {
        String user = getCurrentUser();
        if (user == null) {
            throw new EaseMobException("not logged in");
        }
        return user;
    }

    public EMConversation getConversation(String username) {
        return conversation(getCurrentUser(), username);
    }

    private static EMConversation conversation(String owner, String username) {
        synchronized (EMLocalStore.class) {
            java.util.Map<String, EMConversation> map = EMLocalStore.conversationsOf(owner);
            EMConversation conversation = map.get(username);
            if (conversation == null) {
                conversation = new EMConversation(username);
                map.put(username, conversation);
            }
            return conversation;
        }
    }

    public void sendMessage(EMMessage message, EMCallBack callback) {
        String owner = getCurrentUser();
        if (owner == null) {
            callback.onError(ERROR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (TextUtils.isEmpty(message.to)) {
            callback.onError(ERROR_NO_RECEIVER, "no receiver");
            return;
        }
        message.from = owner;
        getConversation(message.to).addMessage(message);
        // as the chat server would, it reaches the receiver's conversation with the sender
        conversation(message.to, owner).addMessage(message);
        callback.onSuccess();
    }

    /** The conversations are already held in memory: there is nothing to load. */
    public void loadAllConversations() {
    }

    public void acceptInvitation(String username) throws EaseMobException {
        String owner = requireUser();
        synchronized (EMLocalStore.class) {
            EMLocalStore.contactsOf(owner).add(username);
            EMLocalStore.contactsOf(username).add(owner);
            EMLocalStore.requestsOf(username).remove(owner);
            EMLocalStore.requestsOf(owner).remove(username);
        }
    }

    public void refuseInvitation(String username) throws EaseMobException {
        String owner = requireUser();
        synchronized (EMLocalStore.class) {
            EMLocalStore.requestsOf(username).remove(owner);
        }
    }
}
