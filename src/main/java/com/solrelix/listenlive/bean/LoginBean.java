/*
 * Holds the logged-in user's profile, token and settings as plain mutable fields. LoginDto wraps
 * one of these as its user, and userSetting nests a UserSettingBean whose allowPrivateChat is an
 * int. Every getter returns the stored value as is, with no checks.
 */
package com.solrelix.listenlive.bean;

/**
 * The logged-in user; kept on the device as JSON.
 */
public class LoginBean {
    /**
     * id and uu_num are separate fields; nothing here ties one to the other.
     */
    private String id;
    private String uu_num;
    private String nickname;
    private String usericon;
    private String sex;
    private String type;
    private String address;
    /**
     * brief_introduction, like address, is free text kept unchecked.
     */
    private String brief_introduction;
    private String token;
    /**
     * Null until set, so callers reading getUserSetting().getAllowPrivateChat() have to allow for
     * a missing settings object.
     */
    private UserSettingBean userSetting;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUu_num() {
        return uu_num;
    }

    public void setUu_num(String uu_num) {
        this.uu_num = uu_num;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBrief_introduction() {
        return brief_introduction;
    }

    public void setBrief_introduction(String brief_introduction) {
        this.brief_introduction = brief_introduction;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserSettingBean getUserSetting() {
        return userSetting;
    }

    public void setUserSetting(UserSettingBean userSetting) {
        this.userSetting = userSetting;
    }

}
