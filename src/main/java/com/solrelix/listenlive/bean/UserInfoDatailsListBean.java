package com.solrelix.listenlive.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One post of a user's page; getItemType returns social_type (0 normal, 1 shared).
 */
public class UserInfoDatailsListBean implements MultiItemEntity {
    private String activity_id;
    private String activity_tite;
    private String social_id;
    private String social_video;
    private int uu_num;
    private String social_content;
    private String social_photo_origin;
    private String social_address;
    private String social_status;
    private String social_date;
    private String nickname;
    private String usericon;
    private String sex;
    private String type;
    private int commentNum;
    private int upNum;
    private boolean isUp;
    private boolean isCollect;
    private boolean isAttention;
    private int social_type;

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getActivity_tite() {
        return activity_tite;
    }

    public void setActivity_tite(String activity_tite) {
        this.activity_tite = activity_tite;
    }

    public String getSocial_id() {
        return social_id;
    }

    public void setSocial_id(String social_id) {
        this.social_id = social_id;
    }

    public String getSocial_video() {
        return social_video;
    }

    public void setSocial_video(String social_video) {
        this.social_video = social_video;
    }

    public int getUu_num() {
        return uu_num;
    }

    public void setUu_num(int uu_num) {
        this.uu_num = uu_num;
    }

    public String getSocial_content() {
        return social_content;
    }

    public void setSocial_content(String social_content) {
        this.social_content = social_content;
    }

    public String getSocial_photo_origin() {
        return social_photo_origin;
    }

    public void setSocial_photo_origin(String social_photo_origin) {
        this.social_photo_origin = social_photo_origin;
    }

    public String getSocial_address() {
        return social_address;
    }

    public void setSocial_address(String social_address) {
        this.social_address = social_address;
    }

    public String getSocial_status() {
        return social_status;
    }

    public void setSocial_status(String social_status) {
        this.social_status = social_status;
    }

    public String getSocial_date() {
        return social_date;
    }

    public void setSocial_date(String social_date) {
        this.social_date = social_date;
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

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getUpNum() {
        return upNum;
    }

    public void setUpNum(int upNum) {
        this.upNum = upNum;
    }

    public boolean isIsUp() {
        return isUp;
    }

    public void setIsUp(boolean isUp) {
        this.isUp = isUp;
    }

    public boolean isIsCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public boolean isIsAttention() {
        return isAttention;
    }

    public void setIsAttention(boolean isAttention) {
        this.isAttention = isAttention;
    }

    public int getSocial_type() {
        return social_type;
    }

    public void setSocial_type(int social_type) {
        this.social_type = social_type;
    }

    @Override
    public int getItemType() {
        return social_type;
    }

}
