/*
 * Holds one notification's id, sender nickname, time, icon link and suunum as strings.
 */
package com.solrelix.listenlive.bean;

/**
 * One notification: a user (suunum) followed the user.
 */
public class UnReadMessageBean {
    private String id;
    /**
     * Spelled nickName and suunum here, unlike nickname and uu_num in the other user beans, so
     * their values do not carry over by name.
     */
    private String nickName;
    /**
     * notifyTime is kept as unparsed text.
     */
    private String notifyTime;
    private String usericon;
    private String suunum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNotifyTime() {
        return notifyTime;
    }

    public void setNotifyTime(String notifyTime) {
        this.notifyTime = notifyTime;
    }

    public String getUsericon() {
        return usericon;
    }

    public void setUsericon(String usericon) {
        this.usericon = usericon;
    }

    public String getSuunum() {
        return suunum;
    }

    public void setSuunum(String suunum) {
        this.suunum = suunum;
    }

}
