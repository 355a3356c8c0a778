package com.solrelix.listenlive.bean;

/**
 * One user of a fans or follows list; isAttention: the viewer follows this user.
 */
public class FSGeneralSignerBean {
    private String uu_num;
    private String nickname;
    private String usericon;
    private String sex;
    private String type;
    private boolean isAttention;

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

    public boolean isIsAttention() {
        return isAttention;
    }

    public void setIsAttention(boolean isAttention) {
        this.isAttention = isAttention;
    }

}
