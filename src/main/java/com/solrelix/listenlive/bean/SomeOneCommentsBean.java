/*
 * Carries one comment record: its id, text, date and origin, the commenter's nickname, avatar and
 * sex, and, when it answers another comment, the replied-to comment id, that person's uunum and
 * nickname. It is a passive holder where each setter stores its argument and each getter returns
 * it, so every field reads null until set. toString renders every field for logging.
 */
package com.solrelix.listenlive.bean;

public class SomeOneCommentsBean {
    private String comment_id; //评论id
    /**
     * Object-typed, like task_id and comment_statu below, so no type is enforced on what is stored
     * and readers must check the runtime type or cast before using it.
     */
    private Object comment_tweet;
    private String comment_content;//内容
    private String comment_date;//时间
    private String comment_origin;
    private Object task_id;
    private Object comment_statu;
    /**
     * The three reply fields stay null unless set, and nothing ties them together, so a bean can
     * hold a reply id with no uunum or nickname; code reading a reply has to null-check each one
     * separately.
     */
    private String reply_comment_id;//评论回复的id
    /**
     * Held as a String, whereas SocialListBean keeps its uu_num as an int, so comparing the two
     * needs a conversion first.
     */
    private String reply_comment_uunum;//回复评论人的uunum
    private String replyNickName;//回复的人的昵称
    private String nickname;//发表评论的人的昵称
    private String usericon;//发表评论的人的头像
    private String sex;//发表评论的人的性别
    private String type;

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public Object getComment_tweet() {
        return comment_tweet;
    }

    public void setComment_tweet(Object comment_tweet) {
        this.comment_tweet = comment_tweet;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public String getComment_date() {
        return comment_date;
    }

    public void setComment_date(String comment_date) {
        this.comment_date = comment_date;
    }

    public String getComment_origin() {
        return comment_origin;
    }

    public void setComment_origin(String comment_origin) {
        this.comment_origin = comment_origin;
    }

    public Object getTask_id() {
        return task_id;
    }

    public void setTask_id(Object task_id) {
        this.task_id = task_id;
    }

    public Object getComment_statu() {
        return comment_statu;
    }

    public void setComment_statu(Object comment_statu) {
        this.comment_statu = comment_statu;
    }

    public String getReply_comment_id() {
        return reply_comment_id;
    }

    public void setReply_comment_id(String reply_comment_id) {
        this.reply_comment_id = reply_comment_id;
    }

    public String getReply_comment_uunum() {
        return reply_comment_uunum;
    }

    public void setReply_comment_uunum(String reply_comment_uunum) {
        this.reply_comment_uunum = reply_comment_uunum;
    }

    public String getReplyNickName() {
        return replyNickName;
    }

    public void setReplyNickName(String replyNickName) {
        this.replyNickName = replyNickName;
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

    @Override
    public String toString() {
        // Concatenation renders null fields as the text null without throwing. Every String field
        // is wrapped in single quotes and the three Object fields are not, so a null
        // comment_content prints as comment_content='null' while a null task_id prints as
        // task_id=null.
        return "SomeOneCommentsBean{" +
                "comment_id='" + comment_id + '\'' +
                ", comment_tweet=" + comment_tweet +
                ", comment_content='" + comment_content + '\'' +
                ", comment_date='" + comment_date + '\'' +
                ", comment_origin='" + comment_origin + '\'' +
                ", task_id=" + task_id +
                ", comment_statu=" + comment_statu +
                ", reply_comment_id='" + reply_comment_id + '\'' +
                ", reply_comment_uunum='" + reply_comment_uunum + '\'' +
                ", replyNickName='" + replyNickName + '\'' +
                ", nickname='" + nickname + '\'' +
                ", usericon='" + usericon + '\'' +
                ", sex='" + sex + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
