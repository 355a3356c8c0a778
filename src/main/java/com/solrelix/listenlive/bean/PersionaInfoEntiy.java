/*
 * Holds another user's profile as the viewer sees it: identity, icon, sex, type, address,
 * introduction and photos, plus the viewer's own phone and remark for that user. Every field is a
 * plain string except persionalPhotos, which is a list of strings, and no setter checks its input.
 */
package com.solrelix.listenlive.bean;

import java.util.List;

/**
 * A user's profile as another user sees it; remark and phone are the viewer's note.
 */
public class PersionaInfoEntiy {
    private String uu_num;
    private String nickname;
    private String usericon;
    private String sex;
    private String type;
    private String phone;
    /**
     * remark is kept apart from nickname; this class does not choose which one to show.
     */
    private String remark;
    private String address;
    private String brief_introduction;
    /**
     * Photo links are bare strings here, unlike UserInfosPhotoWrapBean, whose items carry an id
     * and an imageUrl.
     */
    private List<String> persionalPhotos;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public List<String> getPersionalPhotos() {
        return persionalPhotos;
    }

    public void setPersionalPhotos(List<String> persionalPhotos) {
        // Stores the given list itself, not a copy, so later changes to that list show through
        // getPersionalPhotos.
        this.persionalPhotos = persionalPhotos;
    }

}
