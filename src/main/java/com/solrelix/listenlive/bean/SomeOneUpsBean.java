/*
 * Holds one like on a post: who liked it, that person's avatar, a status string, and the like's
 * id, target post and time. The id, post and time are typed Object, so callers receive exactly
 * what was stored and must cast it. Every field stays null until its setter runs.
 */
package com.solrelix.listenlive.bean;

public class SomeOneUpsBean {
    private Object upId;//点赞的id
    private Object upTweet;//点赞的动态
    private String upMaster;//点赞的人
    private String upStatus;
    private Object upDate;//点赞的时间
    private String usericon;//点赞人的头像

    public Object getUpId() {
        return upId;
    }

    public void setUpId(Object upId) {
        this.upId = upId;
    }

    public Object getUpTweet() {
        return upTweet;
    }

    public void setUpTweet(Object upTweet) {
        this.upTweet = upTweet;
    }

    public String getUpMaster() {
        return upMaster;
    }

    public void setUpMaster(String upMaster) {
        this.upMaster = upMaster;
    }

    public String getUpStatus() {
        return upStatus;
    }

    public void setUpStatus(String upStatus) {
        this.upStatus = upStatus;
    }

    public Object getUpDate() {
        return upDate;
    }

    public void setUpDate(Object upDate) {
        this.upDate = upDate;
    }

    public String getUsericon() {
        return usericon;
    }

    public void setUsericon(String usericon) {
        this.usericon = usericon;
    }
}
