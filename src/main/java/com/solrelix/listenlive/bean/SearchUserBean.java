/*
 * Holds one search hit's uu_num, nickname, icon link, sex, type, address and phoneName as strings.
 * It repeats FSGeneralBean's five fields but does not extend it, so neither type can be passed for
 * the other.
 */
package com.solrelix.listenlive.bean;

/**
 * One user found by a search.
 */
public class SearchUserBean {
    private String uu_num;
    private String nickname;
    private String usericon;
    private String sex;
    private String type;
    private String address;
    /**
     * phoneName is set separately from nickname and stays null unless a caller fills it.
     */
    private String phoneName;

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

    public String getPhoneName() {
        return phoneName;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

}
