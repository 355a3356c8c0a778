/*
 * Holds one feed entry: author details, post text, photo and video references, location, counters,
 * the current user's like, collect and attention flags, an activity link and an advertising URL.
 * Every member is a plain field with a getter and setter, so nothing is validated or derived. It
 * implements the BRVAH MultiItemEntity interface, whose getItemType result a multi-type adapter
 * uses to pick a row layout; here that result is simply social_type. toString reports only a
 * subset of the fields.
 */
package com.solrelix.listenlive.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LiveFriendsFragmentBean implements MultiItemEntity {
    /**
     * The three layout codes are 0, 1 and 2; they only take effect when social_type carries the
     * same value, because getItemType returns social_type and nothing here maps or checks it
     * against these constants.
     */
    public static final int GENERAL_LAYOUT=0x00000000;
    public static final int SHARE_LAYOUT=0x00000001;
    public static final int ADVERT_LAYOUT=0x00000002;
    private String activity_id;
    private String activity_tite;
    private String social_id;
    private String social_video;
    private int uu_num;
    private String social_content;
    private String social_photo_origin;
    private String social_photo;
    /**
     * social_photo_num is kept apart from the social_photo string and is never recomputed from it,
     * so the two can disagree if only one is set.
     */
    private int social_photo_num;
    private String social_address;
    /**
     * social_status and task_id are typed as Object, so they accept any value, including a number,
     * a string or null, and a reader must check the runtime type before using them.
     */
    private Object social_status;
    private int social_top;
    private String social_date;
    private Object task_id;
    private String nickname;
    private String usericon;
    private String sex;
    private String type;
    private String address;
    /**
     * commentNum and upNum are plain ints; changing isUp through setIsUp does not adjust upNum, so
     * a caller toggling a like must update both itself.
     */
    private int commentNum;
    private int upNum;
    /**
     * The three boolean flags default to false; their accessors are named isIsUp, isIsCollect and
     * isIsAttention, so under JavaBeans rules the exposed property names are isUp, isCollect and
     * isAttention.
     */
    private boolean isUp;
    private boolean isCollect;
    private boolean isAttention;
    private String timestamp;
    /**
     * social_type drives the row layout through getItemType; an unset value is 0, which equals
     * GENERAL_LAYOUT, so entries default to the general layout.
     */
    private int social_type;

    /**
     * advertisingUrl is independent of social_type: setting it does not change the item type, so
     * an entry needs social_type 2 to report ADVERT_LAYOUT.
     */
    private String advertisingUrl;

    public String getAdvertisingUrl() {
        return advertisingUrl;
    }

    public void setAdvertisingUrl(String advertisingUrl) {
        this.advertisingUrl = advertisingUrl;
    }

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

    public int getSocial_type() {
        return social_type;
    }

    public void setSocial_type(int social_type) {
        this.social_type = social_type;
    }


    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSocial_video() {
        return social_video;
    }

    public void setSocial_video(String social_video) {
        this.social_video = social_video;
    }

    public String getSocial_id() {
        return social_id;
    }

    public void setSocial_id(String social_id) {
        this.social_id = social_id;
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

    public String getSocial_photo() {
        return social_photo;
    }

    public void setSocial_photo(String social_photo) {
        this.social_photo = social_photo;
    }

    public int getSocial_photo_num() {
        return social_photo_num;
    }

    public void setSocial_photo_num(int social_photo_num) {
        this.social_photo_num = social_photo_num;
    }

    public String getSocial_address() {
        return social_address;
    }

    public void setSocial_address(String social_address) {
        this.social_address = social_address;
    }

    public Object getSocial_status() {
        return social_status;
    }

    public void setSocial_status(Object social_status) {
        this.social_status = social_status;
    }

    public int getSocial_top() {
        return social_top;
    }

    public void setSocial_top(int social_top) {
        this.social_top = social_top;
    }

    public String getSocial_date() {
        return social_date;
    }

    public void setSocial_date(String social_date) {
        this.social_date = social_date;
    }

    public Object getTask_id() {
        return task_id;
    }

    public void setTask_id(Object task_id) {
        this.task_id = task_id;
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

    /**
     * Covers social_id through isAttention but leaves out activity_id, activity_tite,
     * social_video, social_type, timestamp and advertisingUrl, so two entries differing only in
     * those print the same; a null string prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "LiveFriendsFragmentBean{" +
                "social_id='" + social_id + '\'' +
                ", uu_num=" + uu_num +
                ", social_content='" + social_content + '\'' +
                ", social_photo_origin='" + social_photo_origin + '\'' +
                ", social_photo='" + social_photo + '\'' +
                ", social_photo_num=" + social_photo_num +
                ", social_address='" + social_address + '\'' +
                ", social_status=" + social_status +
                ", social_top=" + social_top +
                ", social_date='" + social_date + '\'' +
                ", task_id=" + task_id +
                ", nickname='" + nickname + '\'' +
                ", usericon='" + usericon + '\'' +
                ", sex='" + sex + '\'' +
                ", type='" + type + '\'' +
                ", address='" + address + '\'' +
                ", commentNum=" + commentNum +
                ", upNum=" + upNum +
                ", isUp=" + isUp +
                ", isCollect=" + isCollect +
                ", isAttention=" + isAttention +
                '}';
    }

    /**
     * Returns social_type unchanged: social_type 1 gives SHARE_LAYOUT, while a value such as 5 is
     * passed on as is and matches none of the layout constants here.
     */
    @Override
    public int getItemType() {
        return social_type;
    }
}
