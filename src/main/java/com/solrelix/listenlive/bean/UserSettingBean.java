package com.solrelix.listenlive.bean;

/**
 * The user's settings: allowPrivateChat 0 allowed, 1 and more not allowed.
 */
public class UserSettingBean {
    private int allowPrivateChat;

    public int getAllowPrivateChat() {
        return allowPrivateChat;
    }

    public void setAllowPrivateChat(int allowPrivateChat) {
        this.allowPrivateChat = allowPrivateChat;
    }

}
