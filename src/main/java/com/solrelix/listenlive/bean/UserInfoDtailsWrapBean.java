/*
 * Holds what a user's page shows at once: identity and icon, introduction, sex, type, background
 * image, the counts fensiNum and guanZhuNum, whether the viewer follows, the chat setting, an
 * access time and the first posts. Each post is a UserInfoDatailsListBean, whose getSocial_status
 * turns the inherited value into text. Fields are plain and unchecked; the ints and the long read
 * 0, and the boolean reads false, until set.
 */
package com.solrelix.listenlive.bean;

import java.util.List;

/**
 * A user's page: the profile and the first posts; isAttention: the viewer follows this user.
 */
public class UserInfoDtailsWrapBean {
    /**
     * The id is named uunum here, not uu_num as in most other user beans.
     */
    private String uunum;
    private String nickname;
    private String usericon;
    private String brief_introduction;
    private String sex;
    private String type;
    private String backImage;
    private int fensiNum;
    private int guanZhuNum;
    /**
     * Its accessors are isAttention() and setAttention(), which makes the JavaBeans property
     * attention. FSGeneralSignerBean names the same flag's accessors isIsAttention and
     * setIsAttention.
     */
    private boolean isAttention;
    /**
     * The same int as UserSettingBean.allowPrivateChat.
     */
    private int allowPrivateChat;
    /**
     * A long whose unit is not stated in this class.
     */
    private long accessTime;
    private List<UserInfoDatailsListBean> socialList;

    public String getUunum() {
        return uunum;
    }

    public void setUunum(String uunum) {
        this.uunum = uunum;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsericon() {
        return usericon;
    }

    public void setUsericon(String usericon) {
        this.usericon = usericon;
    }

    public String getBrief_introduction() {
        return brief_introduction;
    }

    public void setBrief_introduction(String brief_introduction) {
        this.brief_introduction = brief_introduction;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBackImage() {
        return backImage;
    }

    public void setBackImage(String backImage) {
        this.backImage = backImage;
    }

    public int getFensiNum() {
        return fensiNum;
    }

    public void setFensiNum(int fensiNum) {
        this.fensiNum = fensiNum;
    }

    public int getGuanZhuNum() {
        return guanZhuNum;
    }

    public void setGuanZhuNum(int guanZhuNum) {
        this.guanZhuNum = guanZhuNum;
    }

    public boolean isAttention() {
        return isAttention;
    }

    public void setAttention(boolean isAttention) {
        this.isAttention = isAttention;
    }

    public int getAllowPrivateChat() {
        return allowPrivateChat;
    }

    public void setAllowPrivateChat(int allowPrivateChat) {
        this.allowPrivateChat = allowPrivateChat;
    }

    public long getAccessTime() {
        return accessTime;
    }

    public void setAccessTime(long accessTime) {
        this.accessTime = accessTime;
    }

    public List<UserInfoDatailsListBean> getSocialList() {
        return socialList;
    }

    public void setSocialList(List<UserInfoDatailsListBean> socialList) {
        // Keeps the given list itself, not a copy.
        this.socialList = socialList;
    }

}
