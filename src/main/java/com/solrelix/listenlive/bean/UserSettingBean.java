package com.solrelix.listenlive.bean;

/**
 * The user's settings: allowPrivateChat 0 friends only, 1 and more strangers allowed too.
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
